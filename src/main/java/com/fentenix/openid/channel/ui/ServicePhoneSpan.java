package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/** The service phone in a find-password error: opens the dialler with it. */
final class ServicePhoneSpan extends ClickableSpan {
	private final FindPasswordActivity activity;
	private final String phone;

	ServicePhoneSpan(FindPasswordActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(View widget) {
		// ACTION_DIAL only fills in the dialler, and the user still places the call, so no call
		// permission is needed.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
