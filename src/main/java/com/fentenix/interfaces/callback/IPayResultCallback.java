package com.fentenix.interfaces.callback;

/**
 * 支付结果：0 已支付，4 已下单待处理，其他为失败（resultInfo 为说明）
 */
public interface IPayResultCallback {

	/**
	 * OneClickPay always passes null as signvalue.
	 */
	void onPayResult(int code, String signvalue, String resultInfo);
}
