/*
 * Builds a message dialog from the layout ipay_openid_dialog_error, with a title or without one,
 * and finds its views by name through ResourceUtil.
 */
package com.fentenix.openid.channel.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fentenix.openid.channel.util.ResourceUtil;

/** A message (with a title, or none) and an OK button that closes it. */
public class ErrorDialog extends Dialog {
	private final TextView messageView;

	public ErrorDialog(Context context, String title, String message) {
		super(context);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutId(context, "ipay_openid_dialog_error"));
		TextView titleView = (TextView) findViewById(ResourceUtil.getId(context, "dialog_title"));
		// Only null hides the title; an empty string still shows an empty title line.
		if (title == null) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
		messageView = (TextView) findViewById(ResourceUtil.getId(context, "dialog_message"));
		messageView.setText(message);
		// The OK button only dismisses the dialog and reports nothing to the caller.
		findViewById(ResourceUtil.getId(context, "dialog_ok")).setOnClickListener(v -> dismiss());
	}

	/**
	 * Lets the caller restyle or change the message after construction.
	 */
	public TextView getMessageView() {
		return messageView;
	}
}
