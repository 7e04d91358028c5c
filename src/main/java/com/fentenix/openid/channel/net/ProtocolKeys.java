/*
 * Names the JSON keys for the result code and the token code.
 */
package com.fentenix.openid.channel.net;

public class ProtocolKeys {
	public static final String KEY_RESULT_CODE = "RetCode";
	public static final String KEY_TOKEN_CODE = "TokenCode";
}
