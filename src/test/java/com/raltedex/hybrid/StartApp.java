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

/**
 * Starts the app (README): the launcher activity of the manifest, with the back-end replacement
 * running; prints what it shows, then runs the init check it started and starts it again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        MapiServer server = new MapiServer(Integer.getInteger("http.proxyPort"));
        server.start();
        try
        {
            Activity main = show();
            Intent check = shadowOf(main).getNextStartedService();
            System.out.println("started service: " + check.getComponent().getClassName());
            Robolectric.buildService(AppUpgradeService.class, check).create().startCommand(0, 1);
            for (int i = 0; i < 500 && InitActModelDao.query() == null; i++)
            {
                Thread.sleep(10);
            }
            System.out.println("init data kept: site " + InitActModelDao.query().getSite_url());
            show();
        } finally
        {
            server.stop();
        }
    }

    private static Activity show() throws Exception
    {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("cn.raltedex.yi");
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CustomWebView page = (CustomWebView) activity.findViewById(R.id.cus_webview);
        System.out.println("launcher: " + type.getName());
        System.out.println("  page: " + shadowOf((WebView) page.getView()).getLastLoadedUrl());
        System.out.println("  loading image shown: " + (activity.findViewById(R.id.iv_loading).getVisibility() == View.VISIBLE));
        System.out.println("  dialog: " + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? "showing" : "none"));
        return activity;
    }
}
