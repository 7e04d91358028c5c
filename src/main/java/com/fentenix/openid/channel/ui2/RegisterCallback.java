/*
 * Turns a registration reply into a RegisterResponse and, on success, makes the account in its
 * body current before ReplyCallback posts the message.
 */
package com.fentenix.openid.channel.ui2;

import android.app.Activity;
import android.os.Handler;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.request.RegisterRequest;
import com.fentenix.openid.channel.response.ApiResponse;
import com.fentenix.openid.channel.response.RegisterResponse;

import org.json.JSONObject;

/**
 * Registration: 18/19 for a chosen name, 38/39 for one-click; obj is a RegisterResponse and
 * success sets the current account.
 */
final class RegisterCallback extends ReplyCallback {
	RegisterCallback(ProgressHelper helper, Activity activity, RegisterRequest request, Handler handler) {
		// isOneClick is checked once per code, so a one-click request gets 38 and 39, any other 18
		// and 19.
		super(handler, request.isOneClick() ? 38 : 18, request.isOneClick() ? 39 : 19);
	}

	@Override
	ApiResponse parse(JSONObject json) {
		return new RegisterResponse(json);
	}

	@Override
	void onOk(ApiResponse response) {
		// deliver calls this before sending the message, so the screen that reads okCode already
		// finds the new current user.
		AccountManager.getInstance().setCurrentUser(Account.fromJson(response.getBody()));
	}
}
