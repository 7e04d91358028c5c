/*
 * Static helpers that build a Dialog in the MainDialog style from an inflated layout and show it
 * at once: confirm has content, confirm and cancel texts, and alert has content and confirm only.
 * Each button runs its optional listener and then dismisses. The returned dialog is already
 * visible, so the caller can keep the reference and dismiss it later.
 */
package com.raltedex.hybrid.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.app.App;

public class CustomDialog {
    /**
     * Fills the three text views of view_dialog_cc and wires the two buttons; both close the
     * dialog whatever the listener does.
     */
    public static Dialog confirm(Activity act, String content, String confirm, String cancel
            , OnConfirmListener confirmListener, OnCancelsListener cancelListener) {

        final Dialog dialog = new Dialog(act, R.style.MainDialog);
        // Inflated with the application context and no parent, so the root's layout parameters are
        // not generated from a parent.
        View view = LayoutInflater.from(App.getApplication()).inflate(R.layout.view_dialog_cc, null);
        TextView contentTv = (TextView) view.findViewById(R.id.content);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel);

        contentTv.setText(content);
        confirmTv.setText(confirm);
        cancelTv.setText(cancel);

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the listener runs before dismiss, so it fires while
                // the dialog is still showing.
                if (confirmListener != null) {
                    confirmListener.onConfirmListener();
                }

                dialog.dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancelListener();
                }

                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        dialog.show();

        return dialog;
    }


    /**
     * Same as confirm with a single button, using the view_dialog_c layout; any dismissal other
     * than the button calls no listener.
     */
    public static Dialog alert(Activity act, String content, String confirm, OnConfirmListener confirmListener) {

        final Dialog dialog = new Dialog(act, R.style.MainDialog);
        View view = LayoutInflater.from(App.getApplication()).inflate(R.layout.view_dialog_c, null);
        TextView contentTv = (TextView) view.findViewById(R.id.content);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);

        contentTv.setText(content);
        confirmTv.setText(confirm);

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirmListener();
                }

                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        dialog.show();

        return dialog;
    }

    /**
     * Run by the cancel button before it dismisses the dialog.
     */
    public interface OnCancelsListener {
        public void onCancelListener();
    }

    /**
     * Run by the confirm button before it dismisses the dialog.
     */
    public interface OnConfirmListener {
        public void onConfirmListener();
    }
}
