/*
 * Shows a short toast using the context held by FContext.
 */
package com.raltedex.lib.utils.context;

import android.widget.Toast;

public class FToast
{
    public static void show(String text)
    {
        Toast.makeText(FContext.get(), text, Toast.LENGTH_SHORT).show();
    }
}
