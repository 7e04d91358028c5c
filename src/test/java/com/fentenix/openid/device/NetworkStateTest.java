/*
 * Checks that NetworkState.canUseProxy follows the http.proxyHost system property as seen at each
 * connectivity broadcast: true after one with it set, false after one with it cleared.
 */
package com.fentenix.openid.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fentenix.openid.channel.IpayOpenidApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so the host is cleared even when an assertion
        // fails.
        System.clearProperty("http.proxyHost");
    }

    private void broadcast(Application app) {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // sendBroadcast only queues delivery on the main looper; idling runs the receivers before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aConnectivityBroadcastTellsWhetherTheProxyMayBeTried() {
        Application app = RuntimeEnvironment.getApplication();
        IpayOpenidApi.getInstance().init(app, "app1", false, null);
        System.setProperty("http.proxyHost", "proxy.example");
        broadcast(app);
        assertTrue(NetworkState.canUseProxy());

        System.clearProperty("http.proxyHost");
        broadcast(app);
        assertFalse(NetworkState.canUseProxy());
    }
}
