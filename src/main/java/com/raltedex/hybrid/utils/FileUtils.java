package com.raltedex.hybrid.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils
{
	/** The file path behind a file:// Uri or a media content:// Uri; null when there is none. */
	public static String getPath(Context context, Uri uri)
	{
		// The scheme check ignores case, so FILE counts too.
		if ("file".equalsIgnoreCase(uri.getScheme()))
		{
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor == null)
		{
			return null;
		}
		try
		{
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
		finally
		{
			// Closed in every case, including when reading throws.
			cursor.close();
		}
	}
}
