package com.fentenix.openid.channel.request;

/** A new password checked against the old one: 24 or 25. */
public class ModifyPasswordRequest extends PasswordRequest {
	public ModifyPasswordRequest(int userId, String oldPassword, String newPassword) {
		super("ModifyPassword", 24, 25);
		put("UserID", userId);
		put("OldPassWord", oldPassword);
		// The new password goes under PassWord, the key other requests use for the current one.
		put("PassWord", newPassword);
	}
}
