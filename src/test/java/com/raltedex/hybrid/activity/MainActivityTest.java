package com.raltedex.hybrid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.service.AppUpgradeService;
import com.raltedex.lib.cache.FDisk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.raltedex.yi.R;
import mapi.MapiServer;

/** The start, the page's loading and history, and the page's own settings. */
public class MainActivityTest extends MainPageTestBase
{
    private boolean fullScreen()
    {
        return (main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void startShowsTheDefaultPageUnderTheLoadingImageUntil100() throws Exception
    {
        start(null);
        assertEquals("http://www.app.example/wap/biz_app.php?show_prog=1", js());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(fullScreen());

        web(main).getWebChromeClient().onProgressChanged(engine(main), 100);
        assertEquals(View.GONE, main.findViewById(R.id.iv_loading).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(fullScreen());

        controller.newIntent(new Intent().putExtra("extra_url", "http://www.app.example/wap/push.php"));
        assertEquals("http://www.app.example/wap/push.php", js());
    }

    @Test
    public void initCheckKeepsTheSiteAndBackLeavesOnlyAtATopPage() throws Exception
    {
        MapiServer server = new MapiServer(Integer.getInteger("http.proxyPort"));
        server.init.set("site_url", "http://www.server.example/wap/biz_app.php?home");
        server.init.set("top_url", Collections.singletonList("http://www.server.example/wap/biz_app.php?home"));
        server.start();
        try
        {
            start(null);
            Robolectric.buildService(AppUpgradeService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
            for (int i = 0; i < 500 && InitActModelDao.query() == null; i++)
            {
                Thread.sleep(10);
            }
        } finally
        {
            server.stop();
        }
        start(null);
        assertEquals("http://www.server.example/wap/biz_app.php?home", js());
        web(main).setCanGoBack(true);
        page.open_app("http://www.server.example/wap/item.php");
        assertEquals("http://www.server.example/wap/item.php", js());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(1, web(main).getGoBackInvocations());

        page.open_app("http://www.server.example/wap/biz_app.php?home");
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFailedPageShowsTheOfflinePageWhoseControlsOpenSettingsAndReload()
    {
        start(null);
        web(main).getWebViewClient().onPageFinished(engine(main), "http://www.app.example/wap/cart.php");
        web(main).getWebViewClient().onReceivedError(engine(main), -2, "offline", "http://www.app.example/wap/cart.php");
        assertEquals("file:///android_asset/new_no_network.html", js());

        page.open_network();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        page.refresh_reload();
        assertEquals("http://www.app.example/wap/cart.php", js());
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page.refresh_reload();
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());

        page.clear_history();
        assertTrue(web(main).wasClearHistoryCalled());
        page.page_reload();
        assertEquals(1, web(main).getReloadInvocations());
    }

    @Test
    public void aChildPageClosesWithAUrlThatTheMainPageOpens()
    {
        start(null);
        page.open_type("{open_url_type:2,url:'http://www.app.example/wap/login.php'}");
        Intent child = startedForResult(2);
        assertEquals(2, child.getIntExtra("open_url_type", 0));
        controller.pause().stop();

        AppWebViewActivity second = build(AppWebViewActivity.class, child).get();
        assertEquals("http://www.app.example/wap/login.php", web(second).getLastLoadedUrl());
        ((com.raltedex.hybrid.jshandler.AppJsHandler) web(second).getJavascriptInterface("App")).close_page("?ctl=user");
        assertTrue(second.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());

        controller.restart().resume();
        main.onActivityResult(2, Activity.RESULT_OK, shadowOf(second).getResultIntent());
        assertEquals("http://www.app-site.example/wap/biz_app.php?ctl=user&show_prog=1", js());
        main.onActivityResult(2, Activity.RESULT_OK, null);
        assertEquals("javascript:js_pay_sdk(4)", js());

        page.open_shop("http://www.app.example/wap/shop.php");
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(AppWebViewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("http://www.app.example/wap/shop.php", shop.getStringExtra("extra_url"));
    }

    @Test
    public void aPopupClosedFromAnotherPageClosesWhenTheMainPageShowsAgain()
    {
        start(null);
        page.save_close_popwindow("share");
        controller.pause().stop().restart().resume();
        assertEquals("javascript:onClosePopWindow('share')", js());
        assertEquals("", FDisk.openInternal().cacheString().get("EVENT_CLOSE_POPWINDOW"));
    }

    @Test
    public void aFinishedPageKeepsItsCookieUntilThePageClearsIt()
    {
        start(null);
        CookieManager.getInstance().setCookie("http://www.app.example/", "sid=42");
        web(main).getWebViewClient().onPageFinished(engine(main), "http://www.app.example/wap/biz_app.php");
        assertEquals("sid=42", FDisk.openInternalCache().cacheString().get("cookie"));

        page.clear_cache("1");
        assertTrue(web(main).wasClearCacheCalled());
        assertEquals("sid=42", FDisk.openInternalCache().cacheString().get("cookie"));
        page.clear_cache("2");
        assertNull(CookieManager.getInstance().getCookie("http://www.app.example/"));
        assertEquals("", FDisk.openInternalCache().cacheString().get("cookie"));
    }
}
