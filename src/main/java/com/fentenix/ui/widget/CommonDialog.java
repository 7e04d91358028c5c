/*
 * A plain AlertDialog.Builder under the SDK's own name, adding nothing to the platform builder.
 */
package com.fentenix.ui.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * SDK 的提示对话框
 */
public class CommonDialog {

	public static class Builder extends AlertDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
	}
}
