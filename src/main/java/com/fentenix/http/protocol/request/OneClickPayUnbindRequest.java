/*
 * The body holds only CommandID Unbind, with no other fields.
 */
package com.fentenix.http.protocol.request;

/**
 * 解除一键支付绑定
 */
public class OneClickPayUnbindRequest extends BaseRequest {

	public OneClickPayUnbindRequest() {
		super("Unbind");
	}
}
