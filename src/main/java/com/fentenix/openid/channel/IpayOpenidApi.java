package com.fentenix.openid.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fentenix.openid.channel.ui.LoginActivity;
import com.fentenix.openid.device.ContextProvider;

/**
 * The SDK's entry: the app starts it once with its context and id, and gets the login result back.
 */
public class IpayOpenidApi {
	private static final IpayOpenidApi INSTANCE = new IpayOpenidApi();

	public LoginResultCallback mLoginResultCallback;

	public static IpayOpenidApi getInstance() {
		return INSTANCE;
	}

	public void init(Context context, String appId, boolean forceLogin, LoginResultCallback callback) {
		// Runs first, because AccountManager reads storage through this context.
		ContextProvider.init(context);
		AccountManager.appId = appId;
		AccountManager.getInstance().forceLogin = forceLogin;
		// Kept until the next init, which replaces all four settings.
		mLoginResultCallback = callback;
	}

	/** Opens the login screen over the caller's activity; the end of login comes to init's callback. */
	public void login(Activity activity) {
		// Uses the activity as the context, so it must still be live.
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
