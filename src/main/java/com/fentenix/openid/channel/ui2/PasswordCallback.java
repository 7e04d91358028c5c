package com.fentenix.openid.channel.ui2;

import android.app.Activity;
import android.os.Handler;

import com.fentenix.openid.channel.request.PasswordRequest;

/** The requests that prove or change an account's credentials: each names its own codes. */
final class PasswordCallback extends ReplyCallback {
	PasswordCallback(ProgressHelper helper, PasswordRequest request, Activity activity, Handler handler) {
		// The request carries both codes, so one callback serves every credential request.
		super(handler, request.okCode, request.failCode);
	}
}
