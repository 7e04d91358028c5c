/*
 * Runs the password change screen in one of two modes, chosen by the "isSettingEnter" extra. From
 * settings it shows the user name and old password and sends a ModifyPasswordRequest for the
 * current account's user id. Otherwise it shows only new and confirm fields and sends a
 * UserInfoUpdateRequest with a "PassWord" entry for the "UserID" extra. Three string fields hold
 * the typed values and are read by updateSubmitButton and onClick. Replies reach
 * ModifyPasswordHandler, which returns to LoginActivity on either success code.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.ui2.Account;
import com.fentenix.openid.channel.ui2.ProgressHelper;
import com.fentenix.openid.channel.net.CredentialEntry;
import com.fentenix.openid.channel.request.ModifyPasswordRequest;
import com.fentenix.openid.channel.request.UserInfoUpdateRequest;
import com.fentenix.openid.channel.response.ErrorResponse;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.util.StatReporter;
import com.fentenix.openid.channel.widget.AccountInputView;
import com.fentenix.openid.channel.widget.PasswordFieldView;

import java.util.List;

public class ModifyPasswordActivity extends OpenIdBaseActivity implements
        View.OnClickListener {
    private static String TAG = "ModifyPasswordActivity";
    private LinearLayout inputLayout;
    private AccountInputView accountInput;
    private EditText accountField;
    private PasswordFieldView oldPasswordInput;
    EditText oldPasswordField;
    private PasswordFieldView newPasswordInput;
    EditText newPasswordField;
    private PasswordFieldView confirmPasswordInput;
    EditText confirmPasswordField;
    private Button submitButton;

    private Account currentAccount;

    /**
     * Set once in onCreate from "isSettingEnter" (default false); it decides which fields exist,
     * which request is sent and where back leads.
     */
    private boolean fromSettings;
    String oldPassword = "";
    String newPassword = "";
    String confirmPassword = "";

    /**
     * Bound to the creating thread's looper, so replies are handled on that thread.
     */
    private ModifyPasswordHandler messageHandler = new ModifyPasswordHandler(
            Looper.myLooper());

    /**
     * Starts the login screen before finishing this one, then calls the base class's
     * onLoginReturn.
     */
    public final void returnToLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        finish();
        onLoginReturn();
    }

    protected final void updateSubmitButton() {
        // Old password length counts only from settings. E.g. outside settings, new "abc123" with
        // confirm "abc12" (5) stays disabled; from settings with old "12345" it stays disabled
        // too.
        if ((!fromSettings || (fromSettings && oldPassword.length() >= 6))
                && newPassword.length() >= 6
                && confirmPassword.length() >= 6) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns to the settings screen when opened from there (with a stat), otherwise to the
        // login screen, and finishes either way.
        Class target = LoginActivity.class;
        if (fromSettings) {
            target = SettingCenterActivity.class;
            StatReporter.report("100031", null);
        }

        startActivity(new Intent(this, target));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == getBackButton()) {
            onBackPressed();
        } else if (v == submitButton) {
            // Mismatch is checked first and clears only the confirm field, keeping the new
            // password for a retry.
            if (!confirmPassword.equals(newPassword)) {
                Toast.makeText(this, ResourceUtil.getString(this,
                        "ipay_openid_certain_password_error"),
                        Toast.LENGTH_SHORT).show();
                confirmPasswordField.setText("");
                return;
            }
            // Reusing the old password clears both new fields.
            if (newPassword.equals(oldPassword)) {
                Toast.makeText(this, ResourceUtil.getString(this,
                        "ipay_openid_new_password_same_old"),
                        Toast.LENGTH_SHORT).show();
                newPasswordField.setText("");
                confirmPasswordField.setText("");
                return;
            }

            // These locals shadow the fields and hold the encrypted values. If encryption throws,
            // the trace is printed and the request is still sent with the empty strings.
            String oldPassword = "";
            String newPassword = "";
            try {
                oldPassword = ProgressHelper.encryptParams(this.oldPassword);
                newPassword = ProgressHelper.encryptParams(this.newPassword);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Settings mode changes the current account's password using the old one; the other
            // mode sets it through a user info update.
            if (fromSettings) {
                ModifyPasswordRequest modifyPasswordRequest = new ModifyPasswordRequest(
                        currentAccount.getUserId(),
                        oldPassword, newPassword);
                ProgressHelper.getInstance().send(this,
                        modifyPasswordRequest, messageHandler);
                StatReporter.report("100028", null);
            } else {
                CredentialEntry credentialEntry = new CredentialEntry();
                credentialEntry.key = "PassWord";
                credentialEntry.value = newPassword;
                // The user id comes from the "UserID" extra and falls back to 0 when absent.
                UserInfoUpdateRequest userInfoUpdateRequest = new UserInfoUpdateRequest(
                        getIntent().getIntExtra("UserID", 0),
                        new CredentialEntry[]{credentialEntry});
                ProgressHelper.getInstance().send(this,
                        userInfoUpdateRequest, messageHandler);
                StatReporter.report("100045", null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title text is still set though the bar is hidden.
        setTitleBarVisibility(View.GONE);
        setTitleText(ResourceUtil.getString(this, "ipay_openid_modify_password"));
        getBackButton().setVisibility(View.VISIBLE);
        getBackButton().setOnClickListener(this);
        LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(this)
                .inflate(
                        ResourceUtil.getLayoutId(this,
                                "ipay_openid_activity_layout_common"),
                        this.contentLayout);
        inputLayout = (LinearLayout) contentLayout.findViewById(ResourceUtil
                .getId(this, "login_input_layout"));
        currentAccount = AccountManager.getInstance().getCurrentAccount();
        // Defaults to the non-settings mode when the extra is absent.
        fromSettings = getIntent().getBooleanExtra("isSettingEnter", false);
        if (fromSettings) {
            // A read-only label for the current user name, shown only in settings mode.
            accountInput = new AccountInputView(this, false, null);
            accountInput.getLabel().setText(
                    ResourceUtil.getString(this, "ipay_openid_login_username"));
            accountInput.getLabel().setCompoundDrawables(null, null, null, null);
            accountField = accountInput.getEditText();
            accountField.setText(currentAccount.getUserName());
            inputLayout.addView(accountInput, new LinearLayout.LayoutParams(-1, -2));
        }
        if (fromSettings) {
            oldPasswordInput = new PasswordFieldView(this,
                    new OldPasswordListener(this));
            oldPasswordInput.getLabel().setText(
                    ResourceUtil.getString(this, "ipay_openid_login_password"));
            oldPasswordInput.getLabel().setCompoundDrawables(null, null, null, null);
            oldPasswordField = oldPasswordInput.getEditText();
            // The old password field exists only in settings mode and takes first focus there.
            oldPasswordField.requestFocus();
            inputLayout.addView(oldPasswordInput, new LinearLayout.LayoutParams(-1, -2));
        }
        newPasswordInput = new PasswordFieldView(this,
                new NewPasswordListener(this));
        newPasswordInput.getLabel().setText(
                ResourceUtil.getString(this, "ipay_openid_new_password"));
        newPasswordInput.getLabel().setCompoundDrawables(null, null, null, null);
        newPasswordField = newPasswordInput.getEditText();
        inputLayout.addView(newPasswordInput, new LinearLayout.LayoutParams(-1, -2));
        confirmPasswordInput = new PasswordFieldView(this,
                new ConfirmPasswordListener(this));
        confirmPasswordInput.getLabel().setText(
                ResourceUtil.getString(this, "ipay_openid_certain_password"));
        confirmPasswordInput.getLabel().setCompoundDrawables(null, null, null, null);
        confirmPasswordField = confirmPasswordInput.getEditText();
        inputLayout.addView(confirmPasswordInput, new LinearLayout.LayoutParams(-1, -2));
        submitButton = (Button) contentLayout.findViewById(ResourceUtil
                .getId(this, "submit_btn"));
        submitButton.setOnClickListener(this);
        submitButton.setText(ResourceUtil.getString(this, "ipay_openid_certain"));
        // The tip area from the shared layout is hidden on this screen.
        contentLayout.findViewById(
                ResourceUtil.getId(this, "tip_layout")).setVisibility(
                View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    final class ModifyPasswordHandler extends Handler {

        public ModifyPasswordHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Every message's obj is cast to ErrorResponse and its status read before the switch,
            // so every reply needs a non-null ErrorResponse with a status.
            ErrorResponse response = (ErrorResponse) msg.obj;
            String message = response.getStatus().message;

            switch (msg.arg1) {
                // Only a stat is reported for this reply.
                case 25:
                    StatReporter.report("100030", null);
                    break;
                case 24:
                    // On success the saved entry with the current user id has its stored password
                    // set to "", and the list is saved back. If no entry matches, it is saved
                    // unchanged.
                    StatReporter.report("100029", null);
                    Toast.makeText(context, ResourceUtil.getString(context,
                            "ipay_openid_password_modify_success"), Toast.LENGTH_SHORT).show();
                    List accounts = AccountManager.getInstance()
                            .getAccounts();
                    if (accounts != null) {
                        for (int k = 0; k < accounts.size(); k++) {
                            Account account = (Account) accounts
                                    .get(k);
                            if (account.getUserId() == currentAccount
                                    .getUserId()) {
                                account.setPassword("");
                                accounts.set(k, account);
                                break;
                            }
                        }
                        AccountManager.getInstance().saveAccounts(
                                accounts);
                    }
                    returnToLogin();
                    break;

                case 37:
                    // Only a stat is reported for this reply.
                    StatReporter.report("100047", null);
                    break;
                case 36:
                    // Success for the non-settings path: it shows the same toast and returns to
                    // login without touching saved accounts.
                    StatReporter.report("100046", null);
                    Toast.makeText(context, ResourceUtil.getString(context,
                            "ipay_openid_password_modify_success"), Toast.LENGTH_SHORT).show();
                    returnToLogin();
                    break;
            }
        }
    }
}
