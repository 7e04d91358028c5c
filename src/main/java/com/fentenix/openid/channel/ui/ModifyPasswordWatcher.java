package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** The password that proves a rename. */
final class ModifyPasswordWatcher extends InputWatcher {
	private final ModifyUserNameActivity a;

	ModifyPasswordWatcher(ModifyUserNameActivity a) {
		this.a = a;
	}

	@Override
	public void afterTextChanged(Editable s) {
		a.password = s.toString();
		a.updateSubmitState();
	}
}
