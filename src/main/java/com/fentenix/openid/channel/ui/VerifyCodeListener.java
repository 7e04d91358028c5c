/*
 * Stores the typed code and swaps the field's icon between clear and help as the field fills or
 * empties, then rechecks submit.
 */
package com.fentenix.openid.channel.ui;

import android.text.Editable;
import android.view.View;
import android.widget.ImageView;

import com.fentenix.openid.channel.util.ResourceUtil;

/** The code to bind a phone: once something is typed, the field's icon clears it (tag 1). */
final class VerifyCodeListener extends InputWatcher {
	private final BindPhoneActivity activity;

	VerifyCodeListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.verifyCode = s.toString();
		ImageView icon = activity.verifyCodeView.getIconView();
		boolean typed = s.length() > 0;
		// The tag records which icon now shows: 1 for clear, 0 for help.
		icon.setTag(typed ? 1 : 0);
		icon.setImageDrawable(ResourceUtil.getDrawable(activity, typed ? "ipay_openid_icon_clear" : "ipay_openid_icon_help"));
		// Visibility is only ever raised here; when the field empties, the help icon keeps
		// whatever visibility it had before.
		if (typed) {
			icon.setVisibility(View.VISIBLE);
		}
		activity.updateSubmitState();
	}
}
