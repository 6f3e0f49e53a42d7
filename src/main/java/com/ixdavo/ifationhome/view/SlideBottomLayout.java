/*
 * A vertical LinearLayout that can take over vertical drags from its children and move itself down
 * by translation, between 0 and half its height. A static flag shared by every instance turns the
 * interception on or off. On release, it animates to either fully up or half down.
 */
package com.ixdavo.ifationhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 首页底部可上拉的区域。isCanScroll(false) 时它不截取触摸，事件交给里面的列表；
 * 为 true 时竖直拖动由它处理（上拉展开、下拉收起）。
 */
public class SlideBottomLayout extends LinearLayout {

    /**
     * Static, so isCanScroll changes the behaviour of every instance at once.
     */
    private static boolean canScroll = true;
    private float mDownY;
    private float mMoveY;

    public SlideBottomLayout(Context context) {
        this(context, null);
    }

    public SlideBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static void isCanScroll(boolean scroll) {
        canScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down is recorded but not taken, so taps and short moves still reach the
                // children.
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Only a vertical move of more than 24 pixels from the down point takes the
                // gesture.
                return Math.abs(ev.getY() - mDownY) > 24;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the down point on each move and added to the current
                // translation, which is then clamped to 0..height/2.
                mMoveY = ev.getY() - mDownY;
                float t = getTranslationY() + mMoveY;
                setTranslationY(Math.max(0, Math.min(getHeight() / 2f, t)));
                return true;
            // Example: with height 800, release at translation 250 animates to 400, and release at
            // 150 animates to 0.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 拖过四分之一高度收起一半，否则完全展开
                animate().translationY(getTranslationY() > getHeight() / 4f ? getHeight() / 2f : 0).setDuration(200).start();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
