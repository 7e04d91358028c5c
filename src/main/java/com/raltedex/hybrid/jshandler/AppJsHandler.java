package com.raltedex.hybrid.jshandler;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.activity.BillingOptionActivity;
import com.raltedex.hybrid.activity.GroupEditActivity;
import com.raltedex.hybrid.activity.MyCachVideoActivity;
import com.raltedex.hybrid.activity.OrderListActivity;
import com.raltedex.hybrid.common.H5DownLoadManager;
import com.raltedex.hybrid.event.SDBaseEvent;
import com.raltedex.hybrid.model.CutPhotoModel;
import com.raltedex.hybrid.model.OpenTypeModel;
import com.raltedex.hybrid.model.PaySdkModel;
import com.raltedex.hybrid.model.QrCodeScan2Model;
import com.raltedex.hybrid.model.down.VideoDownLoadModel;
import com.raltedex.hybrid.webview.CustomWebView;
import com.raltedex.lib.cache.FDisk;
import com.raltedex.lib.eventbus.FEventBus;

/**
 * The page's bridge (window.App): each call goes on the bus as an SDBaseEvent with the tag and
 * data that AppH5Business reads; JSON arguments are parsed into their models first.
 */
public class AppJsHandler
{
	private final Activity mActivity;

	/**
	 * webView is not kept; only the activity is used.
	 */
	public AppJsHandler(Activity activity, CustomWebView webView)
	{
		mActivity = activity;
	}

	/**
	 * Bridge methods run on a background thread of the WebView, so the posts come from that
	 * thread. Tags 9, 20, 22 and 23 are not posted by this class.
	 */
	private void post(Object data, int tag)
	{
		FEventBus.getDefault().post(new SDBaseEvent(data, tag));
	}

	@JavascriptInterface
	public void open_network()
	{
		post(null, 3);
	}

	@JavascriptInterface
	public void refresh_reload()
	{
		post(null, 4);
	}

	@JavascriptInterface
	public void clear_history()
	{
		post(null, 5);
	}

	@JavascriptInterface
	public void set_gesture()
	{
		post(null, 6);
	}

	/** Closes this page; a url is handed to the page that opened it. */
	@JavascriptInterface
	public void close_page(String url)
	{
		post(url, 7);
	}

	@JavascriptInterface
	public void pay_sdk(String json)
	{
		// Malformed JSON throws here, so nothing is posted.
		post(JSON.parseObject(json, PaySdkModel.class), 8);
	}

	@JavascriptInterface
	public void open_type(String json)
	{
		post(JSON.parseObject(json, OpenTypeModel.class), 10);
	}

	@JavascriptInterface
	public void qr_code_scan()
	{
		post(null, 11);
	}

	@JavascriptInterface
	public void qr_code_scan_2(String json)
	{
		post(JSON.parseObject(json, QrCodeScan2Model.class), 12);
	}

	@JavascriptInterface
	public void cut_photo(String json)
	{
		post(JSON.parseObject(json, CutPhotoModel.class), 13);
	}

	/** The clipboard's text goes to the page's get_clip_board. */
	@JavascriptInterface
	public void get_clip_board()
	{
		ClipboardManager manager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = manager.getPrimaryClip();
		// An empty clipboard gives "". coerceToText turns a non-text item, such as a URI, into
		// text.
		post(clip == null || clip.getItemCount() == 0 ? "" : String.valueOf(clip.getItemAt(0).coerceToText(mActivity)), 14);
	}

	@JavascriptInterface
	public void position()
	{
		post(null, 15);
	}

	/** The position and its address. */
	@JavascriptInterface
	public void position2()
	{
		post(null, 16);
	}

	@JavascriptInterface
	public void apns()
	{
		post(null, 17);
	}

	/** sdkCode: wxlogin, qqlogin or xlwblogin. */
	@JavascriptInterface
	public void login(String sdkCode)
	{
		post(sdkCode, 18);
	}

	@JavascriptInterface
	public void is_exist_installed(String packageName)
	{
		post(packageName, 19);
	}

	@JavascriptInterface
	public void page_reload()
	{
		post(null, 21);
	}

	/** The main page closes its popup of this type when it shows again (MainActivity.onResume). */
	@JavascriptInterface
	public void save_close_popwindow(String type)
	{
		// Stored directly under EVENT_CLOSE_POPWINDOW, with no event posted; a later call replaces
		// the type.
		FDisk.openInternal().cacheString().put("EVENT_CLOSE_POPWINDOW", type);
	}

	/** type: "0" cache and cookies, "1" cache, "2" cookies. */
	@JavascriptInterface
	public void clear_cache(String type)
	{
		post(type, 24);
	}

	@JavascriptInterface
	public void open_app(String downloadUrl)
	{
		post(downloadUrl, 25);
	}

	@JavascriptInterface
	public void open_shop(String url)
	{
		post(url, 26);
	}

	/** json: share_key, share_type, share_title, share_content, share_imageUrl, share_url. */
	@JavascriptInterface
	public void share(String json)
	{
		// Posted as raw text, unlike the other JSON arguments, which are parsed first.
		post(json, 27);
	}

	@JavascriptInterface
	public void upload_img(String name)
	{
		post(name, 28);
	}

	/** Opens the cashier: the billing option screen. */
	@JavascriptInterface
	public void open_billing()
	{
		// Starts the screen directly, without the bus.
		mActivity.startActivity(new Intent(mActivity, BillingOptionActivity.class));
	}

	/** Opens the goods editor on an item: id "0" for a new one; type 1001 a group deal, 1002 a goods item. */
	@JavascriptInterface
	public void open_goods_edit(String id, int type)
	{
		GroupEditActivity.start(id, type, mActivity);
	}

	@JavascriptInterface
	public void open_order_list()
	{
		mActivity.startActivity(new Intent(mActivity, OrderListActivity.class));
	}

	@JavascriptInterface
	public void open_my_video()
	{
		mActivity.startActivity(new Intent(mActivity, MyCachVideoActivity.class));
	}

	/** json: video_id, video_title, video_image, video_url, type (1 audio); downloaded into the cache. */
	@JavascriptInterface
	public void down_video(String json)
	{
		// Handed straight to the download manager, without the bus. Malformed JSON throws before
		// any download starts.
		H5DownLoadManager.getInstance().startDownload(JSON.parseObject(json, VideoDownLoadModel.class));
	}
}
