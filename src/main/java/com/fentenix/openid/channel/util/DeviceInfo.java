/*
 * Device facts for requests: the ANDROID_ID from secure settings, and whether a connected network
 * exists.
 */
package com.fentenix.openid.channel.util;

import android.content.Context;
import android.provider.Settings;

import com.fentenix.openid.device.ContextProvider;
import com.fentenix.utils.NetworkUtils;

public class DeviceInfo {
	public static String getDeviceId() {
		// Reads ContextProvider's context, so ContextProvider.init must have run first.
		return Settings.Secure.getString(ContextProvider.getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}
}
