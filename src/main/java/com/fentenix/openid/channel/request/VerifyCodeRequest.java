package com.fentenix.openid.channel.request;

/** Asks for a verification code: to the phone of an account, or to a phone to bind to a user. */
public class VerifyCodeRequest extends BaseRequest {
	/**
	 * By account: the server sends the code to that account's phone.
	 */
	public VerifyCodeRequest(String account, String appId) {
		super("VerifyCode");
		put("UserName", account);
		put("AppID", appId);
	}

	/**
	 * To a phone to bind: Type and UserID go as in BindPhoneRequest.
	 */
	public VerifyCodeRequest(int type, String phone, String appId, int userId) {
		super("VerifyCode");
		put("Type", type);
		put("Phone", phone);
		put("AppID", appId);
		put("UserID", userId);
	}
}
