package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** The code sent to the account's phone: submitted once it has its 6 digits. */
final class VerifyInputListener extends InputWatcher {
	private final FindPasswordActivity a;

	VerifyInputListener(FindPasswordActivity a) {
		this.a = a;
	}

	@Override
	public void afterTextChanged(Editable s) {
		a.submitButton.setEnabled(s.length() == 6);
	}
}
