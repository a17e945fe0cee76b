/*
 * Replacement for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), written for this app;
 * not the library's code. Only what the app calls is here.
 */
package com.lcodecore.tkrefreshlayout;

/**
 * Hears a TwinklingRefreshLayout: override the calls wanted.
 */
public abstract class RefreshListenerAdapter {

    /**
     * A pull down at the top of the list; end it with finishRefreshing().
     */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /**
     * A pull up at the end of the list; end it with finishLoadmore().
     */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
