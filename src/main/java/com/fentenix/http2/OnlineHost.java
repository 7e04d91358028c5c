package com.fentenix.http2;

/**
 * 代理网关地址：请求改发到此处，原主机名放在 X-Online-Host 头里
 */
public class OnlineHost {

	private final String host;

	private final int port;

	public OnlineHost(String host, int port) {
		this.host = host;
		this.port = port;
	}

	@Override
	public String toString() {
		String origin = host.toLowerCase().startsWith("http://") ? host : "http://" + host;
		return port > 0 ? origin + ":" + port : origin;
	}
}
