package com.ixdavo.yunduijiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换左右(isRight 为开)，切换后把新状态交给 OnSwitchListener；setSwitch 只改显示不回调。
 */
public class SwitchButton extends View implements View.OnClickListener {
    public boolean isRight = false;
    private OnSwitchListener onSwitchListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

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

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.onSwitchListener = listener;
    }

    @Override
    public void onClick(View v) {
        isRight = !isRight;
        invalidate();
        if (onSwitchListener != null) {
            onSwitchListener.onSwitch(this, isRight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        rect.set(0, 0, w, h);
        paint.setColor(isRight ? Color.parseColor("#4CAF50") : Color.parseColor("#BDBDBD"));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        float r = h / 2 - 3;
        canvas.drawCircle(isRight ? w - h / 2 : h / 2, h / 2, r, paint);
    }

    public interface OnSwitchListener {
        boolean onSwitch(SwitchButton v, boolean isRight);
    }
}
