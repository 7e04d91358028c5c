/*
 * Feeds LoginActivity's dropdown from a list of Account objects, inflating one row per entry and
 * wiring its delete button. The list is the caller's own reference, not a copy, so a removal here
 * shrinks the caller's list too.
 */
package com.fentenix.openid.channel.ui;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.ui2.Account;
import com.fentenix.openid.channel.util.ResourceUtil;

import java.util.List;

/**
 * The saved accounts of the login dropdown, each with a delete button: a deleted account leaves
 * the saved list and the handler gets arg1 -1 with its name.
 */
final class AccountAdapter extends BaseAdapter {
	private final LoginActivity activity;
	private final List accounts;
	private final Handler handler;

	AccountAdapter(LoginActivity activity, List accounts, Handler handler) {
		this.activity = activity;
		this.accounts = accounts;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift after any deletion.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old listener, so the text and the click listener are set again
		// on every call, for this position's account.
		View row = convertView != null ? convertView : LayoutInflater.from(activity).inflate(
				ResourceUtil.getLayoutId(activity, "ipay_openid_account_item"), parent, false);
		final Account account = (Account) accounts.get(position);
		((TextView) row.findViewById(ResourceUtil.getId(activity, "account_name"))).setText(account.getUserName());
		row.findViewById(ResourceUtil.getId(activity, "account_delete")).setOnClickListener(v -> {
			// Removal is by the captured Account rather than by index, so it still hits the right
			// entry after earlier deletions move positions.
			accounts.remove(account);
			// The shortened list is saved before the redraw, so a deleted account does not come
			// back from storage.
			AccountManager.getInstance().saveAccounts(accounts);
			// Without this call the ListView would keep showing a row for the removed account.
			notifyDataSetChanged();
			Message msg = handler.obtainMessage();
			msg.arg1 = -1;
			msg.obj = account.getUserName();
			handler.sendMessage(msg);
		});
		return row;
	}
}
