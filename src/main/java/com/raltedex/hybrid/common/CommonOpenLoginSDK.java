/*
 * Each public entry hands its platform to login, which asks the UMeng share API for that
 * platform's user info. On success the uid and name are saved as the current login, and the SDK's
 * own field map goes on to the page with status and login_type added. Failure and cancel both take
 * the same path, building a fresh map that holds only those two keys. Every answer is turned into
 * a JSON string with fastjson and posted on the default FEventBus.
 */
package com.raltedex.hybrid.common;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.dao.LoginSuccessModelDao;
import com.raltedex.hybrid.event.SDBaseEvent;
import com.raltedex.hybrid.model.LoginSuccessModel;
import com.raltedex.hybrid.webview.CustomWebView;
import com.raltedex.lib.eventbus.FEventBus;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in with WeChat, QQ or Weibo. A signed-in user becomes the current login; the answer goes to
 * the page as event tag 2, JSON with status 1 and the platform's user fields, or status 0.
 */
public class CommonOpenLoginSDK
{
	public static void loginWx(Activity activity)
	{
		login(activity, SHARE_MEDIA.WEIXIN);
	}

	public static void loginQQ(Activity activity, CustomWebView webView)
	{
		login(activity, SHARE_MEDIA.QQ);
	}

	public static void loginSina(Activity activity, CustomWebView webView)
	{
		login(activity, SHARE_MEDIA.SINA);
	}

	private static void login(Activity activity, SHARE_MEDIA platform)
	{
		// getPlatformInfo both authorizes and fetches the user's fields, so one callback carries
		// either the data or the outcome.
		UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener()
		{
			@Override
			public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data)
			{
				// Only the uid and name are kept, and they replace any earlier login.
				LoginSuccessModel model = new LoginSuccessModel();
				model.setUser_id(data.get("uid"));
				model.setUser_name(data.get("name"));
				LoginSuccessModelDao.insertOrUpdate(model);
				// The platform's fields stay in the map, so the page gets them next to status and
				// login_type.
				data.put("status", "1");
				data.put("login_type", platform.name());
				answer(data);
			}

			@Override
			public void onError(SHARE_MEDIA platform, int action, Throwable t)
			{
				// The throwable is dropped, so the page cannot tell a failure from a cancel.
				onCancel(platform, action);
			}

			@Override
			public void onCancel(SHARE_MEDIA platform, int action)
			{
				Map<String, String> data = new HashMap<>();
				data.put("status", "0");
				data.put("login_type", platform.name());
				answer(data);
			}
		});
	}

	private static void answer(Map<String, String> data)
	{
		// Tag 2 marks this JSON as a login answer.
		FEventBus.getDefault().post(new SDBaseEvent(JSON.toJSONString(data), 2));
	}
}
