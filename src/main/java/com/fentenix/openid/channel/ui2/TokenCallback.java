package com.fentenix.openid.channel.ui2;

import android.app.Activity;
import android.os.Handler;

/** No screen sends a TokenRequest or reads a code for its reply: arg1 stays 0, obj's status tells. */
final class TokenCallback extends ReplyCallback {
	TokenCallback(ProgressHelper helper, Activity activity, Handler handler) {
		// helper and activity are not kept; only the handler hears the reply.
		super(handler, 0, 0);
	}
}
