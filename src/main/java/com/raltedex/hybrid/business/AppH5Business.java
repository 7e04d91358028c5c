/*
 * Bridges a hybrid app's web page and its native host Activity. init wires the photo handler,
 * page-load client and chrome client to a CustomWebView; events from the page arrive through
 * onEventMsg, which reacts by launching activities, pay or login SDKs, sharing or page reloads.
 * Their answers return through onActivityResult, the SDK listeners or the crop and upload
 * callbacks, and most paths end by calling a named JavaScript function through loadJsFunction.
 * State that spans an event and its later result is kept in fields: pending upload callbacks, the
 * camera file path, the crop model, the scan model and the upload name.
 */
package com.raltedex.hybrid.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.widget.Toast;

import cn.raltedex.yi.R;

import com.alibaba.fastjson.JSON;
import com.raltedex.gesture.activity.CreateGesturePasswordActivity;
import com.raltedex.hybrid.activity.AppWebViewActivity;
import com.raltedex.hybrid.activity.MainActivity;
import com.raltedex.hybrid.activity.MyCaptureActivity;
import com.raltedex.hybrid.app.App;
import com.raltedex.hybrid.common.AppConfigParam;
import com.raltedex.hybrid.common.CommonInterface;
import com.raltedex.hybrid.common.CommonOpenLoginSDK;
import com.raltedex.hybrid.common.CommonOpenSDK;
import com.raltedex.hybrid.dao.LoginSuccessModelDao;
import com.raltedex.hybrid.dialog.BotPhotoPopupView;
import com.raltedex.hybrid.dialog.DialogCropPhoto;
import com.raltedex.hybrid.event.EPageProgressFinish;
import com.raltedex.hybrid.event.SDBaseEvent;
import com.raltedex.hybrid.http.AppRequestCallBackProxy;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.listner.PayResultListner;
import com.raltedex.hybrid.model.CutPhotoModel;
import com.raltedex.hybrid.model.ImageResultModel;
import com.raltedex.hybrid.model.LoginSuccessModel;
import com.raltedex.hybrid.model.OpenTypeModel;
import com.raltedex.hybrid.model.PaySdkModel;
import com.raltedex.hybrid.model.QrCodeScan2Model;
import com.raltedex.hybrid.model.SdkShareModel;
import com.raltedex.hybrid.netstate.TANetWorkUtil;
import com.raltedex.hybrid.umeng.UmengPushManager;
import com.raltedex.hybrid.umeng.UmengSocialManager;
import com.raltedex.hybrid.utils.FileUtils;
import com.raltedex.hybrid.utils.IntentUtil;
import com.raltedex.hybrid.utils.JsonUtil;
import com.raltedex.hybrid.utils.PhotoBotShowUtils;
import com.raltedex.hybrid.utils.PhotoHandler;
import com.raltedex.hybrid.utils.SDImageUtil;
import com.raltedex.hybrid.webview.CustomWebView;
import com.raltedex.hybrid.webview.DefaultWebChromeClient;
import com.raltedex.hybrid.webview.DefaultWebViewClient;
import com.raltedex.hybrid.webview.WebChromeClientListener;
import com.raltedex.hybrid.webview.WebViewClientListener;
import com.raltedex.lib.cache.FDisk;
import com.raltedex.lib.eventbus.FEventBus;
import com.raltedex.lib.utils.context.FPackageUtil;
import com.raltedex.lib.utils.context.FToast;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.LogUtil;
import com.raltedex.library.utils.SDToast;
import com.fentenix.interfaces.callback.IPayResultCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Also acts as the crop-dialog listener and the pay-result listener handed to the pay SDK helpers,
 * so every pay route reports to the page through the same js_pay_sdk codes 1 to 6.
 */
public class AppH5Business implements DialogCropPhoto.OnCropBitmapListener, PayResultListner
{
	/**
	 * Album and camera picks made through this handler go to handlerImage, which uploads the file
	 * and answers UploadImgCallback.
	 */
	private PhotoHandler mHandler;
	private Activity mActivity;
	private CustomWebView mWebViewCustom;
	/**
	 * Set through setCallback; read only through getCallback, which installs a no-op
	 * implementation when none is set.
	 */
	private IWebViewBusinessCallback businessCallback;
	// android5-----
	private ValueCallback<Uri[]> mUploadMessageForAndroid5;
	/**
	 * Pending file-chooser callback for the single-Uri API; it is answered once in
	 * fileChooserResultcode and then cleared.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Camera output file shared by both chooser paths; the result handlers fall back to it when
	 * the returned Intent carries no data Uri.
	 */
	private String mCameraPicturePath;
	/**
	 * Set by tag 12 and read by the REQUEST_CODE_QR result; while it is non-null, scan results
	 * follow its rules instead of going to js_qr_code_scan.
	 */
	private QrCodeScan2Model qrCodeScan2Model;
	/**
	 * Local fallback page: it is handed to the client on load errors and is kept out of
	 * onUpdateUrl.
	 */
	private String failLocationUrl = "file:///android_asset/new_no_network.html";
	/**
	 * H5图片裁剪参数
	 **/
	private CutPhotoModel mCut_model;
	/**
	 * Directory and file name where dealImageSize writes the compressed camera photo before it
	 * opens the crop dialog.
	 */
	private String mPath = "/sdcard/myImage/";
	private String mFileName = "avatar.jpg";
	/**
	 * Name set by tag 28 and copied into the upload result model before it is sent to
	 * UploadImgCallback.
	 */
	private String mUpName;

	/**
	 * 是否可用
	 */
	private boolean isEnable = false;

	/**
	 * Must run before any other method, because it sets the Activity, the web view and the photo
	 * handler that the other methods use. It also installs the view and chrome clients, so page
	 * events flow back into this object.
	 */
	public void init(Activity activity, CustomWebView app_webview)
	{
		mActivity = activity;
		this.mWebViewCustom = app_webview;
		mHandler = new PhotoHandler(activity);
		mHandler.setListener(new PhotoHandler.PhotoHandlerListener()
		{

			@Override
			public void onResultFromAlbum(File file)
			{
				handlerImage(file);
			}

			@Override
			public void onResultFromCamera(File file)
			{
				handlerImage(file);
			}

			@Override
			public void onFailure(String msg)
			{
				SDToast.showToast(msg);
			}
		});
		DefaultWebViewClient client = new DefaultWebViewClient();
		client.setListener(new WebViewClientListener()
		{

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				// Passes failLocationUrl in place of the real failing address.
				super.onReceivedError(view, errorCode, description, failLocationUrl);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				LogUtil.e("onPageStarted：" + url);
				// A config value of 1 shows the loading dialog for every page. Otherwise only URLs
				// carrying show_prog=1 show it, such as the URLs built by tag 7.
				if (AppConfigParam.isShowingConfig() == 1)
				{
					getCallback().onShowDialog();
				}
				else
				{
					if (url.contains("show_prog=1"))
					{
						getCallback().onShowDialog();
					}

				}
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				LogUtil.e("onPageFinished：" + url);
				// Skipping the fallback page keeps the host's recorded URL on the last real page.
				if (!failLocationUrl.equals(url))
				{
					getCallback().onUpdateUrl(url);
					LogUtil.e("onPageFinished onUpdateUrl：" + url);
				}
				LogUtil.e("onPageFinished dismissDialog 1：" + url);
				getCallback().onDismissDialog();
				LogUtil.e("onPageFinished dismissDialog 2 putCookieSP 1：" + url);
				// Runs on every finished load, so the stored cookie always matches the latest URL,
				// or is blank if it has none.
				putCookieSP(url);
				LogUtil.e("onPageFinished putCookieSP 2：" + url);
			}
		});
		DefaultWebChromeClient chromeClient = new DefaultWebChromeClient();
		chromeClient.setListener(new WebChromeClientListener()
		{

			@Override
			public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType, String capture)
			{
				AppH5Business.this.openFileChooser(uploadMsg);
			}

			@Override
			public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
			{
				// Returning true tells the web view that the app will answer filePathCallback
				// itself.
				openFileChooserForAndroid5(filePathCallback);
				return true;
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
			{
				// Shows the page's alert natively; returning true marks it handled, and the dialog
				// can't be cancelled, so the JsResult is confirmed only by the ok button.
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle("标题").setMessage(message).setPositiveButton("ok", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						result.confirm();
					}
				});
				builder.setCancelable(false);
				builder.create();
				builder.show();
				return true;
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setMessage(origin + " 请求获取您的位置信息，是否允许？")
						.setPositiveButton("允许", new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// The third argument, false, asks that the choice not be retained,
								// so the prompt comes back on the next request.
								callback.invoke(origin, true, false);
							}
						}).setNegativeButton("拒绝", new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								callback.invoke(origin, false, false);
							}
						});
				builder.setCancelable(false);
				builder.show();
				// The super call runs right after the dialog is shown, without waiting for the
				// user's answer.
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override
			public void onReceivedTitle(WebView view, String title)
			{
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				super.onProgressChanged(view, newProgress);
				// Posts a progress-finished event on the event bus once loading reaches 100.
				if (newProgress == 100)
				{
					FEventBus.getDefault().post(new EPageProgressFinish());
				}
			}

		});
		this.mWebViewCustom.setWebViewClient(client);
		this.mWebViewCustom.setWebChromeClient(chromeClient);
	}

	/**
	 * Stores the callback, then opens a camera-or-picker chooser whose camera output goes to a new
	 * timestamped JPEG in the external cache. If there is no cache directory, it answers null at
	 * once so the page isn't left waiting.
	 */
	private void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg)
	{
		if (uploadMsg == null)
		{
			return;
		}
		mUploadMessage = uploadMsg;
		File externalDataDir = App.getApplication().getExternalCacheDir();
		if (externalDataDir == null)
		{
			FToast.show("得到图片缓存目录失败!");
			mUploadMessage.onReceiveValue(null);
		}
		else
		{
			mCameraPicturePath = externalDataDir + File.separator + System.currentTimeMillis() + ".jpg";
			Intent i = createDefaultOpenableIntent(Uri.fromFile(new File(mCameraPicturePath)));
			mActivity.startActivityForResult(i, MainActivity.FILECHOOSER_RESULTCODE);
		}
	}

	/**
	 * Same flow as openFileChooser for the Uri-array API, with its own request code so
	 * onActivityResult can route the answer. It returns false only for a null callback.
	 */
	private boolean openFileChooserForAndroid5(com.tencent.smtt.sdk.ValueCallback<Uri[]> uploadMsg)
	{
		if (uploadMsg == null)
		{
			return false;
		}
		mUploadMessageForAndroid5 = uploadMsg;
		File externalDataDir = App.getApplication().getExternalCacheDir();
		if (externalDataDir == null)
		{
			FToast.show("得到图片缓存目录失败!");
			mUploadMessageForAndroid5.onReceiveValue(null);
		}
		else
		{
			mCameraPicturePath = externalDataDir + File.separator + System.currentTimeMillis() + ".jpg";
			Intent i = createDefaultOpenableIntent(Uri.fromFile(new File(mCameraPicturePath)));
			mActivity.startActivityForResult(i, MainActivity.FILECHOOSER_RESULTCODE_FOR_ANDROID5);
		}
		return true;
	}

	/**
	 * Until this is called with true, onEventMsg ignores every event.
	 */
	public void setEnable(boolean isEnable)
	{
		this.isEnable = isEnable;
	}

	/**
	 * Saves the web view's cookie for url under key "cookie", or an empty string when there is
	 * none, so a stale cookie never survives a load.
	 */
	private void putCookieSP(String url)
	{
		String cookie = CookieManager.getInstance().getCookie(url);
		if (!TextUtils.isEmpty(cookie))
		{
			FDisk.openInternalCache().cacheString().put("cookie", cookie);
		}
		else
		{
			FDisk.openInternalCache().cacheString().put("cookie", "");
		}
	}

	/**
	 * Dispatches page events by integer tag. Each cast of event.data assumes the type that tag's
	 * sender puts there; a different type throws ClassCastException, and a null model in tags 8 or
	 * 10 throws NullPointerException when it is used.
	 */
	public void onEventMsg(SDBaseEvent event)
	{
		if (!isEnable)
		{
			return;
		}
		switch (event.getTagInt())
		{

			// 微信支付结果
			case 1:
				event_wx_pay(event);
				break;
			// 关闭登录弹框，回调Js函数
			case 2:
				getCallback().onDismissDialog();
				String result = (String) event.data;
				mWebViewCustom.loadJsFunction("js_login_sdk", result);
				break;
			// 打开网络列表
			case 3:
				IntentUtil.openNetwork(mActivity);
				break;
			// 网络变化 刷新页面
			case 4:
				if (TANetWorkUtil.isNetworkConnected(mActivity))
				{
					getCallback().onReload();
				}
				else
				{
					SDToast.showToast("请检查网络连接");
				}
				break;
			// 网络超时，清除历史记录
			case 5:
				mWebViewCustom.clearHistory();
				break;
			// Sends the user to gesture-password creation only when the feature flag is on, a user
			// is logged in, and that user has no pattern stored.
			case 6:
				// 获取是否开启手势密码功能
				boolean isOpenGesture = mActivity.getResources().getBoolean(R.bool.is_open_gesture);
				LoginSuccessModel mLoginModel = LoginSuccessModelDao.queryModelCurrentLogin();
				if (mLoginModel != null && isOpenGesture)
				{
					// 手势密码为空，跳转到创建手势界面
					if (TextUtils.isEmpty(mLoginModel.getPatternpassword()))
					{
						Intent registIntent = new Intent(mActivity, CreateGesturePasswordActivity.class);
						registIntent.putExtra("extra_code", 1);
						mActivity.startActivity(registIntent);
					}
				}
				break;
			// 登录成功，返回Url并关闭页面
			case 7:

				// A relative value is appended to a fixed base address and gets show_prog=1. For
				// example, "?act=home" becomes base + "?act=home&show_prog=1". The Activity
				// finishes even when data is null, in which case no result is set.
				if (event.data != null)
				{
					String js_url = (String) event.data;
					if (!js_url.contains("http://") && !js_url.contains("https://"))
					{
						js_url = "http://www.app-site.example/wap/biz_app.php" + js_url + "&show_prog=1";
					}
					Intent mIntent = new Intent();
					mIntent.putExtra(MainActivity.EXTRA_URL, js_url);
					mActivity.setResult(Activity.RESULT_OK, mIntent);
				}
				mActivity.finish();
				break;
			// 调用第三方支付
			case 8:
				PaySdkModel paySdkModel = (PaySdkModel) event.data;
				openSDKPAY(paySdkModel);
				break;
			// 打开新浏览器窗口
			case 10:
				Intent intent;
				OpenTypeModel openTypeModel = (OpenTypeModel) event.data;
				// Type 0 opens the in-app web activity and type 2 does the same but also passes
				// the type on. Any other type uses the Intent from IntentUtil.showHTML.
				if (openTypeModel.getOpen_url_type() == 0)
				{
					intent = new Intent(mActivity, AppWebViewActivity.class);
					intent.putExtra(MainActivity.EXTRA_URL, openTypeModel.getUrl());
				}
				else if (openTypeModel.getOpen_url_type() == 2)
				{
					intent = new Intent(mActivity, AppWebViewActivity.class);
					intent.putExtra(MainActivity.EXTRA_URL, openTypeModel.getUrl());
					intent.putExtra("open_url_type", openTypeModel.getOpen_url_type());
				}
				else
				{
					intent = IntentUtil.showHTML(openTypeModel.getUrl());
				}
				mActivity.startActivityForResult(intent, MainActivity.REQUEST_CODE_WEB_ACTIVITY);
				break;
			// h5调起扫描界面扫描
			case 11:
				Log.i("dingding", "EVENT_QR_CODE_SCAN");
				Intent mIntent = new Intent(mActivity, MyCaptureActivity.class);
				mActivity.startActivityForResult(mIntent, MainActivity.REQUEST_CODE_QR);
				break;
			// Same scan screen as tag 11, but storing the model first makes the REQUEST_CODE_QR
			// result follow its rules.
			case 12:
				Log.i("dingding", "EVENT_QR_CODE_SCAN_2");
				qrCodeScan2Model = (QrCodeScan2Model) event.data;

				Intent mIntent2 = new Intent(mActivity, MyCaptureActivity.class);
				mActivity.startActivityForResult(mIntent2, MainActivity.REQUEST_CODE_QR);
				break;
			// H5接口 图片裁剪
			case 13:
				// Saved for the crop dialogs that are opened later by the results of request codes
				// 8 and 9.
				mCut_model = (CutPhotoModel) event.data;
				// 显示底部对话框
				getCallback().onClickHead();
				break;
			case 14:
				String js_name = (String) event.data;
				mWebViewCustom.loadJsFunction("get_clip_board", js_name);
				break;
			case 15:
				getCallback().onStartLocation(false);
				break;
			case 16:
				getCallback().onStartLocation(true);
				break;
			case 17:
				// Prefers the live registration id from the push agent and falls back to the
				// cached "device_token" value when it is empty.
				String token = UmengPushManager.getPushAgent().getRegistrationId();
				if (!TextUtils.isEmpty(token))
				{
					Log.i("token", "UmengPushManager.getPushAgent().getRegistrationId(): " + token);
				}
				else
				{
					token = FDisk.openInternalCache().cacheString().get("device_token");
					Log.i("token", "SDConfig.getInstance().getString(DEVICE_TOKEN,\"\"): " + token);
				}
				mWebViewCustom.loadJsFunction("js_apns", "android", token);
				break;
			// 调用三方登录
			case 18:
				String sdkCode = (String) event.data;

				// The dialog is shown before the provider check, so an unknown sdkCode leaves it
				// open until something else dismisses it.
				getCallback().onShowDialog();
				if ("wxlogin".equals(sdkCode))
				{
					CommonOpenLoginSDK.loginWx(mActivity);
				}
				else if ("qqlogin".equals(sdkCode))
				{
					CommonOpenLoginSDK.loginQQ(mActivity, mWebViewCustom);
				}
				else if ("xlwblogin".equals(sdkCode))
				{
					CommonOpenLoginSDK.loginSina(mActivity, mWebViewCustom);
				}
				break;
			// 已安装app
			case 19:
				String packageName = (String) event.data;
				// Reports 1 if the package is installed and 0 if not, together with the package
				// name, so the page can match the answer to its query.
				int isExist = 0;
				if (FPackageUtil.isAppInstalled(packageName))
				{
					isExist = 1;
				}
				mWebViewCustom.loadJsFunction("js_is_exist_installed", packageName, isExist);
				break;
			case 21:
				mWebViewCustom.reload();
				break;
			// 关闭弹框
			case 23:
				String type = (String) event.data;
				mWebViewCustom.loadJsFunction("onClosePopWindow", type);
				break;
			case 24:
				String data = (String) event.getData();
				cleanCacheWebView(data);
				break;
			case 25:
				String download_url = (String) event.getData();
				LogUtil.i("openApp download_url " + download_url);
				mWebViewCustom.get(download_url);
				break;
			case 26:
				Intent intent_shop = new Intent(mActivity, AppWebViewActivity.class);
				String url = (String) event.getData();
				intent_shop.putExtra(MainActivity.EXTRA_URL, url);
				mActivity.startActivity(intent_shop);
				break;
			case 27:
				String share_String = (String) event.data;
				SdkShareModel shareModel = JSON.parseObject(share_String, SdkShareModel.class);
				openShare(shareModel);
				break;
			case 28:
				// Remembered for handlerImage, which attaches it to the upload result after the
				// bottom photo picker returns a file.
				this.mUpName = (String) event.data;
				PhotoBotShowUtils.openBotPhotoView(mActivity, mHandler, 2);
				break;
		}
	}

	/**
	 * Routes each request code to its handler. Unknown codes are ignored, and resultCode checks
	 * happen inside each handler, except for the payment-SDK routes, which read only the returned
	 * extras.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			// 添加调起相册，拍照的的操作
			case 8:
				requestCodeTakePhoto(data, resultCode);
				break;
			case 9:
				requestCodeSelectPhoto(data, resultCode);
				break;
			case MainActivity.REQUEST_CODE_WEB_ACTIVITY:
				requestCodeWebActivity(data, resultCode);
				break;
			case MainActivity.REQUEST_CODE_UPAPP_SDK:
				requestUpAppSdk(data);
				break;
			case MainActivity.REQUEST_CODE_BAOFOO_SDK_RZ:
				requestCodeBaofooSdkRz(data);
				break;
			// android5.0 调起相册活拍照操作
			case MainActivity.FILECHOOSER_RESULTCODE_FOR_ANDROID5:
				fileChooserResultcodeForAndroid5(data, resultCode);
				break;
			case MainActivity.FILECHOOSER_RESULTCODE:
				fileChooserResultcode(data, resultCode);
				break;
			case PhotoHandler.REQUEST_CODE_ALBUM:
			case PhotoHandler.REQUEST_CODE_CAMERA:
				// 处理图片上传
				if (mHandler != null)
				{
					mHandler.onActivityResult(requestCode, resultCode, data);
				}
				break;
			case MainActivity.REQUEST_CODE_QR:
				Log.i("dingding", "REQUEST_CODE_QR------------------");

				// Only a successful scan is handled; any other result code leaves qrCodeScan2Model
				// as it is for the next scan.
				if (resultCode == MyCaptureActivity.RESULT_CODE_SCAN_SUCCESS)
				{
					if (qrCodeScan2Model != null)
					{
						if (qrCodeScan2Model.getType() == 1)
						{
							Bundle b = data.getExtras();
							String resultSearch = b.getString(MyCaptureActivity.EXTRA_RESULT_SUCCESS_STRING);
							if (resultSearch.contains("uid="))
							{
								// The id is everything after the last "uid=". For "x?a=1&uid=42",
								// start is 9, the substring runs from 13 and gives "42", and
								// prefix_data + "42" is loaded. The model is cleared only on this
								// branch.
								int start = resultSearch.lastIndexOf("uid=");
								String blogerId = resultSearch.substring(start + 4, resultSearch.length());
								String res_url = qrCodeScan2Model.getPrefix_data() + blogerId;
								mWebViewCustom.loadUrl(res_url);
								qrCodeScan2Model = null;
							}
							else
							{
								SDToast.showToast("uid=不存在");
							}
						}
						else
						{
							SDToast.showToast("qrCodeScan2Model其他Type");
						}
					}
					else
					{
						Bundle b = data.getExtras();
						String result = b.getString(MyCaptureActivity.EXTRA_RESULT_SUCCESS_STRING);
						mWebViewCustom.loadJsFunction("js_qr_code_scan", result);
					}
				}

				break;
		}
	}

	/**
	 * Returns with no action for a null model. A finished share calls share_compleate with the
	 * page's share key on the view's thread; errors and cancels report nothing.
	 */
	private void openShare(SdkShareModel model)
	{
		if (model == null)
		{
			return;
		}
		final String key = model.getShare_key();
		String type = model.getShare_type();
		String title = model.getShare_title();
		String content = model.getShare_content();
		String imageUrl = model.getShare_imageUrl();
		String content_url = model.getShare_url();
		UmengSocialManager.openShare(type, title, content, imageUrl, content_url, mActivity, new UMShareListener()
		{

			@Override
			public void onResult(SHARE_MEDIA media)
			{
				mWebViewCustom.post(new Runnable()
				{

					@Override
					public void run()
					{
						mWebViewCustom.loadJsFunction("share_compleate", key);

					}
				});
			}

			@Override
			public void onError(SHARE_MEDIA media, Throwable error)
			{

			}

			@Override
			public void onCancel(SHARE_MEDIA media)
			{

			}
		});

	}

	private void event_wx_pay(SDBaseEvent event)
	{
		// The data must be an Integer, since the cast unboxes it: 0 maps to success, -1 to failure
		// and -2 to cancel, and any other status reports nothing.
		int status = (int) event.data;
		switch (status)
		{
			case 0:
				onSuccess();
				break;
			case -1:
				onFail();
				break;
			case -2:
				onCancel();
				break;
			default:
				break;
		}
	}

	/**
	 * Picks an SDK helper by case-insensitive pay type and passes this object as the result
	 * listener. The branch that passes REQUEST_CODE_BAOFOO_SDK_RZ gets its answer back through
	 * onActivityResult. An empty type reports other (6), while an unrecognised non-empty type
	 * reports nothing.
	 */
	public void openSDKPAY(PaySdkModel model)
	{
		String payType = model.getPay_sdk_type();

		if (!TextUtils.isEmpty(payType))
		{
			if ("uppay".equalsIgnoreCase(payType))
			{
				CommonOpenSDK.payUpApp(model, mActivity, AppH5Business.this);
			}
			else if ("baofoo".equalsIgnoreCase(payType))
			{
				CommonOpenSDK.payBaofoo(model, mActivity, MainActivity.REQUEST_CODE_BAOFOO_SDK_RZ, AppH5Business.this);
			}
			else if ("alipay".equalsIgnoreCase(payType))
			{
				CommonOpenSDK.payAlipay(model, mActivity, AppH5Business.this);
			}
			else if ("wxpay".equalsIgnoreCase(payType))
			{
				CommonOpenSDK.payWxPay(model, mActivity, AppH5Business.this);
			}
			else if ("fentenix".equalsIgnoreCase(payType))
			{
				CommonOpenSDK.payIApp(model, mActivity, AppH5Business.this, iPayResultCallback);
			}
			else if ("jubaopay".equalsIgnoreCase(payType))
			{
				CommonOpenSDK.payJuBaoSdkPay(model, mActivity, AppH5Business.this);
			}
		}
		else
		{
			SDToast.showToast("payCode为空");
			onOther();
		}
	}

	private Intent createDefaultOpenableIntent(Uri uri)
	{
		// Chooser for taking a photo with the camera, also offering the system picker
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to the given Uri, the same path that is saved in mCameraPicturePath,
		// so a capture that returns no data Uri can still be found.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		Intent openSysApp = IntentUtil.openSysAppAction();
		Intent chooserIntent = IntentUtil.createChooserIntent(cameraIntent);
		// Adds the system app Intent to the chooser under EXTRA_INTENT, next to the camera Intent.
		chooserIntent.putExtra(Intent.EXTRA_INTENT, openSysApp);

		return chooserIntent;
	}

	/** ----------------H5 接口---------------- **/

	private void cleanCacheWebView(String data)
	{
		LogUtil.i("cleanCacheWebView");
		// "0" clears the cache, form data and cookies; "1" clears only the cache and form data;
		// "2" clears only cookies. Any other value does nothing. Wherever cookies are removed, the
		// stored cookie is blanked to match.
		if ("0".equals(data))
		{
			mWebViewCustom.clearCache(true);
			/** 清除表单数据 **/
			mWebViewCustom.clearFormData();
			/** 清除Cookie，并更新缓存中的Cookie **/
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			FDisk.openInternalCache().cacheString().put("cookie", "");
		}
		else if ("1".equals(data))
		{
			// 清除缓存
			mWebViewCustom.clearCache(true);
			/** 清除表单数据 **/
			mWebViewCustom.clearFormData();
		}
		else if ("2".equals(data))
		{
			/** 清除Cookie **/
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			FDisk.openInternalCache().cacheString().put("cookie", "");
		}
	}

	/**
	 * Answers the pending single-Uri callback exactly once and then clears it. On success, the
	 * chosen file, or the camera file if no data Uri came back, is compressed at quality 60 into a
	 * new timestamped cache file, and that file is announced to the media scanner.
	 */
	private void fileChooserResultcode(Intent data, int resultCode)
	{
		if (mUploadMessage == null)
		{
			return;
		}
		if (resultCode == Activity.RESULT_OK)
		{
			String filePath;

			if (data == null || data.getData() == null)
			{
				filePath = mCameraPicturePath;
			}
			else
			{
				filePath = FileUtils.getPath(mActivity, data.getData());
			}
			File sourceFile = new File(filePath);
			File dstFile = new File(App.getApplication().getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".jpg");
			SDImageUtil.compressImageFileToNewFile(sourceFile, dstFile, 60);
			Uri uri = Uri.fromFile(dstFile);
			// If compression left no output file, the page gets null instead of a Uri to a missing
			// file.
			if (dstFile.exists())
			{
				mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
				mUploadMessage.onReceiveValue(uri);
			}
			else
			{
				mUploadMessage.onReceiveValue(null);
			}
			mCameraPicturePath = null;
		}
		else
		{
			mUploadMessage.onReceiveValue(null);
		}
		mUploadMessage = null;
	}

	/**
	 * Same steps as fileChooserResultcode, but it wraps the compressed file's Uri in a one-element
	 * array for the array callback.
	 */
	private void fileChooserResultcodeForAndroid5(Intent data, int resultCode)
	{
		if (mUploadMessageForAndroid5 == null)
		{
			return;
		}
		if (resultCode == Activity.RESULT_OK)
		{
			String filePath;

			if (data == null || data.getData() == null)
			{
				filePath = mCameraPicturePath;
			}
			else
			{
				filePath = FileUtils.getPath(mActivity, data.getData());
			}
			File sourceFile = new File(filePath);
			File dstFile = new File(App.getApplication().getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".jpg");
			SDImageUtil.compressImageFileToNewFile(sourceFile, dstFile, 60);
			Uri uri = Uri.fromFile(dstFile);
			if (dstFile.exists())
			{
				mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
				mUploadMessageForAndroid5.onReceiveValue(new Uri[] { uri });
			}
			else
			{
				mUploadMessageForAndroid5.onReceiveValue(null);
			}
			mCameraPicturePath = null;
		}
		else
		{
			mUploadMessageForAndroid5.onReceiveValue(null);
		}
		mUploadMessageForAndroid5 = null;
	}

	/**
	 * Missing extras count as cancel. Otherwise any PAY_MESSAGE is toasted first, then PAY_RESULT
	 * maps "1" to success, "-1" to fail, "0" to cancel and "10" to dealing, and any other value to
	 * other.
	 */
	private void requestCodeBaofooSdkRz(Intent data)
	{
		if (data == null || data.getExtras() == null)
		{
			onCancel();
		}
		else
		{
			String msg = data.getExtras().getString("PAY_MESSAGE");
			if (!TextUtils.isEmpty(msg))
			{
				SDToast.showToast(msg);
			}
			String result = data.getExtras().getString("PAY_RESULT");
			if ("1".equals(result))
			{
				onSuccess();
			}
			else if ("-1".equals(result))
			{
				onFail();
			}
			else if ("0".equals(result))
			{
				onCancel();
			}
			else if ("10".equals(result))
			{
				onDealing();
			}
			else
			{
				onOther();
			}
		}
	}

	/**
	 * A non-OK result does nothing. An OK result with a URL loads it in this view, and an OK
	 * result without one reports pay cancel (4) to the page.
	 */
	private void requestCodeWebActivity(Intent data, int resultCode)
	{
		if (resultCode == Activity.RESULT_OK)
		{
			if (data != null && data.hasExtra(MainActivity.EXTRA_URL))
			{
				String js_url = data.getExtras().getString(MainActivity.EXTRA_URL);
				mWebViewCustom.get(js_url);
			}
			else
			{
				onCancel();
			}
		}
	}

	/**
	 * Decodes the photo from the path recorded by the bottom photo popup, then compresses it and
	 * opens it for cropping.
	 */
	private void requestCodeTakePhoto(Intent data, int resultCode)
	{
		if (resultCode == Activity.RESULT_OK)
		{
			String takePhotoPath = BotPhotoPopupView.getTakePhotoPath();
			Bitmap mBitmap = BitmapFactory.decodeFile(takePhotoPath);
			dealImageSize(mBitmap);
		}
	}

	/**
	 * 处理拍照照片的压缩
	 * 
	 * @param mBitmap
	 */
	private void dealImageSize(Bitmap mBitmap)
	{
		// Writes the bitmap at quality 100 to mPath plus mFileName. The crop dialog opens only if
		// that file exists, but the popup is dismissed either way.
		SDImageUtil.dealImageCompress(mPath, mFileName, mBitmap, 100);
		File file = new File(mPath, mFileName);
		if (file.exists())
		{
			DialogCropPhoto dialog = new DialogCropPhoto(mActivity, file.getPath(), AppH5Business.this, mCut_model);
			dialog.show();
		}
		getCallback().onDismissPop();
	}

	/**
	 * Opens the crop dialog on the picked image, using the crop settings saved by tag 13; the
	 * cropped result comes back through onCallbackBitmap.
	 */
	private void requestCodeSelectPhoto(Intent data, int resultCode)
	{
		if (resultCode == Activity.RESULT_OK)
		{
			String path = SDImageUtil.getImageFilePathFromIntent(data, mActivity);
			DialogCropPhoto dialog = new DialogCropPhoto(mActivity, path, AppH5Business.this, mCut_model);
			dialog.show();
			getCallback().onDismissPop();
		}
	}

	/**
	 * Reads "pay_result" case-insensitively and toasts only for success and failure. A null Intent
	 * or bundle reports nothing to the page.
	 */
	private void requestUpAppSdk(Intent data)
	{
		if (data != null)
		{
			Bundle bundle = data.getExtras();
			if (bundle != null)
			{
				String result = bundle.getString("pay_result");
				if ("success".equalsIgnoreCase(result))
				{
					SDToast.showToast("支付成功");
					onSuccess();
				}
				else if ("fail".equalsIgnoreCase(result))
				{
					SDToast.showToast("支付失败");
					onFail();
				}
				else if ("cancel".equalsIgnoreCase(result))
				{
					onCancel();
				}
				else
				{
					onOther();
				}
			}
		}
	}

	/**
	 * Host-side hooks for loading dialogs, reload, URL tracking, the avatar popup and location;
	 * this class calls them but never implements them, apart from the no-op fallback.
	 */
	public interface IWebViewBusinessCallback
	{
		/** 停止刷新 **/
		void onDismissDialog();

		/** 开始刷新 **/
		void onShowDialog();

		/** 刷新 **/
		void onReload();

		/** 更新Url **/
		void onUpdateUrl(String url);

		/** 点击设置头像，显示底部弹出框 **/

		void onClickHead();

		void onShowDialog(String text);

		void onDismissPop();

		void onStartLocation(boolean isStart);
	}

	public void setCallback(IWebViewBusinessCallback callback)
	{
		this.businessCallback = callback;
	}

	/**
	 * Lazily creates a do-nothing implementation, so callers never check for null; a later
	 * setCallback replaces it.
	 */
	public IWebViewBusinessCallback getCallback()
	{
		if (businessCallback == null)
		{
			businessCallback = new IWebViewBusinessCallback()
			{

				@Override
				public void onStartLocation(boolean isStart)
				{

				}

				@Override
				public void onShowDialog(String text)
				{

				}

				@Override
				public void onShowDialog()
				{
				}

				@Override
				public void onReload()
				{
				}

				@Override
				public void onDismissDialog()
				{

				}

				@Override
				public void onClickHead()
				{

				}

				@Override
				public void onUpdateUrl(String url)
				{

				}

				@Override
				public void onDismissPop()
				{

				}
			};
		}
		return businessCallback;
	}

	/** ---------------- 图片剪裁回调---------------- **/
	@Override
	public void onCallbackBitmap(Bitmap bmp)
	{
		// Prefixes the Base64 text with a JPEG data-URL header so the page can use the value
		// directly as an image source.
		String imageValue = SDImageUtil.bitmapToBase64(bmp);
		imageValue = "data:image/jpg;base64," + imageValue;
		mWebViewCustom.loadJsFunction("CutCallBack", imageValue);
	}

	/**
	 * 压缩照片后，保存到本地，返回所在目录
	 */
	private File dealImage2File(String path, String fileName, Bitmap bmp, int compressQuality)
	{
		// Creates the directory if needed, then writes the JPEG to path + fileName by plain string
		// joining, so path must end with a separator. The directory is returned, not the file.
		File dir = new File(path);
		if (!dir.exists())
		{
			dir.mkdirs();
		}

		String path_file = path + fileName;
		try
		{

			FileOutputStream out = new FileOutputStream(path_file);
			bmp.compress(Bitmap.CompressFormat.JPEG, compressQuality, out);
			out.flush();
			out.close();

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return dir;
	}

	private void handlerImage(File file)
	{
		// The upload dialog is dismissed in onFinish, and also in onSuccess when the status is not
		// 1.
		getCallback().onShowDialog("正在上传图片");
		CommonInterface.requestUploadImg(file, new AppRequestCallBackProxy(new AppRequestCallback<ImageResultModel>()
		{

			@Override
			protected void onSuccess(SDResponse resp)
			{
				// Status 1 means the server accepted the image; the model, renamed with mUpName,
				// is sent to the page as JSON.
				if (actModel.getStatus() == 1)
				{
					actModel.setName(mUpName);
					mWebViewCustom.loadJsFunction("UploadImgCallback", JsonUtil.object2Json(actModel));
				}
				else
				{
					FToast.show(actModel.getInfo());
					getCallback().onDismissDialog();
				}
			}

			@Override
			protected void onFinish(SDResponse resp)
			{
				super.onFinish(resp);
				getCallback().onDismissDialog();
			}
		}));
	}

	/** --------------- 支付结果监听----------------- **/
	@Override
	public void onSuccess()
	{
		// The page's js_pay_sdk receives 1 for success, 2 for pending, 3 for failure, 4 for
		// cancel, 5 for a network problem and 6 for any other result.
		mWebViewCustom.loadJsFunction("js_pay_sdk", 1);
	}

	@Override
	public void onDealing()
	{
		mWebViewCustom.loadJsFunction("js_pay_sdk", 2);
	}

	@Override
	public void onFail()
	{
		mWebViewCustom.loadJsFunction("js_pay_sdk", 3);
	}

	@Override
	public void onCancel()
	{
		mWebViewCustom.loadJsFunction("js_pay_sdk", 4);
	}

	@Override
	public void onNetWork()
	{
		mWebViewCustom.loadJsFunction("js_pay_sdk", 5);
	}

	@Override
	public void onOther()
	{
		mWebViewCustom.loadJsFunction("js_pay_sdk", 6);
	}

	/**
	 * Passed only to the SDK call for the "fentenix" pay type in openSDKPAY; it reports to the
	 * page through the same pay codes and also shows a toast.
	 */
	IPayResultCallback iPayResultCallback = new IPayResultCallback()
	{
		@Override
		public void onPayResult(int requestCode, String signvalue, String resultInfo)
		{
			// fenteNix result: 0 is paid, 4 means the order is placed but still pending. Every
			// other code is reported as other (6) and shows the SDK's message.
			switch (requestCode)
			{
				case 4://待处理
					onDealing();
					Toast.makeText(mActivity, "成功下单", Toast.LENGTH_LONG).show();
					break;
				case 0:
					onSuccess();
					Toast.makeText(mActivity, "支付成功", Toast.LENGTH_LONG).show();
					break;
				default:
					onOther();
					Toast.makeText(mActivity, resultInfo, Toast.LENGTH_LONG).show();
					break;
			}
			// Every result is logged with its sign value and info, whatever code it has.
			Log.d("MainActivity", "requestCode:" + requestCode + ",signvalue:" + signvalue
					+ ",resultInfo:" + resultInfo);
		}
	};
}
