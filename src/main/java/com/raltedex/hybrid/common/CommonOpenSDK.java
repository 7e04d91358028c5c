package com.raltedex.hybrid.common;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.fentenix.http.OneClickPay;
import com.fentenix.interfaces.callback.IPayResultCallback;
import com.baofoo.sdk.vip.BaofooPayActivity;
import com.jubaopay.sdk.JubaoPay;
import com.raltedex.hybrid.listner.PayResultListner;
import com.raltedex.hybrid.model.PaySdkModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

/**
 * Hands a page's payment to its pay SDK. UnionPay and Baofoo answer as activity results (request
 * codes 10 and the given one), WeChat through its entry activity as event tag 1, Alipay and JuBao
 * through the listener, and the fentenix SDK's one-click pay through its IPayResultCallback.
 */
public class CommonOpenSDK
{
	/** UnionPay: config tn (the order) and mode ("00" live, "01" test). */
	public static void payUpApp(PaySdkModel model, Activity activity, PayResultListner listener)
	{
		JSONObject config = model.getConfig();
		// A key missing from config reaches the SDK as null. The answer comes back through the
		// activity's onActivityResult.
		UPPayAssistEx.startPay(activity, null, null, config.getString("tn"), config.getString("mode"));
	}

	/** Baofoo: config trade_no. */
	public static void payBaofoo(PaySdkModel model, Activity activity, int requestCode, PayResultListner listener)
	{
		Intent intent = new Intent(activity, BaofooPayActivity.class);
		intent.putExtra(BaofooPayActivity.PAY_TOKEN, model.getConfig().getString("trade_no"));
		// The result arrives in the activity's onActivityResult under requestCode.
		activity.startActivityForResult(intent, requestCode);
	}

	/** Alipay: config order_info, the signed order. The SDK blocks, so it runs off the main thread. */
	public static void payAlipay(PaySdkModel model, final Activity activity, final PayResultListner listener)
	{
		final String orderInfo = model.getConfig().getString("order_info");
		// payV2 blocks until the user is done, so it runs on its own thread. The listener is only
		// called back on the UI thread.
		new Thread()
		{
			@Override
			public void run()
			{
				final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// Only these five resultStatus values have their own callback. Any other
						// value, or none, goes to onOther.
						String status = result.get("resultStatus");
						if ("9000".equals(status))
						{
							listener.onSuccess();
						}
						else if ("8000".equals(status))
						{
							listener.onDealing();
						}
						else if ("4000".equals(status))
						{
							listener.onFail();
						}
						else if ("6001".equals(status))
						{
							listener.onCancel();
						}
						else if ("6002".equals(status))
						{
							listener.onNetWork();
						}
						else
						{
							listener.onOther();
						}
					}
				});
			}
		}.start();
	}

	/** WeChat: config appid, partnerid, prepayid, noncestr, timestamp, package, sign. */
	public static void payWxPay(PaySdkModel model, Activity activity, PayResultListner listener)
	{
		JSONObject config = model.getConfig();
		// The same appid registers the API and goes into the request, so the two always match.
		IWXAPI api = WXAPIFactory.createWXAPI(activity, config.getString("appid"));
		PayReq req = new PayReq();
		req.appId = config.getString("appid");
		req.partnerId = config.getString("partnerid");
		req.prepayId = config.getString("prepayid");
		req.nonceStr = config.getString("noncestr");
		req.timeStamp = config.getString("timestamp");
		req.packageValue = config.getString("package");
		req.sign = config.getString("sign");
		// This only hands the request to WeChat. The answer comes later through its entry
		// activity.
		api.sendReq(req);
	}

	/** JuBao: config pay_info. */
	public static void payJuBaoSdkPay(PaySdkModel model, Activity activity, final PayResultListner listener)
	{
		JubaoPay.pay(activity, model.getConfig().getString("pay_info"), new JubaoPay.PayCallback()
		{
			@Override
			public void onPayResult(int resultCode, String message)
			{
				// Any code other than success or cancel counts as a failure.
				if (resultCode == JubaoPay.RESULT_SUCCESS)
				{
					listener.onSuccess();
				}
				else if (resultCode == JubaoPay.RESULT_CANCEL)
				{
					listener.onCancel();
				}
				else
				{
					listener.onFail();
				}
			}
		});
	}

	/** fentenix one-click pay: config order_id and pay_params; the SDK answers the callback. */
	public static void payIApp(PaySdkModel model, Activity activity, PayResultListner listener, IPayResultCallback callback)
	{
		JSONObject config = model.getConfig();
		// The outcome goes only to callback; the listener hears nothing from this SDK.
		OneClickPay.pay(activity, config.getString("order_id"), config.getString("pay_params"), callback);
	}
}
