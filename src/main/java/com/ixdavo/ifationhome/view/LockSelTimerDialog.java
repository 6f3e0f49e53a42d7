/*
 * Shows a dialog at the bottom of the screen, as wide as the display, holding a NumberPicker over
 * an array of labels from the caller, and reports the index chosen when the confirm button is
 * pressed. The constructor calls initView, initDialog and initPickerData in that order, so the
 * picker exists before its range is set. mCurrentMinuteValue follows the picker through
 * onValueChange and setValue, and it is the value the confirm button sends. Cancel closes the
 * dialog without telling the listener.
 */
package com.ixdavo.ifationhome.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.community.R;

public class LockSelTimerDialog implements NumberPicker.OnValueChangeListener, View.OnClickListener {

    private Context mContext;
    private NumberPicker mConditionTypePicker;
    private TextView cancleBtn, sureBtn;
    private LayoutInflater inflater;

    /**
     * Holds a picker index, not a count of minutes. It starts at 0, which matches the picker's
     * minimum, until the user scrolls or setValue is called.
     */
    private int mCurrentMinuteValue = 0;
    private LockTimerSelectInterface mListener;
    private View view;
    private AlertDialog dialog;
    private String[] timeArray;

    public LockSelTimerDialog(Context mContext, String[] timearray, LockTimerSelectInterface mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
        this.timeArray = timearray;
        initView();
        initDialog();
        initPickerData();
    }



    private void setCurrentValue(int mCurrentPairValue) {
        this.mCurrentMinuteValue = mCurrentPairValue;
    }


    private void initView() {
        inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.dialog_temp_timer_add, null);
        mConditionTypePicker = (NumberPicker) view.findViewById(R.id.conditionAddPicker);
        mConditionTypePicker.setOnValueChangedListener(this);
        cancleBtn = (TextView) view.findViewById(R.id.cancle_button);
        sureBtn = (TextView) view.findViewById(R.id.sure_button);
        cancleBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    private void initDialog() {
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }


    private void initPickerData() {

        // The range is the index range of timeArray, so each row shows one label. For
        // {"5","10","15"} the picker spans 0 to 2, and choosing the last row reports 2.
        mConditionTypePicker.setMaxValue(timeArray.length - 1);
        mConditionTypePicker.setMinValue(0);
        mConditionTypePicker.setDisplayedValues(timeArray);
        // Keeps the picker's child views from taking focus.
        mConditionTypePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

    }


    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public void show() {
        if (dialog != null && !dialog.isShowing()) {

            // The window is adjusted only after show(). The content view is set last, so it
            // replaces the layout the AlertDialog installs when first shown, and the width change
            // stretches the dialog to the full display width.
            dialog.show();
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = display.getWidth();
            dialog.getWindow().setAttributes(lp);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.popMenuAnimation);
            window.setContentView(view);


        }
    }

    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Sets both the field and the picker, so confirming without scrolling returns this index.
     * Valid values run from 0 to timeArray.length - 1.
     */
    public void setValue(int typeValue) {
        mCurrentMinuteValue = typeValue;
        mConditionTypePicker.setValue(typeValue);
    }


    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText) {
        mCurrentMinuteValue = newVal;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_button:
                cancel();
                break;
            case R.id.sure_button:
                // The listener gets the stored index, not the label, before the dialog closes; the
                // caller maps it back through its own array.
                mListener.timeSelect(mCurrentMinuteValue);
                cancel();
                break;
        }
    }

    public interface LockTimerSelectInterface {
        void timeSelect(int current);
    }
}
