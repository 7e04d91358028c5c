// Stand-in for the WeChat open SDK and app, a billing service: a pay answers errCode -2 (cancelled, unpaid) unless a test set paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {

    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static boolean paid;
    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    /** Tests only: make the next payments answer errCode 0 (paid). */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /** Like WeChat, answers by opening the app's <package>.wxapi.WXPayEntryActivity. */
    public boolean sendReq(PayReq req) {
        Intent intent = new Intent();
        // This opens the entry activity itself and returns true even where the real SDK, without
        // WeChat installed, returns false.
        intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ERR_CODE, paid ? 0 : -2);
        context.startActivity(intent);
        return true;
    }

    /** Reads WeChat's answer from the intent that opened the entry activity. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (!intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
        handler.onResp(resp);
        return true;
    }
}
