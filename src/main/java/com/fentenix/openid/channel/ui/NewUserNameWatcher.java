/*
 * Keeps newUsername in step with the field and rechecks whether a rename can be submitted.
 */
package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** The new user name. */
final class NewUserNameWatcher extends InputWatcher {
	private final ModifyUserNameActivity activity;

	NewUserNameWatcher(ModifyUserNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Stored first, so updateSubmitState judges the latest text.
		activity.newUsername = s.toString();
		activity.updateSubmitState();
	}
}
