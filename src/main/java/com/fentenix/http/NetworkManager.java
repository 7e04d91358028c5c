/*
 * Runs signed POST requests on an AsyncTask and hands the decoded JSON reply to an
 * IHttpReqTaskListener on the main thread. A RequestHolder carries the action, request and
 * listener into the task, and carries responseBody or errorJson from the background step to
 * postResult. The singleton remembers which route first returned a reply, direct or through the
 * system proxy, and reuses it for later requests. Each reply wraps an encoded, encrypted "data"
 * field whose plain text is a hash, a '#', and the JSON payload, and the hash is checked before
 * the payload is accepted.
 */
package com.fentenix.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fentenix.AppContextHolder;
import com.fentenix.http.ConnectionConfig.ConnectMode;
import com.fentenix.http.protocol.ResponseKeys;
import com.fentenix.http.protocol.request.BaseRequest;
import com.fentenix.http.protocol.request.OneClickPayQueryRequest;
import com.fentenix.http.protocol.request.OneClickPayRequest;
import com.fentenix.http.protocol.request.OneClickPayUnbindRequest;
import com.fentenix.interfaces.Cryptor.RSAConfig;
import com.fentenix.network.IHttpReqTaskListener;
import com.fentenix.utils.CipherUtils;
import com.fentenix.utils.CodecUtils;
import com.fentenix.utils.Logger;
import com.fentenix.utils.NetworkUtils;
import com.fentenix.utils.ProxyUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class NetworkManager {
	private static final String logTag = "b";
	/**
	 * Written from the background thread just before each send, and read by handleResponse to
	 * measure the elapsed time.
	 */
	public long lastRequestTime;
	private static NetworkManager instance = new NetworkManager();

	private NetworkManager() {
	}

	public static synchronized NetworkManager getInstance() {
		return instance;
	}

	/**
	 * Shared by all requests. It starts untried and settles to Direct or ViaProxy after the first
	 * request that gets a non-null reply.
	 */
	private ConnectMode connectMode = ConnectMode.NeverTry;

	/**
	 * In NeverTry it posts directly first. On a null reply it retries through the proxy, but only
	 * when a system proxy is enabled. A route is remembered only if it returned a reply; if both
	 * attempts fail the mode stays NeverTry, so the next call probes again. Once the mode is
	 * Direct or ViaProxy there is no fallback, and a null reply is returned as is.
	 */
	private String sendRequest(HttpConnection connection, String module,
							   String signature, Hashtable<String, String> files,
							   int dataType) throws IOException {
		String respTxt = null;
		boolean succeed = false;
		switch (connectMode) {
		case Direct:
			respTxt = connection.postOneClick(module, signature,
					files, dataType, null);
			break;
		case NeverTry:
			respTxt = connection.postOneClick(module, signature,
					files, dataType, null);
			succeed = (respTxt != null);
			if (succeed) {
				connectMode = ConnectMode.Direct;
			} else {
				if (ProxyUtils.isProxyEnabled()) {
					respTxt = connection.postOneClick(module,
							signature, files, dataType,
							ConnectionConfig.ProxySetting.proxy);
					succeed = (respTxt != null);
					if (succeed) {
						connectMode = ConnectMode.ViaProxy;
					}
				}
			}
			break;
		case ViaProxy:
			respTxt = connection.postOneClick(module, signature,
					files, dataType, ConnectionConfig.ProxySetting.proxy);
			break;
		}
		return respTxt;
	}

	/**
	 * All three entry points post to the same "oneclickpay" action. They differ only in the
	 * request object passed in.
	 */
	public void oneClickPay(OneClickPayRequest req,
							final IHttpReqTaskListener listener) {
		new RequestTask(new RequestHolder("oneclickpay", req, listener))
				.execute();
	}

	public void queryOneClickPay(OneClickPayQueryRequest req,
							final IHttpReqTaskListener listener) {
		new RequestTask(new RequestHolder("oneclickpay", req, listener))
				.execute();
	}

	public void unbindOneClickPay(OneClickPayUnbindRequest req,
							final IHttpReqTaskListener listener) {
		new RequestTask(new RequestHolder("oneclickpay", req, listener))
				.execute();
	}

	/**
	 * 异步网络请求
	 * 
	 */
	class RequestTask extends AsyncTask<Void, Void, Void> {
		private RequestHolder request;
		private boolean netConnected = false;

		public RequestTask(RequestHolder request) {
			this.request = request;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Checked on the UI thread before the background step. When it is false, runRequest
			// returns at once with neither result field set, and postResult then reports the
			// default -1 error.
			netConnected = NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext());
		}
		@Override
		protected Void doInBackground(Void... args) {
			return runRequest(args);
		}

		@Override
		protected void onPostExecute(Void result) {
			postResult(result);
		}

		protected Void runRequest(Void... args) {
			if (!netConnected) {
				return null;
			}
			try {
				// 1.创建发送请求类 & 组装请求
				HttpConnection connection = new HttpConnection();
				// 2.发送请求
				String signature = request.params.getSignature();
				updateLastRequestTime(request.params);
				String respTxt = sendRequest(connection,
						request.action, signature, null, 0);
				JSONObject resp = null;
				if (!TextUtils.isEmpty(respTxt)) {
					Logger.d(logTag, "doInBackground()有响应数据,http resp="
							+ respTxt);
					// 3.解析响应
					resp = new JSONObject(respTxt);
					// A reply without "data" is not decrypted. If it has RetCode it is passed on
					// as the error; otherwise both fields stay null and postResult reports the
					// default error.
					if (!resp.has("data")) {
						if (resp.has("RetCode")) {
							Logger.d(logTag, "resp:src" + resp.toString());
							request.errorJson = resp;
						}
						return null;
					}
					String data = (String) resp.get("data");
					byte[] src = CodecUtils.decode(data);
					String key = CipherUtils.getKey();
					byte[] decrypted = CipherUtils.decrypt(src,
							key.getBytes());
					String decrypted_txt = new String(decrypted);
					// The plain text has the form "hash#payload", e.g. "AB12#{...}" compares AB12,
					// ignoring case, with hash("{...}"). With no '#', indexOf gives -1,
					// substring(0, -1) throws, and the catch turns this into the default error.
					int sep_pos = decrypted_txt.indexOf('#');
					String hash_from_svr = decrypted_txt.substring(0, sep_pos);
					String calculated_hash = CodecUtils
							.hash(decrypted_txt.substring(sep_pos + 1));
					if (hash_from_svr.equalsIgnoreCase(calculated_hash)) {
						// 4.1 校验响应, 正确则调用响应, 出错则调用错误响应
						Logger.d(logTag,
								"resp:src"
										+ decrypted_txt.substring(sep_pos + 1));
						resp = new JSONObject(decrypted_txt.substring(sep_pos + 1));
						/**
						 * 如果resp对应的body中带上了用户公钥，就更新本地公钥
						 */
						if (resp.has("Body")
								&& resp.getJSONObject("Body").has(
								RSAConfig.PUBLIC_KEY)) {
							JSONObject body = resp.getJSONObject("Body");
							String publicKey = (String) body
									.get(RSAConfig.PUBLIC_KEY);
							String publicKeyNum = (String) body
									.get(RSAConfig.PUBLIC_KEY_NUM);
							SharedPreferences pre = AppContextHolder.getInstance().getContext()
									.getSharedPreferences(RSAConfig.PUBLIC_KEY_FILE,
											Context.MODE_PRIVATE);
							SharedPreferences.Editor edit = pre.edit();
							edit.putString(RSAConfig.PUBLIC_KEY, publicKey);
							edit.putString(RSAConfig.PUBLIC_KEY_NUM, publicKeyNum);
							edit.commit();
							request.responseBody = resp;
							return null;
						}
						handleResponse(resp);
						request.responseBody = resp;
						return null;
					}
					// On a hash mismatch the payload is dropped and RetCode 102 is reported
					// instead.
					resp = new JSONObject();
					resp.put("RetCode", 102);
					resp.put("ErrMsg", "消息签名验证错误");
					request.errorJson = resp;
				} else {
					Logger.e(logTag, "doInBackground() --- no response!!");
					// 5.没有响应(可能是连接失败响应)
					resp = null;
					request.responseBody = resp;
					resp = errorResponse();
					request.errorJson = resp;
				}
			} catch (Exception e) { // catch 区域：调用错误响应逻辑
				request.responseBody = null;
				JSONObject resp = errorResponse();
				request.errorJson = resp;
			}
			return null;
		}

		/**
		 * Builds RetCode -1 with an empty ErrMsg. HandlerListener replaces the empty text with its
		 * own localized message.
		 */
		private JSONObject errorResponse() {
			JSONObject resp = null;
			try {
				resp = new JSONObject();
				resp.put("RetCode", -1);
				resp.put("ErrMsg", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return resp;
		}

		private void updateLastRequestTime(BaseRequest request) {
			// The field lives on the shared singleton, so the most recent send's time is the one
			// kept.
			lastRequestTime = System.currentTimeMillis();
		}

		/**
		 * Reads the two codes only when both keys exist, and acts only when retCode is 0. It pairs
		 * errCode with the milliseconds since lastRequestTime.
		 */
		private void handleResponse(JSONObject resp) {
			try {
				if (resp != null && resp.has(ResponseKeys.RET_CODE)
						&& resp.has(ResponseKeys.ERR_CODE)) {
					Integer retCode = (Integer) resp.get(ResponseKeys.RET_CODE);
					Integer errCode = (Integer) resp.get(ResponseKeys.ERR_CODE);
					if (errCode != null && retCode != null && retCode == 0) {
						int intValue = errCode;
						Map<String, String> contentValues = new HashMap<String, String>();
						contentValues.put("msg", intValue + "");
						contentValues.put("code",
								(System.currentTimeMillis() - lastRequestTime)
										+ "");
					}
				}
			} catch (JSONException ignore) {
			}
		}

		/**
		 * Runs on the UI thread, and responseBody takes precedence over errorJson. An exception
		 * from the listener's success callback is caught and printed, but onError is called
		 * without a guard. If neither field is set, a fresh RetCode -1 error is sent.
		 */
		protected void postResult(Void result) {
			super.onPostExecute(result);
			Logger.d(logTag, "netConnect = " + netConnected);
			if (request == null || request.listener == null) {
				return;
			}
			if (request.responseBody != null) {
				try {
					request.listener.onPostExecute(request.responseBody);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (request.errorJson != null) {
					request.listener.onError(request.errorJson);
				} else {
					request.responseBody = null;
					JSONObject resp = errorResponse();
					request.listener.onError(resp);
				}
			}
		}
	}

	/***
	 * The request helper class.
	 * 
	 * 
	 */
	static class RequestHolder {
		public String action;
		public BaseRequest params;
		public IHttpReqTaskListener listener;
		public int retries;

		/**
		 * At most one of these is set per request, by runRequest.
		 */
		public JSONObject responseBody;
		public JSONObject errorJson;

		public RequestHolder(String action, BaseRequest params,
				IHttpReqTaskListener listener) {
			this.retries = 0;
			this.action = action;
			this.params = params;
			this.listener = listener;
		}
	}

}
