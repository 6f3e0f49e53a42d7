/*
 * A ListView base whose scroll callbacks hand the listener this list typed as PLA_AbsListView, and
 * which gives subclasses a hook on scroll state changes. setOnScrollListener wraps the caller's
 * listener in a plain AbsListView.OnScrollListener that forwards to the PLA overloads.
 */
package com.gardarel.community.view.widget.pla;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 瀑布流列表的基类：滚动回调传回的是本列表（PLA_AbsListView）。
 */
public class PLA_AbsListView extends ListView {

    public PLA_AbsListView(Context context) {
        super(context);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置瀑布流的滚动监听，回调的 view 参数是本列表
     */
    public void setOnScrollListener(final OnScrollListener l) {
        // Passing null clears the listener, and onScrollStateChangedInternal then stops being
        // called as well, since only the wrapper calls it.
        super.setOnScrollListener(l == null ? null : new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                l.onScrollStateChanged(PLA_AbsListView.this, scrollState);
                // Runs after the caller's listener has seen the change.
                onScrollStateChangedInternal(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                l.onScroll(PLA_AbsListView.this, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    /** 子类在滚动状态变化时的处理 */
    protected void onScrollStateChangedInternal(int scrollState) {
    }

    /**
     * 滚动监听。继承自 AbsListView.OnScrollListener 只为常量 SCROLL_STATE_* 与重载选择；
     * 本列表只调用带 PLA_AbsListView 参数的两个方法。
     */
    public interface OnScrollListener extends AbsListView.OnScrollListener {
        void onScrollStateChanged(PLA_AbsListView view, int scrollState);

        void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        /**
         * The AbsListView overloads default to doing nothing, so implementers write only the PLA
         * overloads; the wrapper never calls these.
         */
        @Override
        default void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        default void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
}
