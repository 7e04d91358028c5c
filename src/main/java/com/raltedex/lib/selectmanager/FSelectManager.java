/*
 * Tracks one selected item and tells every callback when an item becomes selected or stops being
 * selected. In SINGLE_MUST_ONE_SELECTED mode, setSelected can move the selection but not clear it,
 * though clearSelected still can.
 */
package com.raltedex.lib.selectmanager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds which one of its items is selected and tells its callbacks of each change.
 */
public class FSelectManager<T>
{
    public enum Mode
    {
        /** at most one selected; the selected item may be deselected */
        SINGLE,
        /** one selected; the selected item cannot be deselected, only replaced */
        SINGLE_MUST_ONE_SELECTED
    }

    private Mode mMode = Mode.SINGLE;
    private List<T> mItems;
    private T mSelectedItem;
    private final List<Callback<T>> mCallbacks = new ArrayList<Callback<T>>();

    public void setMode(Mode mode)
    {
        mMode = mode;
    }

    public void setItems(List<T> items)
    {
        mItems = items;
    }

    public void addCallback(Callback<T> callback)
    {
        mCallbacks.add(callback);
    }

    public boolean isSelected(T item)
    {
        // Items are compared with equals, so an equal but distinct item counts as selected.
        return mSelectedItem != null && mSelectedItem.equals(item);
    }

    public T getSelectedItem()
    {
        return mSelectedItem;
    }

    public void setSelected(int index, boolean selected)
    {
        // This needs setItems to have been called first, because the index goes straight into that
        // list.
        setSelected(mItems.get(index), selected);
    }

    public void setSelected(T item, boolean selected)
    {
        // Selecting the selected item, or deselecting an unselected one, does nothing and sends no
        // callbacks.
        if (selected == isSelected(item))
        {
            return;
        }
        if (selected)
        {
            T old = mSelectedItem;
            // The new item is stored before onNormal runs for the old one, so callbacks already
            // see the new selection.
            mSelectedItem = item;
            if (old != null)
            {
                notifyNormal(old);
            }
            for (Callback<T> callback : mCallbacks)
            {
                callback.onSelected(item);
            }
        } else if (mMode != Mode.SINGLE_MUST_ONE_SELECTED)
        {
            // Only deselecting the current item reaches this line, so it clears the selection and
            // calls onNormal for that item.
            clearSelected();
        }
    }

    public void clearSelected()
    {
        T old = mSelectedItem;
        mSelectedItem = null;
        if (old != null)
        {
            notifyNormal(old);
        }
    }

    private void notifyNormal(T item)
    {
        for (Callback<T> callback : mCallbacks)
        {
            callback.onNormal(item);
        }
    }

    public interface Callback<T>
    {
        void onNormal(T item);

        void onSelected(T item);
    }
}
