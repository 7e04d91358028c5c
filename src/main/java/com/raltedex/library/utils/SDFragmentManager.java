package com.raltedex.library.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows one fragment at a time in a container, keeping the others it has shown there hidden.
 */
public class SDFragmentManager
{
    private final FragmentManager mManager;

    public SDFragmentManager(FragmentManager manager)
    {
        mManager = manager;
    }

    /**
     * Shows the fragment of the class in the container, made with args the first time, and hides
     * the others there.
     */
    public void toggle(int containerId, Bundle args, Class<? extends Fragment> clazz)
    {
        // The class name is the tag, so each class has at most one fragment from this manager.
        // args only apply when that fragment is first made.
        String tag = clazz.getName();
        Fragment fragment = mManager.findFragmentByTag(tag);
        FragmentTransaction transaction = mManager.beginTransaction();
        for (Fragment shown : mManager.getFragments())
        {
            // Hides every other fragment in this container and leaves other containers alone.
            if (shown != fragment && shown.getId() == containerId)
            {
                transaction.hide(shown);
            }
        }
        if (fragment == null)
        {
            try
            {
                // Needs a public no-argument constructor; any failure is rethrown below.
                fragment = clazz.newInstance();
            } catch (Exception e)
            {
                throw new IllegalArgumentException("cannot make " + tag, e);
            }
            fragment.setArguments(args);
            transaction.add(containerId, fragment, tag);
        } else
        {
            transaction.show(fragment);
        }
        transaction.commit();
    }
}
