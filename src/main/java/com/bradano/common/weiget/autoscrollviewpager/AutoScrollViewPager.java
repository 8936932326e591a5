package com.bradano.common.weiget.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that turns to the next page every interval ms. With cycle on, the last page is
 * followed by the first.
 */
public class AutoScrollViewPager extends ViewPager {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long interval = 3000;
	private boolean cycle = true;
	private boolean autoScroll;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (!autoScroll) {
				return;
			}
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1) {
				int item = getCurrentItem() + 1;
				if (item < count) {
					setCurrentItem(item, true);
				} else if (cycle) {
					setCurrentItem(0, false);
				}
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
		if (autoScroll) {
			startAutoScroll();
		}
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void startAutoScroll() {
		autoScroll = true;
		handler.removeCallbacks(next);
		handler.postDelayed(next, interval);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll) {
			startAutoScroll();
		}
	}
}
