/*
 * Runs the bind-phone screen: it collects an optional password, an 11-digit phone number and a
 * 6-digit verification code, requests a code for that phone, and submits the binding. Whether the
 * screen was opened from settings (the "isSettingEnter" extra) controls several things: the
 * username and password rows, back versus close, the password rule in updateSubmitState, and where
 * back leads. The package-visible password, phoneNumber and verifyCode fields start empty, and
 * both updateSubmitState and the request builders read them. Both requests report back through
 * BindPhoneHandler, keyed on msg.arg1.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.ui2.Account;
import com.fentenix.openid.channel.ui2.ProgressHelper;
import com.fentenix.openid.channel.model.InputViewConfig;
import com.fentenix.openid.channel.request.BindPhoneRequest;
import com.fentenix.openid.channel.request.VerifyCodeRequest;
import com.fentenix.openid.channel.response.ErrorResponse;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.util.StatReporter;
import com.fentenix.openid.channel.view.ErrorDialog;

public class BindPhoneActivity extends OpenIdBaseActivity implements
		OnClickListener {

	private static String TAG = "BindPhoneActivity";
    com.fentenix.openid.channel.util.AccountStore accountStore;
	Account userInfo;

	String password = "";
    String phoneNumber = "";
    String verifyCode = "";

    /**
     * Fixed in onCreate from the intent and read again by updateSubmitState and onBackPressed, so
     * it must not change afterwards.
     */
    private boolean fromSettings;
    /**
     * Becomes true as soon as the code button is pressed, not when the server confirms. It becomes
     * false again on handler code 33. Submit stays disabled while it is false.
     */
    boolean codeRequested;

    private LinearLayout inputLayout;
    private EditText usernameEdit;
    EditText passwordEdit;
    EditText phoneEdit;
    TextView getCodeButton;
    EditText verifyCodeEdit;
    private ImageView clearVerifyButton;
    Button submitButton;
    private CheckBox notRemindCheckBox;
    private TextView cancelBindButton;

    OpenIdBaseActivity.VerifyCountDown countDownTimer;
    private com.fentenix.openid.channel.widget.PasswordFieldView passwordView;
    private com.fentenix.openid.channel.widget.AccountInputView usernameView;
    private com.fentenix.openid.channel.view.VerifyInputView phoneView;
    com.fentenix.openid.channel.view.VerifyInputView verifyCodeView;

    /**
     * Built during field initialisation, so it binds to the looper of the thread that constructs
     * the activity. Both the verify-code request and the bind request deliver their results here.
     */
    private BindPhoneHandler handler = new BindPhoneHandler(Looper.myLooper()); //绑定手机事件handler

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(ResourceUtil.getString(this, "ipay_openid_bind_phone"));

		// A missing extra means false, which gives the shorter flow with no username or password
		// rows.
		fromSettings = getIntent().getBooleanExtra("isSettingEnter", false);
		if (fromSettings) {
			setCloseButtonVisibility(View.GONE);
			getBackButton().setVisibility(View.VISIBLE);
			getBackButton().setOnClickListener(this);
		} else {
			setCloseButtonVisibility(View.VISIBLE);
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		// Because a non-null root is passed, inflate attaches the layout to this.contentLayout and
		// returns that root. The later findViewById calls therefore search the whole content
		// container.
		LinearLayout contentLayout = (LinearLayout) inflater.inflate(
				ResourceUtil.getLayoutId(this,
						"ipay_openid_activity_layout_bindphone"), this.contentLayout);
		inputLayout = (LinearLayout) contentLayout
				.findViewById(ResourceUtil.getId(this, "input_layout"));
		LinearLayout cancelBindNoticeLayout = (LinearLayout) contentLayout
				.findViewById(ResourceUtil
						.getId(this, "cancel_bind_notice_layout"));
		// May be null. The username field and the requests allow for that (user id 0, which the
		// server refuses), so setPhone() is never reached without an account.
		userInfo = AccountManager.getInstance().getCurrentAccount();
		if (fromSettings) {
			cancelBindNoticeLayout.setVisibility(View.GONE);
			View notifyMsgView = contentLayout
					.findViewById(ResourceUtil.getId(this,
							"notify_message_textview"));
			notifyMsgView.setVisibility(View.GONE);
		}

        // 帐号信息
		if (fromSettings) {
			// On the non-settings path usernameView and usernameEdit stay null, so any later use
			// of them must check fromSettings first.
			usernameView = new com.fentenix.openid.channel.widget.AccountInputView(this, false, null);
			usernameView
					.getLabel()
					.setText(ResourceUtil.getString(this, "ipay_openid_login_username"));
			usernameView.getLabel().setCompoundDrawables(null, null, null, null);
			usernameEdit = usernameView.getEditText();
			usernameEdit.setText(userInfo == null ? "" : userInfo.getUserName());
			inputLayout.addView(usernameView, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
		}

        // 密码信息
		if (fromSettings) {
			// Outside settings, passwordEdit stays null and password stays "", so the bind request
			// then carries an encrypted empty password.
			passwordView = new com.fentenix.openid.channel.widget.PasswordFieldView(this, new PasswordInputListener(this));
			passwordView
					.getLabel()
					.setText(
							ResourceUtil.getString(this,
									"ipay_openid_login_password"));
			passwordView.getLabel().setCompoundDrawables(null, null, null, null);
			passwordEdit = passwordView.getEditText();
			passwordEdit.requestFocus();
			inputLayout.addView(passwordView, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
		}

        // 输入手机号内容
		InputViewConfig phoneConfig = new InputViewConfig();
		phoneConfig.setButtonText(ResourceUtil.getString(this,
				"ipay_openid_get_verifycode"));
		phoneConfig.enableButton();
		phoneConfig.setHint(ResourceUtil.getString(this,
				"ipay_openid_phone_edit_hint"));
		phoneConfig.setLabel(ResourceUtil.getString(this,
				"ipay_openid_phone"));
		phoneView = new com.fentenix.openid.channel.view.VerifyInputView(this, phoneConfig,
				new PhoneInputListener(this));
		phoneEdit = phoneView.getEditText();
		// The cap of 11 matches the exact length that updateSubmitState requires, so only a
		// full-length number can enable submit.
		phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				11) });
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		getCodeButton = phoneView.getButtonView();
		// The code button starts disabled and is not enabled anywhere in this class.
		getCodeButton.setEnabled(false);
		getCodeButton.setOnClickListener(this);
		inputLayout.addView(phoneView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 验证码输入内容
		InputViewConfig verifyConfig = new InputViewConfig();
        verifyConfig.setHint(ResourceUtil.getString(this, "ipay_openid_verify_edit_hint"));
        verifyConfig.setLabel(ResourceUtil.getString(this, "ipay_openid_verifycode"));
        verifyConfig.enableIcon();
        verifyCodeView = new com.fentenix.openid.channel.view.VerifyInputView(this, verifyConfig, new VerifyCodeListener
				(this));
		verifyCodeEdit = verifyCodeView.getEditText();
		// The cap of 6 matches the verifyCode.length() == 6 check in updateSubmitState.
		verifyCodeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		verifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		clearVerifyButton = verifyCodeView.getIconView();
		// The icon's tag decides what this click does; see onClick.
		clearVerifyButton.setOnClickListener(this);
		inputLayout.addView(verifyCodeView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

        // 绑定手机号
		submitButton = (Button) contentLayout
				.findViewById(ResourceUtil.getId(this, "submit_btn"));
		submitButton.setOnClickListener(this);

        // 取消绑定
		cancelBindButton = (TextView) contentLayout
				.findViewById(ResourceUtil.getId(this, "cancel_bind_btn"));
		cancelBindButton.setOnClickListener(this);

        // 下次提醒按钮
		notRemindCheckBox = (CheckBox) contentLayout
				.findViewById(ResourceUtil.getId(this,
						"not_remind_checkbox"));
        accountStore = new com.fentenix.openid.channel.util.AccountStore(this);
		notRemindCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));

		// Created last because it needs getCodeButton, which must already be set. The countdown
		// length comes from the base class.
		countDownTimer = new OpenIdBaseActivity.VerifyCountDown(countDownTime, getCodeButton);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stop the countdown so it no longer updates the button of a screen that is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	/**
	 * Every message's obj is cast to ErrorResponse and dereferenced before the switch, so each
	 * message sent here, even a success, must carry a non-null ErrorResponse.
	 */
	final class BindPhoneHandler extends Handler {

		public BindPhoneHandler(Looper looper) {
			super(looper);
		}
		@Override
		public final void handleMessage(final Message msg) {
			ErrorResponse errorResponse = (ErrorResponse) msg.obj;
			String msgString = errorResponse.getStatus().message;
				switch (msg.arg1) {
	
				case 20: // bind succeeded
					StatReporter.report("100034", null);
					Toast.makeText(
							context,
							ResourceUtil.getString(context,
									"ipay_openid_bind_success"),
							Toast.LENGTH_SHORT).show();
					// Writes the bound phone into the current account and persists it.
					// onBackPressed then returns to settings or ends the flow.
					userInfo.setPhone(phoneNumber);
					AccountManager.getInstance().saveAccount(userInfo);
					onBackPressed();
					break;
				case 21: // bind failed
					StatReporter.report("100035", null);
					break;
				case 32:
					break;
				// Failure path: resetting the countdown frees the code button, and clearing
				// codeRequested disables submit until a new code is requested.
				case 33:
                    if(countDownTimer != null) {
                        countDownTimer.reset();
                    }
                    codeRequested = false;
                    updateSubmitState();
                    break;
				default:
					break;
				}
		}
	}

    /**
     * Because && binds tighter than ||, the gate reads (fromSettings && password ≥ 6) ||
     * !fromSettings. For example, from settings with password "12345", submit stays disabled
     * whatever else is filled in. Outside settings, with 11 phone digits, 6 code digits and
     * codeRequested true, submit is enabled.
     */
    protected final void updateSubmitState() {
		boolean canSubmit = false;

        //从设置进入时需要校验密码
		if (fromSettings && password.length() >= 6
				|| !fromSettings) {
			if (phoneNumber.length() == 11 && verifyCode.length() == 6) {
				canSubmit = codeRequested;
			}
		}
		submitButton.setEnabled(canSubmit);
	}

	@Override
	public void onBackPressed() {
		// From settings, back restarts SettingCenterActivity and closes this screen. Otherwise
		// exitFlow ends the whole flow.
		if (fromSettings) {
			startActivity(new Intent(BindPhoneActivity.this,
					SettingCenterActivity.class));
			finish();
			StatReporter.report("100036", null);
		} else {
			exitFlow();
		}
	}

	@Override
	public void onClick(View v) {
		if(v == getBackButton()) {
			onBackPressed();
		} else if (v == getCodeButton) {
            // The countdown starts before the request is sent, so the button begins its countdown
            // at once, even if the request later fails (case 33 then resets it).
            if(countDownTimer != null) {
                countDownTimer.start();
            }
            // A missing account sends user id 0.
            VerifyCodeRequest request = new VerifyCodeRequest(1, phoneNumber,
                    AccountManager.appId, userInfo == null ? 0 : userInfo.getUserId());
			ProgressHelper.getInstance().send(this, request, handler);
			codeRequested = true;
			updateSubmitState();
		} else if (v == clearVerifyButton) {
			// The tag must be an Integer. A null or non-Integer tag throws here. Tag 1 clears the
			// typed code and hides the icon; any other value explains what to do when no code
			// arrives.
			int tag = ((Integer) clearVerifyButton.getTag()).intValue();
			if (1 == tag) {
				verifyCodeEdit.setText("");
				clearVerifyButton.setVisibility(View.GONE);
			} else {
				new ErrorDialog(BindPhoneActivity.this, ResourceUtil.getString(
						BindPhoneActivity.this,
						"ipay_openid_not_receive_verifycode"),
						ResourceUtil.getString(this,
								"ipay_openid_not_receive_verifycode_tip")).show();
			}
		} else if (v == submitButton) {
			StatReporter.report("100033", null);
			// The password is encrypted before it leaves the device. The phone number and code are
			// sent as typed.
			BindPhoneRequest request = new BindPhoneRequest(1, userInfo == null ? 0 : userInfo.getUserId(),
                    ProgressHelper.encryptParams(password), phoneNumber, verifyCode);
			ProgressHelper.getInstance().send(this, request, handler);
		} else if (v == cancelBindButton) {
			exitFlow();
		}
	}
}
