/*
 * The body holds CommandID OneClickPay plus the order id and pay parameters.
 */
package com.fentenix.http.protocol.request;

/**
 * 一键支付下单
 */
public class OneClickPayRequest extends BaseRequest {

	public OneClickPayRequest(String orderId, String payParams) {
		super("OneClickPay");
		put("OrderID", orderId);
		put("PayParams", payParams);
	}
}
