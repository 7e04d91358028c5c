// Stand-in for the Tencent LBS search SDK (not served): the position to look up.
package com.tencent.lbssearch.object.param;

import com.tencent.mapsdk.raster.model.LatLng;

public class Geo2AddressParam {

    LatLng location;

    public Geo2AddressParam location(LatLng location) {
        this.location = location;
        return this;
    }
}
