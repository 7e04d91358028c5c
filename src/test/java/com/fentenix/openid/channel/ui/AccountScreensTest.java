/*
 * Walks the account screens (login, registration, password recovery and change, user name change,
 * phone binding and settings) against an AccountServer running in-process on port 9999 with
 * CryptoUtil's key. AsyncTask work runs inline and idle drains the main looper, so a click
 * followed by idle has sent the request, received the reply and run the screen's reaction. Each
 * next screen is built from the intent the previous one fired, taken with started, so a test
 * follows the same chain a user would. Results the caller gets through the init callback land in
 * results as the code followed by the JSON.
 */
package com.fentenix.openid.channel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.fentenix.accountserver.AccountServer;
import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.IpayOpenidApi;
import com.fentenix.openid.channel.request.BindPhoneRequest;
import com.fentenix.openid.channel.request.LoginRequest;
import com.fentenix.openid.channel.request.OneClickRegisterRequest;
import com.fentenix.openid.channel.request.VerifyCodeRequest;
import com.fentenix.openid.channel.ui2.Account;
import com.fentenix.openid.channel.ui2.ProgressHelper;
import com.fentenix.openid.channel.util.AccountStore;
import com.fentenix.openid.channel.util.CryptoUtil;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.view.ErrorDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The same number is used to request the code, to bind the phone and to look up the issued
     * code with server.code.
     */
    private static final String PHONE = "13812345678";
    private AccountServer server;
    private Activity caller;
    /**
     * Each entry is the callback's code followed by its JSON, joined as one string.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Copies are stored because a Message is recycled once handleMessage returns.
     */
    private final List<Message> posted = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            posted.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        init(false);
        // AccountManager is a singleton, so saved accounts and the current user are cleared before
        // each test.
        AccountManager.getInstance().saveAccounts(new ArrayList<>());
        AccountManager.getInstance().setCurrentUser(null);
        // The server uses the same key the client code gets from CryptoUtil.
        server = new AccountServer(9999, CryptoUtil.getKey());
        server.start();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Re-initialises the API; forceLogin changes what back does on the login screen, as the last
     * test shows.
     */
    private void init(boolean forceLogin) {
        IpayOpenidApi.getInstance().init(RuntimeEnvironment.getApplication(), "app1", forceLogin,
                (code, json) -> results.add(code + json));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A named account on the stand-in: the current one, and saved first with its password remembered. */
    private Account register(String name, String password) {
        // The password goes through encryptParams, the same way the LoginRequest below is built.
        ProgressHelper.getInstance().send(caller, new OneClickRegisterRequest("app1", name,
                ProgressHelper.encryptParams(password), "dev1"), handler);
        idle();
        // The registration reply makes the new account the current one.
        Account account = AccountManager.getInstance().getCurrentAccount();
        account.setRemember(true);
        // Marked as remembered and saved, so it appears in the saved-account list with its
        // password.
        AccountManager.getInstance().saveAccount(account);
        return account;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent started(Activity from, Class<?> type) {
        // Taking the next started intent removes it from the shadow's queue, so each call sees the
        // next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View view(Activity a, String name) {
        // View ids are looked up by name at runtime through ResourceUtil.
        return a.findViewById(ResourceUtil.getId(a, name));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void loginWithAPickedSavedAccountReachesTheCaller() {
        register("alice", "secret1");
        register("bobby", "secret2");
        new AccountStore(caller).put("alice", "1"); // not reminded to bind a phone
        IpayOpenidApi.getInstance().login(caller);
        LoginActivity login = start(LoginActivity.class, started(caller, LoginActivity.class));
        idle();
        // The account registered last fills the account field.
        assertEquals("bobby", text(login.accountField));

        login.accountToggle.performClick();
        // The toggle opens the list of both saved accounts, and picking position 1 fills in the
        // other account and closes the popup.
        assertEquals(2, login.accountListView.getAdapter().getCount());
        login.accountListView.performItemClick(null, 1, 1);
        assertEquals("alice", text(login.accountField));
        assertFalse(login.accountPopup.isShowing());
        // The delete button in row 0 removes that account, leaving one saved.
        login.accountAdapter.getView(0, null, login.accountListView)
                .findViewById(ResourceUtil.getId(login, "account_delete")).performClick();
        idle();
        assertEquals(1, AccountManager.getInstance().getAccounts().size());

        assertTrue(login.loginButton.isEnabled());
        login.loginButton.performClick();
        idle();
        // A successful login hands code 1 and the login name to the caller and finishes the
        // screen.
        assertEquals("[1{\"loginName\":\"alice\"}]", results.toString());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordClearsThePasswordAndAnUnknownAccountTheAccount() {
        register("alice", "secret1");
        LoginActivity login = start(LoginActivity.class, null);
        login.passwordField.setText("secret9");
        login.loginButton.performClick();
        idle();
        assertEquals("alice", text(login.accountField));
        // A wrong password keeps the account name and clears only the password field.
        assertEquals("", text(login.passwordField));

        login.accountField.setText("nobody");
        login.passwordField.setText("secret1");
        login.loginButton.performClick();
        idle();
        // An unknown account clears the account field, and no result reaches the caller.
        assertEquals("", text(login.accountField));
        assertTrue(results.isEmpty());
    }

    @Test
    public void oneClickRegistrationOpensTheResultScreen() {
        LoginActivity login = start(LoginActivity.class, null);
        view(login, "register_oneclick").performClick();
        idle();
        OneRegisterActivity result = start(OneRegisterActivity.class, started(login, OneRegisterActivity.class));
        // One-click registration makes a generated account current, shows its name on the result
        // screen and saves it; enter goes on to phone binding.
        String name = AccountManager.getInstance().getCurrentAccount().getUserName();
        assertEquals(name, text((TextView) view(result, "oneregister_username")));
        assertEquals(name, AccountManager.getInstance().getAccounts().get(0).getUserName());
        view(result, "enter_btn").performClick();
        started(result, BindPhoneActivity.class);
    }

    @Test
    public void aNamedRegistrationGoesOnToBindAPhoneAndATakenNameIsCleared() {
        // The same name is registered twice: the first pass goes on to phone binding, and the
        // second finds the name taken and clears it.
        for (int i = 0; i < 2; i++) {
            RegisterActivity register = start(RegisterActivity.class, null);
            register.usernameEdit.setText("carol");
            register.passwordEdit.setText("secret3");
            assertTrue(register.submitButton.isEnabled());
            register.submitButton.performClick();
            idle();
            if (i == 0) {
                started(register, BindPhoneActivity.class);
                assertEquals("carol", AccountManager.getInstance().getAccounts().get(0).getUserName());
            } else {
                assertEquals("", text(register.usernameEdit));
            }
        }
    }

    @Test
    public void aPasswordIsFoundByVerifyCodeAndSetAnew() {
        Account alice = register("alice", "secret1");
        ProgressHelper.getInstance().send(caller, new VerifyCodeRequest(1, PHONE, "app1", alice.getUserId()), handler);
        idle();
        // The phone is bound through direct requests first; server.code returns the code the
        // server issued for that user and phone.
        ProgressHelper.getInstance().send(caller, new BindPhoneRequest(1, alice.getUserId(), "", PHONE,
                server.code(alice.getUserId(), PHONE)), handler);
        idle();

        FindPasswordActivity find = start(FindPasswordActivity.class, new Intent().putExtra("account", "alice"));
        find.getCodeButton.performClick();
        idle();
        // Asking for a code disables the button after the request.
        assertFalse(find.getCodeButton.isEnabled());
        find.verifyCodeEdit.setText(server.code(alice.getUserId(), PHONE));
        find.submitButton.performClick();
        idle();
        // A matching code leads to the password-change screen.
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class, started(find, ModifyPasswordActivity.class));
        modify.newPasswordField.setText("secret2");
        modify.confirmPasswordField.setText("secret2");
        view(modify, "submit_btn").performClick();
        idle();
        started(modify, LoginActivity.class);
        ProgressHelper.getInstance().send(caller, new LoginRequest(1, "app1", "alice",
                ProgressHelper.encryptParams("secret2")), handler);
        idle();
        // Logging in with the new password posts arg1 16 as the last message.
        assertEquals(16, posted.get(posted.size() - 1).arg1);

        // no phone bound: the service phone is offered, and a code can be asked for again
        register("bobby", "secret1");
        find = start(FindPasswordActivity.class, new Intent().putExtra("account", "bobby"));
        find.getCodeButton.performClick();
        idle();
        // The help is an ErrorDialog, and the button is enabled again so the user can retry.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        assertTrue(find.getCodeButton.isEnabled());
    }

    @Test
    public void thePasswordIsModifiedFromTheSettingsOnceTheConfirmationMatches() {
        register("alice", "secret1");
        SettingCenterActivity settings = start(SettingCenterActivity.class, null);
        view(settings, "modify_password_btn").performClick();
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class, started(settings, ModifyPasswordActivity.class));
        modify.oldPasswordField.setText("secret1");
        modify.newPasswordField.setText("secret2");
        modify.confirmPasswordField.setText("secret3");
        view(modify, "submit_btn").performClick();
        // Mismatched new and confirmed passwords show a toast and clear the confirmation without
        // any request, so no idle is needed.
        assertEquals(ResourceUtil.getString(modify, "ipay_openid_certain_password_error"),
                ShadowToast.getTextOfLatestToast());
        assertEquals("", text(modify.confirmPasswordField));

        modify.confirmPasswordField.setText("secret2");
        view(modify, "submit_btn").performClick();
        idle();
        started(modify, LoginActivity.class);
        // After the change the saved password is emptied, the current account cleared and the
        // login screen opened.
        assertEquals("", AccountManager.getInstance().getAccounts().get(0).getPassword());
        assertNull(AccountManager.getInstance().getCurrentAccount());
    }

    @Test
    public void theUserNameIsModifiedButNotToTheSameName() {
        register("alice", "secret1");
        SettingCenterActivity settings = start(SettingCenterActivity.class, null);
        view(settings, "modify_username_btn").performClick();
        ModifyUserNameActivity modify = start(ModifyUserNameActivity.class, started(settings, ModifyUserNameActivity.class));
        modify.passwordEdit.setText("secret1");
        modify.newUsernameEdit.setText("alice");
        view(modify, "submit_btn").performClick();
        // Entering the current name clears the field without sending anything.
        assertEquals("", text(modify.newUsernameEdit));

        modify.newUsernameEdit.setText("alice2");
        view(modify, "submit_btn").performClick();
        idle();
        started(modify, LoginActivity.class);
        // A new name sends the user back to the login screen with every saved account removed and
        // no current account.
        assertTrue(AccountManager.getInstance().getAccounts().isEmpty());
        assertNull(AccountManager.getInstance().getCurrentAccount());
    }

    @Test
    public void aPhoneIsBoundWithAVerifyCodeAndTheHelpShowsWhenNoneCame() {
        Account alice = register("alice", "secret1");
        BindPhoneActivity bind = start(BindPhoneActivity.class, null);
        // The code button stays disabled until a phone number is typed.
        assertFalse(bind.getCodeButton.isEnabled());
        bind.phoneEdit.setText(PHONE);
        bind.getCodeButton.performClick();
        idle();
        // The icon next to the code field opens the help dialog.
        bind.verifyCodeView.getIconView().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErrorDialog);

        bind.verifyCodeEdit.setText(server.code(alice.getUserId(), PHONE));
        // Typing the code enables submit, and binding stores the phone on the saved account and
        // reports the login to the caller.
        assertTrue(bind.submitButton.isEnabled());
        bind.submitButton.performClick();
        idle();
        assertEquals(PHONE, AccountManager.getInstance().getAccounts().get(0).getPhone());
        assertEquals("[1{\"loginName\":\"alice\"}]", results.toString());
    }

    @Test
    public void withoutAnAccountTheBindCodeIsRefusedAndCanBeAskedForAgain() {
        BindPhoneActivity bind = start(BindPhoneActivity.class, null);
        bind.phoneEdit.setText(PHONE);
        // setUp left no current account, so the request is refused and the button is usable again.
        bind.getCodeButton.performClick();
        idle();
        assertTrue(bind.getCodeButton.isEnabled());
    }

    @Test
    public void backGoesWhereEachScreenSays() {
        register("alice", "secret1");
        Intent fromSettings = new Intent().putExtra("isSettingEnter", true);
        // Each row gives the screen, its starting intent and the screen that its back button
        // should open.
        Object[][] cases = {
                {RegisterActivity.class, null, LoginActivity.class},
                {FindPasswordActivity.class, null, LoginActivity.class},
                {ModifyPasswordActivity.class, null, LoginActivity.class},
                {ModifyPasswordActivity.class, fromSettings, SettingCenterActivity.class},
                {ModifyUserNameActivity.class, null, SettingCenterActivity.class},
                {BindPhoneActivity.class, fromSettings, SettingCenterActivity.class},
        };
        for (Object[] c : cases) {
            // The row holds plain Objects, so the class and intent are cast back.
            Activity screen = start((Class<? extends Activity>) c[0], (Intent) c[1]);
            view(screen, "iv_left_button_back").performClick();
            started(screen, (Class<?>) c[2]);
            assertTrue(screen.isFinishing());
        }
        start(BindPhoneActivity.class, null).onBackPressed();
        start(LoginActivity.class, null).onBackPressed();
        // Pressing back on these two screens without forced login leaves two caller results in
        // all.
        assertEquals(2, results.size());

        init(true);
        LoginActivity forced = start(LoginActivity.class, null);
        forced.onBackPressed();
        // With forced login, back from the login screen sends the user to the home screen and
        // leaves the activity unfinished.
        assertTrue(shadowOf(forced).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(forced.isFinishing());
    }
}
