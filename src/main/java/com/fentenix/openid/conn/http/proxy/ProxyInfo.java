package com.fentenix.openid.conn.http.proxy;

import android.net.Proxy;

/** The proxy of the mobile network, as the system names it; the real host goes in x-online-host. */
public class ProxyInfo {
	public static final ProxyInfo DEFAULT = new ProxyInfo();

	/** "host[:port]", or null when the system names no proxy. */
	public String getAddress() {
		String host = Proxy.getDefaultHost();
		if (host == null) {
			return null;
		}
		int port = Proxy.getDefaultPort();
		// With no port given the host stands alone: port 80 gives "host:80", none gives "host".
		return port > 0 ? host + ":" + port : host;
	}
}
