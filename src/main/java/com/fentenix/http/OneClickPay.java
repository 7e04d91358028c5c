/*
 * pay stores the application context, sends the order request and hands the reply to a new
 * instance through HandlerListener. As a Handler on the main looper, it runs handleMessage on the
 * UI thread. Code 20510 in arg1 starts a PayQueryController with this instance as its listener;
 * any other code ends with -1 and msg.obj as the reason. The listener methods map the controller's
 * outcomes onto the callback's codes.
 */
package com.fentenix.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fentenix.AppContextHolder;
import com.fentenix.http.protocol.request.OneClickPayRequest;
import com.fentenix.interfaces.callback.IPayResultCallback;

/**
 * 一键支付入口：下单，下单成功（20510）后轮询支付结果。
 * 结果交给 IPayResultCallback：0 已支付，4 已下单待处理，-1 失败（resultInfo 为原因）。
 */
public final class OneClickPay extends Handler implements PayQueryController.ResultListener {

	private final Activity activity;

	private final String orderId;

	private final String payParams;

	private final IPayResultCallback callback;

	private OneClickPay(Activity activity, String orderId, String payParams, IPayResultCallback callback) {
		super(Looper.getMainLooper());
		this.activity = activity;
		this.orderId = orderId;
		this.payParams = payParams;
		this.callback = callback;
	}

	public static void pay(Activity activity, String orderId, String payParams, IPayResultCallback callback) {
		AppContextHolder.getInstance().setContext(activity.getApplicationContext());
		NetworkManager.getInstance().oneClickPay(new OneClickPayRequest(orderId, payParams),
				new HandlerListener(new OneClickPay(activity, orderId, payParams, callback)));
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 20510) {
			new PayQueryController(activity, orderId, payParams, this).query(orderId, payParams);
		} else {
			// msg.obj must be a String or null here, or the cast throws.
			callback.onPayResult(-1, null, (String) msg.obj);
		}
	}

	@Override
	public void onSuccess() {
		callback.onPayResult(0, null, null);
	}

	@Override
	public void onPending() {
		callback.onPayResult(4, null, null);
	}

	@Override
	public void onFailure(int code, String errMsg) {
		callback.onPayResult(-1, null, errMsg);
	}

	@Override
	public void onFailureWithPayUrl(String errMsg, String payUrl) {
		// The pay URL is dropped; the callback gets only the message.
		callback.onPayResult(-1, null, errMsg);
	}
}
