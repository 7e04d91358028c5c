/*
 * Runs the first step of password recovery: it shows the account to recover, prefilled from the
 * "account" intent extra, requests a verification code for that account, and submits the code the
 * user enters. Both requests go through ProgressHelper and report back to FindPasswordHandler,
 * keyed on msg.arg1. Code 32 shows the masked bound phone, 33 resets the countdown, and 34 opens
 * ModifyPasswordActivity with the user id from msg.arg2. Both requests use the account field
 * rather than the text in the username box. Back and the back button always return to
 * LoginActivity.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.ui2.ProgressHelper;
import com.fentenix.openid.channel.model.InputViewConfig;
import com.fentenix.openid.channel.request.VerifyCodeRequest;
import com.fentenix.openid.channel.request.VerifyCodeSubmitRequest;
import com.fentenix.openid.channel.response.ServerResponse;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.util.StatReporter;
import com.fentenix.openid.channel.view.ErrorDialog;

public class FindPasswordActivity extends OpenIdBaseActivity implements
		OnClickListener {

	private static String TAG = "FindPasswordActivity";

	/**
	 * Bound to the looper of the thread constructing the activity. All request results arrive
	 * here.
	 */
	private FindPasswordHandler handler = new FindPasswordHandler(Looper.myLooper());//找回密码事件handler

	private boolean timerRunning = false;

	String account;
    OpenIdBaseActivity.VerifyCountDown countDownTimer;
    private LinearLayout inputLayout;
    com.fentenix.openid.channel.widget.AccountInputView usernameView;
    EditText usernameEdit;
    private com.fentenix.openid.channel.view.VerifyInputView verifyCodeView;
    private com.fentenix.openid.channel.model.InputViewConfig verifyCodeConfig;
    EditText verifyCodeEdit;
    TextView getCodeButton;
    Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCloseButtonVisibility(View.GONE);
		setTitleText(ResourceUtil.getString(this, "ipay_openid_find_password"));
		getBackButton().setVisibility(View.VISIBLE);
		getBackButton().setOnClickListener(this);

		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout contentLayout = (LinearLayout) inflater
				.inflate(ResourceUtil
						.getLayoutId(this, "ipay_openid_activity_layout_common"), this.contentLayout);

		// 输入账号
		inputLayout = (LinearLayout) contentLayout
				.findViewById(ResourceUtil.getId(this, "login_input_layout"));
		// Unlike BindPhoneActivity, this constructor takes only a listener, and the username row
		// is always shown.
		usernameView = new com.fentenix.openid.channel.widget.AccountInputView(this, new AccountInputListener(this));
		usernameView
				.getLabel()
				.setText(
						ResourceUtil.getString(this, "ipay_openid_login_username"));
		usernameView.getLabel().setCompoundDrawables(null, null, null, null);
		usernameEdit = usernameView.getEditText();
		inputLayout.addView(usernameView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// verify code
		// 输入验证码
		verifyCodeConfig = new InputViewConfig();
		verifyCodeConfig
				.setLabel(ResourceUtil.getString(this, "ipay_openid_verifycode"));
		verifyCodeConfig.setHint(ResourceUtil.getString(this,
				"ipay_openid_verifycode_input_hint"));
		verifyCodeConfig.enableButton();
		verifyCodeConfig.setButtonText(ResourceUtil.getString(this,
				"ipay_openid_get_verifycode"));
        verifyCodeView = new com.fentenix.openid.channel.view.VerifyInputView(FindPasswordActivity.this, verifyCodeConfig,
                new VerifyInputListener(this));
		getCodeButton = verifyCodeView.getButtonView();
		// The button is made visible and its text set explicitly, even though the config already
		// enables it.
		getCodeButton.setVisibility(View.VISIBLE);
		getCodeButton.setText(ResourceUtil.getString(this,
				"ipay_openid_get_verifycode"));
		getCodeButton.setOnClickListener(this);

		verifyCodeEdit = verifyCodeView.getEditText();
		verifyCodeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		verifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputLayout.addView(verifyCodeView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		
        // submit code
		submitButton = (Button) contentLayout
				.findViewById(ResourceUtil.getId(this, "submit_btn"));
		submitButton.setOnClickListener(this);
		submitButton.setText(ResourceUtil.getString(this, "ipay_openid_submit_verifycode"));

        // The tip area of the shared common layout is hidden on this screen.
        View tipLayout = contentLayout.findViewById(ResourceUtil.getId(this, "tip_layout"));
        tipLayout.setVisibility(View.GONE);
		// A missing extra leaves the account field null while the box shows an empty string. The
		// null value is still what both requests receive.
		account = getIntent().getStringExtra("account");
		usernameEdit.setText(account == null ? "" : account);

		// Created after getCodeButton exists, since the countdown updates that button.
		countDownTimer = new OpenIdBaseActivity.VerifyCountDown(countDownTime, getCodeButton);
	}

	/**
	 * Builds an error dialog from the server message, then appends the service phone string with a
	 * clickable span over its whole length. Without LinkMovementMethod the span would not receive
	 * taps. The transparent highlight removes the coloured background on press.
	 */
	public final void showServerPhoneNumber(String message) {
		ErrorDialog dialog = new ErrorDialog(context, null, message);
		String servicePhoneString = ResourceUtil.getString(context,
				"ipay_openid_server_phone_number");
		SpannableString ss = new SpannableString(servicePhoneString);
		ServicePhoneSpan clickableSpan = new ServicePhoneSpan(
				FindPasswordActivity.this, servicePhoneString);
		ss.setSpan(clickableSpan, 0, servicePhoneString.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		dialog.getMessageView().setHighlightColor(Color.TRANSPARENT);
		dialog.getMessageView().append(ss);
		dialog.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
		dialog.show();
	}

	@Override
	public void finish() {
		// The timer is cancelled and nulled after finishing, so the null checks in onClick and the
		// handler skip it afterwards.
		super.finish();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Back always opens the login screen and closes this one.
		startActivity(new Intent(FindPasswordActivity.this,
				LoginActivity.class));
		finish();
	}

	final class FindPasswordHandler extends Handler {

		public FindPasswordHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 32: { // verify code sent
                String phone = ((ServerResponse) msg.obj).getPhone();
                // Masks characters 3 to 6 of the phone. Example: "13812345678" becomes
                // "138****5678". A phone shorter than 7 characters throws.
                phone = phone == null ? "" : phone.substring(0, 3) + "****"
                        + phone.substring(7);
                String hasBindPhoneStr = ResourceUtil.getString(
                        FindPasswordActivity.this, "ipay_openid_has_bind_phone")
                        + phone;
				usernameView.showTip(hasBindPhoneStr);
                break;
			}
			case 33: { // verify code request failed
				int msgCode = msg.arg2;
				String message = ((ServerResponse) msg.obj).getStatus().message;
                // Only status 214 shows the service-phone dialog. The reset below runs for every
                // failure.
                if (msgCode == 214) {
					showServerPhoneNumber(message);
				}
                if (countDownTimer != null) {
					countDownTimer.reset();
				}
				// Cleared on failure so that state no longer records an outstanding code request.
				codeRequested = false;
				break;
			}
			case 34: { // verify code accepted
                Toast.makeText(context, ResourceUtil.getString(context,
                        "ipay_openid_set_new_password"), Toast.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent(context, ModifyPasswordActivity.class);
                // The user id comes from msg.arg2 of the success message, not from the typed
                // account.
                intent.putExtra("UserID", msg.arg2);
                context.startActivity(intent);
                finish();
				break;
			}
			default:
				break;
			}

		}
	}

	/**
	 * Set true when a code is requested and false on failure, mirroring BindPhoneActivity.
	 */
	boolean codeRequested;

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			StatReporter.report("100044", null);

			// The code is read straight from the edit text at click time, using the account field
			// from the intent.
			VerifyCodeSubmitRequest request = new VerifyCodeSubmitRequest(
					account, verifyCodeEdit.getText().toString(), AccountManager.appId);
			ProgressHelper.getInstance().send(FindPasswordActivity.this,
					request, handler);
		} else if (v == getCodeButton) {
			StatReporter.report("100043", null);
			// 启动倒计时
			if (countDownTimer != null) {
				countDownTimer.start();
				timerRunning = true;
			}
			VerifyCodeRequest request = new VerifyCodeRequest(account,
					AccountManager.appId);
			ProgressHelper.getInstance().send(FindPasswordActivity.this,
					request, handler);
			codeRequested = true;
		} else if (v.getId() == ResourceUtil.getId(this,
				"iv_left_button_back")) {
			StatReporter.report("100042", null);
			onBackPressed();
		}

	}
}
