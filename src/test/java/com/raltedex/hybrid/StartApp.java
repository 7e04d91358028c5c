/*
 * Starts the back end on the port in the http.proxyPort property, launches once, runs by hand the
 * service that launch asked for, waits for it to store the init model, then launches again. The
 * try/finally stops the server even when a step throws.
 */
package com.raltedex.hybrid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.service.AppUpgradeService;
import com.raltedex.hybrid.webview.CustomWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.raltedex.yi.R;
import mapi.MapiServer;

/** Starts the app (README): the manifest's launcher with the back end running; prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MapiServer server = new MapiServer(Integer.getInteger("http.proxyPort"));
        server.start();
        try {
            // The first launch's next started service is the init check; it is built from that
            // same intent and started with flags 0 and start id 1.
            Intent check = shadowOf(show()).getNextStartedService();
            Robolectric.buildService(AppUpgradeService.class, check).create().startCommand(0, 1);
            // Polls up to 500 times 10 ms, about five seconds, for the check to store its model.
            for (int i = 0; i < 500 && InitActModelDao.query() == null; i++) {
                Thread.sleep(10);
            }
            System.out.println("init check (" + check.getComponent().getShortClassName() + ") kept the site " + InitActModelDao.query().getSite_url());
            show();
        } finally {
            server.stop();
        }
    }

    private static Activity show() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("cn.raltedex.yi");
        // The class is loaded by name from the launch intent's component; asSubclass throws
        // ClassCastException if it is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("launcher " + activity.getClass().getName()
                + "\n  page: " + shadowOf((WebView) ((CustomWebView) activity.findViewById(R.id.cus_webview)).getView()).getLastLoadedUrl()
                + "\n  loading image shown: " + (activity.findViewById(R.id.iv_loading).getVisibility() == View.VISIBLE)
                + "\n  loading dialog shown: " + ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }
}
