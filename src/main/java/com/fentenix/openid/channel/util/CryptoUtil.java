package com.fentenix.openid.channel.util;

import com.fentenix.utils.CipherUtils;

/** The symmetric cipher of the account server's replies (AES, the key shared with the server). */
public class CryptoUtil {
	private static final String KEY = "fentenix-openid-";

	public static String getKey() {
		return KEY;
	}

	/**
	 * Uses the key passed in; getKey is not consulted here.
	 */
	public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
		return CipherUtils.decrypt(data, key);
	}
}
