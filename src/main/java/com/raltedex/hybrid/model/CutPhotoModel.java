package com.raltedex.hybrid.model;

/**
 * How the page wants a photo cropped: the picture it gets back is w by h pixels.
 */
public class CutPhotoModel
{
	/**
	 * Both stay 0 when the page leaves them out.
	 */
	private int w;
	private int h;

	public int getW()
	{
		return w;
	}

	public void setW(int w)
	{
		this.w = w;
	}

	public int getH()
	{
		return h;
	}

	public void setH(int h)
	{
		this.h = h;
	}
}
