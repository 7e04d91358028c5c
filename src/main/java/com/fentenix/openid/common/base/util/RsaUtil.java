package com.fentenix.openid.common.base.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {
	/**
	 * Encrypts with the Base64 X.509 public key, Base64 out. Raw RSA (Android's "RSA"): the same
	 * text always gives the same value, so the server can compare stored passwords.
	 */
	public static String encrypt(String plain, String publicKey) throws Exception {
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
		// NoPadding: the text's bytes must fit within the key's modulus, or doFinal throws.
		Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// Bytes taken as UTF-8; the result is one Base64 line with no breaks.
		return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
