/*
 * Base ListView adapter whose data lives in a DataHolder and which records which row views are
 * bound to which position. getView asks the subclass's onGetView for the view, moves it out of the
 * list of any position and adds it to the list for this position, so getItemView can reach the
 * views of a row. Clicks are reported through notifyItemClickCallback, which looks up the item's
 * position in the data.
 */
package com.raltedex.lib.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raltedex.lib.adapter.callback.ItemClickCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class FBaseAdapter<T> extends BaseAdapter
{
    private final Activity mActivity;
    private final DataHolder<T> mDataHolder = new DataHolder<T>(this);
    /**
     * Maps a position to the views last bound to it; a recycled view sits in at most one of these
     * lists at a time.
     */
    private final SparseArray<List<View>> mItemViews = new SparseArray<List<View>>();
    private ItemClickCallback<T> mItemClickCallback;

    public FBaseAdapter(Activity activity)
    {
        mActivity = activity;
    }

    public Activity getActivity()
    {
        return mActivity;
    }

    public DataHolder<T> getDataHolder()
    {
        return mDataHolder;
    }

    @Override
    public int getCount()
    {
        List<T> data = mDataHolder.getData();
        // Data that has not been set yet counts as an empty list.
        return data == null ? 0 : data.size();
    }

    /**
     * Null when the position is outside the data.
     */
    @Override
    public T getItem(int position)
    {
        return position >= 0 && position < getCount() ? mDataHolder.getData().get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = onGetView(position, convertView, parent);
        // A recycled view is first removed from every list, so it does not stay listed under the
        // position it showed before.
        for (int i = 0; i < mItemViews.size(); i++)
        {
            mItemViews.valueAt(i).remove(view);
        }
        List<View> views = mItemViews.get(position);
        if (views == null)
        {
            views = new ArrayList<View>();
            mItemViews.put(position, views);
        }
        views.add(view);
        return view;
    }

    protected abstract View onGetView(int position, View convertView, ViewGroup parent);

    /**
     * The views now bound to the position.
     */
    public List<View> getItemView(int position)
    {
        return mItemViews.get(position);
    }

    public void setItemClickCallback(ItemClickCallback<T> itemClickCallback)
    {
        mItemClickCallback = itemClickCallback;
    }

    /**
     * Reports the click with the item's position in the data.
     */
    public void notifyItemClickCallback(T item, View view)
    {
        if (mItemClickCallback != null)
        {
            // indexOf compares with equals and gives the first match, so duplicate items report
            // the first index, and an item not in the data gives -1.
            mItemClickCallback.onItemClick(mDataHolder.getData().indexOf(item), item, view);
        }
    }
}
