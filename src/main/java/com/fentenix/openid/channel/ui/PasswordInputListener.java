package com.fentenix.openid.channel.ui;

import android.text.Editable;

/**
 * The password field of login (an edit drops the remembered password) or of binding a phone from
 * the settings; the screen's button is rechecked.
 */
final class PasswordInputListener extends InputWatcher {
	private final LoginActivity login;
	private final BindPhoneActivity bind;

	PasswordInputListener(LoginActivity activity) {
		login = activity;
		bind = null;
	}

	PasswordInputListener(BindPhoneActivity activity) {
		login = null;
		bind = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (login != null) {
			login.password = s.toString();
			// A typed password replaces a remembered one, so the autofill is dropped first.
			LoginActivity.clearAutoFill(login);
			LoginActivity.updateLoginButton(login);
		} else {
			// Any non-login owner is the bind screen, so bind is never null here.
			bind.password = s.toString();
			bind.updateSubmitState();
		}
	}
}
