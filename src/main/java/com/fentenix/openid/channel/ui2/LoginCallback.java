/*
 * The login request's callback: on success it makes the reply body the current account;
 * ReplyCallback gets codes 16 and 17.
 */
package com.fentenix.openid.channel.ui2;

import android.app.Activity;
import android.os.Handler;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.response.ApiResponse;

/** Login: 16 with the current account set from the reply, or 17. */
final class LoginCallback extends ReplyCallback {
	LoginCallback(ProgressHelper helper, Activity activity, Handler handler) {
		super(handler, 16, 17);
	}

	@Override
	void onOk(ApiResponse response) {
		// fromJson reads UserID, UserName, PassWord and Phone from the body.
		AccountManager.getInstance().setCurrentUser(Account.fromJson(response.getBody()));
	}
}
