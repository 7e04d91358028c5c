/*
 * Shows a short toast through the context that FContext holds.
 */
package com.raltedex.library.utils;

import android.widget.Toast;

import com.raltedex.lib.utils.context.FContext;

public class SDToast
{
    public static void showToast(String text)
    {
        Toast.makeText(FContext.get(), text, Toast.LENGTH_SHORT).show();
    }
}
