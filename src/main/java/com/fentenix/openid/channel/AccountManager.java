/*
 * One instance caches the account list and the current account, and it mirrors each change to an
 * AccountStore made fresh from ContextProvider's Context. ContextProvider must therefore be set up
 * first, as IpayOpenidApi.init does. The list is read from the store once, on the first
 * getAccounts, and saveAccount then edits that same list in place. Every method that touches the
 * cache synchronizes on the one instance.
 */
package com.fentenix.openid.channel;

import android.content.Context;

import com.fentenix.openid.channel.ui2.Account;
import com.fentenix.openid.channel.util.AccountStore;
import com.fentenix.openid.channel.util.Logger;
import com.fentenix.openid.device.ContextProvider;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The saved accounts (most recent first) and the current one, kept in the app's storage.
 */
public class AccountManager {
	public static String appId;
	public static String currentUserKey = "ipay_openid_current_user";
	private static final AccountManager INSTANCE = new AccountManager();

	boolean forceLogin;
	private List<Account> accounts;
	private Account currentUser;

	public static AccountManager getInstance() {
		return INSTANCE;
	}

	public Context getContext() {
		return ContextProvider.getContext();
	}

	public boolean isForceLogin() {
		return forceLogin;
	}

	public synchronized List<Account> getAccounts() {
		if (accounts == null) {
			accounts = store().getAccounts();
		}
		return accounts;
	}

	public synchronized void saveAccounts(List<Account> list) {
		accounts = list;
		store().putAccounts(list);
	}

	/** Puts the account first in the saved list, in place of the entry with its user id. */
	public synchronized void saveAccount(Account account) {
		List<Account> list = getAccounts();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getUserId() == account.getUserId()) {
				list.remove(i);
				break;
			}
		}
		// Example: list [A, B, C] and a new B' with B's user id gives [B', A, C].
		list.add(0, account);
		saveAccounts(list);
	}

	public synchronized Account getCurrentAccount() {
		// The store is read only while nothing is cached; an unreadable stored value leaves the
		// current account null.
		String saved = currentUser == null ? store().get(currentUserKey) : null;
		if (saved != null) {
			try {
				currentUser = Account.fromJson(new JSONObject(saved));
			} catch (JSONException e) {
				Logger.error("current account unreadable: " + e);
			}
		}
		return currentUser;
	}

	public synchronized void setCurrentUser(Account account) {
		currentUser = account;
		try {
			store().put(currentUserKey, account == null ? null : account.toJson().toString());
		} catch (JSONException e) {
			Logger.error("current account not saved: " + e);
		}
	}

	private AccountStore store() {
		return new AccountStore(getContext());
	}
}
