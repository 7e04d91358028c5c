package com.raltedex.hybrid.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SDImageUtil
{
	/** Writes src again as a JPEG of the given quality to dst; nothing is written if src is no picture. */
	public static void compressImageFileToNewFile(File src, File dst, int quality)
	{
		// decodeFile gives null for a file it cannot read as a picture, and writeJpeg then writes
		// nothing.
		writeJpeg(BitmapFactory.decodeFile(src.getPath()), dst, quality);
	}

	/** Writes bmp as a JPEG of the given quality to dir/fileName, making dir if needed. */
	public static void dealImageCompress(String dir, String fileName, Bitmap bmp, int quality)
	{
		File folder = new File(dir);
		// Its result is not checked; a folder that already exists is left as it is.
		folder.mkdirs();
		writeJpeg(bmp, new File(folder, fileName), quality);
	}

	/** The file path of the picture an album pick returned. */
	public static String getImageFilePathFromIntent(Intent data, Activity activity)
	{
		return FileUtils.getPath(activity, data.getData());
	}

	/** bmp as a JPEG in base64, on one line. */
	public static String bitmapToBase64(Bitmap bmp)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Always quality 100 here, whatever quality the file methods use.
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		// NO_WRAP keeps the base64 free of line breaks.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	private static void writeJpeg(Bitmap bmp, File file, int quality)
	{
		// A failed decode arrives as null; no file is created then.
		if (bmp == null)
		{
			return;
		}
		try
		{
			FileOutputStream out = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
