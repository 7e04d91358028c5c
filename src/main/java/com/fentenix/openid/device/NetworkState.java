package com.fentenix.openid.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fentenix.openid.conn.http.proxy.ProxyInfo;

/**
 * Follows connectivity changes (declared in the manifest): the proxy may be tried while the active
 * network is mobile and the system names a proxy.
 */
public class NetworkState extends NetworkStateReceiver {
	/**
	 * volatile, so threads reading canUseProxy see the latest value written here.
	 */
	private static volatile boolean proxyUsable;

	public static boolean canUseProxy() {
		return proxyUsable;
	}

	@Override
	public void onConnectivityChanged() {
		ConnectivityManager cm = (ConnectivityManager) ContextProvider.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No service or no active network leaves proxyUsable false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		proxyUsable = info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
				&& ProxyInfo.DEFAULT.getAddress() != null;
	}
}
