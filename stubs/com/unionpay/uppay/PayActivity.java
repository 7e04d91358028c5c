// Stand-in for the UnionPay (UPPay) pay screen, a billing service: answers pay_result "cancel" (unpaid) unless a test set paid.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    private static boolean paid;

    /** Tests only: make the next payments answer "success". */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Never answers "fail", which the real pay screen gives besides "success" and "cancel".
        setResult(RESULT_OK, new Intent().putExtra("pay_result", paid ? "success" : "cancel"));
        finish();
    }
}
