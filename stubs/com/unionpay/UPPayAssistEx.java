// Stand-in for the UnionPay (UPPay) SDK (not served): opens its pay screen for result with request code 10.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public final class UPPayAssistEx {

    private UPPayAssistEx() {
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, 10);
        // Always 0; the real call answers a nonzero code when the payment plugin is missing.
        return 0;
    }
}
