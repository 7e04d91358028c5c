// Stand-in for the JuBao pay SDK (not served), a billing service: answers RESULT_CANCEL (unpaid) unless a test set paid.
package com.jubaopay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class JubaoPay {

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAIL = 2;
    public static final int RESULT_CANCEL = 3;

    private static boolean paid;

    private JubaoPay() {
    }

    public interface PayCallback {
        void onPayResult(int resultCode, String message);
    }

    /** Tests only: make the next payments answer RESULT_SUCCESS. */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /** Answers on the main thread, as after the SDK's pay screen closes. */
    public static void pay(Activity activity, String payInfo, final PayCallback callback) {
        final boolean answerPaid = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(answerPaid ? RESULT_SUCCESS : RESULT_CANCEL, answerPaid ? "paid" : "payment cancelled");
            }
        });
    }
}
