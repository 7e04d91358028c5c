package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** The old password (from settings). */
final class OldPasswordListener extends InputWatcher {
	private final ModifyPasswordActivity a;

	OldPasswordListener(ModifyPasswordActivity a) {
		this.a = a;
	}

	@Override
	public void afterTextChanged(Editable s) {
		a.oldPassword = s.toString();
		a.updateSubmitButton();
	}
}
