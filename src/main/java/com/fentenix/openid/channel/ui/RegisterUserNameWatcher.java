package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** Register's name: rechecks the submit button. */
final class RegisterUserNameWatcher extends InputWatcher {
	private final RegisterActivity a;

	RegisterUserNameWatcher(RegisterActivity a) {
		this.a = a;
	}

	@Override
	public void afterTextChanged(Editable s) {
		RegisterActivity.updateSubmitState(a);
	}
}
