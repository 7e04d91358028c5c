package com.fentenix.http;

import android.content.DialogInterface;

/**
 * “关闭”：不再轮询，订单待处理
 */
final class CloseClickListener implements DialogInterface.OnClickListener {

	final PayResultListener wrapped;

	CloseClickListener(PayResultListener l) {
		wrapped = l;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		wrapped.wrapped.finished = true;
		wrapped.wrapped.resultListener.onPending();
	}
}
