package com.raltedex.hybrid.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raltedex.hybrid.common.CommonInterface;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.hybrid.model.ImageResultModel;
import com.raltedex.lib.utils.context.FContext;
import com.raltedex.library.adapter.http.model.SDResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import mapi.MapiServer;

@RunWith(RobolectricTestRunner.class)
public class AppHttpTest
{
    private MapiServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception
    {
        FContext.set(RuntimeEnvironment.getApplication());
        server = new MapiServer(Integer.getInteger("http.proxyPort"));
        server.start();
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    private void awaitFinish() throws InterruptedException
    {
        for (int i = 0; i < 1000 && !events.contains("finish"); i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events.toString(), events.contains("finish"));
    }

    private AppRequestCallBackProxy recorder()
    {
        return new AppRequestCallBackProxy(new AppRequestCallback<BaseActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                events.add("success " + actModel.getStatus());
            }

            @Override
            protected void onError(SDResponse resp)
            {
                events.add("error " + (resp.getThrowable() != null));
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                events.add("finish");
            }
        });
    }

    @Test
    public void uploadImgKeepsTheFileAndAnswersWithItsUrl() throws Exception
    {
        File file = File.createTempFile("photo", ".jpg");
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, 0, '\r', '\n', '-', '-', 1, 2, 3};
        Files.write(file.toPath(), bytes);
        final ImageResultModel[] model = new ImageResultModel[1];

        CommonInterface.requestUploadImg(file, new AppRequestCallBackProxy(new AppRequestCallback<ImageResultModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                model[0] = actModel;
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                events.add("finish");
            }
        }));
        awaitFinish();

        assertEquals(1, model[0].getStatus());
        assertTrue(model[0].getAbsolute_url(), model[0].getAbsolute_url().endsWith(model[0].getUrl()));
        try (InputStream in = new URL(model[0].getAbsolute_url()).openStream())
        {
            ByteArrayOutputStream kept = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) kept.write(b);
            assertArrayEquals(bytes, kept.toByteArray());
        }
    }

    @Test
    public void failingStatusShowsInfoUnlessTheRequestIsQuiet() throws Exception
    {
        server.act("biz_store_deal_cart", "pay", request -> MapiServer.reply(0, "pay refused " + request.params.get("param")));
        server.act("biz_store_deal_cart", "payStatus", request -> MapiServer.reply(0, "status refused"));

        CommonInterface.requestPayStatus("42", recorder());
        awaitFinish();
        assertEquals("success 0", events.get(0));
        assertNull(ShadowToast.getTextOfLatestToast());

        events.clear();
        CommonInterface.requestPayMethod("42", recorder());
        awaitFinish();
        assertEquals("pay refused 42", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedOrUnansweredRequestReachesOnErrorAndOnFinish() throws Exception
    {
        CommonInterface.requestScanUserQrcode("7", recorder()); // an act the server does not serve: 404
        awaitFinish();
        assertEquals("[error true, finish]", events.toString());

        events.clear();
        server.stop();
        CommonInterface.requestOrderDetail("7", recorder()); // nothing listens
        awaitFinish();
        assertEquals("[error true, finish]", events.toString());
    }
}
