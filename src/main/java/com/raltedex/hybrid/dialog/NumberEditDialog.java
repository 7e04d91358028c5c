/*
 * A confirm dialog with a number field and plus and minus buttons, where the plain TextView is
 * hidden in favour of an EditText so the keyboard can be used. Every text change runs checkLegal,
 * which clamps the value into minNumber..maxNumber (1 to 9999), resets empty input to 1, and
 * records the result in count. The buttons step the value by one and then pass through the same
 * check.
 */
package com.raltedex.hybrid.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.utils.SimpleTextWatcher;
import com.raltedex.lib.dialog.impl.FDialogConfirm;

/**
 * 带有EditText的数字选择器Dialog，可弹出键盘
 */

public class NumberEditDialog extends FDialogConfirm {

	private Button mBtnAdd, mBtnSub;
	private EditText mEditText;
	private int minNumber = 1, maxNumber = 9999;
	private static int DEFAULT_VALUE = 1;// 无输入时的默认值
	private int count;// 当前数字

	public NumberEditDialog(Activity context) {
		super(context);
		init();
	}

	protected void init() {
		setCustomView(R.layout.view_add_and_sub_number);
		mBtnAdd = (Button) findViewById(R.id.btn_add);
		mBtnSub = (Button) findViewById(R.id.btn_sub);
		TextView numberView = (TextView) findViewById(R.id.edit_number);
		numberView.setVisibility(View.GONE);
		mEditText = (EditText) findViewById(R.id.et_number);
		mEditText.setVisibility(View.VISIBLE);
		mEditText.setText(String.valueOf(minNumber));

		// contentView的背景
		getContentView().setBackgroundColor(Color.WHITE);
		// 确认按钮的颜色
		tv_confirm.setTextColor(Color.WHITE);
		// 确认按钮的背景
		tv_confirm.setBackgroundColor(Color.RED);
		// 取消按钮的颜色
		tv_cancel.setTextColor(getContext().getResources().getColor(R.color.text_black_x));

		mBtnSub.setOnClickListener(this);
		mBtnAdd.setOnClickListener(this);

		// The setText calls inside checkLegal fire this watcher again; the nested call sees an
		// in-range value, changes nothing, and so ends the chain.
		mEditText.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				checkLegal(s.toString());
			}
		});
	}

	/**
	 * 获取输入的数字
	 */
	public int getNumber() {
		return Integer.parseInt(mEditText.getText().toString());
	}

	/**
	 * 设置初始值
	 */

	public void setNumber(int number) {
		count = number;
		mEditText.setText(String.valueOf(number));
	}

	/**
	 * 合法性检查
	 */
	private void checkLegal(CharSequence s) {

		// Example: typing 12000 sets the text to 9999, the watcher reruns this check on 9999,
		// which passes, and count becomes 9999; clearing the field gives 1 the same way.
		if (TextUtils.isEmpty(s.toString())) {// edittext无输入
			mEditText.setText(String.valueOf(DEFAULT_VALUE));
		} else if (Integer.parseInt(s.toString()) > maxNumber) {// 大于最大值
			mEditText.setText(String.valueOf(maxNumber));
		} else if (Integer.parseInt(s.toString()) < minNumber) {// 小于最小值
			mEditText.setText(String.valueOf(minNumber));
		}
		count = getNumber();
	}

	/**
	 * 设置输入框文字
	 */
	@Override
	public NumberEditDialog setTextContent(String text) {
		if (!TextUtils.isEmpty(text)) {
			mEditText.setText(text);
		} else {
			mEditText.setText("");
		}
		return this;
	}

	/**
	 * 设置输入框提示
	 */
	public NumberEditDialog setTextContentHint(String hint) {
		if (!TextUtils.isEmpty(hint)) {
			mEditText.setHint(hint);
		} else {
			mEditText.setHint("");
		}
		return this;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int new_number = 0;
		// The value is read before the step, so count holds the old value until checkLegal below
		// overwrites it with the clamped new one; pressing minus at 1 writes 0, which the check
		// raises back to 1.
		int number = Integer.parseInt(mEditText.getText().toString());
		switch (v.getId()) {
		case R.id.btn_add:
			new_number = number + 1;
			count = number;
			mEditText.setText(String.valueOf(new_number));
			break;
		case R.id.btn_sub:
			new_number = number - 1;
			count = number;
			mEditText.setText(String.valueOf(new_number));
			break;
		default:
			new_number = number;
			break;
		}
		checkLegal(String.valueOf(new_number));

	}

}
