package com.fentenix.openid.channel.request;

/** A new user name, with the password: 40 or 41. */
public class UsernameModifyRequest extends PasswordRequest {
	public UsernameModifyRequest(int userId, String userName, String password, String newUserName) {
		super("ModifyUserName", 40, 41);
		put("UserID", userId);
		// The current name and the user id both go, with the new name under its own key.
		put("UserName", userName);
		put("PassWord", password);
		put("NewUserName", newUserName);
	}
}
