/*
 * Routes sideways swipes on a list to the ExpandLayoutView row under the finger, while vertical
 * gestures stay with the list. The down event records the row and is always forwarded to it. Once
 * a move passes the slop and is more horizontal than vertical, the list receives a synthetic
 * CANCEL so it drops its own scroll or press, and later events go to the row. The last swiped row
 * is remembered and shrunk when a down lands on another row or on no row.
 */
package com.gardarel.community.view.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

/**
 * 把列表上的横向滑动转交给手指下那一行的 ExpandLayoutView（ZQListView、ExpandableSwipeListView 共用）
 */
class SwipeTouchHelper {
    private final AbsListView mList;
    private final int mTouchSlop;
    /**
     * Row under the latest down, or null when the down missed the rows or the child there is not
     * an ExpandLayoutView.
     */
    private ExpandLayoutView mFocused;
    private ExpandLayoutView mLastOpened;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    /** 正在把 CANCEL 交给列表自己（列表的 onTouchEvent 会再调到这里） */
    private boolean mCancelling;

    SwipeTouchHelper(AbsListView list) {
        mList = list;
        mTouchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
    }

    /**
     * @return true 表示这次事件已交给行容器，列表不再处理
     */
    boolean onTouchEvent(MotionEvent ev) {
        // The list's onTouchEvent feeds the synthetic CANCEL back into this method; returning
        // false lets the list handle it itself.
        if (mCancelling) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mFocused = null;
                int position = mList.pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != AbsListView.INVALID_POSITION) {
                    // pointToPosition gives an adapter position; subtracting the first visible
                    // position turns it into a child index.
                    View child = mList.getChildAt(position - mList.getFirstVisiblePosition());
                    if (child instanceof ExpandLayoutView) {
                        mFocused = (ExpandLayoutView) child;
                    }
                }
                // 按下别的行时收回上一次展开的行
                if (mLastOpened != null && mLastOpened != mFocused) {
                    mLastOpened.shrink();
                    mLastOpened = null;
                }
                if (mFocused != null) {
                    mFocused.onRequireTouchEvent(ev);
                }
                // The down is reported as unhandled so the list still tracks it in case the
                // gesture turns vertical.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mFocused == null) {
                    return false;
                }
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // With a slop of 16 px, a move of dx 20 and dy 10 starts a swipe, while dx 20 and
                // dy 25 is left to the list.
                if (!mSwiping && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSwiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    mCancelling = true;
                    mList.onTouchEvent(cancel);
                    mCancelling = false;
                    cancel.recycle();
                }
                if (mSwiping) {
                    mFocused.onRequireTouchEvent(ev);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a completed swipe sets mLastOpened; a plain tap leaves the previous value
                // in place.
                if (mFocused != null && mSwiping) {
                    mFocused.onRequireTouchEvent(ev);
                    mLastOpened = mFocused;
                    mSwiping = false;
                    return true;
                }
                return false;
            default:
                return mSwiping;
        }
    }
}
