package com.raltedex.lib.title;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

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
            }
        });
        title.getItemLeft().performClick();
        title.getItemRight().performClick();
        assertEquals("left0 right0 ", calls.toString());
    }
}
