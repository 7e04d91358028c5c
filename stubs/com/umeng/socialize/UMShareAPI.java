// Stand-in for the Umeng share SDK (not served): its start, which keeps the application context.
package com.umeng.socialize;

import android.content.Context;

public final class UMShareAPI {

    private static UMShareAPI instance;
    final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context.getApplicationContext());
        }
        return instance;
    }
}
