/*
 * Loads the URL into a CustomWebView with an AppJsHandler bridge. Page events, activity results
 * and bus events go to AppH5Business, which calls back through IWebViewBusinessCallback to show or
 * hide dialogs, reload, or track the current URL. The business is enabled from onResume until
 * onStop.
 */
package com.raltedex.hybrid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.raltedex.hybrid.business.AppH5Business;
import com.raltedex.hybrid.event.SDBaseEvent;
import com.raltedex.hybrid.jshandler.AppJsHandler;
import com.raltedex.hybrid.webview.CustomWebView;

import cn.raltedex.yi.R;

/**
 * A second page (extra "extra_url") with its own bridge; the page closes it through tag 7, which
 * sets the result for the opener. With "open_url_type" 2 back closes it at once, otherwise back
 * first goes through the page's history.
 */
public class AppWebViewActivity extends BaseActivity implements AppH5Business.IWebViewBusinessCallback
{
	private CustomWebView mWebViewCustom;
	private AppH5Business h5Business;
	private String mCurrentUrl;
	private int mOpenUrlType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_app_webview);
		mWebViewCustom = (CustomWebView) findViewById(R.id.cus_webview);
		mCurrentUrl = getIntent().getStringExtra(MainActivity.EXTRA_URL);
		mOpenUrlType = getIntent().getIntExtra("open_url_type", 0);
		// The bridge is added before the first get, so the page can reach it from its first load.
		mWebViewCustom.addJavascriptInterface(new AppJsHandler(this, mWebViewCustom));
		h5Business = new AppH5Business();
		h5Business.init(this, mWebViewCustom);
		h5Business.setCallback(this);
		mWebViewCustom.get(mCurrentUrl);
	}

	@Override
	public void onMainEvent(SDBaseEvent event)
	{
		super.onMainEvent(event);
		// Bus events reach the business only through this override, called by BaseActivity's
		// observer.
		h5Business.onEventMsg(event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		h5Business.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Type 2 skips the history. With type 0, after two in-page navigations, two backs return
		// to the first page and a third closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && mOpenUrlType != 2 && mWebViewCustom.canGoBack())
		{
			mWebViewCustom.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Paired with onStop, so the business is enabled only between resume and stop.
		h5Business.setEnable(true);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		h5Business.setEnable(false);
	}

	@Override
	public void onDismissDialog()
	{
		// Closes both the loading dialog and the progress dialog, whichever the business opened.
		dismissDialog();
		dismissProgressDialog();
	}

	@Override
	public void onShowDialog()
	{
		showDialog();
	}

	@Override
	public void onShowDialog(String text)
	{
		showProgressDialog(text);
	}

	@Override
	public void onReload()
	{
		// Reloads mCurrentUrl, which onUpdateUrl may have moved away from the starting URL.
		mWebViewCustom.get(mCurrentUrl);
	}

	@Override
	public void onUpdateUrl(String url)
	{
		mCurrentUrl = url;
	}

	/**
	 * This callback, onDismissPop and onStartLocation do nothing on this screen.
	 */
	@Override
	public void onClickHead()
	{
	}

	@Override
	public void onDismissPop()
	{
	}

	@Override
	public void onStartLocation(boolean isStart)
	{
	}
}
