/*
 * Shows a BaseAdapter as a vertical stack of horizontal rows, with colNumber cells per row sharing
 * the row's width equally. Every setter, and every change the adapter reports, calls rebuild.
 * rebuild removes all child views and makes fresh ones from the adapter without passing any view
 * to reuse.
 */
package com.raltedex.library.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Lays an adapter's views out in rows of colNumber cells, with a horizontal stroke between rows
 * and a vertical one between cells; rebuilt whenever the adapter's data or the layout changes.
 */
public class SDGridLinearLayout extends LinearLayout
{
    private BaseAdapter mAdapter;
    /**
     * The value must stay above zero because rebuild takes i modulo it.
     */
    private int mColNumber = 1;
    private int mHorizontalStrokeWidth;
    private int mVerticalStrokeWidth;
    private int mHorizontalStrokeColor;

    private final DataSetObserver mObserver = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            rebuild();
        }

        @Override
        public void onInvalidated()
        {
            rebuild();
        }
    };

    public SDGridLinearLayout(Context context)
    {
        this(context, null);
    }

    public SDGridLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter)
    {
        if (mAdapter != null)
        {
            // Unregistering from the previous adapter stops its later changes from rebuilding this
            // layout.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null)
        {
            adapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    public void setColNumber(int colNumber)
    {
        mColNumber = colNumber;
        rebuild();
    }

    public void setHorizontalStrokeWidth(int width)
    {
        mHorizontalStrokeWidth = width;
        rebuild();
    }

    public void setVerticalStrokeWidth(int width)
    {
        mVerticalStrokeWidth = width;
        rebuild();
    }

    public void setHorizontalStrokeColor(int color)
    {
        mHorizontalStrokeColor = color;
        rebuild();
    }

    private void rebuild()
    {
        removeAllViews();
        if (mAdapter == null)
        {
            return;
        }
        int count = mAdapter.getCount();
        LinearLayout row = null;
        // The last row is padded with empty cells so that every cell keeps the same width.
        for (int i = 0; i < count || i % mColNumber != 0; i++)
        {
            // Example with 5 items and 3 columns: i runs from 0 to 5, where i = 0 and i = 3 start
            // rows and i = 5 adds an empty cell, and the loop stops at 6.
            if (i % mColNumber == 0)
            {
                // Strokes go between rows only, never above the first row.
                if (i > 0)
                {
                    View stroke = new View(getContext());
                    stroke.setBackgroundColor(mHorizontalStrokeColor);
                    addView(stroke, LayoutParams.MATCH_PARENT, mHorizontalStrokeWidth);
                }
                row = new LinearLayout(getContext());
                addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            } else
            {
                // A gap of the vertical stroke width goes before every cell except a row's first.
                // The gap has no background, so whatever lies behind it shows through.
                row.addView(new View(getContext()), mVerticalStrokeWidth, LayoutParams.MATCH_PARENT);
            }
            View cell = i < count ? mAdapter.getView(i, null, row) : new View(getContext());
            // A zero width with weight 1 splits the row's remaining width evenly between cells
            // after the gaps take their fixed width.
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
