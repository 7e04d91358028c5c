package com.fentenix.openid.channel.ui;

import android.widget.PopupWindow;

/** The dropdown closed by a touch outside or back: the toggle shows closed again. */
final class AccountPopupDismissListener implements PopupWindow.OnDismissListener {
	private final LoginActivity activity;

	AccountPopupDismissListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// This keeps the toggle's tag in step with the popup, since the toggle's click reads that
		// tag.
		activity.resetAccountDropdown();
	}
}
