/*
 * Holds one account's fields and moves them to and from JSON under the same keys. Output from
 * toJson, read back by fromJson, restores all five fields.
 */
package com.fentenix.openid.channel.ui2;

import com.fentenix.openid.channel.response.RegisterResponse;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An account as the server describes it ("UserID", "UserName", "PassWord": the encrypted form
 * sent at login, "Phone") and as it is saved, with the remember-password choice.
 */
public class Account implements Serializable {
	private int userId;
	private String userName;
	private String password;
	private String phone;
	private boolean remember;

	public static Account fromJson(JSONObject json) {
		Account account = new Account();
		account.read(json);
		return account;
	}

	/**
	 * Overwrites every field from the reply's Body; a body without "Remember" resets remember to
	 * false.
	 */
	public void setFromResponse(RegisterResponse response) {
		read(response.getBody());
	}

	private void read(JSONObject json) {
		// A missing or non-numeric UserID reads as 0.
		userId = json.optInt("UserID");
		userName = text(json, "UserName");
		password = text(json, "PassWord");
		phone = text(json, "Phone");
		remember = json.optBoolean("Remember");
	}

	/**
	 * isNull is true for both a missing key and JSON null, so an absent field becomes null rather
	 * than the empty string optString would give.
	 */
	private static String text(JSONObject json, String key) {
		return json.isNull(key) ? null : json.optString(key);
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("UserID", userId);
		// In org.json, putting a null value removes the key, which text() then reads back as null.
		json.put("UserName", userName);
		json.put("PassWord", password);
		json.put("Phone", phone);
		json.put("Remember", remember);
		return json;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public boolean isRemember() {
		return remember;
	}

	public void setRemember(boolean remember) {
		this.remember = remember;
	}
}
