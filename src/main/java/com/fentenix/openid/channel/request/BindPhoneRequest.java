package com.fentenix.openid.channel.request;

/** A phone and the code sent to it, bound to a user: 20 or 21. */
public class BindPhoneRequest extends PasswordRequest {
	public BindPhoneRequest(int type, int userId, String password, String phone, String code) {
		// 20 is posted on success and 21 on failure, as PasswordRequest describes.
		super("BindPhone", 20, 21);
		put("Type", type);
		put("UserID", userId);
		put("PassWord", password);
		put("Phone", phone);
		put("VerifyCode", code);
	}
}
