/*
 * A clickable span on the registration screen that opens a dialog titled with the agreement name
 * and showing the agreement text, both from string resources.
 */
package com.fentenix.openid.channel.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.view.ErrorDialog;

/** The user agreement link of registration: shows the agreement. */
final class UserAgreementSpan extends ClickableSpan {
	private final RegisterActivity activity;

	UserAgreementSpan(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		// ErrorDialog serves here only as a plain dialog with a title and text.
		new ErrorDialog(activity, ResourceUtil.getString(activity, "ipay_openid_user_agreenment"),
				ResourceUtil.getString(activity, "ipay_openid_user_agreement_text")).show();
	}
}
