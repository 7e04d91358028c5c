/*
 * Keeps the living activities in creation order, filled by lifecycle callbacks that FContext.set
 * registers on the application. getLastActivity returns the most recently created activity that is
 * still alive, or null when there is none. finishActivity finishes every activity of exactly the
 * given class.
 */
package com.raltedex.lib.utils.extend;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's living activities in the order they were created, filled by the application's
 * lifecycle callbacks (registered by FContext.set).
 */
public class FActivityStack implements Application.ActivityLifecycleCallbacks
{
    private static final FActivityStack sInstance = new FActivityStack();

    private final List<Activity> mActivities = new ArrayList<>();

    public static FActivityStack getInstance()
    {
        return sInstance;
    }

    public Activity getLastActivity()
    {
        // This is the last one created, which is not necessarily the one in front.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public void finishActivity(Class<? extends Activity> clazz)
    {
        // The loop iterates over a copy, so changes to the list during the loop cannot break it.
        for (Activity activity : new ArrayList<>(mActivities))
        {
            // The match is on the exact class, so subclasses are not finished.
            if (activity.getClass() == clazz)
            {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        // Activities are added in creation order, which is what makes the last entry the newest
        // one.
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        // Removing destroyed activities keeps the list from holding them after they are gone.
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }
}
