/*
 * Links UI screens to NetConnector. Each send overload shows a loading dialog on the given
 * activity, then sends the request with a callback made for that request type, built from this
 * helper, the activity and the handler. The dialog lives in a static field, so only one is tracked
 * at a time, and the static dismissProgress closes it. The public status, message, token and extra
 * fields sit on the lazily created singleton that every callback receives. encryptParams
 * RSA-encrypts a parameter string with a key embedded in the code and adds a fixed prefix to the
 * result.
 */
package com.fentenix.openid.channel.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.text.TextUtils;

import com.fentenix.openid.channel.net.NetConnector;
import com.fentenix.openid.channel.request.LoginRequest;
import com.fentenix.openid.channel.request.LogoutRequest;
import com.fentenix.openid.channel.request.OneClickPayQueryRequest;
import com.fentenix.openid.channel.request.OneClickPayRequest;
import com.fentenix.openid.channel.request.PasswordRequest;
import com.fentenix.openid.channel.request.RegisterRequest;
import com.fentenix.openid.channel.request.TokenRequest;
import com.fentenix.openid.channel.request.UserInfoRequest;
import com.fentenix.openid.channel.request.VerifyCodeRequest;
import com.fentenix.openid.channel.util.Logger;
import com.fentenix.openid.channel.view.LoadingDialog;
import com.fentenix.openid.common.base.util.RsaUtil;

public class ProgressHelper {
	private static final String TAG = "b";
	/**
	 * Public and mutable, and shared through the singleton passed to every callback built below.
	 */
	public int status = 0;
	public String message = "";
	public String token = "";
	public String extra = "";
	private static ProgressHelper INSTANCE = null;
	private ProgressHelper() {
	}

	/**
	 * Lazily created under the class lock, so concurrent first calls get one instance.
	 */
	public static synchronized ProgressHelper getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ProgressHelper();
		}
		return INSTANCE;
	}

	/**
	 * Static, so dismissProgress can close the dialog without a reference to the helper or the
	 * activity.
	 */
	private static ProgressDialog progressDialog = null;

	/**
	 * The dialog is shown before the request is queued, so it is already up when the callback
	 * runs.
	 */
	public final void send(Activity activity, LoginRequest request,Handler handler){
		showProgress(activity);
		NetConnector.getInstance().send(request, new LoginCallback(this,activity, handler) );
	}
	
	public final void send(Activity activity, PasswordRequest request,Handler handler){
		showProgress(activity);	
		// PasswordCallback and RegisterCallback also receive the request itself, unlike the other
		// callbacks.
		NetConnector.getInstance().send(request, new PasswordCallback(this, request, activity, handler) );	
	}
	public final void send(Activity activity, RegisterRequest request,Handler handler){
		showProgress(activity);	
		NetConnector.getInstance().send(request, new RegisterCallback(this, activity, request, handler) );
	}

	public final void send(Activity activity, VerifyCodeRequest request,Handler handler){
		showProgress(activity);	
		NetConnector.getInstance().send(request, new VerifyCodeCallback(this, activity, handler));
	}
	
	public final void send(Activity activity, UserInfoRequest request,Handler handler){
		showProgress(activity);	
		NetConnector.getInstance().send(request, new UserInfoCallback(this, activity, handler));
	}
	
	public final void send(Activity activity, OneClickPayRequest request,Handler handler){
		showProgress(activity);
		NetConnector.getInstance().send(request, new OneClickPayCallback(this, activity, handler));
	}
	
	public final void send(Activity activity, TokenRequest request,Handler handler){
		showProgress(activity);
		NetConnector.getInstance().send(request, new TokenCallback(this, activity, handler));
	}
	
	public final void send(Activity activity, LogoutRequest request,Handler handler){
		showProgress(activity);
		NetConnector.getInstance().send(request, new LogoutCallback(this, activity, handler));
	}
	
	public final void send(Activity activity, OneClickPayQueryRequest request,Handler handler){
		showProgress(activity);
		NetConnector.getInstance().send(request, new OneClickPayQueryCallback(this, activity, handler));
	}
	
	/**
	 * Null or empty input is returned unchanged. Otherwise the result is "!!0001" followed by
	 * RsaUtil's output, so callers can tell an encrypted value by that prefix.
	 */
	public static String encryptParams(String params) {
		if (params == null || TextUtils.isEmpty(params))
			return params;

		String rsaKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQO7t4PPuu984gJ55Pm11Bh3+4iC+S/QqZJmXhCvRGVq9IYWzD4MCwKhHn/Qdx9i2z5YqPNqeGXLHsXUirkZ7YDeZItOSt80HjqOkYcuphUnpX5kQkOauj5O38oBTVO4PO5UjakCDuGdem9DqMUBBQND0aDrfvuqWrXaj05b0ggQIDAQAB";
		try {
			return "!!0001"
					+ RsaUtil.encrypt(params,
							rsaKey);
		} catch (Exception e) {
			// On any encryption failure the plain text is returned without the prefix.
			return params;
		}
		
	}

	private static void showProgress(Activity activity){
		Logger.info("---this is show prograss---"+progressDialog);
		// With no activity, or one that is finishing, no dialog is shown, but the caller still
		// sends the request.
		if (activity == null||activity.isFinishing()) {
			return;
		}
		// A dialog left from an earlier request is closed first, so only the newest one stays
		// referenced.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new LoadingDialog(activity);
		progressDialog.show();
	}

	public static void dismissProgress(){
		Logger.info("---this is dismiss prograss---"+progressDialog);
		// Does nothing once the dialog is gone, so repeated calls from several callbacks do no
		// harm.
		if (progressDialog != null && progressDialog.isShowing()) {	
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
