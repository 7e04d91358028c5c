/*
 * Shares one Handler, bound to the main looper, for posting work to the main thread.
 */
package com.raltedex.lib.utils;

import android.os.Handler;
import android.os.Looper;

public class FHandlerManager
{
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler()
    {
        return sMainHandler;
    }
}
