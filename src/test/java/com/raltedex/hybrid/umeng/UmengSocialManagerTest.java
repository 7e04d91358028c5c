/*
 * Shares to SHARE_MEDIA.WEIXIN_CIRCLE through UmengSocialManager from a plain activity, selected
 * by the name "weixin_circle". Once the main looper is idled, the listener's onResult must have
 * been called exactly once with that platform.
 */
package com.raltedex.hybrid.umeng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UmengSocialManagerTest {

    @Test
    public void aShareReachesTheListenerWithItsPlatform() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<SHARE_MEDIA> done = new ArrayList<>();
        // init is called with the activity before openShare uses it.
        UmengSocialManager.init(activity);
        UmengSocialManager.openShare("weixin_circle", "t", "c", "http://img.example/a.jpg", "http://www.app.example/a", activity, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                done.add(platform);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        });
        // The share answers through the main looper; before this idle the list is empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, done.size());
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, done.get(0));
    }
}
