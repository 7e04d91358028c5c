/*
 * Each finished stroke from LockPatternView arrives at onPatternDetected, which runs a two-draw
 * confirmation kept in mFirstPattern. The first valid pattern is stored. A matching second pattern
 * is saved on the current login model and closes the screen. A mismatch starts the confirmation
 * over.
 */
package com.raltedex.gesture.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.raltedex.gesture.view.LockPatternView;
import com.raltedex.hybrid.dao.LoginSuccessModelDao;
import com.raltedex.hybrid.model.LoginSuccessModel;
import com.raltedex.library.utils.SDToast;

import cn.raltedex.yi.R;

/**
 * Sets the gesture password of the current login: a pattern of at least four dots, drawn twice
 * alike, is kept on the login model.
 */
public class CreateGesturePasswordActivity extends Activity implements LockPatternView.OnPatternListener
{
	private TextView mTip;
	private LockPatternView mPatternView;
	/**
	 * Null until a first pattern of four or more dots is drawn, and set back to null on a
	 * mismatch.
	 */
	private String mFirstPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_create_gesture_password);
		mTip = (TextView) findViewById(R.id.tv_gesture_tip);
		mPatternView = (LockPatternView) findViewById(R.id.lpv_gesture);
		mPatternView.setOnPatternListener(this);
	}

	@Override
	public void onPatternDetected(String pattern)
	{
		// Cleared before the checks, so the grid is empty for the next draw whichever branch runs.
		mPatternView.clearPattern();
		// Each dot is one digit, so the length counts dots: "012" has three and is refused without
		// touching mFirstPattern.
		if (pattern.length() < 4)
		{
			mTip.setText("至少连接4个点，请重新绘制");
		} else if (mFirstPattern == null)
		{
			mFirstPattern = pattern;
			mTip.setText("请再次绘制手势密码");
		} else if (!mFirstPattern.equals(pattern))
		{
			mFirstPattern = null;
			mTip.setText("与上次绘制不一致，请重新绘制");
		} else
		{
			// The pattern is stored as its digit string, for example "0125".
			LoginSuccessModel model = LoginSuccessModelDao.queryModelCurrentLogin();
			model.setPatternpassword(pattern);
			LoginSuccessModelDao.insertOrUpdate(model);
			SDToast.showToast("手势密码设置成功");
			finish();
		}
	}
}
