/*
 * Writes each statistics event and its parameters to the info log under the tag EventReporter.
 */
package com.fentenix.utils;

import java.util.Map;

/**
 * 统计事件：写入日志
 */
public class EventReporter {

	public static void onEvent(String eventId, Map<String, String> params) {
		Logger.i("EventReporter", eventId + " " + params);
	}
}
