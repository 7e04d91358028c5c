package com.fentenix.openid.channel.view;

import android.app.Activity;
import android.app.ProgressDialog;

/** The spinner shown while a request is out. */
public class LoadingDialog extends ProgressDialog {
	public LoadingDialog(Activity activity) {
		// Shown as given: no message or cancel behaviour is set here.
		super(activity);
	}
}
