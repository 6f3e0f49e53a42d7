/*
 * Adds a text header and footer to an ExpandableListView and drives them from touch and scroll
 * events. Releasing a downward drag of more than 100 pixels at the top calls onRefresh, and
 * stopping a scroll with the last index visible calls onLoadMore. A single busy flag covers both,
 * so neither callback fires while the other is outstanding. noMore blocks loading until a refresh
 * or setNoMore(false) clears it, and refreshComplete or setNoMore ends the busy state.
 */
package com.ixdavo.yunduijiang.view.sexpandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

/**
 * 带下拉刷新和上拉加载的 ExpandableListView：在顶端下拉松手回调 onRefresh，滚到底回调 onLoadMore；
 * setNoMore(true) 后底部显示“没有更多了”且不再加载，refreshComplete 结束刷新/加载状态。
 */
public class SExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private LoadingListener mLoadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean pullRefreshEnabled = true;
    /**
     * noMore is cleared by each pull refresh. busy is set by either callback and cleared only by
     * refreshComplete or setNoMore.
     */
    private boolean noMore = false;
    private boolean busy = false;
    private final TextView headerView;
    private final TextView footerView;
    private float downY;

    public SExpandableListView(Context context) {
        this(context, null);
    }

    public SExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, pad, 0, pad);
        headerView.setText("正在刷新...");
        headerView.setVisibility(View.GONE);
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, pad, 0, pad);
        footerView.setText("加载更多");
        // Unlike the header, the footer starts visible; setLoadingMoreEnabled(false) hides it.
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        footerView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setmLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // Also ends a pending load, so a caller can finish a load with this one call.
        busy = false;
        footerView.setText(noMore ? "没有更多了" : "加载更多");
    }

    public void refreshComplete() {
        busy = false;
        headerView.setVisibility(View.GONE);
        // Once no more data remains, the footer keeps its final text instead of reverting.
        if (!noMore) {
            footerView.setText("加载更多");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (pullRefreshEnabled && !busy && ev.getY() - downY > 100 && getFirstVisiblePosition() == 0
                        && mLoadingListener != null) {
                    busy = true;
                    // A refresh drops the no-more state. The footer text then returns to its load
                    // prompt at refreshComplete, because noMore is false by that point.
                    noMore = false;
                    headerView.setVisibility(View.VISIBLE);
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && loadingMoreEnabled && !noMore && !busy
                && getLastVisiblePosition() == getCount() - 1 && mLoadingListener != null) {
            busy = true;
            footerView.setText("正在加载...");
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
