/*
 * Pulls the Wait string out of a JSON reply's Body into a field readable through getWait.
 */
package com.fentenix.account.channel.ipay.response;

import com.fentenix.interfaces.network.framwork.Response;
import com.fentenix.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * -解析包体中的 Wait 字段
 */
public class WaitResponse extends Response {

	private final String tag = WaitResponse.class.getSimpleName();

	/**
	 * Stays null until a reply with a Wait key has been read.
	 */
	private String wait;

	public String getWait() {
		return wait;
	}

	public void setWait(String wait) {
		this.wait = wait;
	}

	/**
	 * Leaves wait untouched when Body or its Wait key is absent; a JSONException is printed and
	 * swallowed.
	 */
	@Override
	public void bodyReadFrom(JSONObject json) {
		if (json != null) {
			Logger.debug(tag, "json :" + json.toString());
		}
		try {
			if (!json.has("Body")) {
				return;
			}

			JSONObject body = json.getJSONObject("Body");
			if (body == null) {
				return;
			}

			if (body.has("Wait")) {
				setWait(body.getString("Wait"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
