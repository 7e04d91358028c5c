/*
 * Decodes the image file once in the constructor and shows it. Confirm passes that same bitmap
 * through crop at the model's size, hands the result to the listener, then closes the dialog.
 * Cancel only closes it.
 */
package com.raltedex.hybrid.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.model.CutPhotoModel;

/**
 * Shows the picture at imagePath; on confirm it crops the largest centred part of the model's
 * aspect, scaled to the model's w by h, and hands it to the listener.
 */
public class DialogCropPhoto extends Dialog
{
	public DialogCropPhoto(Activity activity, String imagePath, final OnCropBitmapListener listener, final CutPhotoModel model)
	{
		super(activity);
		setContentView(R.layout.dialog_crop_photo);
		final Bitmap source = BitmapFactory.decodeFile(imagePath);
		((ImageView) findViewById(R.id.iv_crop_photo)).setImageBitmap(source);
		findViewById(R.id.btn_crop_cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		findViewById(R.id.btn_crop_confirm).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.onCallbackBitmap(crop(source, model.getW(), model.getH()));
				dismiss();
			}
		});
	}

	private static Bitmap crop(Bitmap source, int w, int h)
	{
		int cropW = source.getWidth();
		// The height for the full width is found at the target aspect. For example, a 1000x800
		// source with w 300 and h 200 gives cropH = 1000*200/300 = 666, which fits, so a 1000x666
		// region at offset (0, 67) is taken.
		int cropH = cropW * h / w;
		if (cropH > source.getHeight())
		{
			cropH = source.getHeight();
			// If that height would exceed the source, the full height is used and the width is
			// narrowed instead. For example, with w 200 and h 300 on the same source, cropH 1500
			// becomes 800, cropW = 800*200/300 = 533, and the x offset is (1000-533)/2 = 233.
			cropW = cropH * w / h;
		}
		Bitmap part = Bitmap.createBitmap(source, (source.getWidth() - cropW) / 2, (source.getHeight() - cropH) / 2, cropW, cropH);
		// The centred region is scaled with filtering to exactly w by h.
		return Bitmap.createScaledBitmap(part, w, h, true);
	}

	public interface OnCropBitmapListener
	{
		void onCallbackBitmap(Bitmap bmp);
	}
}
