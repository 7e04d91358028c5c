/*
 * Keeps no copy of the name: any edit just triggers RegisterActivity's static submit-state
 * recheck.
 */
package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** Register's name: rechecks the submit button. */
final class RegisterUserNameWatcher extends InputWatcher {
	private final RegisterActivity activity;

	RegisterUserNameWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The same recheck as the password watcher, so either field's edit updates the button.
		RegisterActivity.updateSubmitState(activity);
	}
}
