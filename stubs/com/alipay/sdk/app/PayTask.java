// Stand-in for the Alipay SDK (not served), a billing service: answers resultStatus 6001 (cancelled, unpaid) unless a test set paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /** Tests only: make the next payments answer 9000 (paid). */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /** Blocks like the real SDK, so it is called off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "paid" : "payment cancelled");
        return result;
    }
}
