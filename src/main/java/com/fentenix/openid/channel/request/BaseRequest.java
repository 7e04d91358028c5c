package com.fentenix.openid.channel.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the account server: a JSON body naming its command ("Cmd") and its fields.
 */
public abstract class BaseRequest {
	private final JSONObject body = new JSONObject();

	/**
	 * Cmd is put first, so every body names its command whatever the subclass adds.
	 */
	protected BaseRequest(String cmd) {
		put("Cmd", cmd);
	}

	protected final void put(String key, Object value) {
		try {
			body.put(key, value);
		} catch (JSONException e) {
			// A value org.json rejects, such as NaN, fails the constructor with an unchecked
			// exception.
			throw new IllegalArgumentException(e);
		}
	}

	public String getBody() {
		return body.toString();
	}
}
