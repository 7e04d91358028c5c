package com.fentenix.openid.channel.ui;

import android.widget.CompoundButton;

/** "Don't remind me": kept under the user's name, so login skips binding a phone next time. */
final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final BindPhoneActivity a;

	CheckedChangeListener(BindPhoneActivity a) {
		this.a = a;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		a.helper.put(a.userInfo.getUserName(), isChecked ? "1" : null);
	}
}
