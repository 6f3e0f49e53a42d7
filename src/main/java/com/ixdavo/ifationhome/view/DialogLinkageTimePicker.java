/*
 * Shows a full-width dialog anchored to the bottom with an hour picker (00 to 23) and a minute
 * picker (00 to 59), and on confirm reports "HH:mm" with a caller-supplied flag through
 * TimerPickerInterface. Both pickers share one onValueChange callback, which tells them apart by
 * view id and updates mCurrentHourValue or mCurrentMinuteValue. setValue presets both pickers and
 * the flag. typeFlag is not interpreted here; it is only returned with the result. Label arrays
 * are rebuilt from initTimeArray wherever they are needed rather than stored.
 */
package com.ixdavo.ifationhome.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.community.R;

public class DialogLinkageTimePicker implements NumberPicker.OnValueChangeListener, View.OnClickListener {

    private Context mContext;

    private AlertDialog dialog;

    private View view;

    private TextView cancleBtn;
    private TextView sureBtn;

    private NumberPicker mHourPicker;
    private NumberPicker mMinutePicker;
    private LayoutInflater inflater;

    private String[] mHourArray = {"01", "空调", "机顶盒"};
    /**
     * Hour and minute indices, each 0 until setValue or a scroll changes them, so an untouched
     * confirm gives "00:00".
     */
    private int mCurrentHourValue = 0;
    private int mCurrentMinuteValue = 0;
    private TimerPickerInterface mListener;
    /**
     * Opaque tag from setValue, 0 until then, returned unchanged with the selected time.
     */
    private int typeFlag = 0;

    public DialogLinkageTimePicker(Context context, TimerPickerInterface eventInterface) {
        mContext = context;
        mListener = eventInterface;
        initView();
        initDialog();
        initPickerData();
    }

    private void initView() {
        inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.dialog_linkage_timepicker, null);

        mHourPicker = (NumberPicker) view.findViewById(R.id.hourPicker);
        mHourPicker.setOnValueChangedListener(this);

        mMinutePicker = (NumberPicker) view.findViewById(R.id.minutePicker);
        mMinutePicker.setOnValueChangedListener(this);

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
        // The 24 labels are built once for the maximum and again for the display; both give the
        // same array, so the range is 0 to 23.
        mHourPicker.setMaxValue(initTimeArray(24).length - 1);
        mHourPicker.setMinValue(0);
        mHourPicker.setDisplayedValues(initTimeArray(24));
        mHourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Sixty labels give a minute range of 0 to 59.
        mMinutePicker.setMaxValue(initTimeArray(60).length - 1);
        mMinutePicker.setMinValue(0);
        mMinutePicker.setDisplayedValues(initTimeArray(60));
        mMinutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * 时间拼接方法 输出形式如：
     * 01 00
     */
    private String[] initTimeArray(int length) {
        String[] timeArr = new String[length];
        for (int i = 0; i < length; i++) {
            // Pads to two digits with no suffix: i = 7 gives "07" and i = 15 gives "15".
            timeArr[i] = i < 10 ? ("0" + i) : ("" + i);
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
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = display.getWidth();
            dialog.getWindow().setAttributes(p);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.popMenuAnimation);
            // The layout becomes the window content on each show, after width, gravity and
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
    public void setValue(int hourValue, int minuteValue, int typeFlag) {
        this.typeFlag = typeFlag;
        // hourValue must be 0 to 23 and minuteValue 0 to 59, because onClick indexes the label
        // arrays with them.
        mHourPicker.setValue(hourValue);
        mMinutePicker.setValue(minuteValue);
        // Stored directly so a preset time is reported even if neither picker is scrolled.
        mCurrentHourValue = hourValue;
        mCurrentMinuteValue = minuteValue;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue, EditText editText) {
        // Both pickers register this one listener, so the view id decides which index changes; any
        // other id changes nothing.
        switch (numberPicker.getId()) {

            case R.id.hourPicker:
                mCurrentHourValue = newValue;
                break;
            case R.id.minutePicker:
                mCurrentMinuteValue = newValue;
                break;
            default:
                break;
        }
        // Logs the two indices at error level on every change.
        Log.e("当前选择时间", mCurrentHourValue + " " + mCurrentMinuteValue);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_button:
                cancel();
                break;
            case R.id.sure_button:
                // Builds the result from fresh label arrays: hour 8 and minute 5 give "08:05",
                // sent with typeFlag before the dialog closes.
                mListener.timerSelect(initTimeArray(24)[mCurrentHourValue] + ":" + initTimeArray(60)[mCurrentMinuteValue], typeFlag);
                cancel();
                break;
        }
    }

    public interface TimerPickerInterface {
        void timerSelect(String timer, int flag);
    }

}
