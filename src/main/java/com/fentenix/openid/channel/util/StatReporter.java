package com.fentenix.openid.channel.util;

import java.util.Map;

/** The SDK's usage statistics: each event is written to the log. */
public class StatReporter {
	public static void report(String eventId, Map params) {
		// Nothing leaves the device: the event only goes to the log.
		Logger.info("stat " + eventId + " " + params);
	}

	public static void report(StatEvent event) {
		// Logged at info level like the other events.
		Logger.info("stat user " + event.userName + " " + event.userId);
	}

	/** A signed-in or registered user. */
	public static class StatEvent {
		final String userName;
		final int userId;

		public StatEvent(String userName, int userId) {
			this.userName = userName;
			this.userId = userId;
		}
	}
}
