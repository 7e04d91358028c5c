package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** The new password. */
final class NewPasswordListener extends InputWatcher {
	private final ModifyPasswordActivity a;

	NewPasswordListener(ModifyPasswordActivity a) {
		this.a = a;
	}

	@Override
	public void afterTextChanged(Editable s) {
		a.newPassword = s.toString();
		a.updateSubmitButton();
	}
}
