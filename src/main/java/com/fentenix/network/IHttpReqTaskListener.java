/*
 * Four callbacks of an asynchronous request; success delivers the body JSON, and failure delivers
 * an error JSON.
 */
package com.fentenix.network;

import org.json.JSONObject;

/**
 * 异步网络请求的回调
 */
public interface IHttpReqTaskListener {

	void onPreExecute();

	void dismissPD();

	void onPostExecute(JSONObject body);

	void onError(JSONObject errorJson);
}
