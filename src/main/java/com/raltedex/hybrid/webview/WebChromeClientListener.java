/*
 * Default target of DefaultWebChromeClient: each method ignores its event, and the two that return
 * a value return false, which tells the web view the event was not handled. Subclasses override
 * only the events they use.
 */
package com.raltedex.hybrid.webview;

import android.net.Uri;
import android.webkit.GeolocationPermissions;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * What DefaultWebChromeClient hands on; by default nothing is handled.
 */
public class WebChromeClientListener
{
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
	{
	}

	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
	{
		return false;
	}

	public boolean onJsAlert(WebView view, String url, String message, JsResult result)
	{
		return false;
	}

	/**
	 * The callback is never invoked here, so no location is granted unless an override calls it.
	 */
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
	{
	}

	public void onReceivedTitle(WebView view, String title)
	{
	}

	public void onProgressChanged(WebView view, int newProgress)
	{
	}
}
