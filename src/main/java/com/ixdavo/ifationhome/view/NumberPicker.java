/*
 * Builds a vertical stack of an up button, a read-only text field and a down button, and holds an
 * integer value within a min..max range. Clicks on either button step the value with wraparound
 * through changeValue, which refreshes the text and notifies the listener. The setters change the
 * range, labels or value and refresh the text without notifying. updateText shows the matching
 * displayedValues entry when one exists, otherwise the number itself.
 */
package com.ixdavo.ifationhome.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字选择器：上下两个按钮加中间的显示框。值在 minValue..maxValue 之间循环，
 * 有 displayedValues 时显示对应文字。值改变时回调 OnValueChangeListener，
 * 同时把中间的 EditText 交给回调。
 */
public class NumberPicker extends LinearLayout implements View.OnClickListener {

    private int mMinValue = 0;
    private int mMaxValue = 0;
    private int mValue = 0;
    private String[] mDisplayedValues;
    private OnValueChangeListener mListener;
    private final TextView mUpBtn;
    private final TextView mDownBtn;
    private final EditText mInputText;

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText);
    }

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mUpBtn = makeButton(context, "▲");
        mInputText = new EditText(context);
        mInputText.setGravity(Gravity.CENTER);
        // TYPE_NULL and no focus keep the soft keyboard away, so the value changes only through
        // the buttons.
        mInputText.setInputType(InputType.TYPE_NULL);
        mInputText.setFocusable(false);
        mInputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mDownBtn = makeButton(context, "▼");
        addView(mUpBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mInputText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mDownBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateText();
    }

    private TextView makeButton(Context context, String text) {
        TextView btn = new TextView(context);
        btn.setText(text);
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(Color.GRAY);
        btn.setPadding(0, 12, 0, 12);
        btn.setOnClickListener(this);
        return btn;
    }

    @Override
    public void onClick(View v) {
        // An empty range (max below min) makes clicks do nothing. The initial 0..0 range gives
        // count 1, so every click lands back on 0.
        if (mMaxValue < mMinValue) {
            return;
        }
        int count = mMaxValue - mMinValue + 1;
        // The up arrow decreases the value and the down arrow increases it.
        int step = v == mUpBtn ? -1 : 1;
        // The double modulo keeps the result non-negative. Example with range 1..12 and count 12:
        // down at 12 gives (11+1)%12 = 0, so next is 1. Up at 1 gives ((-1)%12+12)%12 = 11, so
        // next is 12.
        int next = mMinValue + ((mValue - mMinValue + step) % count + count) % count;
        changeValue(next);
    }

    private void changeValue(int newVal) {
        int old = mValue;
        mValue = newVal;
        updateText();
        // The listener is told only when the value actually changes, and it also receives the text
        // field.
        if (mListener != null && old != newVal) {
            mListener.onValueChange(this, old, newVal, mInputText);
        }
    }

    private void updateText() {
        // displayedValues is indexed by value minus min. A missing array, or an index outside it,
        // falls back to the number.
        if (mDisplayedValues != null && mValue - mMinValue >= 0 && mValue - mMinValue < mDisplayedValues.length) {
            mInputText.setText(mDisplayedValues[mValue - mMinValue]);
        } else {
            mInputText.setText(String.valueOf(mValue));
        }
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    /**
     * Raising the minimum pulls the value up but does not check it against the maximum.
     */
    public void setMinValue(int minValue) {
        mMinValue = minValue;
        if (mValue < minValue) {
            mValue = minValue;
        }
        updateText();
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        if (mValue > maxValue) {
            mValue = maxValue;
        }
        updateText();
    }

    public void setDisplayedValues(String[] displayedValues) {
        mDisplayedValues = displayedValues;
        updateText();
    }

    public void setValue(int value) {
        // Clamps the value to the range; if max is below min, the result is min.
        mValue = Math.max(mMinValue, Math.min(mMaxValue, value));
        updateText();
    }

    public int getValue() {
        return mValue;
    }
}
