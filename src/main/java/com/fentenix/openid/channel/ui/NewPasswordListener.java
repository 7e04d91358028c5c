/*
 * Stores each edit in newPassword, then asks the activity to recheck its submit button.
 */
package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** The new password. */
final class NewPasswordListener extends InputWatcher {
	private final ModifyPasswordActivity activity;

	NewPasswordListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Assigned before the recheck, which reads this field.
		activity.newPassword = s.toString();
		activity.updateSubmitButton();
	}
}
