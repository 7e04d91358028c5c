package com.fentenix.openid.channel.ui;

import android.view.View;

import com.fentenix.openid.channel.ui2.Account;
import com.fentenix.openid.channel.util.AccountSyncTask;

import java.util.List;

/** The saved accounts as stored take the place of the screen's list; the toggle shows if any. */
final class AccountSyncListener implements AccountSyncTask.Listener {
	private final LoginActivity activity;

	AccountSyncListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccountsSynced(List<Account> accounts) {
		// The list is cleared and refilled in place, so an adapter holding it sees the change.
		activity.accounts.clear();
		activity.accounts.addAll(accounts);
		activity.accountToggle.setVisibility(activity.accounts.isEmpty() ? View.GONE : View.VISIBLE);
		// The adapter may not exist yet; the list is still updated for when it is made.
		if (activity.accountAdapter != null) {
			activity.accountAdapter.notifyDataSetChanged();
		}
	}
}
