package com.raltedex.lib.dialog;

import android.view.View;
import android.widget.ListAdapter;

import com.raltedex.lib.dialog.impl.FDialog;

/**
 * A dialog with a title, a list of items and a cancel button; a null text hides the title or the cancel button.
 */
public interface FIDialogMenu
{
    void setTextTitle(String text);

    void setTextCancel(String text);

    void setAdapter(ListAdapter adapter);

    void setCallback(Callback callback);

    interface Callback
    {
        /**
         * index is the row's position in the adapter; the dialog dismisses itself after the call
         * unless setDismissAfterClick(false).
         */
        void onClickItem(View v, int index, FDialog dialog);

        void onClickCancel(View v, FDialog dialog);
    }
}
