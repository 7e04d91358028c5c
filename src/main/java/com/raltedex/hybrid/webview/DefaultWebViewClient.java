/*
 * Forwards page start, page finish and load errors from the X5 web view to a
 * WebViewClientListener, which starts as the default listener and can be swapped with setListener.
 */
package com.raltedex.hybrid.webview;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Hands a page's start, finish and error to its listener.
 */
public class DefaultWebViewClient extends WebViewClient
{
	private WebViewClientListener mListener = new WebViewClientListener();

	public void setListener(WebViewClientListener listener)
	{
		mListener = listener;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		// The superclass runs first, so its default handling is done before the listener sees the
		// event.
		super.onPageStarted(view, url, favicon);
		mListener.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		mListener.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		// There is no super call here, so the listener alone decides what a failed load does.
		mListener.onReceivedError(view, errorCode, description, failingUrl);
	}
}
