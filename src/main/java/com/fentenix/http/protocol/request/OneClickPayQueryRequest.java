/*
 * The body holds CommandID QueryPayResult plus the order id and pay parameters.
 */
package com.fentenix.http.protocol.request;

/**
 * 一键支付结果查询
 */
public class OneClickPayQueryRequest extends BaseRequest {

	public OneClickPayQueryRequest(String orderId, String payParams) {
		super("QueryPayResult");
		put("OrderID", orderId);
		put("PayParams", payParams);
	}
}
