/*
 * Constant names for storing the server's RSA public key and its number.
 */
package com.fentenix.interfaces;

/**
 * 加密相关配置
 */
public interface Cryptor {

	/** 服务器下发的公钥保存在 PUBLIC_KEY_FILE 中 */
	interface RSAConfig {
		String PUBLIC_KEY = "PublicKey";
		String PUBLIC_KEY_NUM = "PublicKeyNum";
		String PUBLIC_KEY_FILE = "fentenix_rsa";
	}
}
