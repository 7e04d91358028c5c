/*
 * Runs each pay SDK entry of CommonOpenSDK and checks how its unpaid answer comes back. UnionPay
 * and Baofoo answer as the activity result of the screen they start. Alipay and JuBao answer
 * through the PayResultListner, WeChat as an event on the bus, and Fentenix one-click pay through
 * its own callback after a round trip to a local OneClickPayServer. Each listener method only
 * appends one word to answers, so a test compares the kind and order of answers in one string.
 */
package com.raltedex.hybrid.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.fentenix.payserver.OneClickPayServer;
import com.raltedex.hybrid.event.SDBaseEvent;
import com.raltedex.hybrid.listner.PayResultListner;
import com.raltedex.hybrid.model.PaySdkModel;
import com.raltedex.lib.eventbus.FEventObserver;
import com.raltedex.lib.utils.context.FContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonOpenSDKTest {

    /**
     * One host activity per test; every pay call starts its screens from it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> answers = new ArrayList<>();
    private final PayResultListner listener = new PayResultListner() {
        public void onSuccess() { answers.add("success"); }
        public void onDealing() { answers.add("dealing"); }
        public void onFail() { answers.add("fail"); }
        public void onCancel() { answers.add("cancel"); }
        public void onNetWork() { answers.add("network"); }
        public void onOther() { answers.add("other"); }
    };

    private static PaySdkModel model(String json) {
        // fastjson reads the tests' lenient JSON, with unquoted keys and single quotes, into the
        // model.
        return JSON.parseObject(json, PaySdkModel.class);
    }

    /** Runs the pay screen the caller opened and gives back what it answered. */
    private Intent answerOf(int requestCode) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // The started screen's class is loaded by the name in its intent, so any pay screen can be
        // run without naming it here.
        Class<? extends Activity> screen = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity pay = Robolectric.buildActivity(screen, started.intent).setup().get();
        // It must finish during setup and return RESULT_OK; the unpaid outcome lies only in the
        // result extras.
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        return shadowOf(pay).getResultIntent();
    }

    /** Waits for an answer given from another thread. */
    private void awaitAnswer() throws InterruptedException {
        // At most 500 rounds of 10 ms real sleep, each idling the main looper by 500 ms of its
        // clock, stopping at the first answer; on timeout it returns quietly and the test's
        // assertion shows what arrived.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void unionPayAndBaofooAnswerUnpaidAsActivityResults() throws Exception {
        CommonOpenSDK.payUpApp(model("{pay_sdk_type:'uppay',config:{tn:'201912170001',mode:'01'}}"), activity, listener);
        // UnionPay uses request code 10 and puts "cancel" under pay_result.
        assertEquals("cancel", answerOf(10).getStringExtra("pay_result"));

        CommonOpenSDK.payBaofoo(model("{pay_sdk_type:'baofoo',config:{trade_no:'T1'}}"), activity, 100, listener);
        // Baofoo uses the request code the caller gives, 100 here, and answers "0" under
        // PAY_RESULT.
        assertEquals("0", answerOf(100).getStringExtra("PAY_RESULT"));
    }

    @Test
    public void alipayAndJuBaoAnswerCancelledThroughTheListener() throws Exception {
        CommonOpenSDK.payAlipay(model("{pay_sdk_type:'alipay',config:{order_info:'o=1&sign=x'}}"), activity, listener);
        // Alipay answers from another thread, so it is awaited before JuBao, which answers on the
        // main looper; this fixes the order of the two cancels.
        awaitAnswer();
        CommonOpenSDK.payJuBaoSdkPay(model("{pay_sdk_type:'jubaopay',config:{pay_info:'p1'}}"), activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancel, cancel]", answers.toString());
    }

    @Test
    public void weChatAnswersCancelledAsEventTag1() {
        FContext.set(activity);
        final List<SDBaseEvent> events = new ArrayList<>();
        // Tied to the activity's lifecycle, it records each SDBaseEvent posted while the activity
        // lives.
        new FEventObserver<SDBaseEvent>() {
            @Override
            public void onEvent(SDBaseEvent event) {
                events.add(event);
            }
        }.setLifecycle(activity);
        CommonOpenSDK.payWxPay(model("{pay_sdk_type:'wxpay',config:{appid:'wx1',partnerid:'p',prepayid:'w1',noncestr:'n',timestamp:'1576540800',package:'Sign=WXPay',sign:'s'}}"), activity, listener);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Running WXPayEntryActivity with the intent the pay call started produces the reply;
        // idling the looper lets the event reach the observer.
        Robolectric.buildActivity(cn.raltedex.yi.wxapi.WXPayEntryActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals(1, events.get(0).getTagInt());
        // Data -2 is WeChat's code for a payment the user cancelled.
        assertEquals(-2, events.get(0).getData());
    }

    @Test
    public void fentenixOneClickPayAnswersNotPaidThroughItsCallback() throws Exception {
        OneClickPayServer server = new OneClickPayServer();
        // The local server is stopped in finally, so a failing assertion does not leave it
        // running.
        server.start();
        try {
            CommonOpenSDK.payIApp(model("{pay_sdk_type:'fentenix',config:{order_id:'F1',pay_params:'amount=1'}}"), activity, listener,
                    (code, sign, info) -> answers.add(code + " " + info));
            awaitAnswer();
            assertEquals("[-1 订单未支付]", answers.toString());
        } finally {
            server.stop();
        }
    }
}
