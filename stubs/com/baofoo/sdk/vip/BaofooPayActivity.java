// Stand-in for the Baofoo pay SDK's screen, a billing service: answers PAY_RESULT "0" (cancelled, unpaid) unless a test set paid.
package com.baofoo.sdk.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BaofooPayActivity extends Activity {

    public static final String PAY_TOKEN = "PAY_TOKEN";
    public static final String PAY_RESULT = "PAY_RESULT";
    public static final String PAY_MESSAGE = "PAY_MESSAGE";

    private static boolean paid;

    /** Tests only: make the next payments answer "1" (paid). */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = new Intent();
        answer.putExtra(PAY_RESULT, paid ? "1" : "0");
        answer.putExtra(PAY_MESSAGE, paid ? "paid" : "payment cancelled");
        setResult(RESULT_OK, answer);
        finish();
    }
}
