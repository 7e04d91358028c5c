package com.fentenix.openid.channel.response;

/** A reply's result: the server's code (0 is success) and its message. */
public class Status {
	/**
	 * This is -1 when the reply had no RetCode, as ApiResponse sets it.
	 */
	public int code;
	public String message;
}
