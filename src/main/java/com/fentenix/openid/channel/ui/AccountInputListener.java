package com.fentenix.openid.channel.ui;

import android.text.Editable;

/**
 * The account field of login: the account sent, and the login button rechecked. The find-password
 * screen keeps the account of its extra, so its edits change nothing.
 */
final class AccountInputListener extends InputWatcher {
	private final LoginActivity login;

	AccountInputListener(LoginActivity activity) {
		login = activity;
	}

	/**
	 * The activity is not kept, so login stays null and afterTextChanged does nothing.
	 */
	AccountInputListener(FindPasswordActivity activity) {
		login = null;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (login != null) {
			login.account = s.toString();
			// This runs after the account is stored, so the button check sees the new text.
			LoginActivity.updateLoginButton(login);
		}
	}
}
