package com.raltedex.lib.title;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An item of the title bar: an image on the left and a text; each shows once it is set.
 */
public class FTitleItem extends LinearLayout
{
    private ImageView iv_left;
    public TextView tv_top;

    public FTitleItem(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lib_title_title_item, this, true);
        iv_left = (ImageView) findViewById(R.id.lib_title_iv_left);
        tv_top = (TextView) findViewById(R.id.lib_title_tv_top);
    }

    public void setImageLeft(int resId)
    {
        iv_left.setImageResource(resId);
        // Resource id 0 clears the image and hides it.
        iv_left.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
    }

    public void setTextTop(String text)
    {
        tv_top.setText(text);
        // Null or empty text hides the text view, so it takes no space.
        tv_top.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
