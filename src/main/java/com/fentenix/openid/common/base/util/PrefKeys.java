package com.fentenix.openid.common.base.util;

/** Where the user id and key that the server hands out are kept. */
public class PrefKeys {
	public static final String PREF_NAME = "ipay_openid_user";
	/**
	 * These names must match wherever the stored values are read back.
	 */
	public static final String KEY_USER_ID = "OpenUid";
	public static final String KEY_USER_KEY = "OpenUkey";
}
