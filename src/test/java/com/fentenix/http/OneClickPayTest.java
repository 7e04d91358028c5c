/*
 * Runs OneClickPay and the network layer against OneClickPayServer, an in-process server whose
 * per-order answers the tests set, and records what reaches the caller. pay starts a payment and
 * waits until a result callback has fired or an alert dialog is showing. await sleeps on the test
 * thread and idles the main looper in turns, because network work finishes elsewhere while results
 * and dialogs are posted to the main thread. The last tests stop that server and bind answering in
 * its port to serve fixed sealed replies, then check the message NetworkManager sends to a
 * handler.
 */
package com.fentenix.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fentenix.AppContextHolder;
import com.fentenix.accountserver.AccountServer;
import com.fentenix.http.protocol.request.OneClickPayRequest;
import com.fentenix.payserver.OneClickPayServer;
import com.fentenix.utils.CipherUtils;
import com.fentenix.utils.CodecUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.raltedex.yi.R;

@RunWith(RobolectricTestRunner.class)
public class OneClickPayTest {

    private final OneClickPayServer server = new OneClickPayServer();
    /**
     * Each entry holds the callback's code and info; the sign argument is dropped.
     */
    private final List<Object[]> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void pay(String orderId) throws Exception {
        OneClickPay.pay(activity, orderId, "amount=1", (code, sign, info) -> results.add(new Object[]{code, info}));
        // A dialog also ends the wait, since a payment still being processed shows one before any
        // result arrives.
        await(() -> !results.isEmpty() || ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, each sleeping 10 ms and then advancing the main looper by 500 ms; the
        // final assertion fails the test if the condition never came true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void anOrderTheServerHasNotSeenPaidIsReportedNotPaid() throws Exception {
        pay("A1");
        // An order with no answer set comes back as -1 with the text checked here.
        assertEquals(-1, results.get(0)[0]);
        assertEquals("订单未支付", results.get(0)[1]);
    }

    @Test
    public void aPaidOrderEndsInSuccess() throws Exception {
        server.answer("A2", OneClickPayServer.PAID);
        pay("A2");
        assertEquals(0, results.get(0)[0]);
    }

    @Test
    public void processingPollsAgainThenOffersWaitOrClose() throws Exception {
        server.answer("A3", OneClickPayServer.PROCESSING);
        pay("A3");
        // A processing answer causes one query plus RETRY_COUNT retries before the wait-or-close
        // dialog appears.
        assertEquals(1 + PayQueryController.RETRY_COUNT, server.queries.get());
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait ends when a different dialog is showing, meaning the second round of polling
        // has finished.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        // The positive button starts another full round of the same size, so the count doubles and
        // no result has been delivered yet.
        assertEquals(2 * (1 + PayQueryController.RETRY_COUNT), server.queries.get());
        assertTrue(results.isEmpty());
        // The neutral button closes the flow, and the caller gets code 4.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        await(() -> !results.isEmpty());
        assertEquals(4, results.get(0)[0]);
    }

    private Message sentPay() throws Exception {
        List<Message> messages = new ArrayList<>();
        // Message objects are recycled once handleMessage returns, so a copy is stored.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        // NetworkManager is given the application context before the request is sent.
        AppContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
        NetworkManager.getInstance().oneClickPay(new OneClickPayRequest("B1", "amount=1"), new HandlerListener(handler));
        await(() -> !messages.isEmpty());
        return messages.get(0);
    }

    private String failedPay() throws Exception {
        Message msg = sentPay();
        // A failed order arrives as 20511, and obj carries the message shown to the user.
        assertEquals(20511, msg.arg1);
        return (String) msg.obj;
    }

    /** A server in the pay server's place that answers every request with the given sealed text. */
    private static HttpServer answering(String text) throws Exception {
        // The sealed reply is built once under CipherUtils' key and served unchanged to every
        // request.
        byte[] reply = AccountServer.sealed(text, CipherUtils.getKey()).getBytes();
        // Binding OneClickPayServer.PORT only works once the normal server has been stopped, which
        // each caller does first.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", OneClickPayServer.PORT), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void noAnswerAndABadHashEachEndIn20511WithAMessage() throws Exception {
        server.stop();
        // With nothing listening, the message is the ipay_network_error string resource.
        assertEquals(activity.getString(R.string.ipay_network_error), failedPay());

        // The "0123" prefix is not CodecUtils.hash of the payload, unlike the keyed reply below,
        // so the hash check fails.
        HttpServer tampered = answering("0123#{\"RetCode\":0}");
        try {
            assertEquals("消息签名验证错误", failedPay());
        } finally {
            // Stopping in finally frees the port even if the assertion fails.
            tampered.stop(0);
        }
    }

    @Test
    public void anOrderReplyThatCarriesAPublicKeyIsTheOrderPlaced() throws Exception {
        server.stop();
        // A successful reply whose body carries PublicKey and PublicKeyNum is taken as a placed
        // order and reported as 20510.
        String payload = "{\"RetCode\":0,\"Body\":{\"PublicKey\":\"k1\",\"PublicKeyNum\":\"1\"}}";
        HttpServer keyed = answering(CodecUtils.hash(payload) + "#" + payload);
        try {
            assertEquals(20510, sentPay().arg1);
        } finally {
            keyed.stop(0);
        }
    }
}
