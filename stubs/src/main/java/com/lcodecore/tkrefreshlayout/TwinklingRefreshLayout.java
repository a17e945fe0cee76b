/*
 * Replacement for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), written for this app;
 * not the library's code. Only what the app calls is here.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout around one scrolling child (its first child, e.g. a RecyclerView). Pulling the child
 * down while it is at its top calls onRefresh, pulling it up while it is at its end calls
 * onLoadMore, once the finger has moved the header height (55dp when set so; 80dp by default).
 * While the child follows the finger it moves by half the finger's way. A refresh or load lasts
 * until finishRefreshing() / finishLoadmore(); no other one starts meanwhile.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private RefreshListenerAdapter refreshListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private float headerHeight;
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    private float downY;
    private int pull = PULL_NONE;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = 80 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /**
     * The bounce past the list's ends is not drawn here, so there is nothing to switch; the app
     * only ever turns it off.
     */
    public void setEnableOverScroll(boolean enableOverScroll) {
    }

    /**
     * @param headHeightDp how far (dp) a pull must go to refresh or load
     */
    public void setHeaderHeight(float headHeightDp) {
        headerHeight = headHeightDp * getResources().getDisplayMetrics().density;
    }

    /**
     * What a pull down at the top does: calls onRefresh unless refreshing is off or a refresh or
     * load is still running.
     */
    public void startRefresh() {
        // When the app calls this, it goes straight to onRefresh; the library first slides its
        // header open.
        if (!enableRefresh || refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /**
     * What a pull up at the end does: calls onLoadMore unless loading more is off or a refresh or
     * load is still running.
     */
    public void startLoadMore() {
        if (!enableLoadmore || refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        resetChild();
    }

    public void finishLoadmore() {
        loadingMore = false;
        resetChild();
    }

    private View child() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void resetChild() {
        View child = child();
        if (child != null) {
            child.setTranslationY(0);
        }
    }

    /**
     * Which pull a finger move of dy (down positive) starts, if any.
     */
    private int pullFor(float dy) {
        View child = child();
        if (child == null || refreshing || loadingMore) {
            return PULL_NONE;
        }
        if (dy > touchSlop && enableRefresh && !child.canScrollVertically(-1)) {
            return PULL_DOWN;
        }
        if (dy < -touchSlop && enableLoadmore && !child.canScrollVertically(1)) {
            return PULL_UP;
        }
        return PULL_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                pull = pullFor(ev.getY() - downY);
                return pull != PULL_NONE;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = PULL_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == PULL_NONE) {
                    pull = pullFor(dy);
                }
                View child = child();
                if (child != null && pull == PULL_DOWN) {
                    child.setTranslationY(Math.max(0, Math.min(dy / 2, headerHeight)));
                } else if (child != null && pull == PULL_UP) {
                    child.setTranslationY(Math.min(0, Math.max(dy / 2, -headerHeight)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                int released = pull;
                pull = PULL_NONE;
                // The child springs back here, before onRefresh or onLoadMore runs. The library
                // instead keeps its header or footer shown until finishRefreshing() or
                // finishLoadmore().
                resetChild();
                if (released == PULL_DOWN && dy >= headerHeight) {
                    startRefresh();
                } else if (released == PULL_UP && -dy >= headerHeight) {
                    startLoadMore();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pull = PULL_NONE;
                resetChild();
                return true;
            default:
                return true;
        }
    }
}
