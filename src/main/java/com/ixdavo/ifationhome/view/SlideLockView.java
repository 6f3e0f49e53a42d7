/*
 * Draws a rounded track with a round knob whose diameter equals the view height, and lets the user
 * drag the knob from the left toward the right end. locationX holds the knob's left edge. Touch
 * handling moves it; on release it either snaps to the end and calls the listener, or goes back to
 * 0. isScrollAble marks the unlocked state and is set only by the caller: it draws the knob at the
 * end in another colour and makes the view ignore touches.
 */
package com.ixdavo.ifationhome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开锁：手指把左侧圆块拖到最右端松手，回调 OnLockListener.onOpenLockSuccess；
 * 没拖到底松手时圆块回到左侧。setLocationX 设置圆块位置，setIsScrollAble(true) 表示已开锁
 * （圆块停在右端，不再接受拖动），false 表示关锁可拖动。
 */
public class SlideLockView extends View {

    /**
     * Left edge of the knob in pixels. setLocationX keeps it non-negative, and drag handling also
     * caps it at maxX.
     */
    private int locationX = 0;
    private boolean isScrollAble = false;
    private boolean isDragging = false;
    private float mDownX;
    private int mDownLocation;
    private OnLockListener mLockListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public interface OnLockListener {
        void onOpenLockSuccess();
    }

    public SlideLockView(Context context) {
        this(context, null);
    }

    public SlideLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmLockListener(OnLockListener lockListener) {
        mLockListener = lockListener;
    }

    public void setLocationX(int locationX) {
        this.locationX = Math.max(0, locationX);
        invalidate();
    }

    public void setIsScrollAble(boolean isScrollAble) {
        this.isScrollAble = isScrollAble;
        invalidate();
    }

    /**
     * Furthest knob position, because the knob is a circle as wide as the view is tall.
     */
    private int maxX() {
        return Math.max(0, getWidth() - getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isScrollAble) {
            // Returning false ignores the whole gesture while unlocked.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownLocation = locationX;
                // A drag starts only when the touch is at or left of the knob's right edge;
                // otherwise returning false drops the rest of the gesture.
                isDragging = event.getX() <= locationX + getHeight();
                return isDragging;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    setLocationX(Math.min(maxX(), mDownLocation + (int) (event.getX() - mDownX)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    // Within 5 pixels of the end counts as reaching it, and a zero-width track
                    // never unlocks. Example: width 780 and height 156 give maxX 624, so release
                    // at 620 snaps to 624 and calls the listener, while release at 600 goes back
                    // to 0. The listener call does not change isScrollAble.
                    if (locationX >= maxX() - 5 && maxX() > 0) {
                        setLocationX(maxX());
                        if (mLockListener != null) {
                            mLockListener.onOpenLockSuccess();
                        }
                    } else {
                        setLocationX(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Defaults are 260 by 52 dp, adjusted by resolveSize to the parent's spec.
        setMeasuredDimension(resolveSize((int) (260 * d), widthMeasureSpec), resolveSize((int) (52 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        float r = h / 2f;
        mRect.set(0, 0, getWidth(), h);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextSize(h / 3f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // A baseline at r + h/9 places the text roughly at the vertical centre.
        canvas.drawText(isScrollAble ? "已开锁" : "滑动开锁", getWidth() / 2f, r + h / 9f, mPaint);
        mPaint.setColor(isScrollAble ? Color.parseColor("#43A047") : Color.parseColor("#2B8CE4"));
        // The knob is drawn 4 pixels inside the track and is capped at maxX in case the view
        // shrank after locationX was set.
        canvas.drawCircle((isScrollAble ? maxX() : Math.min(locationX, maxX())) + r, r, r - 4, mPaint);
    }
}
