package com.raltedex.hybrid.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class IntentUtil
{
	/** Opens the system's network settings. */
	public static void openNetwork(Activity activity)
	{
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	/** Opens url in a browser. */
	public static Intent showHTML(String url)
	{
		// Returns the intent without starting it; the caller starts it.
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	/** Picks an image from the system's file picker. */
	public static Intent openSysAppAction()
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// Only images are offered; CATEGORY_OPENABLE keeps to content that can be opened as a
		// stream.
		intent.setType("image/*");
		return intent;
	}

	/** A chooser offering the given intents first; the caller puts the main one in EXTRA_INTENT. */
	public static Intent createChooserIntent(Intent... intents)
	{
		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		// With no intents given, the chooser gets an empty array.
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
		return chooser;
	}
}
