/*
 * Stores nothing itself: each edit only asks RegisterActivity to recompute its submit button.
 */
package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** Register's password: rechecks the submit button. */
final class RegisterPasswordWatcher extends InputWatcher {
	private final RegisterActivity activity;

	RegisterPasswordWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The static helper gets the activity explicitly and reads whatever state it needs.
		RegisterActivity.updateSubmitState(activity);
	}
}
