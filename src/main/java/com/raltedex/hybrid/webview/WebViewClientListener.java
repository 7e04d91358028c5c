package com.raltedex.hybrid.webview;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

/**
 * What DefaultWebViewClient hands on; a failed page loads the URL given to onReceivedError.
 */
public class WebViewClientListener
{
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		// Loads the failed URL again in the same view, on every error reported.
		view.loadUrl(failingUrl);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
	}

	public void onPageFinished(WebView view, String url)
	{
	}
}
