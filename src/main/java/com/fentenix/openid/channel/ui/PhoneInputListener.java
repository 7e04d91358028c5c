package com.fentenix.openid.channel.ui;

import android.text.Editable;

/** The phone to bind: a code can be asked for once it has its 11 digits. */
final class PhoneInputListener extends InputWatcher {
	private final BindPhoneActivity a;

	PhoneInputListener(BindPhoneActivity a) {
		this.a = a;
	}

	@Override
	public void afterTextChanged(Editable s) {
		a.phoneNumber = s.toString();
		a.getCodeButton.setEnabled(a.phoneNumber.length() == 11);
		a.updateSubmitState();
	}
}
