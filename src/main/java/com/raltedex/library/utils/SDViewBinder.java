/*
 * Sets the given text on a TextView.
 */
package com.raltedex.library.utils;

import android.widget.TextView;

public class SDViewBinder
{
    public static void setTextView(TextView textView, CharSequence content)
    {
        textView.setText(content);
    }
}
