/*
 * Adds PayUrl to the base fields; it is an empty string when the response has none.
 */
package com.fentenix.http.protocol.response;

import org.json.JSONObject;

/**
 * 支付结果查询应答：0 已支付，106 处理中
 */
public class QueryPayResponse extends BaseResponse {

	private String payUrl;

	@Override
	protected void read(JSONObject json) {
		super.read(json);
		payUrl = json.optString("PayUrl");
	}

	public String getPayUrl() {
		return payUrl;
	}
}
