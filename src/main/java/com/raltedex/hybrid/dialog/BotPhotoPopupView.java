/*
 * The popup is inflated from its layout at full width and content height. Each of its two source
 * buttons starts an activity for result on the given activity, and the popup stays open while that
 * runs. The camera writes the full photo to getTakePhotoPath(), where the result handler can read
 * it.
 */
package com.raltedex.hybrid.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.raltedex.yi.R;

import java.io.File;

/**
 * Bottom popup for the page's photo crop: the camera (request code 8, writing to
 * getTakePhotoPath()) or the album (9). The activity's result handling dismisses it.
 */
public class BotPhotoPopupView extends PopupWindow
{
	public BotPhotoPopupView(final Activity activity)
	{
		// The last argument makes the popup focusable, so it takes touches and the back key while
		// shown.
		super(LayoutInflater.from(activity).inflate(R.layout.pop_bot_photo, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		view.findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				File file = new File(getTakePhotoPath());
				// The camera app writes straight to this file, so its folder has to exist before
				// the intent is sent.
				file.getParentFile().mkdirs();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT set, the photo goes to the file instead of coming back as a
				// small bitmap in the result.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				activity.startActivityForResult(intent, 8);
			}
		});
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The picker's result carries the chosen image's content URI in its data.
				activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 9);
			}
		});
		view.findViewById(R.id.btn_cancel_photo).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Cancel only closes the popup and starts nothing.
				dismiss();
			}
		});
	}

	/** Where the camera writes the photo. */
	public static String getTakePhotoPath()
	{
		// The path is fixed on external storage, so each photo overwrites the last one.
		return Environment.getExternalStorageDirectory() + "/myImage/take_photo.jpg";
	}
}
