package com.raltedex.lib.dialog.impl;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.lib.dialog.R;

/**
 * A dialog of the library's window style, shown in the centre or sliding in from the bottom.
 */
public class FDialog extends Dialog
{
    /**
     * Package-private so FDialogConfirm and FDialogMenu can read it in their click handlers.
     */
    boolean mDismissAfterClick = true;

    public FDialog(Activity activity)
    {
        super(activity, R.style.libDialog_dialog);
    }

    /**
     * The root of the view set by setContentView.
     */
    public View getContentView()
    {
        // android.R.id.content is the frame setContentView fills, so its first child is the
        // layout's root; before setContentView there is none.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Whether a click on one of the dialog's buttons or items also dismisses it (default true).
     */
    public void setDismissAfterClick(boolean dismissAfterClick)
    {
        mDismissAfterClick = dismissAfterClick;
    }

    public void setGravity(int gravity)
    {
        getWindow().setGravity(gravity);
    }

    public void setFullScreen()
    {
        // The window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Shows the text, or hides the view when the text is null or empty.
     */
    static void setText(TextView textView, String text)
    {
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    public void showCenter()
    {
        setGravity(Gravity.CENTER);
        show();
    }

    public void showBottom()
    {
        setGravity(Gravity.BOTTOM);
        // Set on the window before show; showCenter keeps the animation of the style.
        getWindow().setWindowAnimations(R.style.libDialog_anim_slidingBottomBottom);
        show();
    }
}
