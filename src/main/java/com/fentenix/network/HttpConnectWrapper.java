/*
 * Posts a JSON string with Apache HttpClient and returns the response body as text. httpPost is
 * the entry point: it calls sendPost, which builds a new client and request in instance fields on
 * every call. httpPost then shuts that client's connection manager down whether or not the post
 * succeeded. A 200 response returns its body, inflated first when it is gzip-encoded. Any other
 * status yields a JSON error object with RetCode -2, an empty body becomes null, and exceptions
 * from execution reach the caller.
 */
package com.fentenix.network;

import android.text.TextUtils;

import com.fentenix.utils.AppConfig;
import com.fentenix.utils.Logger;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnectWrapper {
	private static final String TAG = HttpConnectWrapper.class.getSimpleName();
	public static final int INVALID_RSP_RETCODE = -2;
	public static final int NO_RSP_RETCODE = -1;
	public static final String PROTOCOL_PREFIX="http://";

	private HttpClient client = null;
	private HttpPost post = null;
	private HttpResponse response = null;
	
	private String sendPost(String url, String postData,Hashtable bodySigns,int type) throws Exception {
		post = new HttpPost(url);
		HttpParams param = new BasicHttpParams();
		param.setParameter("charset", HTTP.UTF_8);
		// A connection attempt gives up after 15 s, and a read gives up after 30 s of silence.
		HttpConnectionParams.setConnectionTimeout(param, 15 * 1000);
		HttpConnectionParams.setSoTimeout(param, 30 * 1000);
		client = new DefaultHttpClient(param);

		// requests of type 2 carry the payment host explicitly
		if (type == 2) {
			try {
				// The Host value comes from a fixed URL; if that fails, the error is only logged
				// and the request goes out without the header.
				post.addHeader("Host", new URL("http://payment.example").getHost());
			} catch (Exception e){
				Logger.debug(TAG,"-----******HttpConnectWrapper 获取host失败*******-----");
				Logger.debug(TAG,e.toString());
			}
		}

		post.addHeader("Content-Type","application/json");
		post.addHeader("charset", HTTP.UTF_8);
		post.setHeader("Accept-Encoding", "gzip, deflate");	

		// postData must not be null; it is sent as a UTF-8 body.
		post.setEntity(new StringEntity(postData.toString(), HTTP.UTF_8));

		if(bodySigns != null){
			// setHeader replaces any earlier Body-Sign and the keys are unused, so only one value
			// is sent. With several entries, the value that is kept depends on the Hashtable's
			// enumeration order.
			for(Enumeration keys = bodySigns.keys(); keys.hasMoreElements();) {
				String key = (String)keys.nextElement();
				String value = (String)bodySigns.get(key);
				post.setHeader("Body-Sign", value);
			}
		}
		if (AppConfig.debugMode) {
			post.setHeader("fentenix-secret", "no");
		}
		response = client.execute(post);
		Logger.debug(TAG,"httpResponse code:"+response.getStatusLine().getStatusCode());
		String result = null;
		// Only status 200 reads the body; other 2xx codes get the error JSON too.
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			Header[] headers = response.getHeaders("Content-Encoding");
			boolean isGzip = false;
			if (headers != null) {
				for (int i = 0; i < headers.length; i++) {
					String gzipStr = headers[i].getValue();
					if (gzipStr.equalsIgnoreCase("gzip")) {
						isGzip = true;
						break;
					}
				}
				if (isGzip) {
					InputStream in = response.getEntity().getContent();
	                Logger.debug(TAG,"  .......... gzip  解压 .......... :");
	                // The body is inflated here by hand and decoded as UTF-8 in chunks of 1024
	                // chars.
	                GZIPInputStream gis = new GZIPInputStream(new BufferedInputStream(in));  
	                int count;  
	                char data[] = new char[1024];  
	                StringBuffer sb = new StringBuffer();  
	            
	                InputStreamReader isr = new InputStreamReader(gis, HTTP.UTF_8);  
	                while((count = isr.read(data)) != -1) {  
	                    sb.append(new String(data, 0, count));  
	                }  
	          
	                result = sb.toString();  
	                gis.close();
	                isr.close();
				}
				else {
				    // Uncompressed bodies use the charset the entity declares rather than a fixed
				    // UTF-8.
				    result = EntityUtils.toString(response.getEntity());
				}
			}
		}else {
			result = buildErrorResponse().toString();
		}
		return result;
	}
	
	private JSONObject buildErrorResponse(){
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("RetCode", INVALID_RSP_RETCODE);
			json.put("ErrMsg", "系统异常，请稍后重试。");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return json;
	}
	
	public static void checkHttpUrl(String url){
		Logger.info(TAG,"url : " + url);
		int pos = url.indexOf("://");
		if( pos==-1 ){
			throw new IllegalArgumentException(url+" is not an right http url,no '://'");
		}
		if( url.startsWith("http")==false ){
			throw new IllegalArgumentException(url+" is not an right http url,no \"http\"" );
		}
 	}
	
	public String httpPost(String url, String postData,Hashtable bodySigns,int type) throws Exception {
		Logger.info(TAG, "请求数据enc："+postData);
		String resp;
		try {
			resp = sendPost(url, postData, bodySigns, type);
		} finally {
			// Runs even when sendPost throws, releasing the client's connections; the exception
			// still propagates.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		Logger.info(TAG,"应答响应enc："+resp);
		if(TextUtils.isEmpty(resp)){
			resp = null;
		}
		return resp;
	}
	
}
