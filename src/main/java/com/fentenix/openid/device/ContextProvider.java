package com.fentenix.openid.device;

import android.content.Context;

/** The app's context, given when the SDK is started. */
public class ContextProvider {
	private static Context context;

	public static void init(Context c) {
		// Keeps the application context, so the static field holds no activity.
		context = c.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	public static Object getSystemService(String name) {
		// Before init this returns null instead of throwing.
		return context == null ? null : context.getSystemService(name);
	}
}
