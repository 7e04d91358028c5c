/*
 * Runs ProgressHelper requests against a local AccountServer on port 9999 and checks the Message
 * each one posts to a main-looper Handler, whose arg1 tells success from failure. setUp registers
 * alice with secret1 before every test, so each login meets a known account. After each send,
 * reply() drains the main looper and takes the newest message. The last test puts a plain HTTP
 * server on the same port, one that answers unsealed JSON. AccountManager's current user is shared
 * singleton state, so tests clear it before asserting on it.
 */
package com.fentenix.openid.channel.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fentenix.accountserver.AccountServer;
import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.IpayOpenidApi;
import com.fentenix.openid.channel.request.LoginRequest;
import com.fentenix.openid.channel.request.OneClickRegisterRequest;
import com.fentenix.openid.channel.response.ApiResponse;
import com.fentenix.openid.channel.util.CryptoUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProgressHelperTest {

    private AccountServer server;
    private Activity activity;
    private final List<Message> posted = new ArrayList<>();
    /**
     * Each message is copied with Message.obtain because the looper recycles the original once
     * handleMessage returns, which would wipe arg1 and obj before the test reads them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            posted.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        // Every AsyncTask then runs its background step inline on the calling thread instead of on
        // a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        IpayOpenidApi.getInstance().init(RuntimeEnvironment.getApplication(), "app1", false, null);
        server = new AccountServer(9999, CryptoUtil.getKey());
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressHelper.getInstance().send(activity, new OneClickRegisterRequest("app1", "alice",
                ProgressHelper.encryptParams("secret1"), "dev1"), handler);
        assertEquals(18, reply().arg1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idling delivers every message queued on the main looper; if none was posted, remove(-1)
     * throws IndexOutOfBoundsException.
     */
    private Message reply() {
        shadowOf(Looper.getMainLooper()).idle();
        return posted.remove(posted.size() - 1);
    }

    @Test
    public void loginOfARegisteredAccountPosts16WithTheCurrentAccountSet() {
        // Clears any user the setUp registration may have set, so the assertion below passes only
        // if this login sets it.
        AccountManager.getInstance().setCurrentUser(null);
        ProgressHelper.getInstance().send(activity, new LoginRequest(1, "app1", "alice",
                ProgressHelper.encryptParams("secret1")), handler);
        assertEquals(16, reply().arg1);
        assertEquals("alice", AccountManager.getInstance().getCurrentAccount().getUserName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aWrongLoginPosts17WithTheServersStatus() {
        ProgressHelper.getInstance().send(activity, new LoginRequest(1, "app1", "alice",
                ProgressHelper.encryptParams("secret2")), handler);
        Message wrongPassword = reply();
        assertEquals(17, wrongPassword.arg1);
        assertEquals(201, ((ApiResponse) wrongPassword.obj).getStatus().code);

        // bob was never registered; his status, 200, differs from the 201 of alice's wrong
        // password, so the two failures stay apart.
        ProgressHelper.getInstance().send(activity, new LoginRequest(1, "app1", "bob",
                ProgressHelper.encryptParams("secret1")), handler);
        assertEquals(200, ((ApiResponse) reply().obj).getStatus().code);
    }

    @Test
    public void aReplyWithoutSealedDataPostsTheFailureCodeEvenWithRetCode0() throws Exception {
        // The account server must release port 9999 before the plain server can bind it on
        // loopback.
        server.stop();
        HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9999), 0);
        plain.createContext("/abs", exchange -> {
            byte[] bytes = "{\"RetCode\":0,\"ErrMsg\":\"\",\"Body\":{\"UserID\":10666,\"UserName\":\"u10666\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        plain.start();
        try {
            AccountManager.getInstance().setCurrentUser(null);
            ProgressHelper.getInstance().send(activity, new LoginRequest(1, "app1", "alice",
                    ProgressHelper.encryptParams("secret2")), handler);
            // The body says RetCode 0 but carries no sealed data, so arg1 is the failure 17, arg2
            // is 0 and no account is set.
            Message message = reply();
            assertEquals(17, message.arg1);
            assertEquals(0, message.arg2);
            assertNull(AccountManager.getInstance().getCurrentAccount());
        } finally {
            // stop(0) closes at once, freeing port 9999 whether or not the assertions passed.
            plain.stop(0);
        }
    }
}
