package com.raltedex.hybrid.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

import cn.raltedex.yi.R;

/**
 * Scans a code from the camera's preview frames; the first frame that decodes ends the screen
 * with result 10 and the text under "extra_result_success_string".
 */
public class MyCaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback
{
	/**
	 * The caller sees this as resultCode in onActivityResult. The scanned text is in the extra
	 * named below.
	 */
	public static final int RESULT_CODE_SCAN_SUCCESS = 10;
	public static final String EXTRA_RESULT_SUCCESS_STRING = "extra_result_success_string";

	private final MultiFormatReader mReader = new MultiFormatReader();
	private Camera mCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_capture);
		((SurfaceView) findViewById(R.id.act_capture_sv_preview_view)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// The preview starts as soon as the surface exists. It stops when the surface is
		// destroyed, not when the screen is paused.
		mCamera = Camera.open();
		try
		{
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		// The callback is set before the preview starts, so the first frame already reaches
		// onPreviewFrame.
		mCamera.setPreviewCallback(this);
		mCamera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		if (mCamera != null)
		{
			// The callback is cleared before stopping and releasing, so no frame is handed over
			// for a released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			// Null marks the camera as released, so a second surfaceDestroyed does nothing.
			mCamera = null;
		}
	}

	/** data is a YUV (NV21) frame of the preview size; its luminance plane is decoded. */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The crop is the whole frame (left 0, top 0, full width and height), not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		try
		{
			String text = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
			// The result is set before finish(), so it reaches the caller.
			setResult(RESULT_CODE_SCAN_SUCCESS, new Intent().putExtra(EXTRA_RESULT_SUCCESS_STRING, text));
			finish();
		} catch (NotFoundException e)
		{
			// no code in this frame: the next one is tried
		} finally
		{
			// decodeWithState keeps its readers between calls, so they are reset after every
			// frame, whether it decoded or not.
			mReader.reset();
		}
	}
}
