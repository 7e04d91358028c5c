package com.raltedex.lib.pulltorefresh;

/**
 * A view that refreshes when pulled down at its header or up at its footer.
 */
public interface FIPullToRefreshView
{
    void setMode(Mode mode);

    void setOnRefreshCallback(OnRefreshCallback onRefreshCallback);

    /**
     * Ends the refresh under way and hides the header and footer.
     */
    void stopRefreshing();

    enum Mode
    {
        PULL_FROM_HEADER_AND_FOOTER,
        PULL_FROM_HEADER,
        PULL_FROM_FOOTER
    }

    interface OnRefreshCallback
    {
        /**
         * Called once the header or footer shows the refreshing state. No new pull starts until
         * stopRefreshing.
         */
        void onRefreshingFromHeader(FPullToRefreshView view);

        void onRefreshingFromFooter(FPullToRefreshView view);
    }
}
