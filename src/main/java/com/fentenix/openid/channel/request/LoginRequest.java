/*
 * Builds the server's "Login" command body from a login type, app id, account name and password.
 */
package com.fentenix.openid.channel.request;

public class LoginRequest extends BaseRequest {
	public LoginRequest(int type, String appId, String account, String password) {
		super("Login");
		put("Type", type);
		put("AppID", appId);
		put("UserName", account);
		put("PassWord", password);
	}
}
