package com.fentenix.openid.channel.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.view.ErrorDialog;

/** The user agreement link of registration: shows the agreement. */
final class UserAgreementSpan extends ClickableSpan {
	private final RegisterActivity a;

	UserAgreementSpan(RegisterActivity a) {
		this.a = a;
	}

	@Override
	public void onClick(View widget) {
		new ErrorDialog(a, ResourceUtil.getString(a, "ipay_openid_user_agreenment"),
				ResourceUtil.getString(a, "ipay_openid_user_agreement_text")).show();
	}
}
