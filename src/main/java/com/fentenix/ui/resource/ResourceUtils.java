/*
 * Looks up a string resource by name in the app's package and returns its text.
 */
package com.fentenix.ui.resource;

import android.content.Context;

/**
 * 按名字取资源
 */
public class ResourceUtils {

	public static String getString(Context context, String name) {
		// An unknown name gives identifier 0, and getString then throws
		// Resources.NotFoundException.
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}
}
