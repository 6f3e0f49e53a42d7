package com.ixdavo.ifationhome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：open()/close() 设置状态，setStatus() 切换状态，isOpen() 读状态。
 * 点击事件由使用者通过 setOnClickListener 处理。
 */
public class SwitchButton extends View {

    private boolean isOpen = false;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** 打开 */
    public void open() {
        isOpen = true;
        invalidate();
    }

    /** 关闭 */
    public void close() {
        isOpen = false;
        invalidate();
    }

    /** 切换开关状态 */
    public void setStatus() {
        isOpen = !isOpen;
        invalidate();
    }

    public boolean isOpen() {
        return isOpen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float r = h / 2f;
        mRect.set(0, 0, w, h);
        mPaint.setColor(isOpen ? Color.parseColor("#2B8CE4") : Color.parseColor("#CCCCCC"));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(isOpen ? w - r : r, r, r - 3, mPaint);
    }
}
