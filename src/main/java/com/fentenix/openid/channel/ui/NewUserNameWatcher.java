package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** The new user name. */
final class NewUserNameWatcher extends InputWatcher {
	private final ModifyUserNameActivity a;

	NewUserNameWatcher(ModifyUserNameActivity a) {
		this.a = a;
	}

	@Override
	public void afterTextChanged(Editable s) {
		a.newUsername = s.toString();
		a.updateSubmitState();
	}
}
