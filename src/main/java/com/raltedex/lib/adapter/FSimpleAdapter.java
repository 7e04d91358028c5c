/*
 * Reuses the row view the list passes back and inflates a new one only when there is none, then
 * binds it with the item at that position.
 */
package com.raltedex.lib.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter whose rows are inflated from getLayoutId and filled by onBindData.
 */
public abstract class FSimpleAdapter<T> extends FBaseAdapter<T>
{
    public FSimpleAdapter(Activity activity)
    {
        super(activity);
    }

    @Override
    protected View onGetView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // With attachToRoot false, the layout params come from parent but the view is not
            // added to it; the list adds the view itself.
            convertView = LayoutInflater.from(getActivity()).inflate(getLayoutId(position, convertView, parent), parent, false);
        }
        onBindData(position, convertView, parent, getItem(position));
        return convertView;
    }

    public abstract int getLayoutId(int position, View convertView, ViewGroup parent);

    public abstract void onBindData(int position, View convertView, ViewGroup parent, T model);

    @SuppressWarnings("unchecked")
    public <V extends View> V get(int id, View convertView)
    {
        // The unchecked cast lets callers assign the result to any View type; a wrong type fails
        // with ClassCastException at the assignment.
        return (V) convertView.findViewById(id);
    }
}
