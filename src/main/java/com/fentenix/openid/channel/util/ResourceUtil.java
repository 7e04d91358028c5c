package com.fentenix.openid.channel.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fentenix.ui.resource.ResourceUtils;

/**
 * The SDK ships without an R of its own: its layouts, ids, strings and drawables are found by name
 * in the app's package.
 */
public class ResourceUtil {
	public static int getLayoutId(Context context, String name) {
		return identifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return identifier(context, name, "id");
	}

	public static int getStringId(Context context, String name) {
		return identifier(context, name, "string");
	}

	public static String getString(Context context, String name) {
		return ResourceUtils.getString(context, name);
	}

	public static Drawable getDrawable(Context context, String name) {
		// An unknown name gives id 0, and getDrawable then throws.
		return context.getResources().getDrawable(identifier(context, name, "drawable"));
	}

	private static int identifier(Context context, String name, String type) {
		// Searched in the app's package; a name it lacks gives 0.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
