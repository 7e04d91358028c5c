/*
 * Runs the sign-in screen, offering four actions: login, full registration, one-click registration
 * and password recovery. onCreate builds the form: an account input with a dropdown toggle for
 * saved accounts, a password field, a remember checkbox and the action buttons. It then preselects
 * the first saved account. Login and one-click requests go through ProgressHelper with
 * messageHandler, and LoginHandler routes each reply by msg.arg1. The account and password fields
 * are shared state, read by updateLoginButton, by the requests and by the handler. The autoFill
 * flag decides whether login sends a stored password or encrypts the typed one.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentenix.openid.channel.IpayOpenidApi;
import com.fentenix.openid.channel.LoginResultCallback;
import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.ui2.Account;
import com.fentenix.openid.channel.ui2.ProgressHelper;
import com.fentenix.openid.channel.request.LoginRequest;
import com.fentenix.openid.channel.request.OneClickRegisterRequest;
import com.fentenix.openid.channel.response.ApiResponse;
import com.fentenix.openid.channel.response.RegisterResponse;
import com.fentenix.openid.channel.util.AccountStore;
import com.fentenix.openid.channel.util.AccountSyncTask;
import com.fentenix.openid.channel.util.DeviceInfo;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.util.StatReporter;
import com.fentenix.openid.channel.widget.AccountInputView;
import com.fentenix.openid.channel.widget.PasswordFieldView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends OpenIdBaseActivity implements android.view.View.OnClickListener {
	private static String TAG = "LoginActivity";
	LinearLayout inputLayout;
	AccountInputView accountInput;
	EditText accountField;
	TextView accountToggle;
	private PasswordFieldView passwordInput;
	EditText passwordField;
	private CheckBox rememberPassword;
	private TextView forgetPasswordLink;
	private Button registerButton;
	Button loginButton;
	private Button oneClickButton;
	private AccountSyncTask accountSyncTask;
	ListView accountListView;

	AccountAdapter accountAdapter;

	/**
	 * account popup window
	 */
	PopupWindow accountPopup;
	/**
	 * Saved accounts from AccountManager, read back by casting to Account; the popup adapter is
	 * built on this same list, so popup positions index straight into it.
	 */
	List accounts;
	private Account currentAccount;

	/**
	 * Starts true but onCreate overwrites it from AccountManager; when true, back sends the user
	 * to the home screen instead of completing login, and the title is hidden.
	 */
	boolean forceLogin = true;

	String account = "";

	String password = "";

	/**
	 * Set only by selectAccount when a remembered account has a non-empty stored password, and
	 * cleared by clearAutoFill; when true, login sends that stored value unchanged instead of
	 * encrypting the field text.
	 */
	boolean autoFill = false;

	/**
	 * Bound to the looper of the thread constructing the activity, so replies are handled there;
	 * the same handler goes to ProgressHelper and to the account adapter.
	 */
	LoginHandler messageHandler = new LoginHandler(Looper.myLooper());

	/**
	 * Static entry point that lets helper classes such as the item click listener reach the
	 * private selectAccount.
	 */
	static void selectAccountAt(LoginActivity activity, int position) {
		activity.selectAccount(position);
	}

	/**
	 * Position must be a valid index into accounts. For example, a remembered account whose stored
	 * password is "" fills an empty password field and leaves autoFill unchanged, so that value is
	 * not sent as a stored password.
	 */
	private void selectAccount(int position) {
		currentAccount = (Account) accounts.get(position);
		accountField.setText(currentAccount.getUserName());
		// Moves the cursor to the end of the filled user name.
		accountField.setSelection(accountField.getText().length());
		rememberPassword.setChecked(currentAccount.isRemember());
		if (currentAccount.isRemember()) {
			passwordField.setText(currentAccount.getPassword());
			if (currentAccount.getPassword() != null && !currentAccount.getPassword().isEmpty()) {
				autoFill = true;
			}
		} else {
			passwordField.setText("");
		}
	}

	/**
	 * Caps the dropdown at three rows: with three or more accounts it measures the first row
	 * unconstrained and uses three times that height, e.g. 40px rows give 120px, so the rest
	 * scroll. Fewer accounts use wrap_content. The -1 width is MATCH_PARENT; accountAdapter must
	 * already exist from initAccountPopup.
	 */
	final void adjustAccountListHeight() {
		if (accounts.size() >= 3) {
			View listItemView = accountAdapter.getView(0, null, accountListView);
			listItemView.measure(0, 0);
			int itemHeight = listItemView.getMeasuredHeight();
			LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(-1, itemHeight * 3);
			accountListView.setLayoutParams(listParams);
		} else {

			LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(-1, -2);
			accountListView.setLayoutParams(listParams);
		}
	}

	// Login is enabled once the account has 4+ and the password 6+ characters.
	static void updateLoginButton(LoginActivity activity) {
		// E.g. account "user" (4) with password "12345" (5) keeps login disabled; one more
		// password character enables it.
		if (activity.account.length() >= 4 && activity.password.length() >= 6) {
			activity.loginButton.setEnabled(true);
		} else {
			activity.loginButton.setEnabled(false);
		}
	}

	/**
	 * Inflates the dropdown list and attaches an adapter, click listener and height cap only when
	 * saved accounts exist. The popup takes inputLayout's measured width, which is 0 until that
	 * layout has been measured, so this must run after layout.
	 */
	static void initAccountPopup(LoginActivity activity) {
		View popupView = LayoutInflater.from(activity).inflate(
				ResourceUtil.getLayoutId(activity, "ipay_openid_account_listview_layout"), null);
		activity.accountListView = (ListView) popupView.findViewById(ResourceUtil.getId(activity,
				"account_listview"));
		if (activity.accounts != null && !activity.accounts.isEmpty()) {
			activity.accountAdapter = new AccountAdapter(activity, activity.accounts, activity.messageHandler);
			activity.accountListView.setAdapter(activity.accountAdapter);
			activity.accountListView.setOnItemClickListener(new AccountItemClickListener(activity));
			activity.adjustAccountListHeight();
		}
		activity.accountPopup = new PopupWindow(popupView, activity.inputLayout.getMeasuredWidth(), -2);
		// A background drawable plus outside-touchable lets a tap outside the popup dismiss it;
		// focusable lets it take key input such as back.
		activity.accountPopup.setBackgroundDrawable(new BitmapDrawable());
		activity.accountPopup.setOutsideTouchable(true);
		activity.accountPopup.setFocusable(true);
		activity.accountPopup.setOnDismissListener(new AccountPopupDismissListener(activity));
	}

	// The stored password no longer applies once the password is edited.
	static boolean clearAutoFill(LoginActivity activity) {
		activity.autoFill = false;
		return false;
	}

	/**
	 * Puts the dropdown back in its closed look: hides the popup if showing, resets the toggle tag
	 * to false as in onCreate, and restores the down arrow with its bounds set so
	 * setCompoundDrawables can draw it.
	 */
	protected final void resetAccountDropdown() {
		if (accountPopup != null && accountPopup.isShowing()) {
			accountPopup.dismiss();
		}
		accountToggle.setTag(Boolean.valueOf(false));
		Drawable arrowDrawable = ResourceUtil.getDrawable(context, "ipay_openid_arrow_down");
		arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
		accountToggle.setCompoundDrawables(arrowDrawable, null, null, null);
	}

	@Override
	public final void completeLogin() {
		StatReporter.report("100012", null);
		LoginResultCallback callback = IpayOpenidApi.getInstance().mLoginResultCallback;
		if (callback != null) {
			JSONObject body = new JSONObject();
			try {
				body.put("loginName", account);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callback.onLoginResult(1, body.toString());
		}
		finish();
	}

	@Override
	public void finish() {
		if (accountSyncTask != null) {
			accountSyncTask.cancel();
			accountSyncTask = null;
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		if (forceLogin) {
			Intent mIntent = new Intent(Intent.ACTION_MAIN);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mIntent.addCategory(Intent.CATEGORY_HOME);
			startActivity(mIntent);
			Map body = new HashMap();
			body.put("OpenIsForceLogin", forceLogin + "");
			StatReporter.report("100006", body);
		} else {
			completeLogin();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ResourceUtil.getId(this, "register_btn")) {
			Map body = new HashMap();
			body.put("OpenIsForceLogin", forceLogin + "");
			StatReporter.report("100008", body);
			Intent registerIntent = new Intent(this, RegisterActivity.class);
			registerIntent.setClass(this, RegisterActivity.class);
			startActivity(registerIntent);
			finish();
		} else if (view.getId() == ResourceUtil.getId(this, "login_btn")) {
			// Trims and drops every space, e.g. " ab c " becomes "abc"; this value is overwritten
			// whenever autoFill is set.
			password = passwordField.getText().toString().trim().replace(" ", "");

			if (autoFill) {
				password = currentAccount.getPassword();
			} else {
				password = ProgressHelper.encryptParams(password);
			}
			LoginRequest request = new LoginRequest(1, AccountManager.appId, account, password);
			// The reply reaches LoginHandler as arg1 16 or 17.
			ProgressHelper.getInstance().send(LoginActivity.this, request, messageHandler);
		} else if (view.getId() == ResourceUtil.getId(this, "register_oneclick")) {
			//一键注册
			Map body = new HashMap();
			body.put("OpenIsForceLogin", forceLogin + "");
			StatReporter.report("100009", body);
			// The device id identifies the one-click registration; its reply is handled as arg1 38
			// or 39.
			String deviceId = DeviceInfo.getDeviceId();
			OneClickRegisterRequest request = new OneClickRegisterRequest(AccountManager.appId,
					deviceId);

			ProgressHelper.getInstance().send(this, request, this.messageHandler);
		} else if (view.getId() == ResourceUtil.getId(this, "forget_password")) {
			Map body = new HashMap();
			body.put("OpenIsForceLogin", forceLogin + "");
			StatReporter.report("100010", body);
			Intent resetPasswordIntent = new Intent(this,
					FindPasswordActivity.class);
			// Passes the current account string so the recovery screen can start from it.
			resetPasswordIntent.putExtra("account", account);
			startActivity(resetPasswordIntent);
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The popup's width came from the old layout, so it is closed and the toggle reset before
		// the configuration changes.
		resetAccountDropdown();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout rootLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_login"), contentLayout);
		inputLayout = (LinearLayout) rootLayout.findViewById(ResourceUtil.getId(this,
				"login_input_layout"));
		accounts = AccountManager.getInstance().getAccounts();
		accountInput = new AccountInputView(this, new AccountInputListener(this));
		accountField = accountInput.getEditText();
		LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(-1, -2);
		inputLayout.addView(accountInput, accountParams);
		accountToggle = accountInput.getToggleView();
		accountToggle.setBackgroundDrawable(null);
		if (accounts.isEmpty()) {
			accountToggle.setVisibility(View.GONE);
		} else {
			accountToggle.setVisibility(View.VISIBLE);
		}
		Drawable arrowDrawable = ResourceUtil.getDrawable(this, "ipay_openid_arrow_down");
		arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
		accountToggle.setCompoundDrawables(arrowDrawable, null, null, null);
		accountToggle.setTag(Boolean.valueOf(false));
		accountToggle.setOnClickListener(new AccountToggleClickListener(this));
		passwordInput = new PasswordFieldView(this, new PasswordInputListener(this));
		passwordField = passwordInput.getEditText();
		LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(-1, -2);
		inputLayout.addView(passwordInput, passwordParams);
		rememberPassword = (CheckBox) rootLayout.findViewById(ResourceUtil.getId(this,
				"remember_password_checkbox"));

		forgetPasswordLink = (TextView) rootLayout.findViewById(ResourceUtil.getId(this,
				"forget_password"));
		forgetPasswordLink.setOnClickListener(this);

		registerButton = (Button) rootLayout
				.findViewById(ResourceUtil.getId(this, "register_btn"));
		loginButton = (Button) rootLayout.findViewById(ResourceUtil.getId(this, "login_btn"));
		oneClickButton = (Button) rootLayout.findViewById(ResourceUtil.getId(this, "register_oneclick"));
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		oneClickButton.setOnClickListener(this);
		forceLogin = AccountManager.getInstance().isForceLogin();
		if (forceLogin) {
			getTitleView().setVisibility(View.GONE);
		}

		// Kept in a field so finish can cancel it.
		accountSyncTask = new AccountSyncTask(this);
		accountSyncTask.setListener(new AccountSyncListener(this));
		accountSyncTask.start();
		if (accounts != null && !accounts.isEmpty()) {
			selectAccount(0);
		}
	}

	/**
	 * Builds one stats map per message, carrying the force-login flag, then dispatches on
	 * msg.arg1.
	 */
	final class LoginHandler extends Handler {

		public LoginHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(Message msg) {
			Map body = new HashMap();
			body.put("OpenIsForceLogin", forceLogin + "");

			switch (msg.arg1) {
			// msg.obj carries an account name; the toggle is shown or hidden to match the current
			// list and the dropdown is resized. If the name equals the typed account, both fields
			// are cleared and the dropdown closed.
			case -1:
				if (accounts.isEmpty()) {
					accountToggle.setVisibility(View.GONE);
				} else {
					accountToggle.setVisibility(View.VISIBLE);
				}

				adjustAccountListHeight();
				String acc = (String) msg.obj;

				if (account.equals(acc)) {
					accountField.setText("");
					passwordField.setText("");
					resetAccountDropdown();
				}
				break;

			case 16:
				// This local shadows the account field for the rest of the switch. The remember
				// checkbox state is stored with the current account before saving.
				Account account = AccountManager.getInstance().getCurrentAccount();
				account.setRemember(rememberPassword.isChecked());

				AccountManager.getInstance().saveAccount(account);
				StatReporter.report(new StatReporter.StatEvent(account.getUserName(), account
						.getUserId()));
				StatReporter.report("100007", body);
				Account loggedIn = AccountManager.getInstance().getCurrentAccount();
				// Goes to the main screen when the account has a phone or AccountStore records one
				// for the user name; otherwise it opens BindPhoneActivity and finishes.
				if (loggedIn.getPhone() != null) {
					openMainActivity();
				} else {
					AccountStore accountStore = new AccountStore(LoginActivity.this);
					if (accountStore.hasBoundPhone(loggedIn.getUserName())) {
						openMainActivity();
					} else {
						Intent intent = new Intent(LoginActivity.this,
								BindPhoneActivity.class);
						startActivity(intent);
						finish();
					}
				}
				break;

			case 17:
				ApiResponse response = (ApiResponse) msg.obj;
				// Status 200 clears and focuses the account field, 201 the password field; other
				// codes change nothing.
				int code = response.getStatus().code;
				if (200 == code) {
					accountField.requestFocus();
					accountField.setText("");
				} else if (201 == code) {
					passwordField.requestFocus();
					passwordField.setText("");
				}
				break;

			case 38:

				RegisterResponse registerResp =
						(RegisterResponse) msg.obj;
				// A null response returns early, so no stat is reported for it.
				if (null == registerResp) {
					return;
				}
				Intent intent = new Intent(context, OneRegisterActivity.class);
				Account registeredAccount = new Account();
				registeredAccount.setFromResponse(registerResp);
				// The new account built from the response goes to OneRegisterActivity under
				// "curUser", and this screen finishes.
				intent.putExtra("curUser", registeredAccount);
				context.startActivity(intent);
				finish();
				StatReporter.report("100019", body);

				break;

			case 39:
				// Only a stat is reported for this reply.
				StatReporter.report("100020", body);
				break;

			default:
				break;
			}
		}
	}
}
