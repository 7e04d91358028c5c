package com.fentenix.openid.conn.http.proxy;

/** How requests reach the server: not tried yet, directly, or through the network's proxy. */
public enum ConnectMode {
	NeverTry, Direct, ViaProxy
}
