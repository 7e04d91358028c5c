package com.fentenix.openid.channel.request;

/** The code sent to an account's phone, to set a new password: 34 (arg2 the user id) or 33. */
public class VerifyCodeSubmitRequest extends PasswordRequest {
	public VerifyCodeSubmitRequest(String account, String code, String appId) {
		// Unlike the other requests, the success code 34 is higher than the failure code 33.
		super("VerifyCodeSubmit", 34, 33);
		put("UserName", account);
		put("VerifyCode", code);
		put("AppID", appId);
	}
}
