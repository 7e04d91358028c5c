/*
 * Static view helpers for visibility, a colour from a resource id, background setting, dp-to-pixel
 * conversion and screen size. Apart from the visibility and background helpers, they read
 * resources through FContext, which must be set first.
 */
package com.raltedex.library.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.raltedex.lib.utils.context.FContext;

public class SDViewUtil
{
    public static void show(View view)
    {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view)
    {
        // GONE also frees the view's space in the layout, unlike INVISIBLE.
        view.setVisibility(View.GONE);
    }

    public static void setVisible(View view)
    {
        view.setVisibility(View.VISIBLE);
    }

    public static void setGone(View view)
    {
        view.setVisibility(View.GONE);
    }

    public static void setTextViewColorResId(TextView textView, int colorResId)
    {
        textView.setTextColor(FContext.get().getResources().getColor(colorResId));
    }

    public static void setBackgroundDrawable(View view, Drawable drawable)
    {
        view.setBackground(drawable);
    }

    public static int dp2px(float dp)
    {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3dp at density
        // 1.5 gives 4.5 + 0.5, which is 5.
        return (int) (dp * FContext.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth()
    {
        return FContext.get().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight()
    {
        return FContext.get().getResources().getDisplayMetrics().heightPixels;
    }
}
