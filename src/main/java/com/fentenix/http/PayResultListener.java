/*
 * Handles each reply of a payment-status poll driven by PayQueryController. RetCode 106 counts
 * retryCount down and posts message 2 to the controller's handler after retryInterval, which
 * triggers another query. When the count is exhausted it shows a dialog letting the user wait or
 * close. RetCode 0, terminal failures and transport errors remove pending message 2, mark the
 * controller finished and report to its resultListener.
 */
package com.fentenix.http;

import android.text.TextUtils;

import com.fentenix.http.protocol.response.QueryPayResponse;
import com.fentenix.network.IHttpReqTaskListener;
import com.fentenix.openid.channel.ui2.ProgressHelper;
import com.fentenix.ui.widget.CommonDialog;
import com.fentenix.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultListener implements IHttpReqTaskListener {

	final PayQueryController controller;

	PayResultListener(PayQueryController controller) {
		this.controller = controller;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void dismissPD() {
	}

	@Override
	public void onPostExecute(JSONObject body) {
		QueryPayResponse resp = (QueryPayResponse) QueryPayResponse.parse(
				QueryPayResponse.class, body);
		if (106 == resp.getResult().retCode) {
			if (controller.retryCount > 0) {
				controller.retryCount--;
				Logger.i("QueryPayResult",
						"requestCount ======= " + controller.retryCount);
				controller.handler
						.sendEmptyMessageDelayed(
								2,
								controller.retryInterval);
			} else {
				ProgressHelper.dismissProgress();
				CommonDialog.Builder builder = new CommonDialog.Builder(controller.context);
				builder.setTitle("提示")
						.setMessage(
								"您的交易正在进行中，点击确定继续等待交易结果，如有疑问请联系客服400-000-0000。")
						.setCancelable(false)
						.setPositiveButton("等待交易", new WaitClickListener(this));
				builder.setNeutralButton("关闭", new CloseClickListener(this));
				builder.show();
			}
		} else if (resp.getResult().retCode == 0) {
			controller.handler
					.removeMessages(2);
			controller.finished = true;
			controller.resultListener.onSuccess();
		} else {
			// A failure that carries a pay URL is reported without removing queued polls or
			// setting finished.
			if (!TextUtils.isEmpty(resp.getPayUrl())) {
				controller.resultListener.onFailureWithPayUrl(resp.getResult().errMsg, resp
						.getPayUrl());
			} else {
				controller.handler
						.removeMessages(2);
				controller.finished = true;
				String errMsg = resp.getResult().errMsg;
				if (TextUtils.isEmpty(errMsg)) {
					errMsg = "订单支付失败";
				}
				controller.resultListener.onFailure(-1, errMsg);
			}
		}
	}

	@Override
	public void onError(JSONObject errJson) {
		controller.handler
				.removeMessages(2);
		controller.finished = true;
		String errMsg = "支付失败，请重试。";
		// isNull also covers a missing key. An empty ErrMsg string is passed on as is.
		if (!errJson.isNull("ErrMsg")) {
			try {
				errMsg = errJson.getString("ErrMsg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		int retCode = -1;
		try {
			// A missing or non-numeric RetCode leaves -1.
			retCode = errJson.getInt("RetCode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		controller.resultListener.onFailure(retCode, errMsg);
	}
}
