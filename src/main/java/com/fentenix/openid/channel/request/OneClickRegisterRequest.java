/*
 * A Register request: the two-argument form sends no name or password, so RegisterRequest reports
 * it as one-click.
 */
package com.fentenix.openid.channel.request;

public class OneClickRegisterRequest extends RegisterRequest {
	public OneClickRegisterRequest(String appId, String deviceId) {
		super(appId, null, null, deviceId);
	}

	public OneClickRegisterRequest(String appId, String userName, String password, String deviceId) {
		super(appId, userName, password, deviceId);
	}
}
