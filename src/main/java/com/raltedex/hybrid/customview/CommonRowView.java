/*
 * The row inflates its layout into itself and keeps its three children. Its left text comes from
 * the android:text attribute, and the setters change each part later.
 */
package com.raltedex.hybrid.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.View;

import cn.raltedex.yi.R;

import com.raltedex.library.utils.SDViewUtil;

/**
 * A row of a form: its name on the left (android:text in the layout), a value on the right, an
 * arrow and a bottom divider.
 */
public class CommonRowView extends FrameLayout
{
    private final TextView tv_left;
    private final TextView tv_right;
    private final View iv_bottom_divider;

    public CommonRowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_common_row, this, true);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        iv_bottom_divider = findViewById(R.id.iv_bottom_divider);
        // The array holds one attribute, so index 0 is android:text; if it is not set, getText
        // gives null and the left text is empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tv_left.setText(a.getText(0));
        // The TypedArray must be recycled once it has been read.
        a.recycle();
    }

    public void setTv_left(String text)
    {
        tv_left.setText(text);
    }

    public void setTv_right(String text)
    {
        tv_right.setText(text);
    }

    /**
     * This takes a colour resource id, not a colour value.
     */
    public void setTv_rightTxtColor(int colorResId)
    {
        SDViewUtil.setTextViewColorResId(tv_right, colorResId);
    }

    public void showIv_bottom_divider(boolean show)
    {
        // GONE also frees the divider's space, so a hidden divider leaves no gap.
        iv_bottom_divider.setVisibility(show ? VISIBLE : GONE);
    }
}
