/*
 * A ListView whose ExpandLayoutView rows can be swiped sideways; each touch event goes to a
 * SwipeTouchHelper first and reaches normal list handling only when the helper declines it.
 */
package com.gardarel.community.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 条目可左滑删除的 ListView，条目是 ExpandLayoutView
 */
public class ZQListView extends ListView {
    private final SwipeTouchHelper mSwipeHelper;

    public ZQListView(Context context) {
        this(context, null);
    }

    public ZQListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeHelper = new SwipeTouchHelper(this);
    }

    public ZQListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSwipeHelper = new SwipeTouchHelper(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The helper's synthetic CANCEL comes back through here and reaches super.onTouchEvent,
        // because the helper returns false for it.
        return mSwipeHelper.onTouchEvent(ev) || super.onTouchEvent(ev);
    }
}
