/*
 * The login is stored as a single fastjson string under a fixed key in FDisk's internal string
 * cache, so each login replaces the one before.
 */
package com.raltedex.hybrid.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.model.LoginSuccessModel;
import com.raltedex.lib.cache.FDisk;

/**
 * Keeps the current login on disk.
 */
public class LoginSuccessModelDao
{
	private static final String KEY = "LoginSuccessModel";

	public static boolean insertOrUpdate(LoginSuccessModel model)
	{
		return FDisk.openInternal().cacheString().put(KEY, JSON.toJSONString(model));
	}

	public static LoginSuccessModel queryModelCurrentLogin()
	{
		String json = FDisk.openInternal().cacheString().get(KEY);
		// With no stored login this returns null.
		return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, LoginSuccessModel.class);
	}
}
