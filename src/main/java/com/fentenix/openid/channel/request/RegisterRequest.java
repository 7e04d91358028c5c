package com.fentenix.openid.channel.request;

/**
 * Registration of a chosen name and password, or, with no name, one-click registration: the
 * server makes the account for the device.
 */
public abstract class RegisterRequest extends BaseRequest {
	private final boolean oneClick;

	protected RegisterRequest(String appId, String userName, String password, String deviceId) {
		super("Register");
		put("AppID", appId);
		// org.json's put drops a null value, so one-click bodies carry no UserName or PassWord
		// key.
		put("UserName", userName);
		put("PassWord", password);
		put("DeviceID", deviceId);
		oneClick = userName == null;
	}

	public final boolean isOneClick() {
		return oneClick;
	}
}
