/*
 * Turns drags and scroll stops into refresh and load-more callbacks. Releasing a pull at the top
 * past refreshHeight calls onRefresh. Coming to rest near the end while page < totalPage calls
 * onLoadMore. The caller ends either state with setRefreshComplete or stopLoadMore, and tracks
 * paging through turnFirstPage, turnNextPage and setTotalPage.
 */
package com.bradano.common.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.R;

/**
 * RecyclerView with pull-down refresh and load-more at the bottom, plus a page counter
 * (1-based) for the caller's paging. The adapter it is given is shown after exactly one header
 * row (the refresh row) and before one footer row (the load-more row), so the item holders' adapter
 * positions run one ahead of the data indexes.
 */
public class PullToRefreshRecyclerView extends RecyclerView {
	/**
	 * Extreme view types keep the two extra rows apart from inner types; an inner type equal to
	 * either would be taken for one.
	 */
	private static final int TYPE_HEADER = Integer.MIN_VALUE;
	private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
	/**
	 * Pull distance needed to refresh, and the header height while refreshing and the footer
	 * height while loading: 56 dp, 168 px at density 3.
	 */
	private final int refreshHeight;
	private TextView headerView, footerView;
	private int headerHeight;
	private PullToRefreshListener listener;
	private boolean pullRefreshEnabled = false, loadingMoreEnabled = true;
	private boolean refreshing, loadingMore;
	private int page = 1, totalPage = 1;
	private float lastY = -1;

	public PullToRefreshRecyclerView(Context context) {
		this(context, null);
	}

	public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		refreshHeight = (int) (56 * getResources().getDisplayMetrics().density);
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView rv, int newState) {
				// Loads only when the scroll has settled, nothing is in progress and pages remain.
				// The adapter count here includes the two extra rows.
				if (newState != SCROLL_STATE_IDLE || listener == null || !loadingMoreEnabled || loadingMore || refreshing
						|| page >= totalPage || getAdapter() == null || getChildCount() == 0) {
					return;
				}
				// Fires when the last laid-out child is the last data row or the footer. With 10
				// items the wrapped count is 12, the footer is at 11 and the threshold is 10.
				if (getChildAdapterPosition(getChildAt(getChildCount() - 1)) >= getAdapter().getItemCount() - 2) {
					loadingMore = true;
					updateFooter();
					listener.onLoadMore();
				}
			}
		});
	}

	@Override
	public void setAdapter(Adapter adapter) {
		super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
	}

	public void setPullToRefreshListener(PullToRefreshListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setLoadingMoreEnabled(boolean enabled) {
		loadingMoreEnabled = enabled;
		if (!enabled) {
			stopLoadMore();
		}
	}

	public void turnFirstPage() {
		page = 1;
	}

	/** Moves to the next page and returns true, or returns false on the last page. */
	public boolean turnNextPage() {
		if (page < totalPage) {
			page++;
			return true;
		}
		return false;
	}

	public int getPage() {
		return page;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	/** Ends a refresh or a load: hides the header and the footer rows. */
	public void setRefreshComplete() {
		refreshing = false;
		setHeaderHeight(0);
		stopLoadMore();
	}

	public void stopLoadMore() {
		loadingMore = false;
		updateFooter();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Recorded here because a row that consumes the DOWN keeps it from onTouchEvent, while
			// dispatchTouchEvent sees every event.
			lastY = ev.getRawY();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (pullRefreshEnabled && !refreshing && listener != null) {
			switch (e.getActionMasked()) {
				case MotionEvent.ACTION_MOVE:
					float y = e.getRawY();
					// The first move after a reset adds nothing, rather than a jump measured from
					// -1.
					float dy = lastY == -1 ? 0 : y - lastY;
					lastY = y;
					if (atTop() && (dy > 0 || headerHeight > 0)) {
						// The header grows by half the finger travel, so reaching 168 px takes a
						// 336 px drag. Dragging back up shrinks it, never below 0.
						setHeaderHeight(Math.max(0, headerHeight + (int) (dy / 2)));
						if (headerHeight > 0) {
							// Consuming the move while the header is open stops the list from
							// scrolling under it.
							return true;
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					lastY = -1;
					if (headerHeight >= refreshHeight) {
						// refreshing is set first so the header shows the refreshing text, and
						// later drags are ignored until setRefreshComplete.
						refreshing = true;
						setHeaderHeight(refreshHeight);
						listener.onRefresh();
					} else if (headerHeight > 0) {
						setHeaderHeight(0);
					}
					break;
			}
		}
		return super.onTouchEvent(e);
	}

	/** The header row is laid out at the top (a zero-height header misleads canScrollVertically). */
	private boolean atTop() {
		View first = getChildAt(0);
		// No children counts as the top. Otherwise the header must be the first child and not
		// above the top padding.
		return first == null || (getChildAdapterPosition(first) == 0 && first.getTop() >= getPaddingTop());
	}

	private void setHeaderHeight(int height) {
		// The height is stored even before a header view is bound, so the next bind applies it.
		headerHeight = height;
		if (headerView != null) {
			headerView.setText(refreshing ? R.string.pull_refreshing
					: height >= refreshHeight ? R.string.pull_release_to_refresh : R.string.pull_to_refresh);
			ViewGroup.LayoutParams lp = headerView.getLayoutParams();
			lp.height = height;
			headerView.setLayoutParams(lp);
		}
	}

	private void updateFooter() {
		if (footerView != null) {
			ViewGroup.LayoutParams lp = footerView.getLayoutParams();
			lp.height = loadingMore ? refreshHeight : 0;
			footerView.setLayoutParams(lp);
		}
	}

	private TextView makeRow(int textRes) {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setText(textRes);
		tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		return tv;
	}

	private class WrapAdapter extends Adapter<ViewHolder> {
		private final Adapter inner;

		WrapAdapter(Adapter adapter) {
			inner = adapter;
			// Inner positions are shifted by one here, so each inner change is passed on as a full
			// refresh rather than a range.
			inner.registerAdapterDataObserver(new AdapterDataObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeChanged(int positionStart, int itemCount) {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeInserted(int positionStart, int itemCount) {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeRemoved(int positionStart, int itemCount) {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
					notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getItemCount() {
			return inner.getItemCount() + 2;
		}

		@Override
		public int getItemViewType(int position) {
			if (position == 0) {
				return TYPE_HEADER;
			}
			if (position == getItemCount() - 1) {
				return TYPE_FOOTER;
			}
			// Data rows map back by subtracting the header: wrapped position 1 is inner position
			// 0.
			return inner.getItemViewType(position - 1);
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
				return new ViewHolder(makeRow(viewType == TYPE_HEADER ? R.string.pull_to_refresh : R.string.pull_loading_more)) {
				};
			}
			return inner.onCreateViewHolder(parent, viewType);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			int type = getItemViewType(position);
			if (type == TYPE_HEADER) {
				headerView = (TextView) holder.itemView;
				// The bound view is remembered and the stored height reapplied, since a recycled
				// row may come back with a stale height.
				setHeaderHeight(headerHeight);
			} else if (type == TYPE_FOOTER) {
				footerView = (TextView) holder.itemView;
				updateFooter();
			} else {
				inner.onBindViewHolder(holder, position - 1);
			}
		}
	}
}
