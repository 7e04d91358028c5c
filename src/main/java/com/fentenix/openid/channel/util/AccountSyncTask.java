/*
 * Wraps AccountStore.getAccounts in an AsyncTask: start runs the read on a background thread, and
 * onPostExecute hands the list to the listener on the main thread.
 */
package com.fentenix.openid.channel.util;

import android.content.Context;
import android.os.AsyncTask;

import com.fentenix.openid.channel.ui2.Account;

import java.util.List;

/** Reads the saved accounts off the main thread and hands them to its listener. */
public class AccountSyncTask extends AsyncTask<Void, Void, List<Account>> {
	public interface Listener {
		void onAccountsSynced(List<Account> accounts);
	}

	private final Context context;
	/**
	 * May stay null; if it is unset when the read finishes, the list is dropped.
	 */
	private Listener listener;

	public AccountSyncTask(Context context) {
		// Only the application context is kept, so the running task does not hold an activity.
		this.context = context.getApplicationContext();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void start() {
		// An AsyncTask runs once; calling start again on the same task throws
		// IllegalStateException.
		execute();
	}

	public void cancel() {
		// A cancelled task gets onCancelled instead of onPostExecute, so the listener hears
		// nothing.
		cancel(true);
	}

	@Override
	protected List<Account> doInBackground(Void... params) {
		return new AccountStore(context).getAccounts();
	}

	@Override
	protected void onPostExecute(List<Account> accounts) {
		if (listener != null) {
			listener.onAccountsSynced(accounts);
		}
	}
}
