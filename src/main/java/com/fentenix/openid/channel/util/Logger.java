/*
 * Sends the SDK's log lines to com.fentenix.utils.Logger under the single tag "openid".
 */
package com.fentenix.openid.channel.util;

public class Logger {
	private static final String TAG = "openid";

	public static void info(String msg) {
		com.fentenix.utils.Logger.info(TAG, msg);
	}

	public static void error(String msg) {
		com.fentenix.utils.Logger.error(TAG, msg);
	}
}
