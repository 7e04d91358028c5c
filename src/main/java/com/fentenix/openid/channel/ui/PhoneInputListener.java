package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** The phone to bind: a code can be asked for once it has its 11 digits. */
final class PhoneInputListener extends InputWatcher {
	private final BindPhoneActivity activity;

	PhoneInputListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.phoneNumber = s.toString();
		// Only the length is checked: 11 characters of any kind enable the get-code button.
		activity.getCodeButton.setEnabled(activity.phoneNumber.length() == 11);
		activity.updateSubmitState();
	}
}
