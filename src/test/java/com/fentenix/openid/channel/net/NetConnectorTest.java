/*
 * Sends a LoginRequest through NetConnector to a loopback server on port 9999, whose /abs handler
 * returns whatever reply holds, and checks which NetCallback method gets the outcome. AsyncTask
 * work runs inline through ShadowPausedAsyncTask, and send idles the main looper so posted
 * callbacks have fired before it returns. Replies are sealed with AccountServer.sealed under
 * CryptoUtil's key around a "hash#payload" text, so a test can supply a correct or a wrong hash.
 */
package com.fentenix.openid.channel.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fentenix.accountserver.AccountServer;
import com.fentenix.openid.channel.IpayOpenidApi;
import com.fentenix.openid.channel.request.LoginRequest;
import com.fentenix.openid.channel.util.CryptoUtil;
import com.fentenix.openid.common.base.util.HashUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NetConnectorTest {

    private HttpServer server;
    private String reply;
    private JSONObject failure;
    private JSONObject success;

    @Before
    public void setUp() throws Exception {
        // Running the executor's tasks with Runnable::run makes background work happen on the
        // calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        IpayOpenidApi.getInstance().init(RuntimeEnvironment.getApplication(), "app1", false, null);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9999), 0);
        server.createContext("/abs", exchange -> {
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private JSONObject send() {
        // Only failure is reset before each send; success is read in just one test.
        failure = null;
        NetConnector.getInstance().send(new LoginRequest(1, "app1", "alice", "x"), new NetCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                success = json;
            }

            @Override
            public void onFailure(JSONObject json) {
                failure = json;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return failure;
    }

    @Test
    public void repliesThatFailTheProtocolReachOnFailure() throws Exception {
        String payload = "{\"RetCode\":0,\"Body\":{}}";
        // "0123abcd" is not HashUtil.digest of the payload, and the test expects RetCode 102 on
        // the failure path.
        reply = AccountServer.sealed("0123abcd#" + payload, CryptoUtil.getKey());
        JSONObject badSignature = send();
        assertEquals(102, badSignature.getInt("RetCode"));

        // An unsealed JSON reply with a non-zero RetCode reaches onFailure, its ErrorMsg copied to
        // ErrMsg and Action set to 1.
        reply = "{\"RetCode\":400,\"ErrorMsg\":\"bad request\"}";
        JSONObject noData = send();
        assertEquals("bad request", noData.getString("ErrMsg"));
        assertEquals(1, noData.getInt("Action"));
    }

    @Test
    public void aReplyThatHandsOutTheUserIdAndKeyReachesOnSuccess() throws Exception {
        String payload = "{\"RetCode\":0,\"Body\":{\"OpenUid\":\"u1\",\"OpenUkey\":\"k1\",\"UserID\":10001}}";
        // With the correct digest the reply reaches onSuccess, and failure stays null.
        reply = AccountServer.sealed(HashUtil.digest(payload) + "#" + payload, CryptoUtil.getKey());
        assertNull(send());
        assertEquals(10001, success.getJSONObject("Body").getInt("UserID"));
    }

    @Test
    public void withoutANetworkTheCallbackGetsTheNetworkError() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the callback gets -1 and the network error message checked here.
        shadowOf(cm).setActiveNetworkInfo(null);
        reply = "{\"RetCode\":0}";
        JSONObject error = send();
        assertEquals(-1, error.getInt("RetCode"));
        assertEquals("网络连接失败, 请检查网络", error.getString("ErrMsg"));
    }
}
