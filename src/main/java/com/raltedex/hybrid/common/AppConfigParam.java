package com.raltedex.hybrid.common;

import com.raltedex.hybrid.app.App;

import cn.raltedex.yi.R;

/**
 * The app's build settings.
 */
public class AppConfigParam
{
	/** 1: every page shows the loading dialog while it loads. */
	public static int isShowingConfig()
	{
		// This is read from resources on every call. It needs App.onCreate to have run.
		return App.getApplication().getResources().getInteger(R.integer.showing_config);
	}
}
