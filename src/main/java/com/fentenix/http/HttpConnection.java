/*
 * Sends a JSON body by HTTP POST through the Apache client and returns the reply as a string,
 * unpacking gzip when the reply says so. postOneClick picks the one-click endpoint, optionally
 * through a proxy, validates the URL with checkUrl and hands off to doPost. doPost builds a new
 * client per call and keeps it, the request and the reply in instance fields, then shuts the
 * client down at the end, so one instance should not run overlapping calls. Failures come back as
 * small JSON error objects.
 */
package com.fentenix.http;

import android.text.TextUtils;

import com.fentenix.utils.AppConfig;
import com.fentenix.utils.EventReporter;
import com.fentenix.utils.Logger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http 连接
 * 
 * apache 
 */
public class HttpConnection {

	private HttpClient client = null;

	private HttpPost post = null;

	private HttpResponse response = null;

	private static final String tag = "";
	
	/**
	 * Set at the start of each doPost and used in its finally block to log the elapsed
	 * milliseconds.
	 */
	long startTime = 0;

	/**
	 * 查询数据post同步请求
	 * 
	 * @param url 请求的服务器地址
	 * @param data 请求的数据
	 * @param bodySigns 包体签名
	 * @param ip x-online-host 头的值
	 * @return 返回的网络请求字符串
	 */
	private String doPost(String url, String data, Hashtable bodySigns, String ip) {
		startTime = System.currentTimeMillis();
		
		post = new HttpPost(url);
		
		HttpParams httpParameters = new BasicHttpParams();
		httpParameters.setParameter("charset", "UTF-8");
		// Allows 15 seconds to connect and 30 seconds of silence while reading before the client
		// gives up.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 15 * 1000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30 * 1000);

		client = new DefaultHttpClient(httpParameters);
		if (!TextUtils.isEmpty(url)
				&& url.indexOf("") != -1) {

			// Retries up to three times, including requests that were already sent.
			DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(
					3, true);
			((AbstractHttpClient) client).setHttpRequestRetryHandler(retryHandler);

		}

		String json = null;
		try {
			if (ip != null && ip.length() > 0) {
				post.addHeader("x-online-host", ip);
			}
			post.addHeader("Content-Type", "application/json");
			post.addHeader("charset", "UTF-8");
			 post.setHeader("Accept-Encoding", "gzip, deflate");

			post.setEntity(new StringEntity(data.toString(), "UTF-8"));

			if (bodySigns != null) {
				// 包体签名
				Enumeration e = bodySigns.keys();
				while (e.hasMoreElements()) {
					String key = (String) e.nextElement();
					String codeValue = (String) bodySigns.get(key);
					post.setHeader("Body-Sign", codeValue);// 自定义的hearder
				}
			}
			
			if (AppConfig.debugMode) {
				post.setHeader("fentenix-secret", "");
			}
			

			response = client.execute(post);

			Logger.debug(tag, "httpResponse code:"
					+ response.getStatusLine().getStatusCode());

			// Only a 200 reply yields server text; any other status is replaced by the -2 error
			// object.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				// 判断是否为GZip压缩
				Header[] headers = this.response.getHeaders("Content-Encoding");
				boolean gZipStream = false;
				if (headers != null) {
					for (int i = 0; i < headers.length; i++) {
						if (headers[i].getValue().equalsIgnoreCase("gzip")) {
							gZipStream = true;
							break;
						}
					}
				}

				if (gZipStream) {

					// 对数据流解压
					InputStream instream = response.getEntity().getContent();

					Logger.debug(tag, "  .......... gzip  解压 .......... :");

					GZIPInputStream gzipStream = new GZIPInputStream(
							new BufferedInputStream(instream));

					StringBuffer stringBuffer = new StringBuffer();
					String encode = "UTF-8";

					InputStreamReader inputStreamReader = new InputStreamReader(
							gzipStream, encode);
					int size = 0;
					char[] temp = new char[1024];
					// Reads 1024 chars at a time until end of stream, decoding the unzipped bytes
					// as UTF-8.
					while ((size = inputStreamReader.read(temp)) != -1) {
						stringBuffer.append(new String(temp, 0, size));
					}

					json = stringBuffer.toString();

					if (gzipStream != null) {
						gzipStream.close();
					}

					if (inputStreamReader != null) {
						inputStreamReader.close();
					}

				} else if (headers != null) {
					// Uncompressed replies are read whole by EntityUtils.
					json = EntityUtils.toString(this.response.getEntity());
				}
			} else {
				json = buildErrorJson().toString();
			}
		} catch (Exception e) {
			
			
			// Any failure, from connecting to unzipping, is reported as an http_exception event
			// with its message and turned into the -1 object, so callers get a string back instead
			// of an exception.
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("msg", e.getMessage());
			EventReporter.onEvent("http_exception",paramMap);
			
			Logger.error(tag,
					"HttpConnection.doPost() Exception " + e.getMessage());
			e.printStackTrace();
			json = buildFailJson().toString();
		} finally {
			Logger.debug("HttpResp", System.currentTimeMillis()-startTime+"");
			// Runs on both success and failure and releases the per-call client's connections; the
			// next call builds a fresh client.
			client.getConnectionManager().shutdown();

		}
		return json;
	}
	/**
	 * Holds the value -1 and an ErrMsg entry; doPost returns it when the request throws.
	 */
	private JSONObject buildFailJson() {
		JSONObject json_return = null;
		try {
			json_return = new JSONObject();
			json_return.put("", -1);
			json_return.put("ErrMsg", "");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json_return;
	}
	/**
	 * Same shape as buildFailJson but with -2, used for non-200 statuses.
	 */
	private JSONObject buildErrorJson() {
		JSONObject json_return = null;
		try {
			json_return = new JSONObject();
			json_return.put("", -2);
			json_return.put("ErrMsg", "");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json_return;
	}

	public static void checkUrl(String url) {
		Logger.info(tag, "url : " + url);
		if (url.indexOf("://") == -1) {
			throw new IllegalArgumentException(url
					+ " is not an right http url,no '://'");
		}
		if (!url.startsWith("http"))
			throw new IllegalArgumentException(url
					+ " is not an right http url,no \"http\"");

	}
	

	/**
	 * 用于oneclickpay
	 * 
	 * @param module
	 *            模块名, 只支持 oneclickpay
	 * @param data
	 *            要发送的数据
	 * @param bodySigns
	 *            包体签名
	 * @param proxyConfig
	 *            提供服务器地址
	 */
	
	public String postOneClick(String module, String data, Hashtable bodySigns,
			int nTryCnt, ConnectionPolicy.ProxyConfig proxyConfig)
			throws IOException {
		
		// Only the oneclickpay module, matched ignoring case, is served; any other name is logged
		// and null is returned.
		if(module.equalsIgnoreCase("oneclickpay"))
		{
			String url = "";
			URI uri;
		
			try {
				uri = new URI("http://oneclick.example:3100/");
			} catch (URISyntaxException e2) {
				e2.printStackTrace();
				return null;
			}		
			String ip = null;
			if(proxyConfig == null)
			{
				url = uri.toString();
			}
			else
			{
				// With a proxy, the request goes to the proxy address plus the path "/", and the
				// real host and port, here oneclick.example:3100, travel in the x-online-host
				// header.
				url = proxyConfig.getAddress() + uri.getPath();
				ip = uri.getHost() + ":" + uri.getPort();
			}
			
			// Called outside the try below, so an invalid proxy address reaches the caller as an
			// exception rather than as null.
			checkUrl(url);
			String json = "";
			
			try {
				Logger.info("HttpConnectWrapper", data);
				json = doPost(url, data, bodySigns,ip );
				Logger.info("HttpConnectWrapper", json);
	
				// An empty or null reply from doPost is returned as null.
				if (TextUtils.isEmpty(json)) {
					return null;
				}
				return json;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		else
		{
			Logger.debug(tag, "HttpConnectWrapperOneclick  传入module1" + "有问题" + module);
		}
		return null;

	}
}
