package com.fentenix.openid.channel.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The symmetric cipher of the account server's replies (AES, the key shared with the server). */
public class CryptoUtil {
	private static final String KEY = "fentenix-openid-";

	public static String getKey() {
		return KEY;
	}

	public static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}
}
