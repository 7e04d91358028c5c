package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** The password that proves a rename. */
final class ModifyPasswordWatcher extends InputWatcher {
	private final ModifyUserNameActivity activity;

	ModifyPasswordWatcher(ModifyUserNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.password = s.toString();
		activity.updateSubmitState();
	}
}
