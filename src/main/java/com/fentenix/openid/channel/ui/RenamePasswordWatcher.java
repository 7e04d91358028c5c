/*
 * Mirrors the rename screen's password field into its password, then rechecks the submit state.
 */
package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** The password that proves a rename. */
final class RenamePasswordWatcher extends InputWatcher {
	private final ModifyUserNameActivity activity;

	RenamePasswordWatcher(ModifyUserNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Written before the recheck so updateSubmitState sees the current password.
		activity.password = s.toString();
		activity.updateSubmitState();
	}
}
