/*
 * Holds the list behind a BaseAdapter and calls notifyDataSetChanged after every change, so the
 * adapter redraws whenever its data changes. mData stays null until setData or an append; the
 * appends create an empty list first, but the remove and update methods need the list to exist
 * already.
 */
package com.raltedex.lib.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter's data: it keeps the list it is given (no copy) and refreshes the adapter on each change.
 */
public class DataHolder<T>
{
    private final BaseAdapter mAdapter;
    private List<T> mData;

    public DataHolder(BaseAdapter adapter)
    {
        mAdapter = adapter;
    }

    public List<T> getData()
    {
        return mData;
    }

    public void setData(List<T> data)
    {
        mData = data;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A null list is replaced by a new ArrayList, so the first append works without a call to
     * setData.
     */
    public void appendData(T data)
    {
        if (mData == null)
        {
            mData = new ArrayList<T>();
        }
        mData.add(data);
        mAdapter.notifyDataSetChanged();
    }

    public void appendData(List<T> data)
    {
        // A null batch is ignored, and no refresh is sent.
        if (data == null)
        {
            return;
        }
        if (mData == null)
        {
            mData = new ArrayList<T>();
        }
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * When T is Integer, removeData(2) picks this index overload, not removeData(T).
     */
    public void removeData(int index)
    {
        mData.remove(index);
        mAdapter.notifyDataSetChanged();
    }

    public void removeData(T data)
    {
        mData.remove(data);
        mAdapter.notifyDataSetChanged();
    }

    public void updateData(int index, T data)
    {
        mData.set(index, data);
        mAdapter.notifyDataSetChanged();
    }
}
