package com.raltedex.hybrid.umeng;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Umeng share: init starts the SDK, openShare sends a link with title, text and image to the
 * platform named by type (weixin, weixin_circle, qq, qzone, sina).
 */
public class UmengSocialManager
{
	public static void init(Activity activity)
	{
		// Getting the instance starts the SDK; the returned object is not kept.
		UMShareAPI.get(activity);
	}

	public static void openShare(String type, String title, String content, String imageUrl, String url, Activity activity, UMShareListener listener)
	{
		// type becomes a platform through SHARE_MEDIA.convertToEmun; the listener hears how the
		// share ends.
		new ShareAction(activity).setPlatform(SHARE_MEDIA.convertToEmun(type)).withTitle(title).withText(content)
				.withMedia(new UMImage(activity, imageUrl)).withTargetUrl(url).setCallback(listener).share();
	}
}
