/*
 * Draws displayedValues as a vertical wheel, centring the item at index value - minValue. Touch
 * events only record a drag offset, which onDraw adds to every row. On release the offset is
 * rounded to whole item steps, and setValueInternal clamps the result, stores it and notifies the
 * listener. refreshByNewDisplayedValues swaps the list and jumps back to the first item without a
 * callback.
 */
package com.ixdavo.yunduijiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖向滚轮选择器：中间一行是选中项，上下各显示两项；上下拖动换项，换项后回调 OnValueChangeListener。
 * refreshByNewDisplayedValues 换一组显示文字，isLine 为 1 的项(在线)用深色显示，其余用灰色。
 */
public class NumberPickerView extends View {
    /**
     * Number of rows that fit in the view height; each item's height is the view height divided by
     * this.
     */
    private static final int SHOW_COUNT = 5;
    private String[] displayedValues = new String[0];
    /**
     * Parallel to displayedValues: an entry of 1 draws that item dark, and any other value or a
     * missing entry draws it light gray.
     */
    private int[] lineStates = new int[0];
    /**
     * Value of the first item. Nothing here changes it, so values run from 0 to length - 1.
     */
    private int minValue = 0;
    private int value = 0;
    private boolean moving = false;
    private float downY;
    /**
     * Pixels the finger has moved since ACTION_DOWN, positive downward; it is zero when no drag is
     * in progress.
     */
    private float dragOffset;
    private OnValueChangeListener onValueChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.onValueChangeListener = listener;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getValue() {
        return value;
    }

    /**
     * 手指正在拖动时为 true，此时显示的项还没有定下来。
     */
    public boolean isMove() {
        return moving;
    }

    public void refreshByNewDisplayedValues(String[] values, int[] isLine) {
        displayedValues = values == null ? new String[0] : values;
        // With null states, a zero-filled array of the same length is used, so every item draws
        // gray.
        lineStates = isLine == null ? new int[displayedValues.length] : isLine;
        // Sets the value directly, so the listener is not called even when the value changes.
        value = minValue;
        invalidate();
    }

    private float itemHeight() {
        // Before layout the height is 0, so a 40 dp row height is used instead.
        return getHeight() > 0 ? getHeight() / (float) SHOW_COUNT : 40 * getResources().getDisplayMetrics().density;
    }

    private void setValueInternal(int newValue) {
        int max = minValue + displayedValues.length - 1;
        if (newValue < minValue) {
            newValue = minValue;
        }
        if (newValue > max) {
            newValue = max;
        }
        // The listener fires only when the clamped value differs, so a drag that stays on the same
        // item, or pushes past an end already reached, gives no callback.
        if (newValue != value) {
            int old = value;
            value = newValue;
            if (onValueChangeListener != null) {
                onValueChangeListener.onValueChange(this, old, newValue);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to show, the view does not take the gesture.
        if (displayedValues.length == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moving = true;
                downY = event.getY();
                dragOffset = 0;
                // Returning true on DOWN is what lets the view receive the later MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging up (negative offset) moves to later items. E.g. a 200 px view has 40 px
                // rows: a -90 px drag is 2.25 rows and rounds to 2 steps forward, while a +15 px
                // drag rounds to 0 and keeps the value.
                int steps = Math.round(-dragOffset / itemHeight());
                dragOffset = 0;
                // Cleared before setValueInternal, so the listener sees isMove as false and the
                // redraw shows the settled position.
                moving = false;
                setValueInternal(value + steps);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 200 dp wide by SHOW_COUNT rows of 40 dp, which resolveSize then fits to the
        // parent's constraints.
        setMeasuredDimension(resolveSize((int) (200 * density), widthMeasureSpec),
                resolveSize((int) (SHOW_COUNT * 40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        // Adding dragOffset makes every row follow the finger during a drag.
        float centerY = getHeight() / 2f + dragOffset;
        for (int i = 0; i < displayedValues.length; i++) {
            // Rows are placed relative to the selected item: e.g. value 3 with minValue 0 puts
            // item 1 at offset -2, two rows above centre.
            int offset = i - (value - minValue);
            float y = centerY + offset * h;
            // Skips rows that lie more than one item height outside the view.
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            boolean selected = offset == 0;
            // Selected text is 50% of the row height, and the other items are 38%.
            paint.setTextSize(h * (selected ? 0.5f : 0.38f));
            boolean online = i < lineStates.length && lineStates[i] == 1;
            paint.setColor(online ? (selected ? Color.BLACK : Color.DKGRAY) : Color.LTGRAY);
            // The baseline is lowered by a third of the text size so the glyphs sit roughly
            // centred on y.
            canvas.drawText(displayedValues[i], getWidth() / 2f, y + paint.getTextSize() / 3, paint);
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }
}
