package com.raltedex.hybrid.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 web view of the app's pages, with JavaScript on: get loads a page, loadJsFunction calls
 * a function of the page, addJavascriptInterface(handler) exposes the bridge as "App".
 */
public class CustomWebView extends WebView
{
	/**
	 * The name the page's scripts use for the bridge, as window.App.
	 */
	public static final String JS_INTERFACE_NAME = "App";

	public CustomWebView(Context context)
	{
		super(context);
		init();
	}

	public CustomWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		// The bridge and loadJsFunction need JavaScript; DOM storage lets the pages use
		// localStorage.
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
	}

	public void get(String url)
	{
		loadUrl(url);
	}

	public void addJavascriptInterface(Object handler)
	{
		addJavascriptInterface(handler, JS_INTERFACE_NAME);
	}

	/** Calls function(args) in the page; strings are passed quoted, other values as they print. */
	public void loadJsFunction(String function, Object... args)
	{
		StringBuilder js = new StringBuilder("javascript:").append(function).append('(');
		for (int i = 0; i < args.length; i++)
		{
			if (i > 0)
			{
				js.append(',');
			}
			if (args[i] instanceof String)
			{
				// Backslashes are escaped before quotes so the added ones are not doubled: "it's"
				// → 'it\'s'. Line feeds become \n and carriage returns are dropped.
				String text = ((String) args[i]).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "");
				js.append('\'').append(text).append('\'');
			} else
			{
				// Other values go in by their toString, so numbers and booleans as literals and
				// null as null.
				js.append(args[i]);
			}
		}
		loadUrl(js.append(')').toString());
	}
}
