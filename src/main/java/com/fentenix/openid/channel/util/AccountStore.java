package com.fentenix.openid.channel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fentenix.openid.channel.ui2.Account;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The SDK's saved values: the account list, the current account, and what is kept under each
 * user name.
 */
public class AccountStore {
	private static final String PREF_NAME = "ipay_openid_accounts";
	private static final String ACCOUNTS_KEY = "ipay_openid_account_list";
	private final SharedPreferences prefs;

	public AccountStore(Context context) {
		prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void put(String key, String value) {
		if (value == null) {
			// A null value removes the key, so get returns null for it again.
			prefs.edit().remove(key).commit();
		} else {
			// commit writes synchronously: the value is stored when put returns.
			prefs.edit().putString(key, value).commit();
		}
	}

	public String get(String key) {
		return prefs.getString(key, null);
	}

	/** True when something is kept under the user name (a bound phone, or not to be reminded). */
	public boolean hasBoundPhone(String userName) {
		return !TextUtils.isEmpty(get(userName));
	}

	public List<Account> getAccounts() {
		List<Account> accounts = new ArrayList<Account>();
		try {
			// Nothing saved yet reads as an empty array, giving an empty list.
			JSONArray array = new JSONArray(prefs.getString(ACCOUNTS_KEY, "[]"));
			for (int i = 0; i < array.length(); i++) {
				accounts.add(Account.fromJson(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			// A bad entry ends the read: the accounts before it are returned, the rest dropped.
			Logger.error("saved accounts unreadable: " + e);
		}
		return accounts;
	}

	public void putAccounts(List<Account> accounts) {
		JSONArray array = new JSONArray();
		try {
			for (Account account : accounts) {
				array.put(account.toJson());
			}
		} catch (JSONException e) {
			Logger.error("accounts not saved: " + e);
			// Nothing is written, so the previously saved list stays.
			return;
		}
		put(ACCOUNTS_KEY, array.toString());
	}
}
