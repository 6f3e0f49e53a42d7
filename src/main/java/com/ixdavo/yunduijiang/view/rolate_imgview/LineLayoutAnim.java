/*
 * Shrinks itself to 95% while pressed and returns to full size on release or cancel. Click
 * detection is left to the base View, which calls performClick, and performClick then notifies the
 * optional ClickListener.
 */
package com.ixdavo.yunduijiang.view.rolate_imgview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 按下时缩小、松开时恢复的 LinearLayout(首页功能块、通话按钮)，松开在块内时回调 ClickListener.onClick。
 */
public class LineLayoutAnim extends LinearLayout {
    private ClickListener clickListener;

    public LineLayoutAnim(Context context) {
        super(context);
        // Being clickable makes the base onTouchEvent consume the whole gesture, so the up event
        // arrives and performClick can run.
        setClickable(true);
    }

    public LineLayoutAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setScaleX(0.95f);
                setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
                setScaleX(1f);
                setScaleY(1f);
                break;
            case MotionEvent.ACTION_UP:
                setScaleX(1f);
                setScaleY(1f);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // super runs first, so an ordinary OnClickListener still fires. When a ClickListener is
        // set, the click always reports as handled.
        boolean handled = super.performClick();
        if (clickListener != null) {
            clickListener.onClick();
            return true;
        }
        return handled;
    }

    public interface ClickListener {
        void onClick();
    }
}
