/*
 * Sends one HTTP request through HttpURLConnection and turns every outcome into an int code. When
 * onlineHost is given, splitUrl cuts the URL into host and path. The request then goes to
 * onlineHost's text plus that path, and the original host is sent in an X-Online-Host header.
 * Failures come back as codes, not exceptions: 2048 for a malformed URL, 1024 for I/O errors and
 * 4096 for anything else.
 */
package com.fentenix.http2;

import android.util.Log;

import com.fentenix.network.HttpConnectWrapper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

public class HttpRequestSender {

	public static final int HTTP_PREFIX_LENGTH=7;
	
	public static boolean isSuccessCode(int code){
    	// True for 200 through 298; 299 falls outside the range.
    	return code >= 200 && code < 299;
    }
	
	/**
	 *  @param gzip 参数体是否HTTP压缩
	 */
	public static int sendRequest(
			String url , 
			String method, 
			byte[] body , 
			boolean gzip , 
			OnlineHost onlineHost , 
			int connectTimeOut, 
			int readTimeout,String hostName){
		int rspcode = -1;
		
		// Sets a process-wide system property, so keep-alive is off for every later
		// HttpURLConnection, not just this one.
		System.setProperty("http.keepAlive", "false");
		HttpURLConnection connection = null;
		String host = null;
		String [] parts = null;
		try {
			if( onlineHost != null ){
				// parts is filled only under this condition, and the later read of parts[0] is
				// guarded by the same test.
				parts = splitUrl(url);
				url=onlineHost.toString()+parts[1];
			}
			if( url.toLowerCase().startsWith("http://")==false ){
				url = HttpConnectWrapper.PROTOCOL_PREFIX+url;
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setReadTimeout(readTimeout);
			connection.setConnectTimeout(connectTimeOut);
			connection.setUseCaches(false);
			connection.setRequestMethod(method);
            connection.setDoInput(true);
            // Request properties must all be set before getOutputStream or getResponseCode opens
            // the connection.
            if( hostName!=null && hostName.length()>0 ){
            	connection.setRequestProperty("Host", hostName);
            }
            if( gzip ){
				connection.setRequestProperty("Content-Encoding","gzip");
			}
            if( onlineHost != null ){
            	host=parts[0];
            	connection.setRequestProperty("X-Online-Host", host);
            }
           
            if( body != null ){
            	connection.setDoOutput(true);
            	OutputStream ostream = connection.getOutputStream();
            	if( gzip ){
            		GZIPOutputStream gzipstream = new GZIPOutputStream( ostream );
            		gzipstream.write(body);
            		gzipstream.flush();
            		gzipstream.close();
            	}
            	else{
            		ostream.write(body);
            		ostream.flush();
            		ostream.close();
            	}
            }
            else{
            	connection.setDoOutput(false);
			}
           
            rspcode =connection.getResponseCode();
           
		} catch (MalformedURLException e) {
			Log.e("HTTP", "http url not avalible", e);
			rspcode = 2048;
		}catch (IOException e) {
			Log.e("HTTP", "HTTP CONNECT ERROR", e);
			rspcode = 1024;
		}catch (Exception e) {
			Log.e("HTTP", "HTTP CODE ERROR", e);
			rspcode = 4096;
		}finally{
			if( connection != null ){
				connection.disconnect();
			}
		}
		return rspcode;
	}
	
	public static String[] splitUrl(String url){
		String[] ret = new String[2];
		if( url==null || url.length() < HTTP_PREFIX_LENGTH ){
			return ret;
		}
		if( url.toLowerCase().startsWith("http://")==false ){
			url = HttpConnectWrapper.PROTOCOL_PREFIX+url;
		}
		int pos = url.indexOf('/', HTTP_PREFIX_LENGTH);
		if( pos <= HTTP_PREFIX_LENGTH ){
			pos = url.length();
		}
		ret[0] = url.substring(HTTP_PREFIX_LENGTH, pos);
		ret[1] = pos < url.length() ? url.substring(pos, url.length()) : "";
		return ret;
	}
	
}
