package com.raltedex.hybrid.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Gets a picture from the album (request code 16542) or the camera (16543) and hands it to the
 * listener as a File. The owner passes its activity results to onActivityResult.
 */
public class PhotoHandler
{
	public static final int REQUEST_CODE_ALBUM = 16542;
	public static final int REQUEST_CODE_CAMERA = 16543;

	private final Activity mActivity;
	private PhotoHandlerListener mListener;
	/**
	 * Null until a capture starts; a camera result while it is null reports failure.
	 */
	private File mCameraFile;

	public PhotoHandler(Activity activity)
	{
		mActivity = activity;
	}

	/**
	 * Set before any pick or capture: every outcome, even a missing cache dir, calls the listener.
	 */
	public void setListener(PhotoHandlerListener listener)
	{
		mListener = listener;
	}

	public void getPhotoFromAlbum()
	{
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		mActivity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
	}

	/** The camera writes to a new file in the external cache. */
	public void getPhotoFromCamera()
	{
		File dir = mActivity.getExternalCacheDir();
		if (dir == null)
		{
			mListener.onFailure("得到图片缓存目录失败!");
			return;
		}
		// Named by the current time in ms, so each capture gets a new file.
		mCameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
		mActivity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}

	/** A cancelled pick or capture reports nothing. */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode != Activity.RESULT_OK)
		{
			return;
		}
		// Other request codes are ignored, so the owner can pass all its results here.
		if (requestCode == REQUEST_CODE_ALBUM)
		{
			// No data, or no Uri, counts as failure, and so does a path that no longer exists on
			// disk.
			String path = data == null || data.getData() == null ? null : FileUtils.getPath(mActivity, data.getData());
			if (path != null && new File(path).exists())
			{
				mListener.onResultFromAlbum(new File(path));
			}
			else
			{
				mListener.onFailure("获取图片失败");
			}
		}
		else if (requestCode == REQUEST_CODE_CAMERA)
		{
			// The file's existence, not the returned data, marks a capture as done.
			if (mCameraFile != null && mCameraFile.exists())
			{
				mListener.onResultFromCamera(mCameraFile);
			}
			else
			{
				mListener.onFailure("拍照失败");
			}
		}
	}

	public interface PhotoHandlerListener
	{
		void onResultFromAlbum(File file);

		void onResultFromCamera(File file);

		void onFailure(String msg);
	}
}
