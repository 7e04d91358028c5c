/*
 * Re-runs the controller's query with its stored orderId and payParams whenever message 2 arrives.
 * Other message codes are ignored.
 */
package com.fentenix.http;

import android.os.Handler;
import android.os.Message;

class PollHandler extends Handler {

	final PayQueryController controller;

	PollHandler(PayQueryController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			controller
					.query(controller.orderId,
							controller.payParams);
			break;
		}
	}
}
