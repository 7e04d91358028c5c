/*
 * Tests each touch event against nine cell centres and appends each newly reached cell number to
 * mPattern; when the finger lifts, the string goes to the listener. onDraw paints the dots,
 * highlights the reached ones and joins consecutive reached dots with lines. The owner calls
 * clearPattern to reset the grid once it has handled a pattern.
 */
package com.raltedex.gesture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.raltedex.yi.R;

/**
 * A 3x3 grid of dots; a stroke through them gives the pattern, the dots' numbers 0-8 in the order
 * they were reached, to the listener.
 */
public class LockPatternView extends View
{
	public interface OnPatternListener
	{
		void onPatternDetected(String pattern);
	}

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Holds the digits of the reached cells in order; a cell appears only once, because indexOf
	 * guards each append.
	 */
	private final StringBuilder mPattern = new StringBuilder();
	private OnPatternListener mListener;

	public LockPatternView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mPaint.setStrokeWidth(8);
	}

	public void setOnPatternListener(OnPatternListener listener)
	{
		mListener = listener;
	}

	public void clearPattern()
	{
		mPattern.setLength(0);
		invalidate();
	}

	private float cellX(int cell)
	{
		// Column centres sit at 1/6, 3/6 or 5/6 of the width; cell 5 is in column 2, which gives
		// 5/6.
		return getWidth() * (cell % 3 * 2 + 1) / 6f;
	}

	private float cellY(int cell)
	{
		// Row centres come from cell / 3 in the same way; cell 5 is in row 1, which gives 3/6,
		// half the height.
		return getHeight() * (cell / 3 * 2 + 1) / 6f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// A new touch starts a new pattern even if the owner never cleared the last one.
			mPattern.setLength(0);
		}
		// a dot is reached within a third of a cell from its centre
		float radius = Math.min(getWidth(), getHeight()) / 9f;
		for (int cell = 0; cell < 9; cell++)
		{
			// Only the event's current point is tested, not its historical points, and the indexOf
			// check stops a revisited cell from being added twice.
			if (Math.hypot(event.getX() - cellX(cell), event.getY() - cellY(cell)) < radius && mPattern.indexOf(String.valueOf(cell)) < 0)
			{
				mPattern.append(cell);
			}
		}
		// A stroke that reached no dot reports nothing.
		if (event.getAction() == MotionEvent.ACTION_UP && mPattern.length() > 0 && mListener != null)
		{
			mListener.onPatternDetected(mPattern.toString());
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Dots are drawn at half the hit radius: a ninth of the shorter side for hits, an
		// eighteenth for drawing.
		float radius = Math.min(getWidth(), getHeight()) / 18f;
		for (int cell = 0; cell < 9; cell++)
		{
			boolean selected = mPattern.indexOf(String.valueOf(cell)) >= 0;
			mPaint.setColor(getResources().getColor(selected ? R.color.gesture_dot_selected : R.color.gesture_dot));
			canvas.drawCircle(cellX(cell), cellY(cell), radius, mPaint);
		}
		mPaint.setColor(getResources().getColor(R.color.gesture_dot_selected));
		for (int i = 1; i < mPattern.length(); i++)
		{
			// Each char is a single digit, so subtracting '0' gives back the cell number.
			int from = mPattern.charAt(i - 1) - '0';
			int to = mPattern.charAt(i) - '0';
			canvas.drawLine(cellX(from), cellY(from), cellX(to), cellY(to), mPaint);
		}
	}
}
