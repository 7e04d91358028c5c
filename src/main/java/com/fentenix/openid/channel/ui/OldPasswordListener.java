/*
 * Mirrors the old-password field into oldPassword, then rechecks submit, like the other password
 * listeners.
 */
package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** The old password (from settings). */
final class OldPasswordListener extends InputWatcher {
	private final ModifyPasswordActivity activity;

	OldPasswordListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Assigned before updateSubmitButton runs, so it sees the current value.
		activity.oldPassword = s.toString();
		activity.updateSubmitButton();
	}
}
