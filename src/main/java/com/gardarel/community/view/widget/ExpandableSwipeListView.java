/*
 * An ExpandableListView that offers each touch event first to a SwipeTouchHelper built around the
 * list; the list's own touch handling runs only when the helper returns false.
 */
package com.gardarel.community.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * 子条目可左滑删除的 ExpandableListView，子条目是 ExpandLayoutView
 */
public class ExpandableSwipeListView extends ExpandableListView {
    private final SwipeTouchHelper mSwipeHelper;

    public ExpandableSwipeListView(Context context) {
        this(context, null);
    }

    public ExpandableSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeHelper = new SwipeTouchHelper(this);
    }

    public ExpandableSwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSwipeHelper = new SwipeTouchHelper(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuit: when the helper consumes the event, the list's own onTouchEvent never
        // sees it.
        return mSwipeHelper.onTouchEvent(ev) || super.onTouchEvent(ev);
    }
}
