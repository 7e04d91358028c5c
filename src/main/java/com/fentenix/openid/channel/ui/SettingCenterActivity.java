/*
 * Inflates three buttons into the base screen's content area and sends each to its own screen. It
 * finishes itself on any choice, so only the opened screen stays on the stack.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fentenix.openid.channel.util.ResourceUtil;

/**
 * The logged-in account's settings: change the password, bind a phone (both told so by
 * "isSettingEnter", and their back comes here again), change the user name.
 */
public class SettingCenterActivity extends OpenIdBaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(ResourceUtil.getString(this, "ipay_openid_setting_center"));
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
				ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_setting"), contentLayout);
		// All three buttons share this activity as their listener, so onClick tells them apart by
		// view id.
		for (String name : new String[] {"modify_password_btn", "bind_phone_btn", "modify_username_btn"}) {
			layout.findViewById(ResourceUtil.getId(this, name)).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Defaults to the rename screen: a click that is neither password nor phone lands there,
		// with no "isSettingEnter" extra.
		Intent intent = new Intent(this, ModifyUserNameActivity.class);
		if (v.getId() == ResourceUtil.getId(this, "modify_password_btn")) {
			intent = new Intent(this, ModifyPasswordActivity.class).putExtra("isSettingEnter", true);
		} else if (v.getId() == ResourceUtil.getId(this, "bind_phone_btn")) {
			intent = new Intent(this, BindPhoneActivity.class).putExtra("isSettingEnter", true);
		}
		startActivity(intent);
		// Finishing here means back from the opened screen does not find this one still on the
		// stack.
		finish();
	}
}
