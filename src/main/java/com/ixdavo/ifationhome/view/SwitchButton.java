/*
 * Draws an on/off toggle as a rounded track with a white thumb at the left or right end, with
 * isRight as the only state. It registers itself as its own click listener, so a click flips the
 * state, hands the new state to OnSwitchListener, and then applies it. Every other setter goes
 * through setSwitch, which only stores the value and redraws.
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
 * 开关按钮，isRight（滑块在右）为开。setSwitch()/open()/close() 设置、setStatus() 切换、isSwitch()/isOpen() 读状态，
 * 都只改显示不回调。
 * 点一下：先把切换后的新状态交给 OnSwitchListener，回调返回后再显示这个新状态（回调里对本按钮的 setSwitch 不留下）。
 * 使用者自己 setOnClickListener 时，点击交给使用者处理，按钮不自行切换。
 */
public class SwitchButton extends View implements View.OnClickListener {

    /**
     * Public, so it can be written without invalidate; the drawing then changes only on the next
     * redraw.
     */
    public boolean isRight = false;
    private OnSwitchListener onSwitchListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public interface OnSwitchListener {
        boolean onSwitch(SwitchButton v, boolean isRight);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setSwitch(boolean isRight) {
        this.isRight = isRight;
        invalidate();
    }

    public boolean isSwitch() {
        return isRight;
    }

    /** 打开 */
    public void open() {
        setSwitch(true);
    }

    /** 关闭 */
    public void close() {
        setSwitch(false);
    }

    /** 切换开关状态 */
    public void setStatus() {
        setSwitch(!isRight);
    }

    public boolean isOpen() {
        return isRight;
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    @Override
    public void onClick(View v) {
        boolean isRight = !this.isRight;
        if (onSwitchListener != null) {
            // The boolean the listener returns is not used.
            onSwitchListener.onSwitch(this, isRight);
        }
        // Applied after the listener, so this value replaces whatever the listener set.
        setSwitch(isRight);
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
        mPaint.setColor(isRight ? Color.parseColor("#2B8CE4") : Color.parseColor("#CCCCCC"));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // Thumb radius is r - 3, leaving a 3 pixel rim; its centre is r from whichever end is
        // active.
        canvas.drawCircle(isRight ? w - r : r, r, r - 3, mPaint);
    }
}
