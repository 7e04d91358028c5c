/*
 * Subclasses return a layout resource id, the fragment inflates it as its view, and findViewById
 * searches that view.
 */
package com.raltedex.hybrid.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose view is the layout of onCreateContentView.
 */
public abstract class BaseFragment extends Fragment
{
    protected abstract int onCreateContentView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(onCreateContentView(), container, false);
    }

    public View findViewById(int id)
    {
        // getView() is null before onCreateView returns and after the view is destroyed, so call
        // this only while the view exists.
        return getView().findViewById(id);
    }
}
