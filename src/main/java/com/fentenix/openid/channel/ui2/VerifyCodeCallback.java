package com.fentenix.openid.channel.ui2;

import android.app.Activity;
import android.os.Handler;

/** A verification code sent (32, obj holds the phone it went to) or refused (33). */
final class VerifyCodeCallback extends ReplyCallback {
	VerifyCodeCallback(ProgressHelper helper, Activity activity, Handler handler) {
		// helper and activity are not kept; the codes are fixed.
		super(handler, 32, 33);
	}
}
