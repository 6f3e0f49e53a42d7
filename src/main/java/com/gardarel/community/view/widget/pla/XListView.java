/*
 * Adds a pull-to-refresh header and a load-more footer to the list. The header's size is its
 * layout height, which grows with downward drags while the list is at its top. Releasing above
 * mRefreshHeight starts a refresh and holds the header at that height until stopRefresh. Loading
 * more starts from a footer tap or when scrolling stops on the last item, guarded so only one
 * refresh or load runs at a time and none runs while the empty text shows. Callers report
 * completion with stopRefresh and stopLoadMore and supply the item count through setTotalCount.
 */
package com.gardarel.community.view.widget.pla;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带下拉刷新头部和加载更多尾部的瀑布流列表
 */
public class XListView extends PLA_AbsListView {
    /** 松手刷新需要的头部高度(dp) */
    private static final int REFRESH_HEIGHT_DP = 60;
    /**
     * Drag resistance: the header grows by the finger distance divided by this, so a 90 px pull
     * adds 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private LinearLayout mHeaderView;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private TextView mFooterView;
    /**
     * REFRESH_HEIGHT_DP in pixels; at a density of 2 it is 120 px, which also makes the footer
     * padding 30 px.
     */
    private int mRefreshHeight;
    /**
     * -1 means there is no touch reference yet, and the next event seeds one.
     */
    private float mLastY = -1;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private boolean mEnablePullLoad;
    private boolean mShowEmpty;
    private boolean mFooterAdded;
    private int mTotalItemCount;
    private IXListViewListener mListViewListener;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mRefreshHeight = (int) (REFRESH_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText("下拉刷新");
        mHeaderHint.setTextColor(Color.DKGRAY);
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextColor(Color.GRAY);
        mHeaderTime.setTextSize(12);
        mHeaderView.addView(mHeaderHint);
        mHeaderView.addView(mHeaderTime);
        // The header starts at height 0 and is added as a non-selectable header view, so it stays
        // hidden until pulled.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setHeaderHeight(0);
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(Color.DKGRAY);
        int pad = mRefreshHeight / 4;
        mFooterView.setPadding(pad, pad, pad, pad);
        mFooterView.setText("查看更多");
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /** 打开或关闭上拉加载更多 */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // The footer is added only once; later calls just toggle its visibility.
        if (enable && !mFooterAdded) {
            addFooterView(mFooterView, null, false);
            mFooterAdded = true;
        }
        mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** 列表为空时在尾部显示“暂无数据” */
    public void isShowEmptyView(boolean show) {
        mShowEmpty = show;
        // While the empty text shows, startLoadMore also refuses to run.
        mFooterView.setText(show ? "暂无数据" : "查看更多");
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    /** 滚动回调里传入的条目总数，用来判断是否滚到了底部 */
    public void setTotalCount(int totalItemCount) {
        mTotalItemCount = totalItemCount;
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderHint.setText("下拉刷新");
            resetHeaderHeight(false);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText(mShowEmpty ? "暂无数据" : "查看更多");
        }
    }

    /**
     * 收起头部；正在刷新时保留刷新高度，除非 force 为 true
     */
    public void resetHeaderHeight(boolean force) {
        // While refreshing, resetHeaderHeight(false) returns to mRefreshHeight, but true collapses
        // the header to 0.
        int height = (mPullRefreshing && !force) ? mRefreshHeight : 0;
        setHeaderHeight(height);
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Negative heights from upward drags clamp to 0, and both texts hide while the header is
        // collapsed.
        lp.height = Math.max(0, height);
        mHeaderHint.setVisibility(lp.height > 0 ? View.VISIBLE : View.GONE);
        mHeaderTime.setVisibility(mHeaderHint.getVisibility());
        mHeaderView.setLayoutParams(lp);
    }

    private void startLoadMore() {
        // Skipped while a load or refresh runs, when loading is disabled, or while the empty text
        // shows.
        if (mPullLoading || mPullRefreshing || !mEnablePullLoad || mShowEmpty) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    /**
     * mTotalItemCount stays 0 until setTotalCount is called, so the automatic load waits for it.
     */
    @Override
    protected void onScrollStateChangedInternal(int scrollState) {
        // 停在最后一条时自动加载更多
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mTotalItemCount > 0
                && getLastVisiblePosition() >= mTotalItemCount - 1) {
            startLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Applies only while the first row, the header, is visible and either the header
                // is already open or the finger moves down, so an upward move shrinks an open
                // header before the list scrolls.
                if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    if (!mPullRefreshing) {
                        mHeaderHint.setText(getHeaderHeight() > mRefreshHeight ? "松开刷新数据" : "下拉刷新");
                    }
                    // Keeps the list pinned to its top while the header grows; returning true
                    // stops the list from also scrolling with this move.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // Any other action, including up and cancel, ends the drag: the reference resets,
                // and at the top the header either starts a refresh when taller than
                // mRefreshHeight or shrinks back.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (!mPullRefreshing && getHeaderHeight() > mRefreshHeight) {
                        mPullRefreshing = true;
                        mHeaderHint.setText("正在加载...");
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight(false);
                }
                break;
        }
        // Every event except a consumed header drag still reaches the list.
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新、加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
