/*
 * Builds the POST body as a JSON object. The constructor sets CommandID, and subclasses add string
 * fields with put. A put that fails is printed and skipped.
 */
package com.fentenix.http.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求：getSignature() 即 POST 的包体
 */
public class BaseRequest {

	private final JSONObject body = new JSONObject();

	protected BaseRequest(String command) {
		put("CommandID", command);
	}

	protected final void put(String key, String value) {
		try {
			body.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getSignature() {
		return body.toString();
	}
}
