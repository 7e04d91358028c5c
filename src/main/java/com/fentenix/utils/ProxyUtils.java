/*
 * True when the system names a default proxy host; null or empty means there is none.
 */
package com.fentenix.utils;

import android.net.Proxy;
import android.text.TextUtils;

/**
 * 是否有可用的代理（WAP/APN）
 */
public class ProxyUtils {

	public static boolean isProxyEnabled() {
		return !TextUtils.isEmpty(Proxy.getDefaultHost());
	}
}
