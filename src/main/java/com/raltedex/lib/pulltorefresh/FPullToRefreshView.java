/*
 * Turns vertical drags on the layout's first child into a pull-to-refresh gesture. onFinishInflate
 * moves that child into an inflated root between a header text and a footer text, both starting at
 * zero height. Touches are intercepted once checkDirection finds a drag past the touch slop toward
 * an edge the child cannot scroll past and the mode allows it; onTouchEvent then sizes the header
 * or footer to half the drag. A release at or past the threshold calls startRefreshing, which
 * notifies the callback; otherwise, or later on stopRefreshing, both views collapse.
 */
package com.raltedex.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps the view it holds in the layout (the refresh view) between a header and a footer. Pulled down while
 * the refresh view is at its top, the header shows; pulled up while it is at its bottom, the footer shows;
 * released past the threshold, it refreshes until stopRefreshing.
 */
public class FPullToRefreshView extends FrameLayout implements FIPullToRefreshView
{
    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_HEADER = 1;
    private static final int DIRECTION_FOOTER = 2;

    private Mode mMode = Mode.PULL_FROM_HEADER_AND_FOOTER;
    private OnRefreshCallback mOnRefreshCallback;
    private View mRefreshView;
    private TextView mHeaderView;
    private TextView mFooterView;
    private final int mTouchSlop;
    /**
     * The release distance in pixels is 60dp, for example 120 px at density 2. It is compared with
     * half the finger's travel, so the finger must move 120dp.
     */
    private final int mThreshold;
    private float mDownY;
    /**
     * Once set, the direction is kept until the gesture ends, so later moves either way keep
     * sizing the same view.
     */
    private int mDirection = DIRECTION_NONE;
    /**
     * This is true from startRefreshing until stopRefreshing, and while it is set no new pull is
     * recognised.
     */
    private boolean mRefreshing;

    public FPullToRefreshView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        mRefreshView = getChildAt(0);
        // The child is detached before inflating because it is re-added inside the inflated root,
        // and a view can have only one parent.
        removeView(mRefreshView);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_pull_to_refresh_root, this, true);
        ((LinearLayout) findViewById(R.id.ll_refresh)).addView(mRefreshView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout llHeader = (LinearLayout) findViewById(R.id.ll_header);
        LinearLayout llFooter = (LinearLayout) findViewById(R.id.ll_footer);
        mHeaderView = (TextView) inflater.inflate(R.layout.view_simple_text_loading, llHeader, false);
        mFooterView = (TextView) inflater.inflate(R.layout.view_simple_text_loading, llFooter, false);
        llHeader.addView(mHeaderView);
        llFooter.addView(mFooterView);
        // A height of zero hides the header and footer until a pull begins.
        setLoadingHeight(mHeaderView, 0);
        setLoadingHeight(mFooterView, 0);
    }

    @Override
    public void setMode(Mode mode)
    {
        mMode = mode;
    }

    @Override
    public void setOnRefreshCallback(OnRefreshCallback onRefreshCallback)
    {
        mOnRefreshCallback = onRefreshCallback;
    }

    @Override
    public void stopRefreshing()
    {
        mRefreshing = false;
        setLoadingHeight(mHeaderView, 0);
        setLoadingHeight(mFooterView, 0);
    }

    /**
     * Takes the pull from the header or footer that the move and the mode allow; none while refreshing.
     */
    private boolean checkDirection(float dy)
    {
        if (!mRefreshing)
        {
            // Example with a slop of 8: a drag of dy = 10 on a child already at its top picks the
            // header, while dy = 5 picks nothing yet.
            if (dy > mTouchSlop && mMode != Mode.PULL_FROM_FOOTER && !mRefreshView.canScrollVertically(-1))
            {
                mDirection = DIRECTION_HEADER;
            } else if (dy < -mTouchSlop && mMode != Mode.PULL_FROM_HEADER && !mRefreshView.canScrollVertically(1))
            {
                mDirection = DIRECTION_FOOTER;
            }
        }
        // The return value reports whether a direction has been set for this gesture.
        return mDirection != DIRECTION_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // This records where the gesture starts, since every later dy is measured from
                // here, and clears the direction for the new gesture.
                mDownY = ev.getY();
                mDirection = DIRECTION_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture from the child and sends it to
                // onTouchEvent.
                return checkDirection(ev.getY() - mDownY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDirection = DIRECTION_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkDirection(dy))
                {
                    // The header or footer grows at half the finger's travel; for example, dy =
                    // -300 gives a footer 150 px high.
                    int height = (int) Math.abs(dy) / 2;
                    boolean header = mDirection == DIRECTION_HEADER;
                    TextView view = header ? mHeaderView : mFooterView;
                    if (height >= mThreshold)
                    {
                        view.setText(header ? R.string.lib_ptr_state_release_to_refresh_header : R.string.lib_ptr_state_release_to_refresh_footer);
                    } else
                    {
                        view.setText(header ? R.string.lib_ptr_state_pull_to_refresh_header : R.string.lib_ptr_state_pull_to_refresh_footer);
                    }
                    setLoadingHeight(view, height);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that never became a pull leaves the header and footer untouched.
                if (mDirection != DIRECTION_NONE)
                {
                    // This applies the same half-travel rule as the move; below the threshold, the
                    // shown view collapses back.
                    if ((int) Math.abs(dy) / 2 >= mThreshold)
                    {
                        startRefreshing(mDirection == DIRECTION_HEADER);
                    } else
                    {
                        stopRefreshing();
                    }
                    mDirection = DIRECTION_NONE;
                }
                break;
        }
        // Returning true keeps this view receiving the gesture's later events.
        return true;
    }

    private void startRefreshing(boolean header)
    {
        mRefreshing = true;
        TextView view = header ? mHeaderView : mFooterView;
        view.setText(header ? R.string.lib_ptr_state_refreshing_header : R.string.lib_ptr_state_refreshing_footer);
        // While refreshing, the view is held at the threshold height, whatever the release
        // distance was.
        setLoadingHeight(view, mThreshold);
        // With no callback set, the view stays shown until stopRefreshing is called.
        if (mOnRefreshCallback != null)
        {
            if (header)
            {
                mOnRefreshCallback.onRefreshingFromHeader(this);
            } else
            {
                mOnRefreshCallback.onRefreshingFromFooter(this);
            }
        }
    }

    private static void setLoadingHeight(View view, int height)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view must already have layout params; inflating the header and footer with a parent
        // gives them theirs.
        params.height = height;
        view.setLayoutParams(params);
    }
}
