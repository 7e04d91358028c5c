/*
 * Thin wrappers over android.util.Log: d, i and e log at debug, info and error level, and debug,
 * info and error pass their arguments to them.
 */
package com.fentenix.utils;

import android.util.Log;

/**
 * SDK 日志
 */
public class Logger {

	public static void d(String tag, String msg) {
		// String.valueOf logs a null message as the text "null".
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void info(String tag, String msg) {
		i(tag, msg);
	}

	public static void error(String tag, String msg) {
		e(tag, msg);
	}
}
