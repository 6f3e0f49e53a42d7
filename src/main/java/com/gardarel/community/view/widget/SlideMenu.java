/*
 * Lays out a menu child and a main child side by side and slides between them by scrolling the
 * whole group, so the main view moves right by the menu width when the menu opens. A scroll X of
 * mMenuWidth shows the main view and 0 shows the menu. openMenu, closeMenu and finger releases all
 * go through snapToScreen, which starts a Scroller that computeScroll advances frame by frame.
 * Touch handling drags the scroll position directly and, on release, picks a screen. When a snap
 * ends, the listener learns whether the menu ended open.
 */
package com.gardarel.community.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单：第一个子View是菜单，第二个子View是主界面。
 * 主界面显示时菜单藏在左边，打开菜单时主界面向右滑出菜单的宽度。
 */
public class SlideMenu extends ViewGroup {
    /** 菜单占整个宽度的比例 */
    private static final float MENU_RATIO = 0.8f;
    private static final int SCREEN_MENU = 0;
    private static final int SCREEN_MAIN = 1;

    /**
     * Drives the snap animation; only computeScroll reads its position.
     */
    private final Scroller mScroller;
    /**
     * Distance in pixels a finger must move sideways before a gesture counts as a drag.
     */
    private final int mTouchSlop;
    /**
     * Target screen of the latest snap, set when the animation starts rather than when it ends.
     */
    private int mCurrentScreen = SCREEN_MAIN;
    /**
     * 0.8 of the measured width, recomputed in every onMeasure; for a 1000 px wide group it is
     * 800, so the main view sits at x 800 to 1800.
     */
    private int mMenuWidth;
    private float mDownX;
    private float mLastX;
    /**
     * Set while a finger drags or a snap animates; onLayout skips re-applying the scroll position
     * in either case so a layout pass does not make the content jump.
     */
    private boolean mDragging;
    private boolean mSnapping;
    private OnSnapToScreenFinishListener mSnapMenuListener;

    public SlideMenu(Context context) {
        this(context, null);
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSnapMenuListener(OnSnapToScreenFinishListener listener) {
        mSnapMenuListener = listener;
    }

    /** 主界面是否正在显示（菜单关闭） */
    public boolean isMainScreenShowing() {
        return mCurrentScreen == SCREEN_MAIN;
    }

    public void openMenu() {
        snapToScreen(SCREEN_MENU);
    }

    public void closeMenu() {
        snapToScreen(SCREEN_MAIN);
    }

    private int scrollXOf(int screen) {
        return screen == SCREEN_MAIN ? mMenuWidth : 0;
    }

    /**
     * Animates from the current scroll X to the target over one millisecond per pixel, at least 1;
     * for example, closing from scroll X 0 with an 800 px menu scrolls +800 over 800 ms.
     * mCurrentScreen changes at once, so isMainScreenShowing reports the target while the
     * animation is still running.
     */
    private void snapToScreen(int screen) {
        mCurrentScreen = screen;
        int dx = scrollXOf(screen) - getScrollX();
        mSnapping = true;
        mScroller.startScroll(getScrollX(), 0, dx, 0, Math.max(1, Math.abs(dx)));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        } else if (mSnapping) {
            mSnapping = false;
            scrollTo(scrollXOf(mCurrentScreen), 0);
            if (mSnapMenuListener != null) {
                mSnapMenuListener.openOrCloseMenu(mCurrentScreen == SCREEN_MENU);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        mMenuWidth = (int) (width * MENU_RATIO);
        int hSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            // The first child, the menu, gets the menu width and every later child gets the full
            // width, all forced to the full height.
            int w = i == 0 ? mMenuWidth : width;
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), hSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        if (!mSnapping && !mDragging) {
            scrollTo(scrollXOf(mCurrentScreen), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // After the switch, ev.getX() plus the scroll X gives a content coordinate, and a value at
        // or past mMenuWidth lies on the main view, so with the menu open such touches are taken
        // from the children.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A sideways move beyond the slop takes the gesture from the children, and mLastX
                // restarts here so the drag does not jump by the slop distance.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastX = ev.getX();
                    return true;
                }
                break;
            default:
                break;
        }
        // 菜单打开时点击主界面部分只用来关闭菜单
        return mCurrentScreen == SCREEN_MENU && ev.getX() + getScrollX() >= mMenuWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger right lowers the scroll X and reveals the menu; the result is
                // clamped to 0..mMenuWidth so neither edge can be overscrolled.
                int x = (int) (getScrollX() - (ev.getX() - mLastX));
                scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
                mLastX = ev.getX();
                mDragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release without a drag closes the menu, as when the main part of an open menu
                // is tapped; after a drag with an 800 px menu, a scroll X below 400 opens it and
                // anything else closes it.
                if (!mDragging) {
                    closeMenu();
                } else if (getScrollX() < mMenuWidth / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * 菜单滑动结束的回调，参数表示菜单是否打开
     */
    public interface OnSnapToScreenFinishListener {
        /**
         * Called once per finished snap, with true when the menu ended open.
         */
        void openOrCloseMenu(boolean isOpen);
    }
}
