// Stand-in for the Umeng share SDK (not served): hands a share to a platform, which takes it.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private SHARE_MEDIA platform;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** On the main thread the platform reports the share done; with no platform the share fails. */
    public void share() {
        // Title, text, URL and image are only kept, never sent, unlike the real SDK, which opens
        // the platform with them.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (platform == null) {
                    listener.onError(null, new IllegalArgumentException("no share platform"));
                } else {
                    listener.onResult(platform);
                }
            }
        });
    }
}
