/*
 * Hosts the app's hybrid web shell: a CustomWebView whose page reaches native code through
 * AppJsHandler and AppH5Business, and the business object calls back into this activity to show or
 * hide dialogs, toggle the photo popup, start location or record the current URL. onCreate injects
 * the views, then init starts the upgrade service, reads any intent URL, wires the business object
 * and loads the start page. Location fixes and reverse-geocoded addresses are pushed into the page
 * as JavaScript calls. Back presses exit the app when the WebView can't go back or shows a stored
 * top-level URL, and otherwise navigate back in history.
 */
package com.raltedex.hybrid.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.raltedex.yi.R;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.business.AppH5Business;
import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.dialog.BotPhotoPopupView;
import com.raltedex.hybrid.event.EPageProgressFinish;
import com.raltedex.hybrid.event.SDBaseEvent;
import com.raltedex.hybrid.jshandler.AppJsHandler;
import com.raltedex.hybrid.map.tencent.SDTencentGeoCode;
import com.raltedex.hybrid.map.tencent.SDTencentMapManager;
import com.raltedex.hybrid.model.InitActModel;
import com.raltedex.hybrid.service.AppUpgradeService;
import com.raltedex.hybrid.umeng.UmengSocialManager;
import com.raltedex.hybrid.webview.CustomWebView;
import com.raltedex.lib.cache.FDisk;
import com.raltedex.lib.eventbus.FEventBus;
import com.raltedex.lib.eventbus.FEventObserver;
import com.raltedex.library.utils.SDToast;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.mapsdk.raster.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainActivity extends BaseActivity implements AppH5Business.IWebViewBusinessCallback
{

	private static final String mPath = "/sdcard/myImage/";
	private static final String mFileName = "avatar.jpg";
	public static final String SAVE_CURRENT_URL = "url";//保存当前url的标示至bundle中
	public static final String EXTRA_URL = "extra_url";//通过intent传入的url标示
	public static final int FILECHOOSER_RESULTCODE = 1;

	public static final int REQUEST_CODE_BAOFOO_SDK_RZ = 100;//宝付认证
	/**
	 * Also used as the request code for the camera and storage permission request, so
	 * onRequestPermissionsResult keys on this value.
	 */
	public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID5 = 3;
	public static final int REQUEST_CODE_UPAPP_SDK = 10;
	public static final int REQUEST_CODE_QR = 99;
	public static final int REQUEST_CODE_WEB_ACTIVITY = 2;

	/**
	 * Filled by x.view().inject(this) in onCreate, so none of the injected views may be touched
	 * before that call.
	 */
	@ViewInject(R.id.cus_webview)
	private CustomWebView mWebViewCustom;
	@ViewInject(R.id.iv_loading)
	private ImageView iv_loading;

	@ViewInject(R.id.ll_fl)
	private FrameLayout mll_fl;

	/**
	 * Created in init and set to null in onDestroy; every lifecycle forwarder checks it for null
	 * before use.
	 */
	private AppH5Business h5Business;
	/**
	 * Set from the intent extra or by onUpdateUrl, and reloaded by onReload; stays null if neither
	 * has happened.
	 */
	private String mCurrentUrl;

	private SDTencentGeoCode mGeoCode;

	/**
	 * Created on the first head click and reused after that.
	 */
	private BotPhotoPopupView mBotPhotoPopupView;

	/**
	 * 页面加载完成后隐藏加载图
	 */
	FEventObserver<EPageProgressFinish> progressFinish = new FEventObserver<EPageProgressFinish>()
	{
		@Override
		public void onEvent(EPageProgressFinish event)
		{
			// Only the first finish event dismisses the dialog and leaves full screen; once the
			// image is GONE, later events do nothing.
			if (iv_loading.getVisibility() != View.GONE)
			{
				dismissDialog();
				iv_loading.setVisibility(View.GONE);
				setFullScreen(false);
			}
		}
	}.setLifecycle(this);

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Stores the WebView's current URL so a recreated activity can load the same page again.
		outState.putString(SAVE_CURRENT_URL, mWebViewCustom.getUrl());
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		String url = savedInstanceState.getString(SAVE_CURRENT_URL);
		// This runs after onCreate, so this load replaces the start page that initWebView already
		// requested.
		mWebViewCustom.get(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
		}

		mIsExitApp = true;
		// Must come before init, which uses mWebViewCustom.
		x.view().inject(this);

		init();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only logs whether camera and storage are granted; grantResults is not read and nothing
		// else acts on the result.
		Log.i("dingding","requestCode=============================="+requestCode);
		if(requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID5){
			if(ContextCompat.checkSelfPermission(MainActivity.this,android.Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED) {
				Log.i("dingding","有相机权限==============================");
			}else {
				Log.i("dingding","没有相机权限==============================");
			}
			if(ContextCompat.checkSelfPermission(MainActivity.this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
				Log.i("dingding","有存储权限==============================");
			}else {
				Log.i("dingding","没有存储权限==============================");
			}
		}
	}

	private void myRequetPermission(){
		Log.i("dingding","myRequetPermissionmyRequetPermission==============================");
		if (Build.VERSION.SDK_INT >= 23) {
			if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				// 已经授权
				Log.i("dingding", "已经有权限==============================");
			} else {//没有权限，去申请相机和存储权限，会弹出对话框
				Log.i("dingding", "没有权限==============================");
				ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, FILECHOOSER_RESULTCODE_FOR_ANDROID5);
			}
		}else{
			Log.i("dingding","Build.VERSION.SDK_INT < 23");
		}
	}

	private void init()
	{
		UmengSocialManager.init(this);
		// The JS interface is added before initWebView loads the first page, and getIntentInfo
		// runs first so an intent URL takes priority.
		mWebViewCustom.addJavascriptInterface(new AppJsHandler(this, mWebViewCustom));
		mGeoCode = new SDTencentGeoCode(this);//实例化

		checkVersion();
		getIntentInfo();
		//初始化业务类
		h5Business = new AppH5Business();
		//初始化
		h5Business.init(this, mWebViewCustom);
		//设置回调
		h5Business.setCallback(this);
		//入口
		initWebView();
		// The loading dialog stays up until the page-finish observer or onDismissDialog hides it.
		showDialog();
	}

	/**
	 * 检查版本更新
	 */
	private void checkVersion()
	{
		Intent intent = new Intent(this, AppUpgradeService.class);
		startService(intent);
	}

	private void getIntentInfo()
	{
		if (getIntent().hasExtra(EXTRA_URL))
		{
			// getExtras is non-null here because hasExtra just returned true.
			mCurrentUrl = getIntent().getExtras().getString(EXTRA_URL);
		}
	}

	private void initWebView()
	{

		String strUrl;
		// Picks the URL in order: intent URL, then the stored model's site_url, then the fixed
		// default; for example, with no extra and a stored model whose site_url is empty, the
		// default is loaded.
		if (!TextUtils.isEmpty(mCurrentUrl))
		{
			strUrl = mCurrentUrl;
		}
		else
		{
			InitActModel initModel = InitActModelDao.query();
			if (initModel == null)
			{
				strUrl = "http://www.app.example/wap/biz_app.php?show_prog=1";
			} else
			{
				strUrl = initModel.getSite_url();
				if(TextUtils.isEmpty(strUrl)){
					strUrl = "http://www.app.example/wap/biz_app.php?show_prog=1";
				}
			}
		}

		mWebViewCustom.get(strUrl);
	}

	@Override
	public void onMainEvent(SDBaseEvent event)
	{
		super.onMainEvent(event);
		// Events that arrive after onDestroy are dropped because h5Business is null then.
		if (h5Business != null)
		{
			Log.i("dingding","event.gettagint"+event.tagInt);
			h5Business.onEventMsg(event);
		}
	}

	private void startLocation(final boolean isStartAddressReverse)
	{
		// On each callback with a location, the page gets js_position(latitude, longitude), and
		// with the reverse flag the coordinates are also geocoded.
		SDTencentMapManager.getInstance().startLocation(new TencentLocationListener()
		{
			@Override
			public void onLocationChanged(TencentLocation location, int error, String reason)
			{
				// The error code and reason are not checked; a null location only shows a toast,
				// and the page gets no call.
				if (location != null)
				{
					double latitude = location.getLatitude();
					double longitude = location.getLongitude();
					mWebViewCustom.loadJsFunction("js_position", latitude, longitude);
					if (isStartAddressReverse)
					{
						startAddressRe(latitude, longitude);
					}
				} else
				{
					SDToast.showToast("定位失败");
				}
			}

			@Override
			public void onStatusUpdate(String name, int status, String desc)
			{

			}
		});
	}

	private void startAddressRe(final double lat, final double lng)
	{
		mGeoCode.location(new LatLng(lat, lng)).geo2address(new SDTencentGeoCode.Geo2addressListener()
		{
			@Override
			public void onSuccess(Geo2AddressResultObject.ReverseAddressResult reverseAddressResult)
			{
				// When formatted_addresses is null the result is dropped and the page gets no
				// js_position2 call.
				if (reverseAddressResult.formatted_addresses != null)
				{
					Map<String, String> map = new HashMap<String, String>();
					String nation = reverseAddressResult.ad_info.nation;
					String province = reverseAddressResult.ad_info.province;
					String city = reverseAddressResult.ad_info.city;
					String district = reverseAddressResult.ad_info.district;
					String adcode = reverseAddressResult.ad_info.adcode;
					String recommend = reverseAddressResult.formatted_addresses.recommend;
					map.put("nation", nation);
					map.put("province", province);
					map.put("city", city);
					map.put("district", district);
					map.put("adcode", adcode);
					map.put("recommend", recommend);
					// The map becomes a JSON object string with six keys, passed as the third
					// argument after the coordinates.
					mWebViewCustom.loadJsFunction("js_position2", lat, lng, JSON.toJSONString(map));
				}
			}

			@Override
			public void onFailure(String msg)
			{
				SDToast.showToast("解析地址失败");
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (h5Business != null)
		{
			// The business object decides which request codes it handles.
			h5Business.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onReload()
	{
		SDToast.showToast("重新加载 " + mCurrentUrl);
		// mCurrentUrl may still be null if no intent URL arrived and no onUpdateUrl was called.
		mWebViewCustom.get(mCurrentUrl);
	}

	@Override
	public void onClickHead()
	{
		// Each head click toggles the popup: it shows at the bottom centre of mll_fl if hidden and
		// dismisses it if showing.
		if (mBotPhotoPopupView != null)
		{
			if (mBotPhotoPopupView.isShowing())
			{
				mBotPhotoPopupView.dismiss();
			} else
			{
				mBotPhotoPopupView.showAtLocation(mll_fl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		} else
		{
			mBotPhotoPopupView = new BotPhotoPopupView(this);
			mBotPhotoPopupView.showAtLocation(mll_fl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

	}

	@Override
	public void onStartLocation(boolean isStartAddressReverse)
	{
		startLocation(isStartAddressReverse);
	}

	@Override
	public void onShowDialog()
	{
		showDialog();
	}

	@Override
	public void onShowDialog(String msg)
	{
		showProgressDialog(msg);
	}

	@Override
	public void onDismissDialog()
	{
		dismissDialog();
		dismissProgressDialog();
	}

	@Override
	public void onDismissPop()
	{
		if (mBotPhotoPopupView != null && mBotPhotoPopupView.isShowing())
		{
			mBotPhotoPopupView.dismiss();
		}
	}

	@Override
	public void onUpdateUrl(String url)
	{
		mCurrentUrl = url;
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setIntent(intent);//设置一下新的intent，否者会保存第一次进入的intent数据
		// A new intent without the extra keeps the page that is already loaded.
		if (getIntent().hasExtra(EXTRA_URL))
		{
			mCurrentUrl = getIntent().getExtras().getString(EXTRA_URL);
			mWebViewCustom.get(mCurrentUrl);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				//判断是否是首页
				InitActModel model = InitActModelDao.query();
				// If no model is stored or the WebView has no history, back exits at once.
				if (model != null && mWebViewCustom.canGoBack())
				{
					//当前页面是首页则退出，否则后退
					judgeUrlBack(model);
				} else
				{
					exitApp();
				}
				return true;
			case KeyEvent.KEYCODE_VOLUME_UP:
				// Volume keys are consumed and always adjust the music stream, showing the volume
				// UI and playing a sound.
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				return true;
			default:
				break;
		}
		// Any other key is reported as unhandled here.
		return false;
	}

	/**
	 * Trace with top_url ["A","B"]: on page "B", i=0 misses, i=1 matches and the app exits; on
	 * page "C", both miss, canback is set at the last index and the WebView goes back. Matching
	 * uses getOriginalUrl and exact string equality.
	 */
	private void judgeUrlBack(InitActModel model)
	{
		String url = mWebViewCustom.getOriginalUrl();
		if (model.getTop_url() != null && model.getTop_url().size() > 0)
		{
			boolean canback = false;
			ArrayList<String> topUrl = model.getTop_url();
			for (int i = 0; i < topUrl.size(); i++)
			{
				if (url.equals(topUrl.get(i)))
				{
					exitApp();
					canback = false;
					break;
				} else
				{
					if (i == topUrl.size() - 1)
					{
						canback = true;
					}
				}
			}
			if (canback)
			{
				mWebViewCustom.goBack();
			}
		} else
		{
			exitApp();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (h5Business != null)
		{
			// Enabled while the activity is in the foreground and disabled again in onStop.
			h5Business.setEnable(true);
		}

		readPopWindow();
	}

	/**
	 * 从磁盘读取需要唤醒的弹窗
	 */
	private void readPopWindow() {
		// Clearing the stored value before posting makes each saved value produce only one event.
		String eventClosePopwindow = FDisk.openInternal()
				.cacheString().get("EVENT_CLOSE_POPWINDOW");
		if(!TextUtils.isEmpty(eventClosePopwindow)) {
			FDisk.openInternal()
					.cacheString()
					.put("EVENT_CLOSE_POPWINDOW", "");
			FEventBus.getDefault().post(
					new SDBaseEvent(eventClosePopwindow, 23));
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (h5Business != null)
		{
			h5Business.setEnable(false);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (h5Business != null)
		{
			// Later forwarders see null and skip the business object.
			h5Business = null;
		}
	}

}
