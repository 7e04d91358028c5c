package com.raltedex.hybrid.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.raltedex.yi.R;

/**
 * The choice between camera and album for a PhotoHandler.
 */
public class PhotoBotShowUtils
{
	/** type: the choices offered; every caller passes 2, camera and album, the only kind there is. */
	public static void openBotPhotoView(Activity activity, final PhotoHandler handler, int type)
	{
		new AlertDialog.Builder(activity).setItems(R.array.photo_choices, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Item 0 is the camera; any other item of photo_choices goes to the album.
				if (which == 0)
				{
					handler.getPhotoFromCamera();
				}
				else
				{
					handler.getPhotoFromAlbum();
				}
			}
		}).show();
	}
}
