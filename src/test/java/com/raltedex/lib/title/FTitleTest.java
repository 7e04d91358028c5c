package com.raltedex.lib.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FTitleTest {

    @Test
    public void itemClicksReachTheCallbackOfTheirArea() {
        FTitle title = new FTitle(Robolectric.buildActivity(Activity.class).setup().get(), null);
        final StringBuilder calls = new StringBuilder();
        final FTitleItem[] items = new FTitleItem[1];
        title.setCallback(new FTitle.Callback() {
            @Override
            public void onClickItemLeftTitleBar(int index, FTitleItem item) {
                calls.append("left").append(index).append(' ');
            }

            @Override
            public void onClickItemMiddleTitleBar(int index, FTitleItem item) {
                calls.append("middle").append(index).append(' ');
            }

            @Override
            public void onClickItemRightTitleBar(int index, FTitleItem item) {
                calls.append("right").append(index).append(' ');
                items[0] = item;
            }
        });
        title.getItemRight().setTextTop("保存");
        assertEquals(View.VISIBLE, title.getItemRight().tv_top.getVisibility());

        title.getItemLeft().performClick();
        title.getItemRight().performClick();
        assertEquals("left0 right0 ", calls.toString());
        assertSame(title.getItemRight(), items[0]);
    }
}
