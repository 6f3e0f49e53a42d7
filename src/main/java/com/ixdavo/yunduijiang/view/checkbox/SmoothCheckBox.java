/*
 * Draws a round check box that toggles through setChecked on each click. setChecked ignores an
 * unchanged value, redraws, and notifies the listener only when asked. onDraw reads mChecked to
 * draw either a filled green circle with a white tick or a gray ring.
 */
package com.ixdavo.yunduijiang.view.checkbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形勾选框：点击切换选中，选中时画绿色实心圆和白色对勾。setChecked(b) 会回调
 * OnCheckedChangeListener，setChecked(b, false) 只改状态不回调。
 */
public class SmoothCheckBox extends View implements View.OnClickListener {
    private boolean mChecked = false;
    private OnCheckedChangeListener mListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself as click listener, so a later setOnClickListener call by a caller would
        // replace the toggle.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setChecked(!mChecked);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /**
     * notify 为 false 时不回调监听器(用来联动取消另一个勾选框)。
     */
    public void setChecked(boolean checked, boolean notify) {
        // An unchanged state means no redraw and no callback, so setting the current state never
        // fires the listener.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        // The state and the redraw request come before the callback, so the listener already sees
        // the new isChecked.
        if (notify && mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        this.mListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 25 dp square, e.g. 50 px at density 2.
        int size = (int) (25 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius fits the smaller side, so the circle stays round in a non-square view.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (mChecked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#4CAF50"));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r / 5);
            paint.setColor(Color.WHITE);
            tick.reset();
            // Tick points are fractions of r: e.g. with r 40 and centre (40, 40), the path runs
            // (20, 40) to (35, 53.3) to (60, 26.7).
            tick.moveTo(cx - r / 2, cy);
            tick.lineTo(cx - r / 8, cy + r / 3);
            tick.lineTo(cx + r / 2, cy - r / 3);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r / 8);
            paint.setColor(Color.GRAY);
            // The ring is drawn at radius r - r/8 so that its r/8 stroke, centred on that radius,
            // stays inside the view.
            canvas.drawCircle(cx, cy, r - r / 8, paint);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
