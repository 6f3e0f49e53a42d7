/*
 * Shows three NumberPickers in a row and keeps them in step with one Calendar. Date mode uses
 * year, month and day pickers; time mode uses hour and minute and hides the third picker.
 * updatePickers copies the calendar into picker ranges and values. onValueChange copies picker
 * values back into the calendar, re-syncs the pickers in date mode, and then passes the calendar's
 * time to the listener.
 */
package com.ixdavo.ifationhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * 日期/时间滚轮：setViewType(1) 年月日，setViewType(2) 时分。
 * 每次改动回调 onSelectedChangeListener.onSelected(本控件, 选中的毫秒数)。
 * setTimeMillis(0) 表示取当前时间。
 */
public class PickTimeView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    public static final int TYPE_PICK_DATE = 1;
    public static final int TYPE_PICK_TIME = 2;

    private int viewType = TYPE_PICK_DATE;
    /**
     * Holds the selected moment for both modes; it starts at the current time.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    private final NumberPicker mFirstPicker;
    private final NumberPicker mSecondPicker;
    private final NumberPicker mThirdPicker;
    private onSelectedChangeListener mListener;

    public interface onSelectedChangeListener {
        void onSelected(PickTimeView view, long timeMillis);
    }

    public PickTimeView(Context context) {
        this(context, null);
    }

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mFirstPicker = addPicker(context);
        mSecondPicker = addPicker(context);
        mThirdPicker = addPicker(context);
        updatePickers();
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setOnValueChangedListener(this);
        // Zero width with weight 1 splits the row evenly among the visible pickers.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        mListener = listener;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        updatePickers();
    }

    public void setTimeMillis(long timeMillis) {
        // A value of 0 means the current time.
        mCalendar.setTimeInMillis(timeMillis == 0 ? System.currentTimeMillis() : timeMillis);
        updatePickers();
    }

    private void updatePickers() {
        if (viewType == TYPE_PICK_TIME) {
            // setRange calls setValue, which does not fire onValueChange, so updating the pickers
            // here never loops back into the listener.
            setRange(mFirstPicker, 0, 23, mCalendar.get(Calendar.HOUR_OF_DAY));
            setRange(mSecondPicker, 0, 59, mCalendar.get(Calendar.MINUTE));
            mThirdPicker.setVisibility(GONE);
        } else {
            int year = mCalendar.get(Calendar.YEAR);
            // The year range is centred on the calendar's year, so after each date change it moves
            // to stay ten years either side of the chosen year.
            setRange(mFirstPicker, year - 10, year + 10, year);
            setRange(mSecondPicker, 1, 12, mCalendar.get(Calendar.MONTH) + 1);
            setRange(mThirdPicker, 1, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
            mThirdPicker.setVisibility(VISIBLE);
        }
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText) {
        if (viewType == TYPE_PICK_TIME) {
            mCalendar.set(Calendar.HOUR_OF_DAY, mFirstPicker.getValue());
            mCalendar.set(Calendar.MINUTE, mSecondPicker.getValue());
        } else {
            // Day is set to 1 before year and month so the change cannot roll into the next month;
            // from January 31, moving to February would otherwise give early March. The day is
            // then capped at the new month's length, so 31 picked in April becomes 30.
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            mCalendar.set(Calendar.YEAR, mFirstPicker.getValue());
            mCalendar.set(Calendar.MONTH, mSecondPicker.getValue() - 1);
            mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(mThirdPicker.getValue(), mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            // Refreshes the day range for the new month and the year range around the chosen year.
            updatePickers();
        }
        if (mListener != null) {
            mListener.onSelected(this, mCalendar.getTimeInMillis());
        }
    }
}
