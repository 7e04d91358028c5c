package com.raltedex.lib.eventbus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.raltedex.lib.utils.context.FContext;

import java.lang.reflect.ParameterizedType;

/**
 * Receives the events of type T posted on FEventBus; the type is read from the subclass's
 * generic superclass.
 */
public abstract class FEventObserver<T>
{
    private final Class<?> mEventType;

    public FEventObserver()
    {
        // This only works for a class that directly extends FEventObserver with a concrete class
        // as the argument, such as new FEventObserver<Foo>() {}. A raw subclass, or a type
        // variable or parameterized type as the argument, fails with ClassCastException.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        mEventType = (Class<?>) type.getActualTypeArguments()[0];
    }

    Class<?> getEventType()
    {
        return mEventType;
    }

    public abstract void onEvent(T event);

    /**
     * Registers this observer until the activity is destroyed. Callers run it in a field
     * initialiser, before the activity is attached, so the destroy is watched through the
     * application.
     */
    public FEventObserver<T> setLifecycle(final Activity activity)
    {
        FEventBus.getDefault().register(this);
        // Needs FContext.set to have run. It stores the application context, which is what this
        // cast expects.
        final Application application = (Application) FContext.get();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityDestroyed(Activity a)
            {
                // Matched by identity, so another activity of the same class does not end this
                // observer.
                if (a == activity)
                {
                    FEventBus.getDefault().unregister(FEventObserver.this);
                    // These callbacks hold the activity, so removing them lets the destroyed
                    // activity go.
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState)
            {
            }

            @Override
            public void onActivityStarted(Activity a)
            {
            }

            @Override
            public void onActivityResumed(Activity a)
            {
            }

            @Override
            public void onActivityPaused(Activity a)
            {
            }

            @Override
            public void onActivityStopped(Activity a)
            {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState)
            {
            }
        });
        return this;
    }
}
