/*
 * Process-wide holder of one Context. OneClickPay.pay sets it to the application context, and
 * getContext returns null until then.
 */
package com.fentenix;

import android.content.Context;

/**
 * 持有应用 Context，由支付入口设置
 */
public class AppContextHolder {

	private static final AppContextHolder instance = new AppContextHolder();

	private Context context;

	public static AppContextHolder getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
