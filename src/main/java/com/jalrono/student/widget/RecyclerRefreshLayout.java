/*
 * Combines pull-to-refresh with load-more. The layout is its own refresh listener, finds its
 * RecyclerView at layout time and watches downward scrolls. The flags mIsOnLoading and
 * mCanLoadMore keep a refresh and a load-more from running together until the caller reports
 * onComplete.
 */
package com.jalrono.student.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新并在列表滚到底部时加载更多。内容须是一个 RecyclerView（使用 LinearLayoutManager 或其子类）。
 * 一次加载更多在 onComplete 之前不会再触发。
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecycleView;
    private SuperRefreshLayoutListener listener;
    private boolean mIsOnLoading = false;
    private boolean mCanLoadMore = true;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children are not attached yet in the constructor, so the first RecyclerView child is
        // found at layout. Once the field is set, the scroll listener is never added again.
        if (mRecycleView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof RecyclerView) {
                    mRecycleView = (RecyclerView) child;
                    mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            // Only downward scrolls (dy > 0) that reach the last item ask for
                            // more.
                            if (dy > 0 && isScrollBottom()) {
                                loadData();
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // 加载更多进行中时不再同时刷新
        if (mIsOnLoading) {
            // Cancels the pull spinner, so the refresh gesture ends without calling the listener.
            setRefreshing(false);
            return;
        }
        if (listener != null) {
            listener.onRefreshing();
        }
    }

    private boolean isScrollBottom() {
        RecyclerView.LayoutManager manager = mRecycleView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager) || manager.getItemCount() == 0) {
            return false;
        }
        // With 20 items the list is at the bottom when position 19 is visible. Other layout
        // managers and an empty list never count as the bottom.
        return ((LinearLayoutManager) manager).findLastVisibleItemPosition() == manager.getItemCount() - 1;
    }

    private void loadData() {
        if (mCanLoadMore && !mIsOnLoading && !isRefreshing() && listener != null) {
            // The flag is set before onLoadMore is called, so further scroll events during loading
            // do not repeat the request.
            mIsOnLoading = true;
            listener.onLoadMore();
        }
    }

    /**
     * 刷新或加载结束
     */
    public void onComplete() {
        mIsOnLoading = false;
        setRefreshing(false);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        this.listener = listener;
    }

    public interface SuperRefreshLayoutListener {
        void onRefreshing();

        void onRefreshing(String keyword);

        void onLoadMore();
    }
}
