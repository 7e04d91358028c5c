package com.fentenix.openid.channel.ui;

import android.view.View;
import android.widget.AdapterView;

/** A saved account picked from the dropdown fills the fields; the dropdown closes. */
final class AccountItemClickListener implements AdapterView.OnItemClickListener {
	private final LoginActivity activity;

	AccountItemClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LoginActivity.selectAccountAt(activity, position);
		// This is the same reset a dismiss does, so the toggle shows closed again.
		activity.resetAccountDropdown();
	}
}
