/*
 * Copies the confirmation field into confirmPassword on each edit, then rechecks submit.
 */
package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** The new password typed again. */
final class ConfirmPasswordListener extends InputWatcher {
	private final ModifyPasswordActivity activity;

	ConfirmPasswordListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The field is stored first so that updateSubmitButton sees the new text.
		activity.confirmPassword = s.toString();
		activity.updateSubmitButton();
	}
}
