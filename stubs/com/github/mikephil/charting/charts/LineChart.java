// Stand-in for MPAndroidChart (com.github.mikephil.charting) LineChart: a view that keeps the
// LineData it is given and draws its lines over a y axis (left) and an x axis, showing at most
// setVisibleXRangeMaximum x-units at a time from the x moveViewToX names; a sideways drag pans.
// With no points it draws the no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {

    private LineData mData;
    private String mNoDataText = "No chart data available.";
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Description mDescription = new Description();
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mLowestVisibleX = Float.NaN;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();
    private final float mDensity;
    private float mLastTouchX;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextSize(10 * mDensity);
        mGridPaint.setColor(Color.LTGRAY);
        mGridPaint.setStrokeWidth(1);
        // The right axis is switched off here and never drawn, while the library chart shows a
        // right axis unless it is disabled.
        mAxisRight.setEnabled(false);
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    /** The data changed: draw again. */
    public void notifyDataSetChanged() {
        // Only a redraw here, since onDraw works out the data bounds on every pass; the library
        // instead recalculates its stored minimum, maximum and axis ranges.
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Shows the data from x on (the left edge), within the data's range. */
    public void moveViewToX(float xValue) {
        mLowestVisibleX = xValue;
        invalidate();
    }

    /** The smallest x drawn at the left edge now. */
    public float getLowestVisibleX() {
        float[] range = xRange();
        return range == null ? 0 : clampLowest(range);
    }

    private boolean hasPoints() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /** {minX, maxX, minY, maxY} of all points, or null. */
    private float[] xRange() {
        if (!hasPoints()) {
            return null;
        }
        float[] r = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                r[0] = Math.min(r[0], e.getX());
                r[1] = Math.max(r[1], e.getX());
                r[2] = Math.min(r[2], e.getY());
                r[3] = Math.max(r[3], e.getY());
            }
        }
        return r;
    }

    private float visibleRange(float[] r) {
        return Math.max(Math.min(mVisibleXRangeMaximum, r[1] - r[0]), 1f);
    }

    private float clampLowest(float[] r) {
        float lowest = Float.isNaN(mLowestVisibleX) ? r[0] : mLowestVisibleX;
        float highestStart = Math.max(r[0], r[1] - visibleRange(r));
        return Math.max(r[0], Math.min(lowest, highestStart));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] r = xRange();
        if (r == null) {
            return false;
        }
        // Only a sideways pan is handled; the library chart also zooms by pinch and double tap and
        // highlights a touched value.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float plotWidth = Math.max(1, getWidth() - 2 * 32 * mDensity);
                float dx = (event.getX() - mLastTouchX) * visibleRange(r) / plotWidth;
                mLastTouchX = event.getX();
                mLowestVisibleX = clampLowest(r) - dx;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] r = xRange();
        if (r == null) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        float pad = 32 * mDensity;
        float left = pad;
        float right = getWidth() - pad;
        float top = pad;
        float bottom = getHeight() - pad;
        if (right <= left || bottom <= top) {
            return;
        }
        float minY = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : r[2];
        float maxY = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : r[3];
        if (maxY <= minY) {
            maxY = minY + 1;
        }
        float lowX = clampLowest(r);
        float range = visibleRange(r);

        // y axis labels and grid
        int yLabels = mAxisLeft.getLabelCount();
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        mTextPaint.setColor(mAxisLeft.getTextColor());
        // Labels here split minY to maxY into equal steps, so their values need not be round; the
        // library picks a rounded step unless the count is forced.
        for (int i = 0; i < yLabels; i++) {
            float value = minY + (maxY - minY) * i / (yLabels - 1);
            float y = bottom - (bottom - top) * i / (yLabels - 1);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(left, y, right, y, mGridPaint);
            }
            if (mAxisLeft.isEnabled()) {
                canvas.drawText(mAxisLeft.getFormattedLabel(value), left - 4 * mDensity, y, mTextPaint);
            }
        }

        // x axis labels, one per whole x-unit in view
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(mXAxis.getTextColor());
        float labelY = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom + 14 * mDensity : top - 10 * mDensity;
        if (mXAxis.isEnabled()) {
            // Labels fall on every whole x value in view, whereas the library spaces them by label
            // count and granularity.
            for (int x = (int) Math.ceil(lowX); x <= lowX + range; x++) {
                float px = left + (right - left) * (x - lowX) / range;
                canvas.drawText(mXAxis.getFormattedLabel(x), px, labelY, mTextPaint);
            }
        }

        // lines
        canvas.save();
        canvas.clipRect(left - 6 * mDensity, top - 6 * mDensity, right + 6 * mDensity, bottom + 6 * mDensity);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = mData.getDataSetByIndex(i);
            Path path = new Path();
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setStrokeWidth(set.getLineWidth() * mDensity);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float px = left + (right - left) * (e.getX() - lowX) / range;
                float py = bottom - (bottom - top) * (e.getY() - minY) / (maxY - minY);
                if (j == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            canvas.drawPath(path, mLinePaint);
            mLinePaint.setStyle(Paint.Style.FILL);
            mLinePaint.setColor(set.getCircleColor());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float px = left + (right - left) * (e.getX() - lowX) / range;
                float py = bottom - (bottom - top) * (e.getY() - minY) / (maxY - minY);
                if (set.getCircleRadius() > 0) {
                    canvas.drawCircle(px, py, set.getCircleRadius() * mDensity, mLinePaint);
                }
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setColor(set.getValueTextColor());
                    mTextPaint.setTextSize(set.getValueTextSize() * mDensity);
                    canvas.drawText(mAxisLeft.getFormattedLabel(e.getY()), px, py - 5 * mDensity, mTextPaint);
                    mTextPaint.setTextSize(10 * mDensity);
                }
            }
        }
        canvas.restore();

        // No legend is drawn here, though the library chart draws one by default.
        if (mDescription.isEnabled() && mDescription.getText() != null && mDescription.getText().length() > 0) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mTextPaint.setColor(Color.BLACK);
            canvas.drawText(mDescription.getText(), right, getHeight() - 4 * mDensity, mTextPaint);
        }
    }
}
