/*
 * The popup's content is a ListView built on the application context. A caller sets an adapter and
 * a listener, then shows it with the usual PopupWindow calls. A tap reports the row's position but
 * leaves the popup open.
 */
package com.raltedex.hybrid.customview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raltedex.lib.utils.context.FContext;

/**
 * A drop-down popup holding a list; a tap on a row is reported with its position.
 */
public class SDLvPoper<T> extends PopupWindow
{
    private final ListView mListView;
    private OnItemSelectedListener mListenerOnItemSelected;

    public SDLvPoper()
    {
        // FContext must already hold a context, which App.onCreate sets.
        mListView = new ListView(FContext.get());
        setContentView(mListView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable let a tap outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // With no listener set, taps do nothing.
                if (mListenerOnItemSelected != null)
                {
                    // Only clicks are listened to, so isLongClick is always false.
                    mListenerOnItemSelected.onItemSelected(position, false);
                }
            }
        });
    }

    public void setAdapter(ListAdapter adapter)
    {
        mListView.setAdapter(adapter);
    }

    public void setListenerOnItemSelected(OnItemSelectedListener listener)
    {
        mListenerOnItemSelected = listener;
    }

    public interface OnItemSelectedListener
    {
        void onItemSelected(int position, boolean isLongClick);
    }
}
