package com.fentenix.openid.channel.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fentenix.openid.channel.util.ResourceUtil;

/** The dropdown toggle: opens the saved accounts under the input area (up arrow), or closes them. */
final class AccountToggleClickListener implements View.OnClickListener {
	private final LoginActivity a;

	AccountToggleClickListener(LoginActivity a) {
		this.a = a;
	}

	@Override
	public void onClick(View v) {
		if ((Boolean) a.accountToggle.getTag()) {
			a.resetAccountDropdown();
			return;
		}
		if (a.accountPopup == null) {
			LoginActivity.initAccountPopup(a);
		}
		a.accountToggle.setTag(Boolean.TRUE);
		Drawable arrow = ResourceUtil.getDrawable(a, "ipay_openid_arrow_up");
		arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
		a.accountToggle.setCompoundDrawables(arrow, null, null, null);
		a.accountPopup.showAsDropDown(a.inputLayout);
	}
}
