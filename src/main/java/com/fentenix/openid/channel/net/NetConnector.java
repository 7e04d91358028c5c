/*
 * Runs each outgoing request on an AsyncTask and passes the result to a NetCallback on the main
 * thread. Each send overload wraps an action name, the request and the callback in a RequestInfo.
 * In the background the task fills responseBody or errorBody, and onPostExecute uses them to
 * choose onSuccess or onFailure. The singleton's mode field records whether the direct route or
 * the proxied route first worked, and later requests use only that route. A reply carrying "data"
 * is Base64-decoded, decrypted and checked against a digest of its payload. An account id in the
 * body is saved to shared preferences, and a successful token result is reported along with the
 * time elapsed since lastRequestTime.
 */
package com.fentenix.openid.channel.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.request.BaseRequest;
import com.fentenix.openid.channel.request.LoginRequest;
import com.fentenix.openid.channel.request.LogoutRequest;
import com.fentenix.openid.channel.request.OneClickPayQueryRequest;
import com.fentenix.openid.channel.request.OneClickPayRequest;
import com.fentenix.openid.channel.request.PasswordRequest;
import com.fentenix.openid.channel.request.RegisterRequest;
import com.fentenix.openid.channel.request.TokenRequest;
import com.fentenix.openid.channel.request.UserInfoRequest;
import com.fentenix.openid.channel.request.VerifyCodeRequest;
import com.fentenix.openid.channel.util.CryptoUtil;
import com.fentenix.openid.channel.util.DeviceInfo;
import com.fentenix.openid.channel.util.Logger;
import com.fentenix.openid.channel.util.StatReporter;
import com.fentenix.openid.common.base.util.HashUtil;
import com.fentenix.openid.common.base.util.PrefKeys;
import com.fentenix.openid.conn.http.proxy.ConnectMode;
import com.fentenix.openid.conn.http.proxy.ProxyInfo;
import com.fentenix.openid.device.ContextProvider;
import com.fentenix.openid.device.NetworkState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络连接类.
 */
public class NetConnector {
	private static final String TAG = "e";
	/**
	 * Created eagerly, so getInstance only returns this object.
	 */
	private static NetConnector INSTANCE = new NetConnector();
	/**
	 * Shared by every task. It leaves NeverTry after the first non-null response and no code shown
	 * here sets it back.
	 */
	private ConnectMode mode = ConnectMode.NeverTry;
	/**
	 * Carries one request through a task. fetchResponse sets responseBody, sets errorBody, or
	 * leaves both null, and onPostExecute reads them to choose the callback.
	 */
	static final class RequestInfo {
		public String action;
		public BaseRequest requestData;
		public NetCallback callback;
		public JSONObject responseBody;
		public JSONObject errorBody;
		public int retryCount = 0;

		public RequestInfo(String act, BaseRequest req, NetCallback cb) {
			action = act;
			requestData = req;
			callback = cb;
		}
	}
	
	public static synchronized NetConnector getInstance() {
		return INSTANCE;
	}
	final class ConnectTask extends AsyncTask<Void, Void, Void> {
		private RequestInfo request;
		/**
		 * Sampled on the UI thread before the background step. When it is false, fetchResponse
		 * returns at once, both bodies stay null and the callback gets the network error.
		 */
		private boolean netConnected = false;

		public ConnectTask(RequestInfo r) {
			request = r;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			netConnected = DeviceInfo.isNetworkAvailable(AccountManager.getInstance().getContext());
		}

		private Void fetchResponse() {
			if (!netConnected)
				return null;

			String respData = null;
			try {
				HttpSender sender = new HttpSender();
				String params = request.requestData.getBody();
				// Written to the outer singleton just before sending and read later to compute the
				// elapsed time in the stat report.
				lastRequestTime = System.currentTimeMillis();
				
				// Example: the first request runs in NeverTry and the direct post returns null. If
				// a proxy is allowed and that post succeeds, mode becomes ViaProxy and later
				// requests skip the direct try. If both posts fail, mode stays NeverTry and the
				// next request tries both again.
				switch(mode){
				case NeverTry:
				{
					respData = sender.request(request.action,params,null);
					if (respData != null){
						mode = ConnectMode.Direct;
					}else{
						// direct request failed: try once through the proxy
						if (NetworkState.canUseProxy()){
							respData = sender.request(request.action,params,ProxyInfo.DEFAULT);
							if (respData != null){
								mode = ConnectMode.ViaProxy;
							}
						}
					}
				}break;
				case Direct:
				{
					respData = sender.request(request.action,params,null);
				}break;
				case ViaProxy:
				{
					respData = sender.request(request.action,params,ProxyInfo.DEFAULT);
				}break;
				}

				JSONObject jsonObj = null;
				if (!TextUtils.isEmpty(respData)) {
					Logger.info("doInBackground()有响应数据,http resp=" + respData);
					jsonObj = new JSONObject(respData);
					if (jsonObj.has("data")) {
						// A "data" value that is not a String throws ClassCastException, which the
						// outer catch reports as a network error.
						String data = (String) jsonObj.get("data");
						byte[] bits = Base64.decode(data, Base64.NO_WRAP);

						byte[] bytes = CryptoUtil.decrypt(bits,  
								CryptoUtil.getKey().getBytes());
						String deResult = new String(bytes);
						// decrypted text is "<signature>#<payload>"
						int i = deResult.indexOf('#', 0);
						String content = deResult.substring(i + 1);
						// 验证签名
						if (deResult.substring(0, i).equalsIgnoreCase(HashUtil.digest(content))) {
							Logger.info("resp:src" + content);
							jsonObj = new JSONObject(content);
							
							if (jsonObj.has("Body")){
								JSONObject bodyObj = jsonObj.getJSONObject("Body");
								//收集帐号相关信息
								if (bodyObj.has(PrefKeys.KEY_USER_ID)
										) {
									String uid = (String) bodyObj.get(PrefKeys.KEY_USER_ID);
									String key = (String) bodyObj.get(PrefKeys.KEY_USER_KEY);
									
									SharedPreferences qpref = ContextProvider.getContext().getSharedPreferences(
											PrefKeys.PREF_NAME,
											Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = qpref.edit();
									editor.putString(PrefKeys.KEY_USER_ID, uid);
									editor.putString(PrefKeys.KEY_USER_KEY, key);
									editor.commit();
									request.responseBody = jsonObj;
									// Returning here skips the token stat report below.
									return null;
								}
							}
							try {
								// Reports only when both codes are present and the result code is
								// 0. Example: a response 850 ms after lastRequestTime sends
								// OpenMsg = token code and OpenCode = "850".
								if (jsonObj.has(ProtocolKeys.KEY_RESULT_CODE) && jsonObj.has(ProtocolKeys.KEY_TOKEN_CODE)) {
									Integer resultCode = (Integer) jsonObj.get(ProtocolKeys.KEY_RESULT_CODE);
									Integer tokenCode = (Integer) jsonObj.get(ProtocolKeys.KEY_TOKEN_CODE);
									if (tokenCode!=null && resultCode!=null &&  resultCode==0) {
										Map<String,String> map = new HashMap<String, String>();
										map.put("OpenMsg", tokenCode+"");
										map.put("OpenCode", (System.currentTimeMillis() - lastRequestTime)+"");
										StatReporter.report("95",map);
									}
								}
							} catch (JSONException e) {
								// ignored
							}
							request.responseBody = jsonObj;
						} else {
							JSONObject error = new JSONObject();
							error.put("RetCode", 102);
							error.put("ErrMsg", "消息签名验证错误");
							request.errorBody = error;
						}
					} else {
						// A reply without data becomes errorBody only if it has RetCode, with
						// ErrorMsg copied to ErrMsg and Action set to 1. Without RetCode neither
						// body is set, and onPostExecute falls back to the network error.
						if (jsonObj.has("RetCode")) {
							Logger.info("空data消息回复：resp:src" + jsonObj.toString());
							if (jsonObj.has("ErrorMsg")) {
								//换个名字
								jsonObj.put("ErrMsg", jsonObj.getString("ErrorMsg"));
								jsonObj.put("Action",1);
							}
							request.errorBody = jsonObj;
						}
						return null;
					}
				} else {
					// Every route tried returned null or an empty string.
					Logger.error("doInBackground() --- no response!!");
					request.responseBody = null;
					JSONObject error = networkErrorJson();
					request.errorBody = error;
				}
			} catch (Exception e) {
				request.responseBody = null;
				JSONObject error = networkErrorJson();
				request.errorBody = error;
			}
			return null;
		}

		@Override
		protected final Void doInBackground(Void... params) {
			return fetchResponse();
		}

		private JSONObject networkErrorJson() {
			JSONObject json = null;
			try {
				json = new JSONObject();
				json.put("RetCode", -1);
				json.put("ErrMsg", "网络连接失败, 请检查网络");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected final void onPostExecute(Void result) {
			super.onPostExecute(result);
			Logger.info("netConnect = "+(netConnected));
			if (request == null || request.callback == null)
				return;
			// responseBody wins over errorBody. Exceptions thrown by onSuccess are logged, while
			// those thrown by onFailure are not caught here.
			if (request.responseBody != null) {
				try {
					request.callback.onSuccess(request.responseBody);
				} catch (Exception e) {
					Logger.info(""+e.toString());
				}
			} else if (request.errorBody != null) {
				request.callback.onFailure(request.errorBody);
			} else {
				request.responseBody = null;
				request.callback.onFailure(networkErrorJson());
			}
		}
	}

	public long lastRequestTime;
	
	private NetConnector() {
		
	}

	/**
	 * The action name is passed on to HttpSender.request, whose URL does not depend on it; only
	 * the one-click pay overloads pass "oneclickpay".
	 */
	public final void send(VerifyCodeRequest request, NetCallback callback) {
		new ConnectTask(new RequestInfo("abs",request,callback)).execute();
	}
	
	public final void send(PasswordRequest request,NetCallback callback){
		new ConnectTask(new RequestInfo("abs",request,callback)).execute();
	}
	
	public final void send(UserInfoRequest request, NetCallback callback) {
		new ConnectTask(new RequestInfo("abs",request,callback)).execute();
	}
	
	public final void send(RegisterRequest request, NetCallback callback) {
		new ConnectTask(new RequestInfo("abs",request,callback)).execute();
	}
	
	public final void send(LoginRequest request, NetCallback callback) {
		new ConnectTask(new RequestInfo("abs",request,callback)).execute();
	}
	
	public final void send(OneClickPayRequest request, NetCallback callback){
		new ConnectTask(new RequestInfo("oneclickpay",request,callback)).execute();
	}

	public final void send(TokenRequest request, NetCallback callback){
		new ConnectTask(new RequestInfo("abs",request,callback)).execute();
	}

	public final void send(LogoutRequest request,NetCallback callback){
		new ConnectTask(new RequestInfo("abs",request,callback)).execute();
	}
	public final void send(OneClickPayQueryRequest request,NetCallback callback){
		new ConnectTask(new RequestInfo("oneclickpay",request,callback)).execute();
	}
}
