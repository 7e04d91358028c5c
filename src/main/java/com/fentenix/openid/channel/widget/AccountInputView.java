package com.fentenix.openid.channel.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.widget.TextView;

import com.fentenix.openid.channel.util.ResourceUtil;

/**
 * The account row: its button is the saved-accounts dropdown toggle, its tip line tells where a
 * code went. Not editable, it only shows a name.
 */
public class AccountInputView extends InputView {
	public AccountInputView(Context context, TextWatcher watcher) {
		// This form leaves the name editable.
		this(context, true, watcher);
	}

	public AccountInputView(Context context, boolean editable, TextWatcher watcher) {
		super(context, watcher);
		label.setText(ResourceUtil.getString(context, "ipay_openid_login_username"));
		// A disabled field still shows its name; the watcher stays attached.
		editText.setEnabled(editable);
	}

	public TextView getToggleView() {
		return button;
	}

	public void showTip(String text) {
		tip.setText(text);
		tip.setVisibility(VISIBLE);
	}
}
