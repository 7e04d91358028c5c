/*
 * Holds the state of one polling session, shared with PollHandler and the dialog listeners.
 * WaitClickListener resets retryCount to RETRY_COUNT, and CloseClickListener sets finished. query
 * sends one result request, and its reply goes to a PayResultListener bound to this controller.
 */
package com.fentenix.http;

import android.content.Context;
import android.os.Handler;

import com.fentenix.http.protocol.request.OneClickPayQueryRequest;

/**
 * 轮询支付结果：106 处理中时隔 retryInterval 再查，最多 RETRY_COUNT 次
 */
final class PayQueryController {

	static final int RETRY_COUNT = 3;

	final long retryInterval = 3000;

	final Context context;

	final String orderId;

	final String payParams;

	final ResultListener resultListener;

	final Handler handler = new PollHandler(this);

	int retryCount = RETRY_COUNT;

	boolean finished;

	PayQueryController(Context context, String orderId, String payParams, ResultListener resultListener) {
		this.context = context;
		this.orderId = orderId;
		this.payParams = payParams;
		this.resultListener = resultListener;
	}

	/**
	 * Sends the ids given as arguments rather than the fields, so callers pass them again.
	 */
	void query(String orderId, String payParams) {
		NetworkManager.getInstance().queryOneClickPay(new OneClickPayQueryRequest(orderId, payParams),
				new PayResultListener(this));
	}

	interface ResultListener {
		void onSuccess();

		/** 用户关闭了“交易进行中”的提示 */
		void onPending();

		void onFailure(int code, String errMsg);

		void onFailureWithPayUrl(String errMsg, String payUrl);
	}
}
