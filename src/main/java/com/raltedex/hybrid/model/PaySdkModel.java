package com.raltedex.hybrid.model;

import com.alibaba.fastjson.JSONObject;

/**
 * A payment the page hands to a pay SDK: pay_sdk_type names the SDK (uppay, baofoo, alipay, wxpay,
 * fentenix, jubaopay) and config holds that SDK's order fields.
 */
public class PaySdkModel
{
	private String pay_sdk_type;
	/**
	 * A JSONObject, so each SDK's own fields pass through with no class per SDK.
	 */
	private JSONObject config;

	public String getPay_sdk_type()
	{
		return pay_sdk_type;
	}

	public void setPay_sdk_type(String pay_sdk_type)
	{
		this.pay_sdk_type = pay_sdk_type;
	}

	public JSONObject getConfig()
	{
		return config;
	}

	public void setConfig(JSONObject config)
	{
		this.config = config;
	}
}
