/*
 * Opens or closes the saved-account dropdown, using the toggle's tag as its open state. It builds
 * the popup on the first open.
 */
package com.fentenix.openid.channel.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fentenix.openid.channel.util.ResourceUtil;

/** The dropdown toggle: opens the saved accounts under the input area (up arrow), or closes them. */
final class AccountToggleClickListener implements View.OnClickListener {
	private final LoginActivity activity;

	AccountToggleClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must already hold a Boolean: TRUE means the dropdown is showing, so this click
		// closes it.
		if ((Boolean) activity.accountToggle.getTag()) {
			activity.resetAccountDropdown();
			return;
		}
		// The popup is built lazily the first time the dropdown opens.
		if (activity.accountPopup == null) {
			LoginActivity.initAccountPopup(activity);
		}
		activity.accountToggle.setTag(Boolean.TRUE);
		Drawable arrow = ResourceUtil.getDrawable(activity, "ipay_openid_arrow_up");
		// setCompoundDrawables draws nothing for a drawable without bounds, so the arrow's bounds
		// are set from its minimum size.
		arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
		activity.accountToggle.setCompoundDrawables(arrow, null, null, null);
		activity.accountPopup.showAsDropDown(activity.inputLayout);
	}
}
