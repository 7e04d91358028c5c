package com.raltedex.hybrid.map.tencent;

import android.os.Looper;

import com.raltedex.lib.utils.context.FContext;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/**
 * The app's access to Tencent location: each startLocation asks for one fresh fix, reported to the
 * listener on the main thread.
 */
public class SDTencentMapManager
{
	private static SDTencentMapManager sInstance;

	private SDTencentMapManager()
	{
	}

	public static SDTencentMapManager getInstance()
	{
		// Created on the first call; every later call returns that same instance.
		if (sInstance == null)
		{
			sInstance = new SDTencentMapManager();
		}
		return sInstance;
	}

	public void startLocation(TencentLocationListener listener)
	{
		// Each call builds a new default request. Callbacks are delivered on the main looper, so
		// the listener runs on the main thread.
		TencentLocationManager.getInstance(FContext.get()).requestSingleFreshLocation(TencentLocationRequest.create(), listener, Looper.getMainLooper());
	}
}
