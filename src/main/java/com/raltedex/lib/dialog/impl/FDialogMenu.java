/*
 * Menu dialog with a title, a ListView filled from the given adapter and a cancel button. An item
 * click passes the row view and its position to the callback, and after either kind of click the
 * dialog is dismissed while mDismissAfterClick is true. init runs last in the constructor, once
 * the views and listeners are in place.
 */
package com.raltedex.lib.dialog.impl;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.lib.dialog.FIDialogMenu;
import com.raltedex.lib.dialog.R;

public class FDialogMenu extends FDialog implements FIDialogMenu
{
    public TextView tv_title;
    public ListView lv_content;
    public TextView tv_cancel;

    private Callback mCallback;

    public FDialogMenu(Activity activity)
    {
        super(activity);
        setContentView(R.layout.lib_dialog_dialog_menu);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_content = (ListView) findViewById(R.id.lv_content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mCallback != null)
                {
                    mCallback.onClickCancel(v, FDialogMenu.this);
                }
                // The flag is checked after the callback, so a callback that turns dismissal off
                // keeps the dialog open for this click.
                if (mDismissAfterClick)
                {
                    dismiss();
                }
            }
        });
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (mCallback != null)
                {
                    // The position is the row's place in the list, handed on as the item index.
                    mCallback.onClickItem(view, position, FDialogMenu.this);
                }
                if (mDismissAfterClick)
                {
                    dismiss();
                }
            }
        });
        // init is called from the constructor, so a subclass's override runs before the subclass's
        // own field initialisers; it can rely only on the views set above.
        init();
    }

    /**
     * Runs at the end of the constructor, for subclasses to style the dialog.
     */
    protected void init()
    {
    }

    @Override
    public void setTextTitle(String text)
    {
        setText(tv_title, text);
    }

    @Override
    public void setTextCancel(String text)
    {
        setText(tv_cancel, text);
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        // The adapter goes straight onto the list, so the positions given to the callback are
        // positions in this adapter.
        lv_content.setAdapter(adapter);
    }

    @Override
    public void setCallback(Callback callback)
    {
        mCallback = callback;
    }
}
