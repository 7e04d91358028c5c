/*
 * AES decryption of reply data in ECB mode with PKCS5 padding, using key bytes the caller
 * supplies.
 */
package com.fentenix.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 应答 data 字段的对称解密（AES）
 */
public class CipherUtils {

	public static String getKey() {
		return "fentenixoneclick";
	}

	public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key must be 16, 24 or 32 bytes long, or init throws.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}
}
