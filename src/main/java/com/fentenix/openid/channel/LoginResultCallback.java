package com.fentenix.openid.channel;

/**
 * Where the SDK reports the end of login to the app.
 */
public interface LoginResultCallback {
	/**
	 * Code 1 is a completed login, sent with the JSON {"loginName": name}.
	 */
	void onLoginResult(int code, String json);
}
