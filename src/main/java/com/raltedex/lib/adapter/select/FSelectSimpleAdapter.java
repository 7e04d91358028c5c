/*
 * Each notifyDataSetChanged first hands the current data to the select manager, and every
 * selection change calls notifyDataSetChanged again so the rows redraw with their new state.
 */
package com.raltedex.lib.adapter.select;

import android.app.Activity;

import com.raltedex.lib.adapter.FSimpleAdapter;
import com.raltedex.lib.selectmanager.FSelectManager;

/**
 * A simple adapter with a select manager that holds its data and refreshes it when the selection changes.
 */
public abstract class FSelectSimpleAdapter<T> extends FSimpleAdapter<T>
{
    private final FSelectManager<T> mSelectManager = new FSelectManager<T>();

    public FSelectSimpleAdapter(Activity activity)
    {
        super(activity);
        // Both a change back to normal and a selection redraw the whole list.
        mSelectManager.addCallback(new FSelectManager.Callback<T>()
        {
            @Override
            public void onNormal(T item)
            {
                notifyDataSetChanged();
            }

            @Override
            public void onSelected(T item)
            {
                notifyDataSetChanged();
            }
        });
    }

    public FSelectManager<T> getSelectManager()
    {
        return mSelectManager;
    }

    @Override
    public void notifyDataSetChanged()
    {
        // This runs before the redraw, so rows bound during it see manager items that match the
        // data; DataHolder changes also pass through here, because it calls this override.
        mSelectManager.setItems(getDataHolder().getData());
        super.notifyDataSetChanged();
    }
}
