/*
 * Groups the connection mode enum with one shared, mutable default ProxyConfig.
 */
package com.fentenix.http;

/**
 * 连接方式：未试过、直连、经代理
 */
public class ConnectionConfig {

	public enum ConnectMode {
		NeverTry, Direct, ViaProxy
	}

	public static class ProxySetting {
		public static ConnectionPolicy.ProxyConfig proxy = new ConnectionPolicy.ProxyConfig();
	}
}
