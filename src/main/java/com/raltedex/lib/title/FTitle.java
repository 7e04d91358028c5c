/*
 * Builds a title bar from an inflated container with a left, a middle and a right area. Each
 * getItem call creates the first item of its area if it is missing, with this view as that item's
 * click listener. A click finds the item's area through its parent and passes the item's index
 * there to the callback.
 */
package com.raltedex.lib.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A title bar with a left, a middle and a right area of items; a click on an item reaches the callback
 * with the item's index in its area.
 */
public class FTitle extends FrameLayout implements View.OnClickListener
{
    private final LinearLayout mLlLeft;
    private final LinearLayout mLlMiddle;
    private final LinearLayout mLlRight;
    private Callback mCallback;

    public FTitle(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lib_title_title_container_linearlayout, this, true);
        mLlLeft = (LinearLayout) findViewById(R.id.lib_title_ll_left);
        mLlMiddle = (LinearLayout) findViewById(R.id.lib_title_ll_middle);
        mLlRight = (LinearLayout) findViewById(R.id.lib_title_ll_right);
    }

    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }

    public FTitleItem getItemLeft()
    {
        return getItem(mLlLeft);
    }

    public FTitleItem getItemMiddle()
    {
        return getItem(mLlMiddle);
    }

    public FTitleItem getItemRight()
    {
        return getItem(mLlRight);
    }

    /**
     * The first item of the area, added when the area has none.
     */
    private FTitleItem getItem(LinearLayout area)
    {
        // Only the first call for an area creates an item; later calls return the same one.
        if (area.getChildCount() == 0)
        {
            FTitleItem item = new FTitleItem(getContext());
            // Clicks on the item go through onClick, which relies on the item's parent being one
            // of the areas.
            item.setOnClickListener(this);
            area.addView(item);
        }
        return (FTitleItem) area.getChildAt(0);
    }

    @Override
    public void onClick(View v)
    {
        // Clicks made before setCallback are dropped, not stored.
        if (mCallback == null)
        {
            return;
        }
        ViewGroup area = (ViewGroup) v.getParent();
        // The index is the item's position within its own area, not within the whole bar.
        int index = area.indexOfChild(v);
        FTitleItem item = (FTitleItem) v;
        if (area == mLlLeft)
        {
            mCallback.onClickItemLeftTitleBar(index, item);
        } else if (area == mLlMiddle)
        {
            mCallback.onClickItemMiddleTitleBar(index, item);
        } else
        {
            mCallback.onClickItemRightTitleBar(index, item);
        }
    }

    public interface Callback
    {
        void onClickItemLeftTitleBar(int index, FTitleItem item);

        void onClickItemMiddleTitleBar(int index, FTitleItem item);

        void onClickItemRightTitleBar(int index, FTitleItem item);
    }
}
