/*
 * Lets the current account change its user name. onCreate stacks three rows into the shared common
 * layout: the current name (prefilled), the password and the new name. onClick sends the old name,
 * the encrypted password and the new name through ProgressHelper, and the reply comes back on
 * UserNameHandler. On success the handler moves stored data to the new name, removes the account
 * from the saved list, clears the current user and returns to login. The password and newUsername
 * strings start empty and are read by updateSubmitState and onClick.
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
import com.fentenix.openid.channel.request.UsernameModifyRequest;
import com.fentenix.openid.channel.response.ErrorResponse;
import com.fentenix.openid.channel.util.AccountStore;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.util.StatReporter;
import com.fentenix.openid.channel.widget.AccountInputView;
import com.fentenix.openid.channel.widget.PasswordFieldView;

import java.util.List;

public class ModifyUserNameActivity extends OpenIdBaseActivity implements View.OnClickListener{
    private static String TAG = "ModifyUserNameActivity";

    private Account currentUser;
    private LinearLayout inputLayout;
    private AccountInputView usernameView;
    private EditText usernameEdit;
    private PasswordFieldView passwordView;
    EditText passwordEdit;
    private AccountInputView newUsernameField;
    EditText newUsernameEdit;
    String password = "";
    String newUsername = "";
    private Button submitButton;

    /**
     * The handler is bound to the looper of the thread that constructs the activity, so request
     * replies run on that thread and can touch views and start activities.
     */
    private UserNameHandler handler = new UserNameHandler(Looper.myLooper());

    final class UserNameHandler extends Handler {

        public UserNameHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(final Message msg) {
            // msg.obj is cast to ErrorResponse for every code, so each reply sent to this handler
            // must carry one.
            ErrorResponse response = (ErrorResponse) msg.obj;
            String errormsg = response.getStatus().message;
            // arg1 carries the result code. 40 is success and 41 only reports a stat event; any
            // other code is ignored.
            switch (msg.arg1) {
                case 40:
                    StatReporter.report("100024", null);

                    Toast.makeText(context,
                            ResourceUtil.getStringId(context, "ipay_openid_username_modify_success"), Toast.LENGTH_SHORT).show();
                    AccountStore store = new AccountStore(context);
                    // The current-user entry is cleared, so nothing stays signed in under the old
                    // name.
                    store.put(AccountManager.currentUserKey, null);
                    // keep the stored data under the new user name
                    store.put(ModifyUserNameActivity.this.newUsername,
                            store.get(ModifyUserNameActivity.this.currentUser.getUserName()));
                    List<Account> list = AccountManager.getInstance().getAccounts();
                    if (null != list) {
                        // Only the first entry whose id matches is removed, and the break stops
                        // the loop before the shifted indexes matter. For example, with [A(id 1),
                        // B(id 2)] and current id 2, index 1 is removed and [A] is saved.
                        for (int i = 0; i < list.size(); i++) {
                            Account account = list.get(i);
                            if (account.getUserId() == ModifyUserNameActivity.this.currentUser.getUserId()) {
                                list.remove(i);
                                break;
                            }
                        }
                        // The list is saved only when AccountManager returned one; with null,
                        // nothing is written.
                        AccountManager.getInstance().saveAccounts(list);
                    }
                    AccountManager.getInstance().setCurrentUser(null);

                    // With the current user cleared, the user must sign in again under the new
                    // name, so login opens and this screen closes.
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    finish();
                    break;

                case 41:
                    StatReporter.report("100025", null);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        StatReporter.report("100026", null);

        // Back reports an event and opens the settings centre explicitly, then finishes, rather
        // than relying on the back stack.
        Intent intent = new Intent(this, SettingCenterActivity.class);
        startActivity(intent);
        finish();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Submit is enabled only when both the password and the new name have at least 4 characters;
     * "abc" with "alice" stays disabled. These strings are not trimmed here.
     */
    protected final void updateSubmitState() {
        boolean submitEnabled = false;
        if ((this.password.length() >= 4) && (this.newUsername.length() >= 4))
            submitEnabled = true;
        this.submitButton.setEnabled(submitEnabled);
    }

    @Override
    public void onClick(View v) {
        if (v == getBackButton()) {
            onBackPressed();
            return;
        }
        else if (v == submitButton) {
            StatReporter.report("100023", null);

            // An unchanged name is rejected locally: the new-name field is cleared, the password
            // is kept and no request is sent.
            if (this.newUsername.equals(currentUser.getUserName())) {
                Toast.makeText(this,
                        ResourceUtil.getString(this, "ipay_openid_new_username_same_with_old"),
                        Toast.LENGTH_SHORT).show();
                newUsernameEdit.setText("");
                return;
            }

            // The password is passed through ProgressHelper.encryptParams; the names are sent as
            // typed.
            UsernameModifyRequest usernameRequest = new UsernameModifyRequest(
                    currentUser.getUserId(),
                    currentUser.getUserName(),
                    ProgressHelper.encryptParams(this.password),
                    this.newUsername);
            ProgressHelper.getInstance().send(this, usernameRequest, handler);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getRightButton().setVisibility(View.GONE);
        setTitleText(ResourceUtil.getString(this, "ipay_openid_modify_username"));
        
        getBackButton().setVisibility(View.VISIBLE);
        getBackButton().setOnClickListener(this);
        
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_common"), contentLayout);
        inputLayout = (LinearLayout) layout.findViewById(ResourceUtil.getId(this, "login_input_layout"));

        // This can be null, in which case the username row is shown blank.
        currentUser = AccountManager.getInstance().getCurrentAccount();

        usernameView = new AccountInputView(this, false, null);
        usernameView.getLabel().setText(ResourceUtil.getString(this, "ipay_openid_login_username"));
        usernameView.getLabel().setCompoundDrawables(null, null, null, null);
        usernameEdit = usernameView.getEditText();
        usernameEdit.setText(currentUser == null ? "" : currentUser.getUserName());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each row fills the width.
        inputLayout.addView(usernameView, new LinearLayout.LayoutParams(-1, -2));

        passwordView = new PasswordFieldView(this, new RenamePasswordWatcher(this));
        passwordView.getLabel().setText(ResourceUtil.getString(this, "ipay_openid_login_password"));
        passwordView.getLabel().setCompoundDrawables(null, null, null, null);
        passwordEdit = passwordView.getEditText();
        // Focus starts on the password, since the username row is already filled in.
        passwordEdit.requestFocus();
        inputLayout.addView(passwordView, new LinearLayout.LayoutParams(-1, -2));

        newUsernameField = new AccountInputView(this, new NewUserNameWatcher(this));
        newUsernameField.getLabel().setText(ResourceUtil.getString(this, "ipay_openid_new_username"));
        newUsernameField.getLabel().setCompoundDrawables(null, null, null, null);
        newUsernameEdit = newUsernameField.getEditText();
        inputLayout.addView(newUsernameField, new LinearLayout.LayoutParams(-1, -2));

        submitButton = (Button) layout.findViewById(ResourceUtil.getId(this, "submit_btn"));
        submitButton.setOnClickListener(this);
        submitButton.setText(ResourceUtil.getString(this, "ipay_openid_certain"));

        // The tip area of the shared layout does not apply to this screen, so it is hidden.
        layout.findViewById(ResourceUtil.getId(this, "tip_layout")).setVisibility(View.GONE);
    }
}
