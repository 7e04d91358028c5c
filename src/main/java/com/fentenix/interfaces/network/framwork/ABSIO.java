/*
 * decodeSchema makes an instance through its no-argument constructor and copies each JSON value
 * onto the public field of the same name, skipping absent keys. decodeSchemaArray does this for
 * each object in an array and returns an array of that type. A value of the wrong type fails in
 * Field.set with an IllegalArgumentException, which is not wrapped.
 */
package com.fentenix.interfaces.network.framwork;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * 把 JSON 对象解成 *_Schema 对象：同名的公有字段取其值
 */
public class ABSIO {

	public static Object decodeSchema(Class<?> cls, JSONObject json) throws JSONException {
		try {
			Object schema = cls.newInstance();
			for (Field field : cls.getFields()) {
				if (json.has(field.getName())) {
					field.set(schema, json.get(field.getName()));
				}
			}
			return schema;
		} catch (ReflectiveOperationException e) {
			throw new JSONException(e.toString());
		}
	}

	public static Object decodeSchemaArray(Class<?> cls, String key, JSONObject holder) throws JSONException {
		JSONArray array = holder.getJSONArray(key);
		Object schemas = Array.newInstance(cls, array.length());
		for (int i = 0; i < array.length(); i++) {
			Array.set(schemas, i, decodeSchema(cls, array.getJSONObject(i)));
		}
		return schemas;
	}
}
