package com.raltedex.hybrid.pulltorefresh;

import com.raltedex.lib.pulltorefresh.FIPullToRefreshView;
import com.raltedex.lib.pulltorefresh.FPullToRefreshView;

/**
 * Holds a pull-to-refresh view and sets its mode; until a mode is set it pulls from both ends.
 */
public class PullToRefreshViewWrapper
{
    private FPullToRefreshView mPullToRefreshView;

    public void setPullToRefreshView(FPullToRefreshView pullToRefreshView)
    {
        mPullToRefreshView = pullToRefreshView;
    }

    public FPullToRefreshView getPullToRefreshView()
    {
        return mPullToRefreshView;
    }

    /**
     * The mode calls and stopRefreshing need setPullToRefreshView first; with no view they throw
     * NullPointerException.
     */
    public void setModePullFromHeader()
    {
        mPullToRefreshView.setMode(FIPullToRefreshView.Mode.PULL_FROM_HEADER);
    }

    public void setModePullFromFooter()
    {
        mPullToRefreshView.setMode(FIPullToRefreshView.Mode.PULL_FROM_FOOTER);
    }

    public void stopRefreshing()
    {
        mPullToRefreshView.stopRefreshing();
    }
}
