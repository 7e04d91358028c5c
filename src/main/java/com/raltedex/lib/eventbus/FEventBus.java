/*
 * Delivers each posted event, on the main thread, to every registered observer whose event type
 * the event is an instance of. Posts made off the main thread are queued on the main handler and
 * delivered later.
 */
package com.raltedex.lib.eventbus;

import android.os.Looper;

import com.raltedex.lib.utils.FHandlerManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each posted event, on the main thread, to every registered observer of its type.
 */
public class FEventBus
{
    private static final FEventBus sInstance = new FEventBus();

    private final List<FEventObserver> mObservers = new CopyOnWriteArrayList<>();

    public static FEventBus getDefault()
    {
        return sInstance;
    }

    void register(FEventObserver observer)
    {
        // The check keeps an observer from being added twice, which would make it receive each
        // event twice.
        if (!mObservers.contains(observer))
        {
            mObservers.add(observer);
        }
    }

    void unregister(FEventObserver observer)
    {
        mObservers.remove(observer);
    }

    public void post(final Object event)
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            notifyObservers(event);
        } else
        {
            FHandlerManager.getMainHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    notifyObservers(event);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyObservers(Object event)
    {
        // The copy-on-write list iterates over a snapshot, so observers may unregister during
        // delivery.
        for (FEventObserver observer : mObservers)
        {
            // isInstance also matches subclasses of the observer's event type.
            if (observer.getEventType().isInstance(event))
            {
                observer.onEvent(event);
            }
        }
    }
}
