// Stand-in for the Umeng share SDK (not served): its start, which keeps the application context, and the sign-in with WeChat, QQ and Weibo.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public final class UMShareAPI {

    private static UMShareAPI instance;
    /** The user signed in on each platform, as a test or run sets it. */
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new HashMap<>();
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

    /** Signs user (uid, name) in on platform; null signs it out. */
    public static void setAccount(SHARE_MEDIA platform, Map<String, String> user) {
        accounts.put(platform, user);
    }

    /** On the main thread: the platform's user, or a cancel when nobody is signed in there. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        // activity is unused; the answer comes from setAccount, not from the platform's app as in
        // the real SDK.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> user = accounts.get(platform);
                if (user == null) {
                    listener.onCancel(platform, 2);
                } else {
                    listener.onComplete(platform, 2, new HashMap<>(user));
                }
            }
        });
    }
}
