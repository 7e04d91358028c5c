package com.fentenix.openid.channel.request;

import com.fentenix.openid.channel.net.CredentialEntry;

/** Fields of a user verified by code, such as "PassWord": 36 or 37. */
public class UserInfoUpdateRequest extends PasswordRequest {
	public UserInfoUpdateRequest(int userId, CredentialEntry[] fields) {
		super("UpdateUserInfo", 36, 37);
		put("UserID", userId);
		// A null array throws, and an entry keyed "Cmd" or "UserID" replaces that value.
		for (CredentialEntry field : fields) {
			put(field.key, field.value);
		}
	}
}
