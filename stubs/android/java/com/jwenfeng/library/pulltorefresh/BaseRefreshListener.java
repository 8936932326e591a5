/*
 * Stand-in for jwenfeng's pulltorefresh library (not served by any registry): the callbacks of
 * PullToRefreshLayout.
 */
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
