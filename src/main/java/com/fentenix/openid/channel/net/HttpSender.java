/*
 * Sends a JSON body by HTTP POST to a fixed gateway URL, either directly or through a proxy, and
 * returns the response text only when the status is 200. request builds the target URL. When a
 * proxy is given, the proxy address replaces the gateway host, and doPost carries the gateway's
 * host:port in an x-online-host header. doPost makes a new client for each call, with 30-second
 * connect and read timeouts, and shuts it down in finally. request turns a non-200 status, an
 * empty body or an exception thrown by doPost into a null return.
 */
package com.fentenix.openid.channel.net;

import android.text.TextUtils;

import com.fentenix.openid.conn.http.proxy.ProxyInfo;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpSender {
	private static final String TAG = "d";
	private HttpClient client = null;
	private HttpPost post = null;
	private HttpResponse response = null;

	/**
	 * Each call overwrites the client, post and response fields, so these hold only the latest
	 * post of this instance.
	 */
	private String doPost(String urlStr, String content, String host) {
		post = new HttpPost(urlStr);
		HttpParams params = new BasicHttpParams();
		params.setParameter("charset", "UTF-8");
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);

		client = new DefaultHttpClient(params);
		try {
			// host is non-null only on the proxied path, where the URL points at the proxy and
			// this header names the real gateway.
			if (host != null && host.length() > 0) {
				post.addHeader("x-online-host", host);
			}
			post.addHeader("Content-Type", "application/json");
			post.addHeader("charset", "UTF-8");

			StringEntity entity = new StringEntity(content.toString(),
					"UTF-8");
			post.setEntity(entity);
			response = client.execute(post);

			// Any other status falls through to the null return after finally has shut the client
			// down.
			if (response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// Runs on the success, non-200 and exception paths alike, because each call creates
			// its own client and nothing reuses it.
			client.getConnectionManager().shutdown();
		}

		return null;

	}

	public final String request(String action, String requestContent,
			ProxyInfo proxy) throws IOException {
		action.equalsIgnoreCase("oneclickpay");

		String url = "http://gateway.example:9999/";

		URI baseUri = null;
		try {
			baseUri = new URI(url);
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
			return null;
		}

		String host = null;
		if (proxy != null) {
			host = baseUri.getHost() + ":" + baseUri.getPort();
			url = "http://" + proxy.getAddress() + baseUri.getPath();
		}

		// The same suffix is added on both routes, so a direct call posts to the base URL followed
		// by "abs".
		url += "abs";
		if (url.indexOf("://") == -1) {
			throw new IllegalArgumentException(url
					+ " is not an right http url,no '://'");
		}
		// check url
		if (!url.startsWith("http")) {
			throw new IllegalArgumentException(url
					+ " is not an right http url,no \"http\"");
		}

		// The RuntimeException that doPost throws is caught here, so a failed post reaches the
		// caller as null, not as an IOException.
		try {
			String ret = doPost(url, requestContent, host);
			if (TextUtils.isEmpty(ret)) {
				return null;
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
