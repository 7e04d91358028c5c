package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** The code sent to the account's phone: submitted once it has its 6 digits. */
final class VerifyInputListener extends InputWatcher {
	private final FindPasswordActivity activity;

	VerifyInputListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the length counts: any 6 characters enable submit, and the code is not stored here.
		activity.submitButton.setEnabled(s.length() == 6);
	}
}
