package com.fentenix.openid.channel.response;

import org.json.JSONObject;

public class ServerResponse extends ErrorResponse {
	public ServerResponse(JSONObject json) {
		super(json);
	}

	/** The phone a code was sent to, or null. */
	public String getPhone() {
		// A JSON null or absent Phone gives null, not the text "null".
		return getBody().isNull("Phone") ? null : getBody().optString("Phone");
	}
}
