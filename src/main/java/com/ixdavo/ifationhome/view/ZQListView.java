/*
 * Extends the library's swipe-to-delete list so that, while scrolling is turned off, lifting or
 * cancelling a touch folds back any row that is left expanded. The parent handles the gesture
 * first, and only then are the visible children checked.
 */
package com.ixdavo.ifationhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gardarel.community.view.widget.ExpandLayoutView;

/**
 * 条目可左滑删除的列表（com.gardarel.community.view.widget.ZQListView），
 * 加上 setCanScroll：为 false 时松手即收回滑出的条目（如非主账号不能删除）。
 */
public class ZQListView extends com.gardarel.community.view.widget.ZQListView {

    /**
     * Defaults to true, so the list behaves exactly like its parent until setCanScroll(false) is
     * called.
     */
    private boolean canScroll = true;

    public ZQListView(Context context) {
        super(context);
    }

    public ZQListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The parent's result is kept and returned unchanged; the collapse below acts on whatever
        // state the parent leaves the rows in.
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (!canScroll && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // getChildAt reaches only attached children, so only rows currently on screen are
            // checked and folded back.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ExpandLayoutView && ((ExpandLayoutView) child).isExpanded()) {
                    ((ExpandLayoutView) child).shrink();
                }
            }
        }
        return handled;
    }
}
