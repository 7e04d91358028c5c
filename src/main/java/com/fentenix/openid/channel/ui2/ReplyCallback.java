package com.fentenix.openid.channel.ui2;

import android.os.Handler;
import android.os.Message;

import com.fentenix.openid.channel.net.NetCallback;
import com.fentenix.openid.channel.response.ApiResponse;
import com.fentenix.openid.channel.response.ServerResponse;

import org.json.JSONObject;

/**
 * What ProgressHelper's callbacks share: each closes the progress dialog, reads the reply (result
 * code 0 given to onSuccess is success; whatever onFailure gets is failure) and posts it to the
 * screen's handler: arg1 the screen's code for success or failure, obj the reply model, arg2 the
 * user id on success or the server's code on failure.
 */
abstract class ReplyCallback implements NetCallback {
	private final Handler handler;
	private final int okCode;
	private final int failCode;

	ReplyCallback(Handler handler, int okCode, int failCode) {
		this.handler = handler;
		this.okCode = okCode;
		this.failCode = failCode;
	}

	ApiResponse parse(JSONObject json) {
		return new ServerResponse(json);
	}

	void onOk(ApiResponse response) {
	}

	@Override
	public void onSuccess(JSONObject json) {
		deliver(json, true);
	}

	@Override
	public void onFailure(JSONObject json) {
		deliver(json, false);
	}

	private void deliver(JSONObject json, boolean replied) {
		// Closed first, so the dialog goes even when parsing the reply throws.
		ProgressHelper.dismissProgress();
		ApiResponse response = parse(json);
		int code = response.getStatus().code;
		Message msg = handler.obtainMessage();
		msg.obj = response;
		// An onFailure reply never counts as success, even with status code 0.
		if (replied && code == 0) {
			// Runs on the calling thread, before the screen's handler gets the message.
			onOk(response);
			msg.arg1 = okCode;
			// 0 when the body has no UserID.
			msg.arg2 = response.getBody().optInt("UserID");
		} else {
			msg.arg1 = failCode;
			msg.arg2 = code;
		}
		handler.sendMessage(msg);
	}
}
