/*
 * Callbacks fired by PullToRefreshRecyclerView: onRefresh when a pull is released, onLoadMore near
 * the end.
 */
package com.bradano.common.weiget;

public interface PullToRefreshListener {
	void onRefresh();

	void onLoadMore();
}
