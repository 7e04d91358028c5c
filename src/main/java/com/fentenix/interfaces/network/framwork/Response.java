/*
 * Subclasses implement bodyReadFrom to take their own fields from the full response JSON.
 */
package com.fentenix.interfaces.network.framwork;

import org.json.JSONObject;

/**
 * 应答：子类从完整应答中读取包体
 */
public abstract class Response {

	public abstract void bodyReadFrom(JSONObject json);
}
