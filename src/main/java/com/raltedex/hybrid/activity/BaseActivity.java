/*
 * Subclasses override onMainEvent to receive bus events and onCreateTitleViewResId to get a title
 * bar. Events come through an observer bound to the activity's lifecycle. Both setContentView
 * overloads end in the View version, which places the content under the title. The loading and
 * progress dialogs are created on first use and reused afterwards.
 */
package com.raltedex.hybrid.activity;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.raltedex.hybrid.event.SDBaseEvent;
import com.raltedex.lib.eventbus.FEventObserver;
import com.raltedex.library.utils.SDFragmentManager;
import com.raltedex.library.utils.SDToast;

/**
 * Base of the app's screens: the loading and progress dialogs, full screen, leaving the app,
 * the SDBaseEvents of the bus (onMainEvent), and a title layout (onCreateTitleViewResId) put
 * above the content by setContentView.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener
{
	/** When set, exitApp asks for a second press within two seconds before finishing. */
	protected boolean mIsExitApp;
	/**
	 * Time of the last warned press; it starts at 0, so the first press always warns.
	 */
	private long mExitTime;

	private ProgressDialog mLoadingDialog;
	private ProgressDialog mProgressDialog;
	private SDFragmentManager mFragmentManager;

	/**
	 * Forwards each SDBaseEvent to onMainEvent; setLifecycle(this) binds the observer to this
	 * activity's lifecycle.
	 */
	private final FEventObserver<SDBaseEvent> mMainEventObserver = new FEventObserver<SDBaseEvent>()
	{
		@Override
		public void onEvent(SDBaseEvent event)
		{
			onMainEvent(event);
		}
	}.setLifecycle(this);

	public SDFragmentManager getSDFragmentManager()
	{
		// Created on first use and kept for later calls.
		if (mFragmentManager == null)
		{
			mFragmentManager = new SDFragmentManager(getSupportFragmentManager());
		}
		return mFragmentManager;
	}

	public void onMainEvent(SDBaseEvent event)
	{
	}

	/** The layout put above the content; 0 for none. */
	protected int onCreateTitleViewResId()
	{
		return 0;
	}

	@Override
	public void setContentView(int layoutResID)
	{
		// Inflated with no parent so the View overload can wrap it, which means the layout root's
		// own layout_ attributes are ignored.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view)
	{
		int titleResId = onCreateTitleViewResId();
		if (titleResId != 0)
		{
			LinearLayout root = new LinearLayout(this);
			root.setOrientation(LinearLayout.VERTICAL);
			root.addView(getLayoutInflater().inflate(titleResId, root, false));
			// A height of 0 with weight 1 lets the content fill whatever space the title leaves.
			root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
			view = root;
		}
		super.setContentView(view);
	}

	@Override
	public void onClick(View v)
	{
	}

	public void showDialog()
	{
		// One loading dialog per activity; its message is set only once.
		if (mLoadingDialog == null)
		{
			mLoadingDialog = new ProgressDialog(this);
			mLoadingDialog.setMessage("加载中...");
		}
		mLoadingDialog.show();
	}

	public void dismissDialog()
	{
		if (mLoadingDialog != null)
		{
			mLoadingDialog.dismiss();
		}
	}

	public void showProgressDialog(String msg)
	{
		if (mProgressDialog == null)
		{
			mProgressDialog = new ProgressDialog(this);
		}
		// The message is set on every call, so a reused dialog shows the latest text.
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	public void dismissProgressDialog()
	{
		if (mProgressDialog != null)
		{
			mProgressDialog.dismiss();
		}
	}

	public void setFullScreen(boolean fullScreen)
	{
		if (fullScreen)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public void exitApp()
	{
		// A press at t=10000 warns and stores that time; a press at 11500 is within 2000 ms and
		// finishes; a press at 12500 instead warns again. With mIsExitApp false, every call
		// finishes at once.
		if (mIsExitApp && System.currentTimeMillis() - mExitTime > 2000)
		{
			mExitTime = System.currentTimeMillis();
			SDToast.showToast("再按一次退出程序");
			return;
		}
		finish();
	}
}
