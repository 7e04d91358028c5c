package com.fentenix.openid.channel.ui;

import android.widget.CompoundButton;

/** "Don't remind me": kept under the user's name, so login skips binding a phone next time. */
final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final BindPhoneActivity activity;

	CheckedChangeListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// The choice is keyed by user name, so it follows the name, not the user id.
		activity.accountStore.put(activity.userInfo.getUserName(), isChecked ? "1" : null);
	}
}
