package com.fentenix.openid.channel.ui;

import android.text.TextWatcher;

/** The screens' field listeners act once a field's text has changed. */
abstract class InputWatcher implements TextWatcher {
	/**
	 * These are left empty because subclasses override only afterTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
