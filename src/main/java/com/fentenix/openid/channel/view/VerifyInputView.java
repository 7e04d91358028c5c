package com.fentenix.openid.channel.view;

import android.content.Context;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentenix.openid.channel.model.InputViewConfig;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.widget.InputView;

/**
 * A row for a phone or a code, as its config says: with a button (get a code), or with an icon
 * whose tag is its action, 0 the not-received help until something is typed.
 */
public class VerifyInputView extends InputView {
	public VerifyInputView(Context context, InputViewConfig config, TextWatcher watcher) {
		super(context, watcher);
		label.setText(config.label);
		editText.setHint(config.hint);
		// Text is set even when the button stays hidden; config.button alone shows it.
		button.setText(config.buttonText);
		if (config.button) {
			// Otherwise the button keeps the layout's own visibility.
			button.setVisibility(VISIBLE);
		}
		if (config.icon) {
			// Tag 0 is the icon's first action, set before it is shown.
			icon.setTag(0);
			icon.setImageDrawable(ResourceUtil.getDrawable(context, "ipay_openid_icon_help"));
			icon.setVisibility(VISIBLE);
		}
	}

	public TextView getButtonView() {
		return button;
	}

	public ImageView getIconView() {
		return icon;
	}
}
