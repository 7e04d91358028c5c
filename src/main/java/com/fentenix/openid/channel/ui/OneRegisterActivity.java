package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.ui2.Account;
import com.fentenix.openid.channel.util.ResourceUtil;

/**
 * Shows the account a one-click registration made (extra "curUser") and keeps it on this device;
 * going on leads to binding a phone, as after a named registration.
 */
public class OneRegisterActivity extends OpenIdBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(ResourceUtil.getString(this, "ipay_openid_register_oneclick"));
		// The extra must be present, because a missing one throws just below.
		Account account = (Account) getIntent().getSerializableExtra("curUser");
		// The server chose the password: only the remembered one lets the account log in again.
		account.setRemember(true);
		// The account is saved before any view is built, so it is kept even if the screen goes no
		// further.
		AccountManager.getInstance().saveAccount(account);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
				ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_oneregister"), contentLayout);
		((TextView) layout.findViewById(ResourceUtil.getId(this, "oneregister_username")))
				.setText(account.getUserName());
		layout.findViewById(ResourceUtil.getId(this, "enter_btn")).setOnClickListener(v -> {
			// finish() keeps back from binding a phone from returning to this screen.
			startActivity(new Intent(this, BindPhoneActivity.class));
			finish();
		});
	}
}
