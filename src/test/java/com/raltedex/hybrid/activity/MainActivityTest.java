/*
 * Drives MainActivity under Robolectric and plays the part of the page's script. Each test calls
 * start(), which builds a resumed MainActivity and takes the bridge object registered as "App" on
 * its inner WebView. Tests then call bridge methods or the WebView's clients directly, and feed
 * results back through onActivityResult. They read what the activity sent to the page from the
 * shadow WebView's last loaded URL. Every controller made by build is kept in built and torn down
 * after the test, so child screens are destroyed along with MainActivity. Tests that need network
 * answers start a MapiServer on the port named by the http.proxyPort system property and stop it
 * in a finally block.
 */
package com.raltedex.hybrid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.fentenix.payserver.OneClickPayServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.raltedex.gesture.activity.CreateGesturePasswordActivity;
import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.dao.LoginSuccessModelDao;
import com.raltedex.hybrid.dialog.BotPhotoPopupView;
import com.raltedex.hybrid.jshandler.AppJsHandler;
import com.raltedex.hybrid.service.AppUpgradeService;
import com.raltedex.hybrid.webview.CustomWebView;
import com.raltedex.lib.cache.FDisk;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject.ReverseAddressResult;
import com.tencent.map.geolocation.TencentLocationManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import cn.raltedex.yi.R;
import mapi.MapiServer;

/** MainActivity as the launcher starts it; page is its bridge as the page's JavaScript calls it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every controller created through build, so destroyAll can take each one down after the test,
     * including those from a second start() call.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private AppJsHandler page;

    /**
     * Each call replaces controller, main and page with a fresh activity. Tests that call start
     * twice therefore talk to the second activity only.
     */
    private void start() {
        controller = build(MainActivity.class, null);
        main = controller.get();
        // The object registered under the name "App" is what the page's script calls, so invoking
        // its methods stands in for calls from JavaScript.
        page = (AppJsHandler) web(main).getJavascriptInterface("App");
    }

    private <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the activity returned is
        // already resumed with its views laid out.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        built.add(controller);
        return controller;
    }

    @After
    public void destroyAll() {
        for (ActivityController<?> controller : built) {
            // Each controller is paused, stopped and destroyed in that order, in the order they
            // were built.
            controller.pause().stop().destroy();
        }
    }

    private static WebView engine(Activity activity) {
        // The CustomWebView wrapper is found by its layout id and its getView result is cast to
        // WebView. A wrapper holding any other view type makes this throw ClassCastException.
        return (WebView) ((CustomWebView) activity.findViewById(R.id.cus_webview)).getView();
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf(engine(activity));
    }

    /** What the page was last given: a URL or a javascript: call. */
    private String js() {
        // getLastLoadedUrl keeps only the most recent loadUrl argument. An assertion therefore
        // sees just the last address or javascript: string, and an earlier one overwritten by a
        // later call can't be checked.
        return web(main).getLastLoadedUrl();
    }

    private void idle() {
        // Runs every task already due on the main looper. It is used after bridge calls that post
        // their answer to the main thread instead of answering at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 rounds of a 10 ms sleep, roughly 5 s plus looper time. Each round runs the
     * main looper so a result produced on a background thread can reach the page. If the prefix
     * never appears, the final assert reports the last value as its message.
     */
    private void awaitJs(String prefix) throws InterruptedException {
        for (int i = 0; i < 500 && !js().startsWith(prefix); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(js(), js().startsWith(prefix));
    }

    private Intent startedForResult(int requestCode) {
        // Takes the oldest start-for-result not yet read, so each call consumes one entry. When
        // nothing was started, the field access on the next line throws NullPointerException.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /**
     * Given by the init response as both the site address and the only top-level address in the
     * back-key test.
     */
    private static final String HOME = "http://www.server.example/wap/biz_app.php?home";

    private boolean fullScreen() {
        // Tests the FLAG_FULLSCREEN bit of the window attributes, so other flags set alongside it
        // don't affect the answer.
        return (main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void startShowsTheDefaultPageUnderTheLoadingImageUntil100() {
        start();
        // With no init data stored, start loads this address, shows a dialog and sets the
        // fullscreen flag.
        assertEquals("http://www.app.example/wap/biz_app.php?show_prog=1", js());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(fullScreen());

        // Calling the chrome client's onProgressChanged with 100 acts as a finished load. At that
        // point the loading image goes to GONE, the dialog closes and fullscreen is cleared.
        web(main).getWebChromeClient().onProgressChanged(engine(main), 100);
        assertEquals(View.GONE, main.findViewById(R.id.iv_loading).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(fullScreen());

        // newIntent hands the intent to the running activity, which loads its extra_url without a
        // new activity being built.
        controller.newIntent(new Intent().putExtra("extra_url", "http://a.example/push"));
        assertEquals("http://a.example/push", js());
    }

    @Test
    public void initCheckKeepsTheSiteAndBackLeavesOnlyAtATopPage() throws Exception {
        MapiServer server = new MapiServer(Integer.getInteger("http.proxyPort"));
        // The init data the server answers with: a site address and a one-element list of
        // top-level addresses.
        server.init.set("site_url", HOME);
        server.init.set("top_url", Collections.singletonList(HOME));
        server.start();
        try {
            start();
            // The first start records a service start. The test builds AppUpgradeService from that
            // intent and runs its start command, then polls for up to about 5 s until
            // InitActModelDao holds a stored result.
            Robolectric.buildService(AppUpgradeService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
            for (int i = 0; i < 500 && InitActModelDao.query() == null; i++) {
                Thread.sleep(10);
            }
        } finally {
            server.stop();
        }
        // The second activity starts after the server is stopped and loads HOME, the address
        // stored from the init answer, instead of the default.
        start();
        assertEquals(HOME, js());
        // With history available and a non-top page loaded, the back key calls goBack exactly once
        // instead of counting toward exit.
        web(main).setCanGoBack(true);
        page.open_app("http://a.example/item");
        assertEquals("http://a.example/item", js());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(1, web(main).getGoBackInvocations());

        // HOME is in the top_url list, so the first back press only shows a toast and leaves the
        // activity running. The second press finishes it.
        page.open_app(HOME);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFailedPageShowsTheOfflinePageWhoseControlsOpenSettingsAndReload() {
        start();
        // The finished callback comes first so the activity has the page's address. refresh_reload
        // later loads this same address again.
        web(main).getWebViewClient().onPageFinished(engine(main), "http://a.example/cart");
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. Any failed load here swaps the page for the
        // bundled offline asset.
        web(main).getWebViewClient().onReceivedError(engine(main), -2, "offline", "http://a.example/cart");
        assertEquals("file:///android_asset/new_no_network.html", js());

        // open_network starts the wireless settings screen as a plain activity start.
        page.open_network();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        page.refresh_reload();
        assertEquals("http://a.example/cart", js());
        // With no active network, refresh_reload shows a toast instead of loading the saved
        // address.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page.refresh_reload();
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());

        page.clear_history();
        assertTrue(web(main).wasClearHistoryCalled());
        page.page_reload();
        assertEquals(1, web(main).getReloadInvocations());
    }

    @Test
    public void aChildPageClosesWithAUrlThatTheMainPageOpens() {
        start();
        // open_url_type 2 opens a second web screen with startActivityForResult, using request
        // code 2.
        page.open_type("{open_url_type:2,url:'http://a.example/login'}");
        Intent child = startedForResult(2);
        // Main is paused and stopped as it would be while the child covers it, then resumed later
        // in the test.
        controller.pause().stop();

        // The child is built from the exact intent main started, and it loads the URL from that
        // intent.
        AppWebViewActivity second = build(AppWebViewActivity.class, child).get();
        assertEquals("http://a.example/login", web(second).getLastLoadedUrl());
        ((AppJsHandler) web(second).getJavascriptInterface("App")).close_page("?ctl=user");
        // close_page finishes the child and leaves its result on it, while main keeps running.
        assertTrue(second.isFinishing());
        assertFalse(main.isFinishing());

        controller.restart().resume();
        // Feeding the child's result back makes main load a site address with the "?ctl=user"
        // fragment and show_prog=1 appended.
        main.onActivityResult(2, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        assertEquals("http://www.app-site.example/wap/biz_app.php?ctl=user&show_prog=1", js());
        // The same request code with RESULT_OK and no data is answered as js_pay_sdk(4) instead of
        // a page load.
        main.onActivityResult(2, Activity.RESULT_OK, null);
        assertEquals("javascript:js_pay_sdk(4)", js());

        // open_shop uses a plain start, not for result, passing the address as extra_url.
        page.open_shop("http://a.example/shop");
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(AppWebViewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("http://a.example/shop", shop.getStringExtra("extra_url"));
    }

    @Test
    public void aPopupClosedFromAnotherPageClosesWhenTheMainPageShowsAgain() {
        start();
        // save_close_popwindow only stores the name. The page is told to close that popup on the
        // next resume, after which the stored value is reset to an empty string.
        page.save_close_popwindow("share");
        controller.pause().stop().restart().resume();
        assertEquals("javascript:onClosePopWindow('share')", js());
        assertEquals("", FDisk.openInternal().cacheString().get("EVENT_CLOSE_POPWINDOW"));
    }

    @Test
    public void aFinishedPageKeepsItsCookieUntilThePageClearsIt() {
        start();
        CookieManager.getInstance().setCookie("http://a.example/", "sid=42");
        // onPageFinished copies the cookie for the finished page's host into the internal cache
        // under "cookie".
        web(main).getWebViewClient().onPageFinished(engine(main), "http://a.example/home");
        assertEquals("sid=42", FDisk.openInternalCache().cacheString().get("cookie"));

        // clear_cache with "1" clears the WebView cache. With "2" it removes the cookies and
        // empties the stored copy.
        page.clear_cache("1");
        assertTrue(web(main).wasClearCacheCalled());
        page.clear_cache("2");
        assertNull(CookieManager.getInstance().getCookie("http://a.example/"));
        assertEquals("", FDisk.openInternalCache().cacheString().get("cookie"));
    }

    /**
     * Builds whichever activity the intent names and returns the result it set while starting.
     * asSubclass throws ClassCastException if the class is not an Activity. The new controller
     * joins built, so it is torn down after the test.
     */
    private Intent answerOf(Intent opened) throws Exception {
        Class<? extends Activity> type = Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class);
        return shadowOf(build(type, opened).get()).getResultIntent();
    }

    /**
     * Writes a blank 200x150 RGB JPEG to a temp file and returns an intent carrying its file URI,
     * shaped like a picker's result.
     */
    private static Intent photo() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return new Intent().setData(Uri.fromFile(file));
    }

    @Test
    public void aScannedCodeGoesToThePageOrOpensItsUidPage() throws Exception {
        start();
        // qr_code_scan starts the capture screen for result with request code 99.
        page.qr_code_scan();
        MyCaptureActivity capture = build(MyCaptureActivity.class, startedForResult(99)).get();
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 preview frame holds width*height luminance bytes plus half that again for
        // chroma. A 640x480 preview, for example, needs 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // An all-zero frame contains no code, so the capture screen stays open.
        capture.onPreviewFrame(frame, camera);
        assertFalse(capture.isFinishing());
        // The code is drawn as a square whose side is the preview height, so it fits a frame at
        // least as wide as it is tall.
        BitMatrix code = new QRCodeWriter().encode("http://a.example/u?uid=7", BarcodeFormat.QR_CODE, size.height, size.height);
        // Only the luminance plane is filled. Pixel i sits at column i % width and row i / width;
        // with width 640, i = 1283 is column 3, row 2. Dark modules inside the square get 0 and
        // every other pixel gets 255.
        for (int i = 0; i < size.width * size.height; i++) {
            int x = i % size.width;
            frame[i] = (byte) (x < size.height && code.get(x, i / size.width) ? 0 : 255);
        }
        capture.onPreviewFrame(frame, camera);
        // A decoded frame finishes the capture with result code 10 and the text in its result
        // intent.
        assertEquals(10, shadowOf(capture).getResultCode());
        main.onActivityResult(99, 10, shadowOf(capture).getResultIntent());
        assertEquals("javascript:js_qr_code_scan('http://a.example/u?uid=7')", js());

        // With type 1 and a prefix, the same scan result makes main load the prefix followed by
        // the uid value, 7, instead of calling the page function.
        page.qr_code_scan_2("{type:1,prefix_data:'http://a.example/user?id='}");
        startedForResult(99);
        // The earlier capture's result intent is reused, since no new capture screen is built for
        // this second request.
        main.onActivityResult(99, 10, shadowOf(capture).getResultIntent());
        assertEquals("http://a.example/user?id=7", js());
    }

    @Test
    public void aCroppedPhotoAndAnUploadedOneComeBackToThePage() throws Exception {
        MapiServer server = new MapiServer(Integer.getInteger("http.proxyPort"));
        server.start();
        try {
            start();
            page.cut_photo("{w:80,h:80}");
            // cut_photo shows a popup window first. The album result on request 9 closes it and
            // opens the crop dialog.
            PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            main.onActivityResult(9, Activity.RESULT_OK, photo());
            assertFalse(popup.isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_crop_confirm).performClick();
            // Confirming the crop sends the cropped image to CutCallBack as a base64 JPEG data
            // URI.
            assertTrue(js(), js().startsWith("javascript:CutCallBack('data:image/jpg;base64,/9j/"));

            page.upload_img("avatar");
            // Item 1 of the upload dialog starts an activity for result with request code 16542.
            // The chosen photo is then uploaded to the server.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            startedForResult(16542);
            main.onActivityResult(16542, Activity.RESULT_OK, photo());
            // The upload answers on a background path, so the test polls until the callback
            // reaches the page. The JSON it carries holds the field name given to upload_img and
            // the stored url.
            awaitJs("javascript:UploadImgCallback(");
            assertTrue(js(), js().contains("\"name\":\"avatar\"") && js().contains("\"url\":\"./public/attachment/1_"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aCameraPhotoAfterAnAlbumOneIsCroppedToo() throws Exception {
        start();
        page.cut_photo("{w:80,h:80}");
        main.onActivityResult(9, Activity.RESULT_OK, photo());
        Dialog album = ShadowDialog.getLatestDialog();
        album.findViewById(R.id.btn_crop_confirm).performClick();

        page.cut_photo("{w:80,h:80}");
        // A camera result on request 8 carries no data and reads the image from
        // BotPhotoPopupView's take-photo path, so the test writes a JPEG there first.
        File taken = new File(BotPhotoPopupView.getTakePhotoPath());
        taken.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB), "jpg", taken);
        main.onActivityResult(8, Activity.RESULT_OK, null);
        Dialog camera = ShadowDialog.getLatestDialog();
        // The camera result opens its own crop dialog rather than reusing the one from the album
        // pick.
        assertNotSame(album, camera);
        assertTrue(camera.isShowing());
        new File("/sdcard/myImage/avatar.jpg").delete();
    }

    @Test
    public void theFileChooserGetsACompressedCopyOrNothing() throws Exception {
        start();
        final List<Object> chosen = new ArrayList<>();
        // The callback keeps the first element of the array it receives. Request code 3 starts the
        // picker, and the resulting file must be non-empty.
        web(main).getWebChromeClient().onShowFileChooser(engine(main), value -> chosen.add(value[0]), null);
        startedForResult(3);
        main.onActivityResult(3, Activity.RESULT_OK, photo());
        assertTrue(new File(((Uri) chosen.get(0)).getPath()).length() > 0);

        // getMethod finds openFileChooser only as a public method of the concrete client class,
        // since it is not declared on WebChromeClient itself.
        Method single = web(main).getWebChromeClient().getClass().getMethod("openFileChooser", ValueCallback.class, String.class, String.class);
        single.setAccessible(true);
        single.invoke(web(main).getWebChromeClient(), (ValueCallback<Uri>) chosen::add, "image/*", "");
        startedForResult(1);
        // The single-file path uses request code 1, and a cancel delivers null to the callback
        // once.
        main.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(2, chosen.size());
        assertNull(chosen.get(1));
    }

    @Test
    public void aCancelledChooserAnswersNoFileList() {
        start();
        final List<Uri[]> chosen = new ArrayList<>();
        // On a cancelled request 3, the array callback is called once with null rather than an
        // empty array.
        web(main).getWebChromeClient().onShowFileChooser(engine(main), chosen::add, null);
        startedForResult(3);
        main.onActivityResult(3, Activity.RESULT_CANCELED, null);
        assertEquals(1, chosen.size());
        assertNull(chosen.get(0));
    }

    @Test
    public void thePositionAndItsAddressGoToThePage() {
        start();
        // Both the position and the reverse-geocode result are set before the bridge asks for
        // them.
        TencentLocationManager.setPosition(31.23, 121.47);
        ReverseAddressResult address = new ReverseAddressResult();
        address.ad_info = new ReverseAddressResult.AdInfo();
        address.formatted_addresses = new ReverseAddressResult.FormattedAddresses();
        address.formatted_addresses.recommend = "人民广场";
        TencentSearch.setAddress(address);
        page.position();
        // Position answers are posted to the main looper, so idle runs them before the assertion.
        idle();
        assertEquals("javascript:js_position(31.23,121.47)", js());
        page.position2();
        idle();
        // position2 sends the same coordinates plus the address result serialized as JSON.
        assertTrue(js(), js().startsWith("javascript:js_position2(31.23,121.47,'{") && js().contains("\"recommend\":\"人民广场\""));
    }

    @Test
    public void everyPayChannelAnswersUnpaid() throws Exception {
        start();
        // Each channel started for result is built and run through answerOf. Its result is then
        // passed back on the request code the channel used: 10 or 100.
        page.pay_sdk("{pay_sdk_type:'uppay',config:{tn:'T1',mode:'01'}}");
        main.onActivityResult(10, Activity.RESULT_OK, answerOf(startedForResult(10)));
        assertEquals("javascript:js_pay_sdk(4)", js());
        page.pay_sdk("{pay_sdk_type:'baofoo',config:{trade_no:'T1'}}");
        main.onActivityResult(100, Activity.RESULT_OK, answerOf(startedForResult(100)));
        assertEquals("javascript:js_pay_sdk(4)", js());

        // An empty pay_sdk_type answers js_pay_sdk(6) at once, without starting anything.
        page.pay_sdk("{pay_sdk_type:''}");
        assertEquals("javascript:js_pay_sdk(6)", js());
        page.pay_sdk("{pay_sdk_type:'wxpay',config:{appid:'wx1',prepayid:'w1'}}");
        // This channel uses a plain activity start. Its answer reaches the page only after idle
        // runs the posted work.
        answerOf(shadowOf(main).getNextStartedActivity());
        idle();
        assertEquals("javascript:js_pay_sdk(4)", js());

        OneClickPayServer server = new OneClickPayServer();
        server.start();
        try {
            page.pay_sdk("{pay_sdk_type:'fentenix',config:{order_id:'F1',pay_params:'amount=1'}}");
            // This channel calls the OneClickPayServer in the background, so the test polls for
            // the answer and then checks the toast.
            awaitJs("javascript:js_pay_sdk(6)");
            assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void signInAnswersThePageAndTheSignedInUserSetsAGesturePassword() {
        start();
        page.login("qqlogin");
        // login shows a dialog while waiting. After idle it answers status 0, since no account is
        // set, and the dialog closes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertEquals("javascript:js_login_sdk('{\"login_type\":\"QQ\",\"status\":\"0\"}')", js());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Once an account is set for this platform, the same login answers status 1 with its uid.
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, Collections.singletonMap("uid", "q1"));
        page.login("qqlogin");
        idle();
        assertTrue(js(), js().contains("\"status\":\"1\"") && js().contains("\"uid\":\"q1\""));
        page.set_gesture();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // set_gesture starts the pattern screen with extra_code 1.
        assertEquals(1, opened.getIntExtra("extra_code", 0));
        CreateGesturePasswordActivity gesture = build(CreateGesturePasswordActivity.class, opened).get();
        View dots = gesture.findViewById(R.id.lpv_gesture);
        // The pattern is drawn twice with the same cells. After the second stroke, the screen
        // finishes and "0125" is stored for the signed-in user.
        stroke(dots, 0, 1, 2, 5);
        stroke(dots, 0, 1, 2, 5);
        assertTrue(gesture.isFinishing());
        assertEquals("0125", LoginSuccessModelDao.queryModelCurrentLogin().getPatternpassword());
        // With a pattern already saved, set_gesture starts nothing.
        page.set_gesture();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A finger drawn through the given dots of the 3x3 grid. */
    private static void stroke(View view, int... cells) {
        // Sends cells.length + 1 events. The first is ACTION_DOWN on the first cell, then
        // ACTION_MOVE over each later cell, and a final ACTION_UP that repeats the last cell
        // through the Math.min clamp.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Cell n lies in column n % 3 and row n / 3, and its centre is at (2*col+1)/6 of the
            // view's width and height. Cell 5, for example, is column 2, row 1, giving x = 5/6
            // width and y = 1/2 height.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() * (cell % 3 * 2 + 1) / 6f, view.getHeight() * (cell / 3 * 2 + 1) / 6f, 0));
        }
    }

    @Test
    public void shareTokenClipboardAndInstalledAppsAnswerThePage() {
        start();
        page.share("{share_key:'k1',share_type:'weixin',share_title:'t',share_url:'http://a.example/'}");
        idle();
        // share answers through the main looper with the share_key it was given.
        assertEquals("javascript:share_compleate('k1')", js());

        FDisk.openInternalCache().cacheString().put("device_token", "tok1");
        page.apns();
        // apns sends the cached device_token under the platform name "android".
        assertEquals("javascript:js_apns('android','tok1')", js());

        ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", "it's"));
        page.get_clip_board();
        // The apostrophe in the clipboard text is escaped as \' so it stays inside the
        // single-quoted JavaScript string.
        assertEquals("javascript:get_clip_board('it\\'s')", js());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(installed);
        page.is_exist_installed("com.tencent.mm");
        // is_exist_installed answers 1 for a package the package manager knows and 0 otherwise.
        assertEquals("javascript:js_is_exist_installed('com.tencent.mm',1)", js());
        page.is_exist_installed("com.eg.none");
        assertEquals("javascript:js_is_exist_installed('com.eg.none',0)", js());
    }
}
