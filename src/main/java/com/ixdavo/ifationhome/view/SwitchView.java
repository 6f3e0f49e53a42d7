/*
 * Draws an on/off toggle as a rounded track with a white thumb, green when on. Clicks go through
 * performClick. With a state listener, it only asks the listener to switch on or off and leaves
 * the display unchanged. Without any listener it flips itself, and with only an ordinary click
 * listener it leaves the state alone. Every setter routes to toggleSwitch, which stores the state
 * and redraws.
 */
package com.ixdavo.ifationhome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件。点击时回调 OnStateChangedListener 的 toggleToOn/toggleToOff，
 * 由回调方决定是否 toggleSwitch 改变显示；没有回调时点击直接切换。
 * getState() 返回 1 表示打开，0 表示关闭。
 */
public class SwitchView extends View {

    private boolean isOpened = false;
    private OnStateChangedListener listener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so a tap ends in performClick.
        setClickable(true);
    }

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // Runs any OnClickListener first; its result is returned unchanged.
        boolean handled = super.performClick();
        if (listener != null) {
            // The listener is told the opposite of the current state and must call toggleSwitch
            // itself for the view to change.
            if (isOpened) {
                listener.toggleToOff();
            } else {
                listener.toggleToOn();
            }
        } else if (!hasOnClickListeners()) {
            toggleSwitch(!isOpened);
        }
        return handled;
    }

    /** 设置显示状态 */
    public void toggleSwitch(boolean open) {
        isOpened = open;
        invalidate();
    }

    public void setState(boolean open) {
        toggleSwitch(open);
    }

    /** 切换状态 */
    public void setStatus() {
        toggleSwitch(!isOpened);
    }

    public void open() {
        toggleSwitch(true);
    }

    public void close() {
        toggleSwitch(false);
    }

    /** 1 打开，0 关闭 */
    public int getState() {
        return isOpened ? 1 : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Default size is 52 by 28 dp, adjusted by resolveSize.
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float r = h / 2f;
        mRect.set(0, 0, w, h);
        mPaint.setColor(isOpened ? Color.parseColor("#43A047") : Color.parseColor("#CCCCCC"));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(isOpened ? w - r : r, r, r - 3, mPaint);
    }
}
