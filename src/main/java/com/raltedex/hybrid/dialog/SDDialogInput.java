/*
 * Replaces the confirm dialog's content area with a single EditText. It routes the base dialog's
 * confirm and cancel callbacks, plus its dismiss event, to one optional listener, and confirm
 * passes along the field's text.
 */
package com.raltedex.hybrid.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.raltedex.lib.dialog.FIDialogConfirm;
import com.raltedex.lib.dialog.impl.FDialog;
import com.raltedex.lib.dialog.impl.FDialogConfirm;

/**
 * A confirm dialog whose content is an input field; its listener gets the text on confirm.
 */
public class SDDialogInput extends FDialogConfirm
{
    /**
     * Public so callers can set the hint or input type, or read the field directly.
     */
    public EditText mEtContent;
    private SDDialogInputListener mListener;

    public SDDialogInput(Activity activity)
    {
        super(activity);
        mEtContent = new EditText(activity);
        // The base content view is removed so that the input field is the area's only child.
        fl_content.removeAllViews();
        fl_content.addView(mEtContent);
        setCallback(new FIDialogConfirm.Callback()
        {
            @Override
            public void onClickConfirm(View v, FDialog dialog)
            {
                // Until setmListener is called, every callback does nothing, so the listener may
                // be set at any time before the user acts.
                if (mListener != null)
                {
                    // The text is read at click time, so it holds whatever the user typed, not the
                    // text set earlier.
                    mListener.onClickConfirm(v, mEtContent.getText().toString(), SDDialogInput.this);
                }
            }

            @Override
            public void onClickCancel(View v, FDialog dialog)
            {
                if (mListener != null)
                {
                    mListener.onClickCancel(v, SDDialogInput.this);
                }
            }
        });
        // A Dialog keeps only one dismiss listener, so a later setOnDismissListener call by a
        // caller would replace this routing to onDismiss.
        setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (mListener != null)
                {
                    mListener.onDismiss(SDDialogInput.this);
                }
            }
        });
    }

    public void setmListener(SDDialogInputListener listener)
    {
        mListener = listener;
    }

    /** Puts the text in the input field; null empties it. */
    @Override
    public SDDialogInput setTextContent(String text)
    {
        // Overridden so text goes into the input field rather than into the removed content view.
        mEtContent.setText(text);
        return this;
    }

    public interface SDDialogInputListener
    {
        void onDismiss(SDDialogInput dialog);

        void onClickConfirm(View v, String content, SDDialogInput dialog);

        void onClickCancel(View v, SDDialogInput dialog);
    }
}
