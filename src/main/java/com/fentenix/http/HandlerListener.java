/*
 * Turns the outcome of a request into a Message sent to the supplied Handler, always dismissing
 * the progress indicator first. A parsed PayResponse with retCode 0 goes out as arg1 20510
 * carrying the response. Every other outcome, including a null parse or a transport error, goes
 * out as arg1 20511 carrying error text.
 */
package com.fentenix.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fentenix.AppContextHolder;
import com.fentenix.http.protocol.response.PayResponse;
import com.fentenix.network.IHttpReqTaskListener;
import com.fentenix.openid.channel.ui2.ProgressHelper;
import com.fentenix.ui.resource.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class HandlerListener implements IHttpReqTaskListener {

	final Handler handler;

	HandlerListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onPostExecute(JSONObject body) {
		ProgressHelper.dismissProgress();
		// parse can yield null, and both branches below allow for it.
		PayResponse payResp = (PayResponse) PayResponse.parse(
				PayResponse.class, body);
		if (payResp != null && payResp.getResult().retCode == 0) {
			Message msg = Message.obtain();
			msg.arg1 = 20510;
			msg.obj = payResp;
			handler.sendMessage(msg);
		} else {
			// The localized ipay_network_error text is the fallback; a non-empty server errMsg
			// replaces it.
			String errMsg = ResourceUtils.getString(AppContextHolder
					.getInstance().getContext(), "ipay_network_error");
			if (payResp != null
					&& !TextUtils.isEmpty(payResp.getResult().errMsg)) {
				errMsg = payResp.getResult().errMsg;
			}
			Message msg = Message.obtain();
			msg.arg1 = 20511;
			// arg2 holds the server retCode, or -1 when the body could not be parsed.
			msg.arg2 = payResp == null ? -1 : payResp.getResult().retCode;
			msg.obj = errMsg;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onError(JSONObject errorJson) {
		ProgressHelper.dismissProgress();
		// A missing ErrMsg key throws JSONException and leaves this empty, so the resource
		// fallback below applies.
		String errMsg = "";
		try {
			errMsg = errorJson.getString("ErrMsg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(errMsg))
			errMsg = ResourceUtils.getString(AppContextHolder.getInstance()
					.getContext(), "ipay_network_error");
		Message msg = Message.obtain();
		msg.arg1 = 20511;
		msg.obj = errMsg;
		handler.sendMessage(msg);
	}

	@Override
	public void dismissPD() {
	}

	@Override
	public void onPreExecute() {
	}

}
