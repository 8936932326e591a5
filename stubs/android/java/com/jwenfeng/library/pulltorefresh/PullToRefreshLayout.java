/*
 * Stand-in for jwenfeng's pulltorefresh library (not served by any registry). A FrameLayout
 * around one content view: pulling down when the content is at its top refreshes, pulling up when
 * it is at its end loads more (unless setCanLoadMore(false)); the pull stays open until
 * finishRefresh()/finishLoadMore(). showView switches between the content and an empty view.
 */
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PullToRefreshLayout extends FrameLayout {
    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private final int touchSlop;
    private final int headHeight;
    private TextView headerView;
    private TextView footerView;
    private TextView emptyView;
    private View contentView;
    private BaseRefreshListener refreshListener;
    private boolean canLoadMore = true;
    private int state = IDLE;
    private float downY;
    private float offset;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    private TextView label(String text, int gravity) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, gravity == Gravity.CENTER ? LayoutParams.MATCH_PARENT : headHeight, gravity);
        addView(tv, lp);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        headerView = label("下拉刷新", Gravity.TOP);
        footerView = label("上拉加载更多", Gravity.BOTTOM);
        emptyView = label("暂无数据", Gravity.CENTER);
        emptyView.setVisibility(GONE);
        moveTo(0);
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** 2 shows the empty view, any other status the content. */
    public void showView(int status) {
        boolean empty = status == 2;
        if (contentView != null) {
            contentView.setVisibility(empty ? GONE : VISIBLE);
        }
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        moveTo(offset);
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            headerView.setText("下拉刷新");
            moveTo(0);
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            footerView.setText("上拉加载更多");
            moveTo(0);
        }
    }

    private View target() {
        return contentView != null && contentView.getVisibility() == VISIBLE ? contentView : emptyView;
    }

    private void moveTo(float y) {
        offset = y;
        View target = target();
        if (contentView != null) {
            contentView.setTranslationY(target == contentView ? y : 0);
        }
        emptyView.setTranslationY(target == emptyView ? y : 0);
        headerView.setTranslationY(y - headHeight);
        headerView.setVisibility(y > 0 ? VISIBLE : INVISIBLE);
        footerView.setTranslationY(headHeight + y);
        footerView.setVisibility(y < 0 ? VISIBLE : INVISIBLE);
    }

    private boolean startPull(float y) {
        float dy = y - downY;
        if (dy > touchSlop && !target().canScrollVertically(-1)) {
            state = PULL_DOWN;
        } else if (dy < -touchSlop && canLoadMore && !target().canScrollVertically(1)) {
            state = PULL_UP;
        } else {
            return false;
        }
        downY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == REFRESHING || state == LOADING) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            state = IDLE;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == IDLE && startPull(ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == REFRESHING || state == LOADING) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                state = IDLE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE && !startPull(ev.getY())) {
                    return true;
                }
                float dy = (ev.getY() - downY) / 2;
                float y = state == PULL_DOWN ? Math.max(0, Math.min(dy, headHeight * 2)) : Math.min(0, Math.max(dy, -headHeight * 2));
                moveTo(y);
                if (state == PULL_DOWN) {
                    headerView.setText(y >= headHeight ? "释放立即刷新" : "下拉刷新");
                } else {
                    footerView.setText(-y >= headHeight ? "释放加载更多" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN && offset >= headHeight) {
                    state = REFRESHING;
                    headerView.setText("正在刷新...");
                    moveTo(headHeight);
                    if (refreshListener != null) {
                        refreshListener.refresh();
                    }
                } else if (state == PULL_UP && -offset >= headHeight) {
                    state = LOADING;
                    footerView.setText("正在加载...");
                    moveTo(-headHeight);
                    if (refreshListener != null) {
                        refreshListener.loadMore();
                    }
                } else {
                    state = IDLE;
                    moveTo(0);
                }
                return true;
        }
        return true;
    }
}
