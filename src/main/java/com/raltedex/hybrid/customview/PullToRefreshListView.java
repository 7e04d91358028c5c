/*
 * Wraps a pull-to-refresh container around a ListView inflated from a layout, and exposes list
 * setup, footer handling and scroll-position tracking on one LinearLayout. Every constructor calls
 * init, which fills the fields the other methods rely on. Refresh events pass from the wrapped
 * view, through the callback registered in setAdapter, to the OnRefreshListener, and callers end a
 * refresh with onRefreshComplete.
 */
package com.raltedex.hybrid.customview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.pulltorefresh.PullToRefreshViewWrapper;
import com.raltedex.lib.adapter.FBaseAdapter;
import com.raltedex.lib.pulltorefresh.FIPullToRefreshView;
import com.raltedex.lib.pulltorefresh.FPullToRefreshView;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewUtil;

/**
 * PullToRefreshListView一般结构
 * <com.raltedex.hybrid.customview.PullToRefreshListView//>
 */
public class PullToRefreshListView extends LinearLayout
{

    /**
     * Holds the pull-to-refresh view found in init; setAdapter reads it back to attach the refresh
     * callback.
     */
    private PullToRefreshViewWrapper mPullToRefreshViewWrapper = new PullToRefreshViewWrapper();
    /**
     * Current footer, kept so removeFooter can detach it before a new one is added.
     */
    private View footer;
    private OnRefreshListener listener;
    private ListView lv_refresh;

    public PullToRefreshListView(@NonNull Context context)
    {
        super(context);
        init();
    }

    public PullToRefreshListView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public PullToRefreshListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        // attachToRoot is true, so the layout's children are added to this view and the returned
        // view is this one, which both lookups search.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_pulltorefresh_listview, this, true);
        mPullToRefreshViewWrapper.setPullToRefreshView((FPullToRefreshView) view.findViewById(R.id.view_pull_to_refresh));
        lv_refresh = (ListView) view.findViewById(R.id.lv_refresh);
    }

    /**
     * 从头部下拉刷新
     */
    public void setModePullFromHeader()
    {
        if (mPullToRefreshViewWrapper != null)
        {
            mPullToRefreshViewWrapper.setModePullFromHeader();
        }
    }

    /**
     * 从底部往上拉刷新
     */
    public void setModePullFromFooter()
    {
        if (mPullToRefreshViewWrapper != null)
        {
            mPullToRefreshViewWrapper.setModePullFromFooter();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener)
    {
        this.listener = listener;
    }

    public void setDividerHeight(int dividerHeight)
    {
        lv_refresh.setDividerHeight(dividerHeight);
    }

    public void removeFooter()
    {
        if (footer != null)
            lv_refresh.removeFooterView(footer);
    }

    public void addFooter(Context context, int max)
    {
        // Detaching the old footer first means this method leaves at most one footer of its own on
        // the list.
        removeFooter();
        // Span of visible positions. With items 0 to 9 all on screen it is 9, which matches an
        // adapter count of 10 minus one, so every row already fits and the toast is shown instead
        // of a footer. An adapter must be set first, since getAdapter is dereferenced.
        int size = lv_refresh.getLastVisiblePosition() - lv_refresh.getFirstVisiblePosition();
        if (context != null && lv_refresh.getFooterViewsCount() < 2)
        {
            if (size == lv_refresh.getAdapter().getCount() - 1)
            {
                SDToast.showToast("没有更多数据了");
            } else
            {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                footer = inflater.inflate(R.layout.view_refresh_footer, null);
                if (footer != null)
                    lv_refresh.addFooterView(footer);
            }
        }

    }

    /**
     * Estimates scroll distance in pixels by assuming every row is as tall as the first visible
     * one. For example, first visible position 3, row height 200 and top -50 give 50 + 600 = 650.
     * Returns 0 when the list has no children.
     */
    public int getScrolledY()
    {
        View c = lv_refresh.getChildAt(0); //获得第一个显示的View，也就是最上面那个
        if (c == null)
        {
            return 0;
        }
        int firstVisiblePosition = lv_refresh.getFirstVisiblePosition();//获得第一个View在Adapter中的position。  
        int top = c.getTop(); //获得top值
        return -top + firstVisiblePosition * c.getHeight();
    }

    public void smoothToTop()
    {
        lv_refresh.smoothScrollToPosition(0);
    }

    /**
     * Replaces any scroll listener on the list. The given view scrolls the list to the top when
     * clicked, and it is shown only while getScrolledY is at least 700, which is re-checked on
     * each scroll callback.
     */
    public void setDefaultScrollListener(final View view_back_to_top)
    {
        if (view_back_to_top == null)
        {
            throw new NullPointerException("view_back_to_top is null");
        }
        view_back_to_top.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                lv_refresh.smoothScrollToPosition(0);
            }
        });
        lv_refresh.setOnScrollListener(new AbsListView.OnScrollListener()
        {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                if (getScrolledY() >= 700)
                {
                    SDViewUtil.show(view_back_to_top);
                } else
                {
                    SDViewUtil.hide(view_back_to_top);
                }
            }
        });
    }


    public void onRefreshComplete()
    {
        if (mPullToRefreshViewWrapper != null)
        {
            mPullToRefreshViewWrapper.stopRefreshing();
        }
    }

    /**
     * Refresh callbacks are registered only here, so without this call no refresh reaches the
     * listener. The listener field is read at refresh time, so it may be set before or after this
     * call, and a null listener makes refreshes no-ops.
     */
    public void setAdapter(FBaseAdapter adapter)
    {
        lv_refresh.setAdapter(adapter);
        mPullToRefreshViewWrapper.getPullToRefreshView()
                .setOnRefreshCallback(new FIPullToRefreshView.OnRefreshCallback()
                {
                    @Override
                    public void onRefreshingFromHeader(FPullToRefreshView view)
                    {
                        if (listener != null)
                        {
                            listener.onPullDownToRefresh(view);
                        }
                    }

                    @Override
                    public void onRefreshingFromFooter(FPullToRefreshView view)
                    {
                        if (listener != null)
                        {
                            listener.onPullUpToRefresh(view);
                        }
                    }
                });
    }

    /**
     * Receives pull-down refreshes from the header and pull-up refreshes from the footer, each
     * with the pull-to-refresh view that fired.
     */
    public interface OnRefreshListener
    {
        void onPullDownToRefresh(FPullToRefreshView refreshView);

        void onPullUpToRefresh(FPullToRefreshView refreshView);
    }
}
