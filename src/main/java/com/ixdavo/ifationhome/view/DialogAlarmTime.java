/*
 * Shows a full-width dialog anchored to the bottom, holding one picker of sixty second labels from
 * "00s" to "59s", and hands the chosen label to an AlarmTimeInterface when the confirm text is
 * tapped. The constructor runs initView, initDialog and initPickerData in that order because the
 * picker data is applied to the picker that initView finds. Both the picker's change callback and
 * setValue write mCurrentPairValue, which onClick uses as an index into a freshly built label
 * array.
 */
package com.ixdavo.ifationhome.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.community.R;

public class DialogAlarmTime implements NumberPicker.OnValueChangeListener, View.OnClickListener {

    private Context mContext;

    private AlertDialog dialog;

    private View view;

    private TextView cancleBtn;
    private TextView sureBtn;

    private NumberPicker mAlarmTimePicker;
    private LayoutInflater inflater;

    /**
     * Index of the selected label, 0 to 59; it starts at 0, so confirming without scrolling
     * reports "00s".
     */
    private int mCurrentPairValue = 0;
    private AlarmTimeInterface mListener;

    public DialogAlarmTime(Context context, AlarmTimeInterface eventInterface) {
        mContext = context;
        mListener = eventInterface;
        initView();
        initDialog();
        initPickerData();
    }

    public DialogAlarmTime(Context context, AlarmTimeInterface eventInterface, String[] pairTypeArray) {
        mContext = context;
        mListener = eventInterface;
        initView();
        initDialog();
        initPickerData();
    }

    private void initView() {
        inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.dialog_alarm_time, null);
        mAlarmTimePicker = (NumberPicker) view.findViewById(R.id.alarmTimePicker);
        // Every scroll of the picker reaches onValueChange, which keeps mCurrentPairValue in step
        // with the label on screen.
        mAlarmTimePicker.setOnValueChangedListener(this);

        //取消、确定
        cancleBtn = (TextView) view.findViewById(R.id.cancle_button);
        sureBtn = (TextView) view.findViewById(R.id.sure_button);
        cancleBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    private void initDialog() {
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true); //点击外边沿关闭dialog
    }

    private void initPickerData() {
        String[] timeArray = initTimeArray(60);
        // Picker values are indices into timeArray, so 60 labels give the range 0 to 59.
        mAlarmTimePicker.setMaxValue(timeArray.length - 1);
        mAlarmTimePicker.setMinValue(0);
        mAlarmTimePicker.setDisplayedValues(timeArray);
        mAlarmTimePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * 时间拼接方法 输出形式如：
     * 08s
     */
    private String[] initTimeArray(int length) {
        String[] timeArr = new String[length];
        for (int i = 0; i < length; i++) {
            // Pads single digits to two characters: i = 8 gives "08s" and i = 12 gives "12s".
            timeArr[i] = i < 10 ? ("0" + i + "s") : (i + "s");
        }
        return timeArr;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            WindowManager windowManager;
            Display display;
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
            // The window attributes are read after dialog.show(), and the width is set to the
            // default display's full width in pixels.
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = display.getWidth();
            dialog.getWindow().setAttributes(p);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.popMenuAnimation);
            // The inflated layout becomes the window content on each show, after gravity and
            // animation are set.
            window.setContentView(view);
        }
    }

    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * 选中某一项
     */
    public void setValue(int typeValue) {
        mAlarmTimePicker.setValue(typeValue);
        // The field is stored directly, so a preset index is what confirm reports even if the user
        // never scrolls; typeValue must stay within 0 to 59.
        mCurrentPairValue = typeValue;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue, EditText editText) {
        mCurrentPairValue = newValue;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_button:
                cancel();
                break;
            case R.id.sure_button:
                // Rebuilds the sixty labels and indexes them with the current selection, so index
                // 5 sends "05s", then the dialog closes.
                mListener.timeSelect(initTimeArray(60)[mCurrentPairValue]);
                cancel();
                break;
        }
    }

    public interface AlarmTimeInterface {
        void timeSelect(String alarmTime);
    }

}
