// Stand-in for the Tencent location SDK (not served): the settings of a location request.
package com.tencent.map.geolocation;

public final class TencentLocationRequest {

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }
}
