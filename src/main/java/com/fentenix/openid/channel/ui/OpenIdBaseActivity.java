package com.fentenix.openid.channel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.IpayOpenidApi;
import com.fentenix.openid.channel.LoginResultCallback;
import com.fentenix.openid.channel.util.ResourceUtil;

import org.json.JSONObject;

/**
 * What the SDK's screens share (layout ipay_openid_activity_base): a title bar with back, right and
 * close buttons (hidden until a screen shows them) over the container each screen fills, the
 * get-code countdown, and the ends of the login flow.
 */
public abstract class OpenIdBaseActivity extends Activity {
	protected Context context;
	protected LinearLayout contentLayout;
	/**
	 * 60 * 1000 = 60,000 ms, a 60-second wait before another code can be asked for.
	 */
	protected long countDownTime = 60 * 1000;
	private View titleView;
	private TextView titleText;
	private View backButton;
	private View rightButton;
	private View closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context is kept for inner classes such as VerifyCountDown, which read strings
		// through it.
		context = this;
		setContentView(ResourceUtil.getLayoutId(this, "ipay_openid_activity_base"));
		titleView = findViewById(ResourceUtil.getId(this, "title_bar"));
		titleText = (TextView) findViewById(ResourceUtil.getId(this, "title_text"));
		backButton = findViewById(ResourceUtil.getId(this, "iv_left_button_back"));
		rightButton = findViewById(ResourceUtil.getId(this, "right_button"));
		closeButton = findViewById(ResourceUtil.getId(this, "close_button"));
		// Close always ends the flow as a completed login, whatever the screen.
		closeButton.setOnClickListener(v -> exitFlow());
		// Subclasses inflate into contentLayout after super.onCreate, so it must be found here.
		contentLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "content_layout"));
	}

	View getTitleView() {
		return titleView;
	}

	View getBackButton() {
		return backButton;
	}

	View getRightButton() {
		return rightButton;
	}

	void setTitleBarVisibility(int visibility) {
		titleView.setVisibility(visibility);
	}

	void setCloseButtonVisibility(int visibility) {
		closeButton.setVisibility(visibility);
	}

	void setTitleText(String text) {
		titleText.setText(text);
	}

	/** Tells the caller who is logged in now (code 1, {"loginName": name}) and closes the screen. */
	public void completeLogin() {
		LoginResultCallback callback = IpayOpenidApi.getInstance().mLoginResultCallback;
		if (callback != null) {
			// A current account must be set whenever a callback is registered.
			String name = AccountManager.getInstance().getCurrentAccount().getUserName();
			// quote escapes the name, so quotes or backslashes keep the JSON valid, and a null
			// name becomes "".
			callback.onLoginResult(1, "{\"loginName\":" + JSONObject.quote(name) + "}");
		}
		// The screen finishes even with no callback, so it never stays open.
		finish();
	}

	/** After a login: the caller's own screens go on. */
	void openMainActivity() {
		completeLogin();
	}

	/** Leaves an optional step after login or registration (binding a phone): the login is done. */
	void exitFlow() {
		completeLogin();
	}

	/** Back to the login screen after a password change: whoever was logged in must log in again. */
	void onLoginReturn() {
		// This only clears the user; the calling screen decides where to go next.
		AccountManager.getInstance().setCurrentUser(null);
	}

	/** Locks a get-code button while it counts down the seconds left; reset() frees it at once. */
	class VerifyCountDown extends CountDownTimer {
		private final TextView button;

		VerifyCountDown(long millis, TextView button) {
			super(millis, 1000);
			this.button = button;
		}

		@Override
		public void onTick(long millisLeft) {
			// The button is disabled on every tick, so one enabled elsewhere during the count is
			// locked again.
			button.setEnabled(false);
			// Division truncates: 5,900 ms left shows "5s".
			button.setText(millisLeft / 1000 + "s");
		}

		@Override
		public void onFinish() {
			reset();
		}

		void reset() {
			// cancel stops further ticks, so an early reset is not undone by the next one.
			cancel();
			button.setEnabled(true);
			button.setText(ResourceUtil.getString(context, "ipay_openid_get_verifycode"));
		}
	}
}
