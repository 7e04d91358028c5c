/*
 * Forwards each X5 chrome-client callback to a WebChromeClientListener, so a screen overrides only
 * the events it needs. mListener starts as a listener whose methods do nothing, so callbacks that
 * arrive before setListener still have a target.
 */
package com.raltedex.hybrid.webview;

import android.net.Uri;
import android.webkit.GeolocationPermissions;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Hands the page's file choosers, alerts, location prompts, title and progress to its listener.
 */
public class DefaultWebChromeClient extends WebChromeClient
{
	private WebChromeClientListener mListener = new WebChromeClientListener();

	/**
	 * The listener must not be null, since every callback calls it without a check.
	 */
	public void setListener(WebChromeClientListener listener)
	{
		mListener = listener;
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
	{
		mListener.openFileChooser(uploadMsg, acceptType, capture);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
	{
		// X5 receives the listener's return value; the default false means the page's chooser is
		// not handled here.
		return mListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result)
	{
		return mListener.onJsAlert(view, url, message, result);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissionsCallback callback)
	{
		// The X5 callback is wrapped in the platform GeolocationPermissions.Callback that the
		// listener expects, and the wrapper passes origin, allow and retain straight through.
		mListener.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissions.Callback()
		{
			@Override
			public void invoke(String origin, boolean allow, boolean retain)
			{
				callback.invoke(origin, allow, retain);
			}
		});
	}

	@Override
	public void onReceivedTitle(WebView view, String title)
	{
		mListener.onReceivedTitle(view, title);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		mListener.onProgressChanged(view, newProgress);
	}
}
