/*
 * Turns any object into a JSON string through fastjson.
 */
package com.raltedex.hybrid.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtil
{
	public static String object2Json(Object obj)
	{
		return JSON.toJSONString(obj);
	}
}
