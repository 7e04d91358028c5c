/*
 * Confirm dialog built from its layout in the constructor, with the title, the content area, the
 * content text and the two buttons exposed as public views. The setters return the dialog so calls
 * can be chained. Both buttons share one click listener, which calls the matching callback method
 * and then dismisses the dialog unless setDismissAfterClick(false) was called.
 */
package com.raltedex.lib.dialog.impl;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltedex.lib.dialog.FIDialogConfirm;
import com.raltedex.lib.dialog.R;

public class FDialogConfirm extends FDialog implements FIDialogConfirm, View.OnClickListener
{
    public TextView tv_title;
    public FrameLayout fl_content;
    public TextView tv_content;
    public TextView tv_confirm;
    public TextView tv_cancel;

    private Callback mCallback;

    public FDialogConfirm(Activity activity)
    {
        super(activity);
        setContentView(R.layout.lib_dialog_dialog_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        // The dialog is the listener for both buttons, and onClick tells them apart.
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public FDialogConfirm setTextTitle(String text)
    {
        setText(tv_title, text);
        return this;
    }

    @Override
    public FDialogConfirm setTextContent(String text)
    {
        // Unlike the other texts, the content is set without hiding its view when the text is
        // empty.
        tv_content.setText(text);
        return this;
    }

    @Override
    public FDialogConfirm setTextConfirm(String text)
    {
        setText(tv_confirm, text);
        return this;
    }

    @Override
    public FDialogConfirm setTextCancel(String text)
    {
        setText(tv_cancel, text);
        return this;
    }

    public FDialogConfirm setTextColorConfirm(int color)
    {
        tv_confirm.setTextColor(color);
        return this;
    }

    public FDialogConfirm setTextColorCancel(int color)
    {
        tv_cancel.setTextColor(color);
        return this;
    }

    /**
     * Puts the layout in place of the text content.
     */
    public FDialogConfirm setCustomView(int layoutId)
    {
        // Existing children are removed first, so a second call replaces the view instead of
        // adding a second one; with attachToRoot true, the inflated layout is added straight to
        // fl_content.
        fl_content.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, fl_content, true);
        return this;
    }

    @Override
    public FDialogConfirm setCallback(Callback callback)
    {
        mCallback = callback;
        return this;
    }

    @Override
    public void onClick(View v)
    {
        // The views are compared by identity; a click from any other view returns early without
        // dismissing.
        if (v == tv_confirm)
        {
            if (mCallback != null)
            {
                mCallback.onClickConfirm(v, this);
            }
        } else if (v == tv_cancel)
        {
            if (mCallback != null)
            {
                mCallback.onClickCancel(v, this);
            }
        } else
        {
            return;
        }
        // The flag is read after the callback, so a callback can call setDismissAfterClick(false)
        // on the dialog it receives and keep it open for this click.
        if (mDismissAfterClick)
        {
            dismiss();
        }
    }
}
