/*
 * Covers helpers of the shared library: FDisk's internal store and internal cache store, FEventBus
 * delivery to an FEventObserver, FActivityStack, and SDGridLinearLayout's rebuilding. The nested
 * activities give the bus and the stack real Robolectric activities to track. FContext is set to
 * the application before each test.
 */
package com.raltedex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;

import com.raltedex.lib.cache.FDisk;
import com.raltedex.lib.eventbus.FEventBus;
import com.raltedex.lib.eventbus.FEventObserver;
import com.raltedex.lib.utils.context.FContext;
import com.raltedex.lib.utils.extend.FActivityStack;
import com.raltedex.library.customview.SDGridLinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibStoresAndEventsTest
{
    /**
     * An empty event type; ObservingActivity's observer listens for it.
     */
    public static class Event
    {
    }

    public static class ObservingActivity extends Activity
    {
        final List<Thread> deliveredOn = new ArrayList<>();

        /**
         * setLifecycle binds the observer to this activity, so it receives events only while the
         * activity lives.
         */
        FEventObserver<Event> observer = new FEventObserver<Event>()
        {
            @Override
            public void onEvent(Event event)
            {
                // Records the delivering thread, so the test can check delivery on the main
                // looper.
                deliveredOn.add(Thread.currentThread());
            }
        }.setLifecycle(this);
    }

    public static class OtherActivity extends Activity
    {
    }

    @Before
    public void setUp()
    {
        FContext.set(RuntimeEnvironment.getApplication());
    }

    @Test
    public void diskStoresKeepValuesAcrossInstancesAndApart()
    {
        FDisk.openInternal().cacheString().put("EVENT_CLOSE_POPWINDOW", "popup");
        FDisk.openInternalCache().cacheString().put("cookie", "sid=1");

        assertEquals("popup", FDisk.openInternal().cacheString().get("EVENT_CLOSE_POPWINDOW"));
        assertEquals("sid=1", FDisk.openInternalCache().cacheString().get("cookie"));
        // The two stores are apart: a key put in one reads as null from the other.
        assertNull(FDisk.openInternal().cacheString().get("cookie"));
        assertNull(FDisk.openInternalCache().cacheString().get("EVENT_CLOSE_POPWINDOW"));
    }

    @Test
    public void eventReachesObserverOnMainThreadUntilItsActivityIsDestroyed() throws Exception
    {
        ActivityController<ObservingActivity> controller = Robolectric.buildActivity(ObservingActivity.class).setup();
        ObservingActivity activity = controller.get();

        // Posted from a second thread; delivery happens only when the main looper is idled, and on
        // its thread.
        Thread poster = new Thread(() -> FEventBus.getDefault().post(new Event()));
        poster.start();
        poster.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), activity.deliveredOn);

        // After destroy the observer no longer receives; a further post leaves the count at 1.
        controller.destroy();
        FEventBus.getDefault().post(new Event());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.deliveredOn.size());
    }

    @Test
    public void activityStackGivesTheLastActivityAndFinishesByClass()
    {
        Activity other = Robolectric.buildActivity(OtherActivity.class).setup().get();
        Activity last = Robolectric.buildActivity(ObservingActivity.class).setup().get();
        // The activity set up last is the one on top.
        assertSame(last, FActivityStack.getInstance().getLastActivity());

        // Finishing by class affects only OtherActivity.
        FActivityStack.getInstance().finishActivity(OtherActivity.class);
        assertTrue(other.isFinishing());
        assertTrue(!last.isFinishing());
    }

    @Test
    public void gridRebuildsOnDataChangeAndColumnCount()
    {
        SDGridLinearLayout grid = new SDGridLinearLayout(RuntimeEnvironment.getApplication());
        List<String> data = new ArrayList<>(Arrays.asList("a", "b", "c"));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, data);
        grid.setColNumber(3);
        grid.setAdapter(adapter);
        // Three items fill three columns: one row, one child.
        assertEquals(1, grid.getChildCount());

        data.add("d");
        adapter.notifyDataSetChanged();
        assertEquals(3, grid.getChildCount()); // two rows and the stroke between them

        grid.setColNumber(1);
        // One column: four rows and three strokes between them make seven children; setColNumber
        // rebuilds without notifyDataSetChanged.
        assertEquals(7, grid.getChildCount());
    }
}
