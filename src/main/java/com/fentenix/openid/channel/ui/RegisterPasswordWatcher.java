package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** Register's password: rechecks the submit button. */
final class RegisterPasswordWatcher extends InputWatcher {
	private final RegisterActivity a;

	RegisterPasswordWatcher(RegisterActivity a) {
		this.a = a;
	}

	@Override
	public void afterTextChanged(Editable s) {
		RegisterActivity.updateSubmitState(a);
	}
}
