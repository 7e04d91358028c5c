package com.raltedex.lib.utils.context;

import android.app.Application;
import android.content.Context;

import com.raltedex.lib.utils.extend.FActivityStack;

/**
 * Holds the application context that the libraries' static helpers use; the app's Application
 * hands it on when it starts.
 */
public class FContext
{
    private static Context sContext;

    public static void set(Context context)
    {
        Context app = context.getApplicationContext();
        // Passing the same application again registers FActivityStack only once, so activities are
        // not recorded twice.
        if (app != sContext)
        {
            sContext = app;
            ((Application) app).registerActivityLifecycleCallbacks(FActivityStack.getInstance());
        }
    }

    public static Context get()
    {
        // Null until set has been called.
        return sContext;
    }
}
