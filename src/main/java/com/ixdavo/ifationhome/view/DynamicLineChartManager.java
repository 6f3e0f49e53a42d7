/*
 * Wraps a LineChart so callers add points one at a time, for one line or several. Each added point
 * gets the next integer x, and its label is stored in timeList at that same index; the x-axis
 * formatter reads labels back from that list. After every addition, refresh tells the data and
 * chart of the change, limits the visible range to six x units and scrolls right. Axes and data
 * are set up once, in the constructor.
 */
package com.ixdavo.ifationhome.view;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态折线图：每次 addEntry 在图表右端加一个点（x 依次为 0,1,2...），x 轴显示对应的时间文字，
 * 一屏最多显示 6 个点并移到最新的点。可以一条线（名称、颜色）或多条线（名称列表、颜色列表）。
 */
public class DynamicLineChartManager {

    private static final int VISIBLE_POINTS = 6;

    private final LineChart lineChart;
    private final LineData lineData;
    /**
     * Holds the label for each x index in order, so index i is the label of the points at x = i.
     * Both addEntry methods add exactly one label per call to keep this true.
     */
    private final List<String> timeList = new ArrayList<String>();

    public DynamicLineChartManager(LineChart mLineChart, String name, int color, Context context) {
        this.lineChart = mLineChart;
        lineData = new LineData(createSet(name, color));
        initChart();
    }

    public DynamicLineChartManager(LineChart mLineChart, List<String> names, List<Integer> colors, Context context) {
        this.lineChart = mLineChart;
        lineData = new LineData();
        for (int i = 0; i < names.size(); i++) {
            // A missing or short colour list falls back to white. For example, three names and two
            // colours make the third line white.
            int color = colors != null && i < colors.size() ? colors.get(i) : Color.WHITE;
            lineData.addDataSet(createSet(names.get(i), color));
        }
        initChart();
    }

    private LineDataSet createSet(String name, int color) {
        LineDataSet set = new LineDataSet(new ArrayList<Entry>(), name);
        set.setColor(color);
        set.setCircleColor(color);
        set.setLineWidth(1.5f);
        set.setCircleRadius(2.5f);
        set.setValueTextColor(color);
        set.setValueTextSize(10f);
        set.setDrawValues(true);
        return set;
    }

    private void initChart() {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(VISIBLE_POINTS);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        // Maps an x value to its label by truncating it to an int. Values outside timeList, such
        // as negatives or an x past the last point, show empty text.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                return index >= 0 && index < timeList.size() ? timeList.get(index) : "";
            }
        });
        lineChart.getAxisLeft().setTextColor(Color.WHITE);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setData(lineData);
    }

    /** Y 轴范围和刻度数 */
    public void setYAxis(float max, float min, int labelCount) {
        // Reversed bounds are ignored and the axis is left unchanged; equal bounds are accepted.
        if (max < min) {
            return;
        }
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);
        leftAxis.setLabelCount(labelCount, false);
        lineChart.invalidate();
    }

    public void setDescription(String str) {
        lineChart.getDescription().setText(str);
        lineChart.invalidate();
    }

    /** 单条线加一个点 */
    public void addEntry(float number, String time) {
        timeList.add(time);
        LineDataSet set = lineData.getDataSetByIndex(0);
        // The new x is the entry count before adding, so the first point is at 0 and the second at
        // 1, matching timeList.
        set.addEntry(new Entry(set.getEntryCount(), number));
        refresh();
    }

    /** 多条线各加一个点，numbers 的第 i 个值加到第 i 条线；times 是全部点的时间 */
    public void addEntry(List<Float> numbers, List<String> times) {
        LineDataSet first = lineData.getDataSetByIndex(0);
        // x comes from the first line's count, and times holds every label so far, so this point's
        // label is times.get(x). A missing label becomes an empty string to keep timeList in step.
        // Example: with 4 points already, x is 4 and times.get(4) is added.
        int x = first == null ? 0 : first.getEntryCount();
        if (times != null && x < times.size()) {
            timeList.add(times.get(x));
        } else {
            timeList.add("");
        }
        // Numbers beyond the number of lines are ignored, and lines without a number get no point
        // at this x.
        for (int i = 0; i < numbers.size() && i < lineData.getDataSetCount(); i++) {
            lineData.getDataSetByIndex(i).addEntry(new Entry(x, numbers.get(i)));
        }
        refresh();
    }

    private void refresh() {
        // The data and the chart are told of the change first, so the range limit and scroll below
        // use the new bounds.
        lineData.notifyDataChanged();
        lineChart.notifyDataSetChanged();
        lineChart.setVisibleXRangeMaximum(VISIBLE_POINTS);
        lineChart.moveViewToX(lineData.getEntryCount());
        lineChart.invalidate();
    }
}
