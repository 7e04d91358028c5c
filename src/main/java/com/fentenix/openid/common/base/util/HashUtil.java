package com.fentenix.openid.common.base.util;

import com.fentenix.utils.CodecUtils;

public class HashUtil {
	/** The MD5 of the UTF-8 text, in hex: the signature of the server's replies. */
	public static String digest(String text) {
		// Lowercase hex, 32 characters, computed by CodecUtils.hash.
		return CodecUtils.hash(text);
	}
}
