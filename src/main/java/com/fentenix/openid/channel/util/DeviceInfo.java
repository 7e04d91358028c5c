package com.fentenix.openid.channel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.fentenix.openid.device.ContextProvider;

public class DeviceInfo {
	public static String getDeviceId() {
		return Settings.Secure.getString(ContextProvider.getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
