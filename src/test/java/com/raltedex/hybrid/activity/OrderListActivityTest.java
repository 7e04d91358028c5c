/*
 * Drives the order list against the API server that MapiServerBase provides. setUp makes five
 * orders, pays four of them and moves order 1 back one month, so the current month holds orders 2,
 * 3 and 4 and last month holds order 1 alone. Each test opens the list the way the bridge does,
 * through AppJsHandler. It then checks the month label and total, paging by pulling up, the month
 * popup, or the detail screen a row opens. A page size of 2 is what makes the current month span
 * two pages.
 */
package com.raltedex.hybrid.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.jshandler.AppJsHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The cashier's paid orders, opened by the bridge: a month page by page, another month, a row's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderListActivityTest extends MapiServerBase
{
    /**
     * Starts as now; setUp moves it back one month and dates order 1 by it, and the popup test
     * compares the label against it.
     */
    private final Calendar lastMonth = Calendar.getInstance();

    @Before
    public void setUp() throws Exception
    {
        // Two rows per page: this month's three orders come as 2 then 1, and a third load finds
        // none.
        server.orderList.pageSize = 2;
        for (int i = 0; i < 5; i++)
        {
            // Order 5 is created but stays unpaid here, so it shows in no month until a test pays
            // it.
            CashierTest.newOrder();
        }
        for (String id : new String[]{"1", "2", "3", "4"})
        {
            server.cart.pay(id);
        }
        lastMonth.add(Calendar.MONTH, -1);
        // Only order 1 moves, which leaves last month with exactly one row.
        server.cart.orders.get("1").create_time = lastMonth.getTimeInMillis();
    }

    private static String month(Calendar calendar)
    {
        // The same year-and-month pattern the date label shows, so a Calendar can be compared with
        // the label text.
        return new SimpleDateFormat("yyyy年MM月").format(calendar.getTime());
    }

    private OrderListActivity open() throws Exception
    {
        // A plain activity hosts the bridge call; the intent it starts is then built into the list
        // screen, and the wait lasts until the first page has arrived.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new AppJsHandler(page, null).open_order_list();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        await(() -> rows(list).getCount() > 0);
        return list;
    }

    private static ListView rows(Activity activity)
    {
        return (ListView) activity.findViewById(R.id.lv_refresh);
    }

    private static void pullUp(Activity activity)
    {
        // Three events share one down time, one millisecond apart: press at y 500, drag to y 100,
        // release there, a 400-pixel upward pull that asks for the next page.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {500, 100, 100};
        for (int i = 0; i < actions.length; i++)
        {
            activity.findViewById(R.id.view_pull_to_refresh).dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 10, ys[i], 0));
        }
    }

    @Test
    public void monthShowsPageByPageUntilNoMore() throws Exception
    {
        OrderListActivity activity = open();
        // The label starts at the current month.
        assertEquals(month(Calendar.getInstance()), text(activity, R.id.tv_date));
        assertEquals("金额：¥6.00", text(activity, R.id.tv_price));
        assertEquals(2, rows(activity).getCount());
        pullUp(activity);
        // The second page brings the third order; the next pull finds nothing, and only a toast
        // answers.
        await(() -> rows(activity).getCount() == 3);
        pullUp(activity);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void monthPickedFromThePopup() throws Exception
    {
        OrderListActivity activity = open();
        // The popup lists months; item 1 is last month here.
        activity.findViewById(R.id.tv_date).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, 1, 1);
        await(() -> rows(activity).getCount() == 1);
        assertEquals(month(lastMonth), text(activity, R.id.tv_date));
        // The total follows the picked month: one order, ¥2.00.
        assertEquals("金额：¥2.00", text(activity, R.id.tv_price));
    }

    @Test
    public void aMonthThatALaterReplyAddsCanBePicked() throws Exception
    {
        OrderListActivity activity = open();
        Calendar earlier = Calendar.getInstance();
        // Order 5 is paid only after the list opened and is dated two months back, so the months
        // the list first got do not include it.
        earlier.add(Calendar.MONTH, -2);
        server.cart.pay("5");
        server.cart.orders.get("5").create_time = earlier.getTimeInMillis();
        activity.findViewById(R.id.tv_date).performClick();
        ListView months = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Picking the first entry reloads; the reply now names three months, and the third entry
        // is the one two months back.
        months.performItemClick(null, 0, 0);
        await(() -> months.getAdapter().getCount() == 3);
        months.performItemClick(null, 2, 2);
        await(() -> rows(activity).getCount() == 1);
        assertEquals(month(earlier), text(activity, R.id.tv_date));
    }

    @Test
    public void rowOpensItsDetail() throws Exception
    {
        OrderListActivity activity = open();
        // The first row holds order 4; its click starts the detail screen with that id as the
        // extra_order_id extra.
        rows(activity).getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("extra_order_id"));
    }
}
