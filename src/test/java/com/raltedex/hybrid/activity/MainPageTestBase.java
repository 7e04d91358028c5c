package com.raltedex.hybrid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.raltedex.hybrid.jshandler.AppJsHandler;
import com.raltedex.hybrid.webview.CustomWebView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import cn.raltedex.yi.R;

/** MainActivity as the launcher starts it; page is its bridge as the page's JavaScript calls it. */
@RunWith(RobolectricTestRunner.class)
public abstract class MainPageTestBase
{
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;
    protected AppJsHandler page;

    protected void start(Intent intent)
    {
        controller = build(MainActivity.class, intent);
        main = controller.get();
        page = (AppJsHandler) web(main).getJavascriptInterface("App");
    }

    protected <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent)
    {
        ActivityController<T> built = Robolectric.buildActivity(type, intent).setup();
        controllers.add(built);
        return built;
    }

    @After
    public void destroyAll()
    {
        for (ActivityController<?> built : controllers)
        {
            built.pause().stop().destroy();
        }
    }

    /** The system web view that the X5 view runs on here. */
    protected static WebView engine(Activity activity)
    {
        return (WebView) ((CustomWebView) activity.findViewById(R.id.cus_webview)).getView();
    }

    protected static ShadowWebView web(Activity activity)
    {
        return shadowOf(engine(activity));
    }

    /** What the page was last told: a URL or a javascript: call. */
    protected String js()
    {
        return web(main).getLastLoadedUrl();
    }

    /** Idles the main looper until the page is told something starting with prefix. */
    protected void awaitJs(String prefix) throws InterruptedException
    {
        for (int i = 0; i < 500 && !js().startsWith(prefix); i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(js(), js().startsWith(prefix));
    }

    protected Intent startedForResult(int requestCode)
    {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }
}
