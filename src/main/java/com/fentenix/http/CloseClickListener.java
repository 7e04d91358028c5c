/*
 * Sets the shared controller's finished flag, then calls onPending, which OneClickPay answers with
 * result code 4.
 */
package com.fentenix.http;

import android.content.DialogInterface;

/**
 * “关闭”：不再轮询，订单待处理
 */
final class CloseClickListener implements DialogInterface.OnClickListener {

	final PayResultListener listener;

	CloseClickListener(PayResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.controller.finished = true;
		listener.controller.resultListener.onPending();
	}
}
