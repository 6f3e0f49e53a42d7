/*
 * Extends the shared swipe-to-delete row. After the parent constructor builds its views, the first
 * child of the holder view is given the delete id. A flag then decides whether touch events reach
 * the parent's swipe handling.
 */
package com.ixdavo.ifationhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.gardarel.community.R;

/**
 * 可左滑出“删除”的列表行（com.gardarel.community.view.widget.ExpandLayoutView），
 * 删除区域里的文字 id 为 R.id.delete（使用者改它的文字，如“解除绑定”）；
 * 加上 setCanScroll：为 false 时这一行不响应左滑（如非主账号）。
 */
public class ExpandLayoutView extends com.gardarel.community.view.widget.ExpandLayoutView {

    private boolean canScroll = true;

    public ExpandLayoutView(Context context) {
        super(context);
        initDeleteId();
    }

    public ExpandLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDeleteId();
    }

    /**
     * Runs after super(), so the parent's views already exist. A missing or empty holder leaves
     * all ids unchanged.
     */
    private void initDeleteId() {
        ViewGroup holder = (ViewGroup) findViewById(R.id.holder);
        if (holder != null && holder.getChildCount() > 0) {
            holder.getChildAt(0).setId(R.id.delete);
        }
    }

    /**
     * Turning scrolling off also calls the parent's shrink() at once.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
        if (!canScroll) {
            shrink();
        }
    }

    /**
     * While canScroll is false, events are dropped here, so the parent never sees the swipe.
     */
    @Override
    public void onRequireTouchEvent(MotionEvent ev) {
        if (canScroll) {
            super.onRequireTouchEvent(ev);
        }
    }
}
