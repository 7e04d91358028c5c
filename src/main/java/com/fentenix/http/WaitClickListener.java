/*
 * Gives the controller a full RETRY_COUNT again, then sends message 2 to its PollHandler after
 * retryInterval milliseconds (3000).
 */
package com.fentenix.http;

import android.content.DialogInterface;

/**
 * “等待交易”：重新开始轮询
 */
final class WaitClickListener implements DialogInterface.OnClickListener {

	final PayResultListener listener;

	WaitClickListener(PayResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PayQueryController q = listener.controller;
		q.retryCount = PayQueryController.RETRY_COUNT;
		q.handler.sendEmptyMessageDelayed(2, q.retryInterval);
	}
}
