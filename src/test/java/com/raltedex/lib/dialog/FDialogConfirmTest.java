package com.raltedex.lib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.raltedex.lib.dialog.impl.FDialog;
import com.raltedex.lib.dialog.impl.FDialogConfirm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FDialogConfirmTest {

    @Test
    public void buttonsReachTheCallbackAndDismissUnlessTurnedOff() {
        final StringBuilder calls = new StringBuilder();
        FDialogConfirm dialog = new FDialogConfirm(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.setTextTitle(null);
        dialog.setCallback(new FIDialogConfirm.Callback() {
            @Override
            public void onClickConfirm(View v, FDialog d) {
                calls.append("confirm ");
            }

            @Override
            public void onClickCancel(View v, FDialog d) {
                calls.append("cancel ");
            }
        });
        assertEquals(View.GONE, dialog.tv_title.getVisibility());
        assertEquals("取消", dialog.tv_cancel.getText().toString());

        dialog.showCenter();
        dialog.tv_confirm.performClick();
        assertFalse(dialog.isShowing());

        dialog.setDismissAfterClick(false);
        dialog.showBottom();
        dialog.tv_cancel.performClick();
        assertTrue(dialog.isShowing());
        assertEquals("confirm cancel ", calls.toString());
    }
}
