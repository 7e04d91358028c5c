package com.fentenix.openid.channel.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;

import com.fentenix.openid.channel.util.ResourceUtil;

/** The password row: the field hides what is typed. */
public class PasswordFieldView extends InputView {
	public PasswordFieldView(Context context, TextWatcher watcher) {
		// null so InputView attaches nothing; the watcher is added once, after the type.
		super(context, null);
		label.setText(ResourceUtil.getString(context, "ipay_openid_login_password"));
		// Setting the type sets the text again: the watcher comes after, when the screen wants it.
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editText.addTextChangedListener(watcher);
	}
}
