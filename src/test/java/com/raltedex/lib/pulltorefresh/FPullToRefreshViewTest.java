package com.raltedex.lib.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FPullToRefreshViewTest {

    private static void pull(FPullToRefreshView view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {fromY, fromY + (toY - fromY) / 10, toY, toY};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i, actions[i], 10, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void headerAndFooterPullsReachTheirCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FPullToRefreshView view = new FPullToRefreshView(activity, null);
        view.addView(new ListView(activity));
        view.onFinishInflate();
        final StringBuilder calls = new StringBuilder();
        view.setOnRefreshCallback(new FIPullToRefreshView.OnRefreshCallback() {
            @Override
            public void onRefreshingFromHeader(FPullToRefreshView v) {
                calls.append("header ");
            }

            @Override
            public void onRefreshingFromFooter(FPullToRefreshView v) {
                calls.append("footer ");
            }
        });

        pull(view, 100, 500);
        pull(view, 500, 100); // still refreshing: ignored
        view.stopRefreshing();
        pull(view, 500, 100);
        view.stopRefreshing();
        pull(view, 100, 150); // too short
        view.setMode(FIPullToRefreshView.Mode.PULL_FROM_HEADER);
        pull(view, 500, 100);
        assertEquals("header footer ", calls.toString());
    }
}
