package com.fentenix.openid.channel.net;

/** One field of a user-info update. */
public class CredentialEntry {
	/**
	 * The key becomes a top-level field of the request body, beside UserID.
	 */
	public String key;
	public String value;
}
