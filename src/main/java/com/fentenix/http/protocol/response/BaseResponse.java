/*
 * parse builds the requested subclass through its no-argument constructor and lets read fill the
 * Result. Subclasses override read and call super first. A missing RetCode becomes -1, and a
 * missing ErrMsg becomes an empty string.
 */
package com.fentenix.http.protocol.response;

import com.fentenix.http.protocol.ResponseKeys;

import org.json.JSONObject;

/**
 * 解密后的应答：RetCode / ErrMsg
 */
public class BaseResponse {

	private final Result result = new Result();

	/** 解析失败返回 null */
	public static Object parse(Class<?> cls, JSONObject json) {
		try {
			BaseResponse resp = (BaseResponse) cls.newInstance();
			resp.read(json);
			return resp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	protected void read(JSONObject json) {
		result.retCode = json.optInt(ResponseKeys.RET_CODE, -1);
		result.errMsg = json.optString("ErrMsg");
	}

	public Result getResult() {
		return result;
	}

	public static class Result {
		public int retCode;
		public String errMsg;
	}
}
