/*
 * Changes pages on a main-looper Handler. scrollTask moves to the next page, wrapping to 0 after
 * the last, and reposts itself every interval until stopAutoScroll clears scrolling and removes
 * pending posts. Detaching the view from its window also stops it.
 */
package com.ixdavo.yunduijiang.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动翻页的 ViewPager：startAutoScroll(间隔毫秒) 开始，到最后一页后回到第一页，stopAutoScroll 停止。
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interval;
    private boolean scrolling = false;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // The flag check means a run that fires after a stop does not repost.
            if (!scrolling) {
                return;
            }
            // With no adapter or only one page, it skips the move but keeps rescheduling, so pages
            // added later start scrolling without another start call.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + 1;
                // E.g. with 3 pages and page 2 showing, next is 3, which wraps to 0.
                setCurrentItem(next >= getAdapter().getCount() ? 0 : next, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll(int delayTimeInMills) {
        interval = delayTimeInMills;
        // Removes any pending task first, so repeated starts never run two loops at once.
        stopAutoScroll();
        scrolling = true;
        // The first page change comes one full interval after the call.
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so the handler no longer moves a view that has left the window.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
