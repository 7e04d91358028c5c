package com.fentenix.openid.channel.response;

import org.json.JSONObject;

/** The reply to a registration; its body is the new account. */
public class RegisterResponse extends ApiResponse {
	/**
	 * Account.setFromResponse reads UserID, UserName, PassWord and Phone from this body.
	 */
	public RegisterResponse(JSONObject json) {
		super(json);
	}
}
