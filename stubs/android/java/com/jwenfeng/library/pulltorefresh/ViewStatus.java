/*
 * Stand-in for jwenfeng's pulltorefresh library (not served by any registry): the states that
 * PullToRefreshLayout.showView takes.
 */
package com.jwenfeng.library.pulltorefresh;

public class ViewStatus {
    public static final int CONTENT_STATUS = 0;
    public static final int EMPTY_STATUS = 2;
}
