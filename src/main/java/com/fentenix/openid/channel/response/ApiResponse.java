package com.fentenix.openid.channel.response;

import com.fentenix.openid.channel.net.ProtocolKeys;

import org.json.JSONObject;

/** A reply of the account server: its status ("RetCode", "ErrMsg") and its "Body". */
public class ApiResponse {
	private final Status status = new Status();
	private final JSONObject body;

	public ApiResponse(JSONObject json) {
		// A reply with no RetCode gets -1, which is never the success code 0.
		status.code = json.optInt(ProtocolKeys.KEY_RESULT_CODE, -1);
		status.message = json.optString("ErrMsg");
		JSONObject b = json.optJSONObject("Body");
		// A missing or non-object Body becomes empty, so getBody never returns null.
		body = b != null ? b : new JSONObject();
	}

	public Status getStatus() {
		return status;
	}

	public JSONObject getBody() {
		return body;
	}
}
