package com.raltedex.hybrid.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's wait dialog with a message.
 */
public class SDProgressDialog extends ProgressDialog
{
	public SDProgressDialog(Context context)
	{
		// Adds nothing; the caller sets the message and style through ProgressDialog.
		super(context);
	}
}
