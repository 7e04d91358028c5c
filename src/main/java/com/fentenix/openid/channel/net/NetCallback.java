package com.fentenix.openid.channel.net;

import org.json.JSONObject;

/** Gets the decoded reply of a request, or the error JSON ("RetCode", "ErrMsg"). */
public interface NetCallback {
	void onSuccess(JSONObject json);

	/**
	 * The failure JSON carries the same keys that ApiResponse reads into its Status.
	 */
	void onFailure(JSONObject json);
}
