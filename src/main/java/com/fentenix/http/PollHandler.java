package com.fentenix.http;

import android.os.Handler;
import android.os.Message;

class PollHandler extends Handler {

	final PayQueryController wrapped;

	PollHandler(PayQueryController q) {
		wrapped = q;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			wrapped
					.query(wrapped.orderId,
							wrapped.payParams);
			break;
		}
	}
}
