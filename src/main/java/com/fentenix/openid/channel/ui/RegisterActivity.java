/*
 * Runs the registration screen, which offers two ways to register. One sends a typed user name and
 * encrypted password; the other, one-click, sends only the app id and device id. Both go through
 * ProgressHelper, and the reply arrives on RegisterHandler, which branches on msg.arg1. Code 18
 * saves the current account and opens phone binding. Code 38 builds an Account from the reply and
 * hands it to OneRegisterActivity. Codes 19 and 39 are failures, and back returns to login.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.ui2.Account;
import com.fentenix.openid.channel.ui2.ProgressHelper;
import com.fentenix.openid.channel.request.OneClickRegisterRequest;
import com.fentenix.openid.channel.response.RegisterResponse;
import com.fentenix.openid.channel.util.AccountStore;
import com.fentenix.openid.channel.util.DeviceInfo;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.util.StatReporter;
import com.fentenix.openid.channel.widget.AccountInputView;
import com.fentenix.openid.channel.widget.PasswordFieldView;

import org.json.JSONException;

public class RegisterActivity extends OpenIdBaseActivity implements View.OnClickListener {
    private static String TAG = "RegisterActivity";
    private LinearLayout inputLayout;
    private AccountInputView usernameView;
    EditText usernameEdit;
    private PasswordFieldView passwordView;
    EditText passwordEdit;
    Button submitButton;
    private Button oneClickButton;
    /**
     * Bound to the looper of the constructing thread, so replies can update views directly.
     */
    private RegisterHandler handler = new RegisterHandler(Looper.myLooper());

    /**
     * Counts characters after trimming and removing every space, then requires a username of at
     * least 4 and a password of at least 6. For example, "a b c" counts as 3 and keeps submit
     * disabled.
     */
    static void updateSubmitState(RegisterActivity activity) {
        int usernameLength = activity.usernameEdit.getText().toString().trim().replace(" ", "").length();
        int passwordLength = activity.passwordEdit.getText().toString().trim().replace(" ", "").length();
        boolean submitEnabled = false;
        if (usernameLength >= 4 && passwordLength >= 6)
            submitEnabled = true;
        activity.submitButton.setEnabled(submitEnabled);
    }

    final class RegisterHandler extends Handler {
        public RegisterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Every code is read as a RegisterResponse, and its status message is fetched before
            // branching.
            RegisterResponse response = (RegisterResponse) msg.obj;
            String errormsg = response.getStatus().message;
            switch (msg.arg1) {
            case 18:
                Toast.makeText(context,
                        ResourceUtil.getString(context, "ipay_openid_register_success"),
                        Toast.LENGTH_SHORT).show();
                try {
                    AccountStore store = new AccountStore(context);
                    // The account saved here is whatever AccountManager already holds as current,
                    // not one built from this reply.
                    Account account = AccountManager.getInstance().getCurrentAccount();
                    // The account is stored as JSON under the current-user key and then added to
                    // the saved list. A JSONException skips the save and the stat event, but
                    // navigation to phone binding still happens.
                    store.put(AccountManager.currentUserKey, account.toJson().toString());
                    AccountManager.getInstance().saveAccount(account);
                    StatReporter.report(new StatReporter.StatEvent(account.getUserName(), account.getUserId()));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(context, BindPhoneActivity.class);
                context.startActivity(intent);
                finish();
                StatReporter.report("100015", null);
                break;

            case 19:
                // Only status 204 clears and refocuses the username field; other failures leave
                // both fields as typed.
                if (response.getStatus().code == 204) {
                    usernameEdit.requestFocus();
                    usernameEdit.setText("");
                }
                StatReporter.report("100016", null);

                break;

            case 38:
                if (response == null) {
                    return;
                }
                Intent intent2 = new Intent(context, OneRegisterActivity.class);
                Account account = new Account();
                // The extra is read by OneRegisterActivity under "curUser". putExtra with an
                // Account means Account is Parcelable or Serializable.
                account.setFromResponse(response);
                intent2.putExtra("curUser", account);
                context.startActivity(intent2);
                finish();
                StatReporter.report("100019", null);
                break;

            case 39:
                StatReporter.report("100020", null);

                break;

            default:
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by name through ResourceUtil, so each branch compares against the
        // runtime resource id.
        if (v.getId() == ResourceUtil.getId(this, "login_btn")) {
            StatReporter.report("100013", null);
            String deviceId = DeviceInfo.getDeviceId();
            // The values sent are only trimmed, so inner spaces remain, unlike the counts used to
            // enable submit.
            String username = usernameEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();

            OneClickRegisterRequest request = new OneClickRegisterRequest(
                    AccountManager.appId, username,
                    ProgressHelper.encryptParams(password), deviceId);
            ProgressHelper.getInstance().send(this, request,
                    handler);
        } else if (v.getId() == ResourceUtil.getId(this, "iv_left_button_back")) {
            StatReporter.report("100017", null);

            onBackPressed();
        } else if (v.getId() == ResourceUtil.getId(this, "register_oneclick")) {
            StatReporter.report("100014", null);
            String deviceId = DeviceInfo.getDeviceId();
            // One-click registration sends no name or password, only the app id and device id.
            OneClickRegisterRequest request = new OneClickRegisterRequest(
                    AccountManager.appId, deviceId);
            ProgressHelper.getInstance().send(this, request,
                    handler);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With ADJUST_PAN the window shifts to keep the focused field visible above the keyboard
        // instead of resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getBackButton().setVisibility(View.VISIBLE);
        getBackButton().setOnClickListener(this);
        getRightButton().setVisibility(View.GONE);
        setTitleText(ResourceUtil.getString(this, "ipay_openid_register"));
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(
                ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_register"), contentLayout);
        inputLayout = (LinearLayout) layout.findViewById(ResourceUtil.getId(this,
                "login_input_layout"));
        // Each input gets its own watcher built with this activity.
        usernameView = new AccountInputView(this, new RegisterUserNameWatcher(this));
        usernameEdit = usernameView.getEditText();
        inputLayout.addView(usernameView, new LinearLayout.LayoutParams(-1, -2));
        passwordView = new PasswordFieldView(this, new RegisterPasswordWatcher(this));
        passwordEdit = passwordView.getEditText();
        inputLayout.addView(passwordView, new LinearLayout.LayoutParams(-1, -2));
        submitButton = (Button) layout.findViewById(ResourceUtil.getId(this,
                "login_btn"));
        submitButton.setText(ResourceUtil.getString(this, "ipay_openid_register"));
        oneClickButton = (Button) layout.findViewById(ResourceUtil.getId(this,
                "register_oneclick"));
        oneClickButton.setText(ResourceUtil.getString(this,
                "ipay_openid_register_oneclick"));
        submitButton.setOnClickListener(this);
        oneClickButton.setOnClickListener(this);
        TextView tvProtocol = (TextView) layout.findViewById(ResourceUtil.getId(
                this, "protocol_tv"));
        String linkString = getResources().getString(
                ResourceUtil.getStringId(this, "ipay_openid_user_agreenment"));
        // For a 10-character string, characters 1 to 8 become the link. The string needs at least
        // two characters, or setSpan throws because the end would fall before the start.
        SpannableString spannable = new SpannableString(linkString);
        // link everything except the first and last character
        spannable.setSpan(new UserAgreementSpan(this), 1, linkString.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps any text the layout already put in the view and adds the linked agreement
        // after it.
        tvProtocol.append(spannable);
        // Without LinkMovementMethod, taps on the span would not reach UserAgreementSpan.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
