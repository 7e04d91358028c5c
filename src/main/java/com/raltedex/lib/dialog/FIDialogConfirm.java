package com.raltedex.lib.dialog;

import android.view.View;

import com.raltedex.lib.dialog.impl.FDialog;

/**
 * A dialog with a title, a content and confirm and cancel buttons; a null text hides the title or the cancel button.
 */
public interface FIDialogConfirm
{
    FIDialogConfirm setTextTitle(String text);

    FIDialogConfirm setTextContent(String text);

    FIDialogConfirm setTextConfirm(String text);

    FIDialogConfirm setTextCancel(String text);

    FIDialogConfirm setCallback(Callback callback);

    /**
     * Both get the dialog, which dismisses itself after the call unless
     * setDismissAfterClick(false).
     */
    interface Callback
    {
        void onClickConfirm(View v, FDialog dialog);

        void onClickCancel(View v, FDialog dialog);
    }
}
