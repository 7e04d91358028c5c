// Stand-in for the Tencent location SDK (not served): a device that reports the position a test or run sets.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TencentLocationManager {

    private static final TencentLocationManager INSTANCE = new TencentLocationManager();
    private static double[] position;

    private TencentLocationManager() {
    }

    public static TencentLocationManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Where the device is, as a test or run sets it; before this there is no fix. */
    public static void setPosition(double latitude, double longitude) {
        position = new double[] { latitude, longitude };
    }

    /** Reports one fix on looper's thread: the set position, or no location (error 404) without one. */
    public int requestSingleFreshLocation(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        final double[] fix = position;
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                if (fix == null) {
                    listener.onLocationChanged(null, 404, "no position");
                    return;
                }
                listener.onLocationChanged(new TencentLocation() {
                    @Override
                    public double getLatitude() {
                        return fix[0];
                    }

                    @Override
                    public double getLongitude() {
                        return fix[1];
                    }
                }, 0, "ok");
            }
        });
        // Always 0 here; the real manager answers a nonzero code when it cannot start the request.
        return 0;
    }
}
