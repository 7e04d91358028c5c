// Stand-in for the Tencent LBS search SDK (not served): a map service answering the address a test or run sets.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;

public class TencentSearch {

    private static Geo2AddressResultObject.ReverseAddressResult address;

    public TencentSearch(Context context) {
    }

    /** The address the service gives for a position, as a test or run sets it; before this it finds none. */
    public static void setAddress(Geo2AddressResultObject.ReverseAddressResult reverseAddress) {
        address = reverseAddress;
    }

    /** Answers on the main thread: the set address, or a failure (404) without one. */
    public void geo2address(Geo2AddressParam param, final HttpResponseListener<Geo2AddressResultObject> listener) {
        // The position in param is ignored, so every lookup gives the same set address, unlike the
        // real service.
        final Geo2AddressResultObject answer = new Geo2AddressResultObject();
        answer.result = address;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer.result == null) {
                    listener.onFailure(404, "no address", null);
                } else {
                    listener.onSuccess(200, answer);
                }
            }
        });
    }
}
