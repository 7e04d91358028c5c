package com.raltedex.hybrid.app;

import android.app.Application;

import com.raltedex.lib.utils.context.FContext;

/**
 * The application: hands its context to the libraries' static helpers and keeps itself for
 * getApplication().
 */
public class App extends Application
{
	private static App sInstance;

	public static App getApplication()
	{
		return sInstance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Until this runs, getApplication() returns null.
		sInstance = this;
		FContext.set(this);
	}
}
