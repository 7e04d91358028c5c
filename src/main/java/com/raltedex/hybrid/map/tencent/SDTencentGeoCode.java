/*
 * Wraps one TencentSearch client. location stores the coordinate and returns this for chaining,
 * and geo2address looks up the stored coordinate. The listener receives either the result's
 * address part or the failure text.
 */
package com.raltedex.hybrid.map.tencent;

import android.content.Context;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.mapsdk.raster.model.LatLng;

/**
 * Reverse geocoding through Tencent search: location(latLng).geo2address(listener) gives the
 * address of that position.
 */
public class SDTencentGeoCode
{
	private final TencentSearch mSearch;
	/**
	 * Must be set through location before geo2address. It is read when geo2address runs, so a
	 * later location call does not change a lookup already sent.
	 */
	private LatLng mLatLng;

	public SDTencentGeoCode(Context context)
	{
		mSearch = new TencentSearch(context);
	}

	public SDTencentGeoCode location(LatLng latLng)
	{
		mLatLng = latLng;
		return this;
	}

	public void geo2address(final Geo2addressListener listener)
	{
		mSearch.geo2address(new Geo2AddressParam().location(mLatLng), new HttpResponseListener<Geo2AddressResultObject>()
		{
			@Override
			public void onSuccess(int statusCode, Geo2AddressResultObject object)
			{
				// Only the result part of the reply is passed on; the status code is dropped.
				listener.onSuccess(object.result);
			}

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable)
			{
				// Only the response text is passed on; the status code and throwable are dropped.
				listener.onFailure(responseString);
			}
		});
	}

	public interface Geo2addressListener
	{
		void onSuccess(Geo2AddressResultObject.ReverseAddressResult result);

		void onFailure(String msg);
	}
}
