package com.raltedex.hybrid.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: green with the knob right when on, grey with it left when off. A tap only
 * reports the wish to its listener (toggleToOn / toggleToOff); the owner then turns it with
 * toggleSwitch. setState turns it without a report.
 */
public class SwitchView extends View
{
    private boolean mOpened;
    private OnStateChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without a listener, taps do nothing.
                if (mListener == null)
                {
                    return;
                }
                // The opposite of the current state is reported. mOpened does not change here, so
                // the switch holds its position until the owner turns it.
                if (mOpened)
                {
                    mListener.toggleToOff();
                } else
                {
                    mListener.toggleToOn();
                }
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener)
    {
        mListener = listener;
    }

    public void setState(boolean opened)
    {
        mOpened = opened;
        // Redraws in the new state.
        invalidate();
    }

    public void toggleSwitch(boolean opened)
    {
        // No listener call, so an owner answering a report does not cause another report.
        setState(opened);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float h = getHeight();
        mRect.set(0, 0, getWidth(), h);
        mPaint.setColor(mOpened ? 0xFF24AD9D : Color.LTGRAY);
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob sits half a height from its end, with a radius 2 px short of that, leaving a 2
        // px rim. For h = 40 the radius is 18 at x = 20 or width - 20.
        canvas.drawCircle(mOpened ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 2, mPaint);
    }

    public interface OnStateChangedListener
    {
        void toggleToOn();

        void toggleToOff();
    }
}
