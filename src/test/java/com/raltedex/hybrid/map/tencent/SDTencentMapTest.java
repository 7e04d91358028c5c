/*
 * Runs the Tencent location and geocoding wrappers on the JVM. TencentLocationManager.setPosition
 * and TencentSearch.setAddress fix what those classes report, and the answers reach the listeners
 * once the main looper is idled. The location test expects exactly one fix with the set
 * coordinates. The geocode test expects a failure while no address is set, then, once one is set,
 * that same address object.
 */
package com.raltedex.hybrid.map.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raltedex.lib.utils.context.FContext;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject.ReverseAddressResult;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mapsdk.raster.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDTencentMapTest {

    @Test
    public void aLocationRequestReportsTheSetPosition() {
        FContext.set(RuntimeEnvironment.getApplication());
        TencentLocationManager.setPosition(39.9, 116.4);
        final List<TencentLocation> fixes = new ArrayList<>();
        SDTencentMapManager.getInstance().startLocation(new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                fixes.add(location);
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one fix, and zero tolerance on the coordinates because they must pass through
        // unchanged.
        assertEquals(1, fixes.size());
        assertEquals(39.9, fixes.get(0).getLatitude(), 0);
        assertEquals(116.4, fixes.get(0).getLongitude(), 0);
    }

    @Test
    public void aReverseLookupReportsTheSetAddressAndFailsWithoutOne() {
        final List<Object> answers = new ArrayList<>();
        SDTencentGeoCode.Geo2addressListener listener = new SDTencentGeoCode.Geo2addressListener() {
            @Override
            public void onSuccess(ReverseAddressResult result) {
                answers.add(result);
            }

            @Override
            public void onFailure(String msg) {
                answers.add(msg);
            }
        };
        SDTencentGeoCode geoCode = new SDTencentGeoCode(RuntimeEnvironment.getApplication());
        // With no address set, the lookup fails with the message "no address".
        TencentSearch.setAddress(null);
        geoCode.location(new LatLng(39.9, 116.4)).geo2address(listener);
        ReverseAddressResult address = new ReverseAddressResult();
        TencentSearch.setAddress(address);
        // The same coordinates again, now with an address set; the answers are listed in call
        // order.
        geoCode.location(new LatLng(39.9, 116.4)).geo2address(listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no address", answers.get(0));
        // assertSame: the listener gets the very object that was set.
        assertSame(address, answers.get(1));
    }
}
