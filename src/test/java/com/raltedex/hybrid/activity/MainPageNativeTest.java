package com.raltedex.hybrid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.webkit.ValueCallback;

import com.fentenix.payserver.OneClickPayServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.raltedex.gesture.activity.CreateGesturePasswordActivity;
import com.raltedex.hybrid.dao.LoginSuccessModelDao;
import com.raltedex.lib.cache.FDisk;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject.ReverseAddressResult;
import com.tencent.map.geolocation.TencentLocationManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import cn.raltedex.yi.R;
import mapi.MapiServer;

/** What the page asks of the phone: scan, photos, files, location, pay, sign-in, share and the rest. */
public class MainPageNativeTest extends MainPageTestBase
{
    /** Runs the screen the page opened and gives back its result. */
    private Intent answerOf(Intent opened) throws Exception
    {
        Class<? extends Activity> type = Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class);
        return shadowOf(build(type, opened).get()).getResultIntent();
    }

    private static Uri photo() throws Exception
    {
        File file = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return Uri.fromFile(file);
    }

    @Test
    public void aScannedCodeGoesToThePageOrOpensItsUidPage() throws Exception
    {
        start(null);
        page.qr_code_scan();
        MyCaptureActivity capture = build(MyCaptureActivity.class, startedForResult(99)).get();
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        capture.onPreviewFrame(frame, camera);
        assertFalse(capture.isFinishing());
        BitMatrix code = new QRCodeWriter().encode("http://www.app.example/u?uid=7", BarcodeFormat.QR_CODE, size.height, size.height);
        for (int y = 0; y < size.height; y++)
        {
            for (int x = 0; x < size.width; x++)
            {
                frame[y * size.width + x] = (byte) (x < size.height && code.get(x, y) ? 0 : 255);
            }
        }
        capture.onPreviewFrame(frame, camera);
        assertEquals(10, shadowOf(capture).getResultCode());
        main.onActivityResult(99, 10, shadowOf(capture).getResultIntent());
        assertEquals("javascript:js_qr_code_scan('http://www.app.example/u?uid=7')", js());

        page.qr_code_scan_2("{type:1,prefix_data:'http://www.app.example/wap/user.php?id='}");
        startedForResult(99);
        main.onActivityResult(99, 10, shadowOf(capture).getResultIntent());
        assertEquals("http://www.app.example/wap/user.php?id=7", js());
    }

    @Test
    public void aCroppedPhotoAndAnUploadedOneComeBackToThePage() throws Exception
    {
        MapiServer server = new MapiServer(Integer.getInteger("http.proxyPort"));
        server.start();
        try
        {
            start(null);
            page.cut_photo("{w:80,h:80}");
            PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            main.onActivityResult(9, Activity.RESULT_OK, new Intent().setData(photo()));
            assertFalse(popup.isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_crop_confirm).performClick();
            assertTrue(js(), js().startsWith("javascript:CutCallBack('data:image/jpg;base64,/9j/"));

            page.upload_img("avatar");
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            startedForResult(16542);
            main.onActivityResult(16542, Activity.RESULT_OK, new Intent().setData(photo()));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            awaitJs("javascript:UploadImgCallback(");
            assertTrue(js(), js().contains("\"name\":\"avatar\"") && js().contains("\"url\":\"/public/attachment/1_"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally
        {
            server.stop();
        }
    }

    @Test
    public void theFileChooserGetsACompressedCopyOrNothing() throws Exception
    {
        start(null);
        final List<Object> chosen = new ArrayList<>();
        web(main).getWebChromeClient().onShowFileChooser(engine(main), new ValueCallback<Uri[]>()
        {
            public void onReceiveValue(Uri[] value)
            {
                chosen.add(value[0]);
            }
        }, null);
        startedForResult(3);
        main.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(photo()));
        assertTrue(new File(((Uri) chosen.get(0)).getPath()).length() > 0);

        Method single = web(main).getWebChromeClient().getClass().getMethod("openFileChooser", ValueCallback.class, String.class, String.class);
        single.setAccessible(true);
        single.invoke(web(main).getWebChromeClient(), new ValueCallback<Uri>()
        {
            public void onReceiveValue(Uri value)
            {
                chosen.add(value);
            }
        }, "image/*", "");
        startedForResult(1);
        main.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(2, chosen.size());
        assertNull(chosen.get(1));
    }

    @Test
    public void thePositionAndItsAddressGoToThePage()
    {
        start(null);
        TencentLocationManager.setPosition(31.23, 121.47);
        ReverseAddressResult address = new ReverseAddressResult();
        address.ad_info = new ReverseAddressResult.AdInfo();
        address.ad_info.city = "上海市";
        address.formatted_addresses = new ReverseAddressResult.FormattedAddresses();
        address.formatted_addresses.recommend = "人民广场";
        TencentSearch.setAddress(address);
        page.position();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:js_position(31.23,121.47)", js());
        page.position2();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(js(), js().startsWith("javascript:js_position2(31.23,121.47,'{") && js().contains("\"recommend\":\"人民广场\""));
    }

    @Test
    public void everyPayChannelAnswersUnpaid() throws Exception
    {
        start(null);
        page.pay_sdk("{pay_sdk_type:'uppay',config:{tn:'201912170001',mode:'01'}}");
        main.onActivityResult(10, Activity.RESULT_OK, answerOf(startedForResult(10)));
        assertEquals("javascript:js_pay_sdk(4)", js());
        page.pay_sdk("{pay_sdk_type:'baofoo',config:{trade_no:'T1'}}");
        main.onActivityResult(100, Activity.RESULT_OK, answerOf(startedForResult(100)));
        assertEquals("javascript:js_pay_sdk(4)", js());

        page.pay_sdk("{pay_sdk_type:''}");
        assertEquals("payCode为空", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:js_pay_sdk(6)", js());
        page.pay_sdk("{pay_sdk_type:'wxpay',config:{appid:'wx1',prepayid:'w1'}}");
        answerOf(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:js_pay_sdk(4)", js());

        OneClickPayServer server = new OneClickPayServer();
        server.start();
        try
        {
            page.pay_sdk("{pay_sdk_type:'fentenix',config:{order_id:'F1',pay_params:'amount=1'}}");
            awaitJs("javascript:js_pay_sdk(6)");
            assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        } finally
        {
            server.stop();
        }
    }

    @Test
    public void signInAnswersThePageAndTheSignedInUserSetsAGesturePassword()
    {
        start(null);
        page.login("qqlogin");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:js_login_sdk('{\"login_type\":\"QQ\",\"status\":\"0\"}')", js());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        page.set_gesture();
        assertNull(shadowOf(main).getNextStartedActivity());

        UMShareAPI.setAccount(SHARE_MEDIA.QQ, Collections.singletonMap("uid", "q1"));
        page.login("qqlogin");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(js(), js().contains("\"status\":\"1\"") && js().contains("\"uid\":\"q1\""));
        page.set_gesture();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("extra_code", 0));
        CreateGesturePasswordActivity gesture = build(CreateGesturePasswordActivity.class, opened).get();
        View dots = gesture.findViewById(R.id.lpv_gesture);
        for (int round = 0; round < 2; round++)
        {
            stroke(dots, 0, 1, 2, 5);
        }
        assertTrue(gesture.isFinishing());
        assertEquals("0125", LoginSuccessModelDao.queryModelCurrentLogin().getPatternpassword());
        page.set_gesture();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A finger drawn through the given dots of the 3x3 grid. */
    private static void stroke(View view, int... cells)
    {
        for (int i = 0; i < cells.length; i++)
        {
            float x = view.getWidth() * (cells[i] % 3 * 2 + 1) / 6f;
            float y = view.getHeight() * (cells[i] / 3 * 2 + 1) / 6f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
            if (i == cells.length - 1)
            {
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void shareTokenClipboardAndInstalledAppsAnswerThePage()
    {
        start(null);
        page.share("{share_key:'k1',share_type:'weixin',share_title:'店',share_content:'c',share_imageUrl:'http://www.app.example/a.png',share_url:'http://www.app.example/'}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:share_compleate('k1')", js());

        FDisk.openInternalCache().cacheString().put("device_token", "tok1");
        page.apns();
        assertEquals("javascript:js_apns('android','tok1')", js());

        ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", "it's"));
        page.get_clip_board();
        assertEquals("javascript:get_clip_board('it\\'s')", js());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(installed);
        page.is_exist_installed("com.tencent.mm");
        assertEquals("javascript:js_is_exist_installed('com.tencent.mm',1)", js());
        page.is_exist_installed("com.eg.none");
        assertEquals("javascript:js_is_exist_installed('com.eg.none',0)", js());
    }
}
