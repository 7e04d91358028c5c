/*
 * The model is stored as a single fastjson string under a fixed key in FDisk's internal string
 * cache, so each save replaces the one before.
 */
package com.raltedex.hybrid.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.model.InitActModel;
import com.raltedex.lib.cache.FDisk;

/**
 * Keeps the server's init data on disk.
 */
public class InitActModelDao
{
	private static final String KEY = "InitActModel";

	public static boolean insertOrUpdate(InitActModel model)
	{
		return FDisk.openInternal().cacheString().put(KEY, JSON.toJSONString(model));
	}

	public static InitActModel query()
	{
		String json = FDisk.openInternal().cacheString().get(KEY);
		// A missing or empty entry gives null, so callers must handle having no data yet.
		return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, InitActModel.class);
	}
}
