package com.fentenix.openid.channel.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.openid.channel.util.ResourceUtil;

/**
 * The SDK's input row (layout ipay_openid_input_view): a label, a field, a button and an icon
 * beside it (hidden until a kind of row shows them), and a tip line below.
 */
public class InputView extends LinearLayout {
	protected final TextView label;
	protected final EditText editText;
	protected final TextView button;
	protected final ImageView icon;
	protected final TextView tip;

	protected InputView(Context context, TextWatcher watcher) {
		super(context);
		setOrientation(VERTICAL);
		// Inflated into this row itself, so the lookups below find its children.
		LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "ipay_openid_input_view"), this);
		label = (TextView) findViewById(ResourceUtil.getId(context, "input_label"));
		editText = (EditText) findViewById(ResourceUtil.getId(context, "input_edit"));
		button = (TextView) findViewById(ResourceUtil.getId(context, "input_button"));
		icon = (ImageView) findViewById(ResourceUtil.getId(context, "input_icon"));
		tip = (TextView) findViewById(ResourceUtil.getId(context, "input_tip"));
		// A null watcher attaches nothing, which lets PasswordFieldView attach its own later.
		if (watcher != null) {
			editText.addTextChangedListener(watcher);
		}
	}

	public EditText getEditText() {
		return editText;
	}

	public TextView getLabel() {
		return label;
	}
}
