/*
 * Wheel picker that draws seven rows of text around the current item and lets the user drag or
 * fling it. totalScrollY is the pixel offset from the row at index positon, and one row is
 * lineSpacing times textHeight high; drawing, snapping and getCurrentPosition all divide by that
 * height. Drags change the offset through the GestureDetector, while a fling starts a Timer that
 * runs LoopTimerTask every 20 ms. A release with no timer running posts a message to the handler.
 * itemSelected snaps to the nearest row and reports that index to LoopListener.
 */
package com.ixdavo.ifationhome.view.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 滚轮选择：竖直排列的文字，拖动或惯性滑动后停在一项上并回调 LoopListener。
 * totalScrollY 是相对初始项 positon 的滚动距离，一行高 lineSpacing * textHeight。
 */
public class LoopView extends View {
    /** 可见行数 */
    private static final int VISIBLE_ITEMS = 7;

    /**
     * Package-visible, like the scroll fields below, so other classes in this package can reach
     * it.
     */
    final Handler handler;
    int totalScrollY;
    boolean isLoop = true;
    /**
     * Index of the item centred when totalScrollY is 0.
     */
    int positon;
    /**
     * Row-height multiplier: with textHeight 40 px, one row is 80 px.
     */
    float lineSpacing = 2.0F;
    int textHeight;
    List<String> arrayList = new ArrayList<String>();

    private LoopListener listener;
    private Timer timer;
    private final GestureDetector gestureDetector;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        paintOuter.setColor(Color.GRAY);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(Color.BLACK);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(Color.LTGRAY);
        setTextSize(16);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new press stops any running fling timer so the finger takes over.
                cancelTimer();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises totalScrollY and
                // brings later items toward the centre.
                totalScrollY += (int) distanceY;
                if (!isLoop) {
                    float row = lineSpacing * textHeight;
                    // Without looping, the offset is held between the first item and the last; for
                    // example, 10 items, positon 3 and a row of 80 give a range of -240 to 480.
                    int min = (int) (-positon * row);
                    int max = (int) ((arrayList.size() - 1 - positon) * row);
                    totalScrollY = Math.max(min, Math.min(max, totalScrollY));
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelTimer();
                timer = new Timer();
                // Runs at once and then every 20 ms on the Timer's own thread, and is given the
                // fling velocity and the timer itself.
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0L, 20L);
                return true;
            }
        });
    }

    public void setNotLoop() {
        isLoop = false;
    }

    public void setArrayList(List<String> list) {
        // A null list becomes an empty one, which onDraw skips.
        arrayList = list == null ? new ArrayList<String>() : list;
        invalidate();
    }

    public void setListener(LoopListener loopListener) {
        listener = loopListener;
    }

    /** 初始选中项 */
    public void setPosition(int position) {
        positon = position;
        // Zeroing the offset centres the new item straight away.
        totalScrollY = 0;
        invalidate();
    }

    /** 文字大小(sp) */
    public void setTextSize(float size) {
        // Converts sp to pixels, so 16 sp at scaledDensity 2.0 is 32 px; textHeight is the font's
        // ascent-to-descent span rounded up, and it sets the row height.
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        paintOuter.setTextSize(px);
        paintCenter.setTextSize(px);
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // Row height feeds the measured height, so a new layout is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Maps a row number that may be negative to a list index. When looping, a double modulo wraps
     * it, so -1 in a list of 5 gives 4. Otherwise out-of-range rows give -1, and an empty list
     * always gives -1.
     */
    private int index(int i) {
        int size = arrayList.size();
        if (size == 0) {
            return -1;
        }
        if (isLoop) {
            return ((i % size) + size) % size;
        }
        return i >= 0 && i < size ? i : -1;
    }

    /** 当前停在中间的那一项 */
    static int getCurrentPosition(LoopView loopView) {
        float row = loopView.lineSpacing * loopView.textHeight;
        // Rounds the offset to whole rows, so 130 with a row of 80 gives 2; a zero row height,
        // before the text size is known, counts as no offset.
        int offset = row == 0 ? 0 : Math.round(loopView.totalScrollY / row);
        int i = loopView.index(loopView.positon + offset);
        // An index of -1, from an empty list or past an end, is reported as 0.
        return Math.max(i, 0);
    }

    /** 停下后回调选中项 */
    static void itemSelected(LoopView loopView) {
        // Snaps to the same row that getCurrentPosition's rounding then reports.
        loopView.smoothScroll();
        if (loopView.listener != null) {
            loopView.listener.onItemSelect(getCurrentPosition(loopView));
        }
    }

    /** 对齐到最近的一行 */
    void smoothScroll() {
        float row = lineSpacing * textHeight;
        if (row != 0) {
            // For example, with a row of 80, an offset of 130 becomes 160 and an offset of 30
            // becomes 0.
            totalScrollY = (int) (Math.round(totalScrollY / row) * row);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits VISIBLE_ITEMS rows; width is the widest string plus one textHeight of margin
        // on each side, both passed through resolveSize.
        int height = (int) (lineSpacing * textHeight * VISIBLE_ITEMS);
        float maxWidth = 0;
        for (String s : arrayList) {
            maxWidth = Math.max(maxWidth, paintCenter.measureText(s));
        }
        int width = (int) maxWidth + textHeight * 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = lineSpacing * textHeight;
        if (arrayList.isEmpty() || row == 0) {
            return;
        }
        // base is the whole-row part of the offset and frac the pixel remainder; offset 130 with a
        // row of 80 gives base 2 and frac -30, so the rows are drawn 30 px lower.
        int base = Math.round(totalScrollY / row);
        float frac = totalScrollY - base * row;
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // Two lines one row apart mark the band of the centre row.
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, paintLine);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, paintLine);
        int half = VISIBLE_ITEMS / 2;
        // Draws three rows above and three below the centre; without looping, indices past the
        // ends leave those rows blank.
        for (int i = -half; i <= half; i++) {
            int idx = index(positon + base + i);
            if (idx < 0) {
                continue;
            }
            Paint p = i == 0 ? paintCenter : paintOuter;
            // Subtracting half of descent plus ascent centres each string vertically on its row
            // line.
            float y = centerY + i * row - frac - (p.descent() + p.ascent()) / 2;
            canvas.drawText(arrayList.get(idx), x, y, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The handler message is sent only when no fling timer is running; after a fling, this
        // release sends nothing.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && timer == null) {
            handler.sendEmptyMessage(2000);
        }
        return handled || true;
    }
}
