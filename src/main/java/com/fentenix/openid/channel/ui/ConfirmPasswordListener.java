package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** The new password typed again. */
final class ConfirmPasswordListener extends InputWatcher {
	private final ModifyPasswordActivity a;

	ConfirmPasswordListener(ModifyPasswordActivity a) {
		this.a = a;
	}

	@Override
	public void afterTextChanged(Editable s) {
		a.confirmPassword = s.toString();
		a.updateSubmitButton();
	}
}
