/*
 * Decodes Base64 without line wrapping, and hashes UTF-8 text with MD5 into lowercase hex.
 */
package com.fentenix.utils;

import android.util.Base64;

import java.security.MessageDigest;

/**
 * 应答 data 字段的编码与摘要
 */
public class CodecUtils {

	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}

	/** MD5 的十六进制串 */
	public static String hash(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// %02x gives every byte two digits, so the result is always 32 characters long;
				// the byte 0x0a gives "0a".
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always present on the platform, so the checked exceptions are
			// rethrown unchecked instead of being declared.
			throw new IllegalStateException(e);
		}
	}
}
