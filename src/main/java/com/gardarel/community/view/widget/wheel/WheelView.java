/*
 * Draws a vertical picker showing the adapter's items around mCurrentItem, with the selected one
 * centred between two lines in a larger, darker paint. Row height is twice the normal text size,
 * and the preferred height is that times mVisibleItems plus padding. A drag shifts the text by
 * mDragOffset and changes the current item each time the offset passes half a row; release resets
 * the offset to 0.
 */
package com.gardarel.community.view.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gardarel.community.view.widget.wheel.adapters.ArrayWheelAdapter;

/**
 * 滚轮选择器：竖直排列显示 visibleItems 个条目，中间一项为当前项，上下拖动换项
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> mAdapter;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    private int mCurrentItem;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private float mLastY;
    /**
     * Vertical text shift in pixels from the current drag; it stays within half a row of zero
     * except at the ends of the list.
     */
    private float mDragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(16 * density);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCurrentPaint.setTextSize(18 * density);
        mCurrentPaint.setColor(Color.BLACK);
        mCurrentPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.LTGRAY);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        // A new adapter starts at its first item.
        mCurrentItem = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Clamped into 0..count-1; ignored when there is no adapter or no items.
        mCurrentItem = Math.max(0, Math.min(count - 1, index));
        invalidate();
    }

    private float itemHeight() {
        // 16 dp text at density 2 gives 32 px text and 64 px rows, so five visible items ask for
        // 320 px plus padding.
        return mTextPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * mVisibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, mLinePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, mLinePaint);
        int half = mVisibleItems / 2;
        // One extra row above and below is drawn so rows sliding in during a drag appear; indexes
        // outside the adapter give null and are skipped.
        for (int i = -half - 1; i <= half + 1; i++) {
            CharSequence text = mAdapter.getItemText(mCurrentItem + i);
            if (text == null) {
                continue;
            }
            Paint p = i == 0 ? mCurrentPaint : mTextPaint;
            // Subtracting half of descent plus ascent centres the glyphs on the row's centre line.
            float y = centerY + i * h + mDragOffset - (p.descent() + p.ascent()) / 2;
            canvas.drawText(text.toString(), x, y, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Stops parents, such as a scrolling list, from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragOffset += event.getY() - mLastY;
                mLastY = event.getY();
                float h = itemHeight();
                // 拖过一格就换一项
                while (mDragOffset > h / 2 && mCurrentItem > 0) {
                    mCurrentItem--;
                    mDragOffset -= h;
                }
                int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
                while (mDragOffset < -h / 2 && mCurrentItem < count - 1) {
                    mCurrentItem++;
                    mDragOffset += h;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no animation: the wheel jumps straight to the row already chosen during
                // the drag.
                mDragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
