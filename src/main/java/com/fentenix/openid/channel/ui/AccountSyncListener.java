package com.fentenix.openid.channel.ui;

import android.view.View;

import com.fentenix.openid.channel.ui2.Account;
import com.fentenix.openid.channel.util.AccountSyncTask;

import java.util.List;

/** The saved accounts as stored take the place of the screen's list; the toggle shows if any. */
final class AccountSyncListener implements AccountSyncTask.Listener {
	private final LoginActivity a;

	AccountSyncListener(LoginActivity a) {
		this.a = a;
	}

	@Override
	public void onAccountsSynced(List<Account> accounts) {
		a.accounts.clear();
		a.accounts.addAll(accounts);
		a.accountToggle.setVisibility(a.accounts.isEmpty() ? View.GONE : View.VISIBLE);
		if (a.accountAdapter != null) {
			a.accountAdapter.notifyDataSetChanged();
		}
	}
}
