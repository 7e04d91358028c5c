package com.fentenix.http;

import android.net.Proxy;

/**
 * 代理策略
 */
public class ConnectionPolicy {

	/** 系统的默认代理 */
	public static class ProxyConfig {
		public String getAddress() {
			return "http://" + Proxy.getDefaultHost() + ":" + Proxy.getDefaultPort();
		}
	}
}
