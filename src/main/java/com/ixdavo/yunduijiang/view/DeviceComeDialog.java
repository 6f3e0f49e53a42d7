/*
 * Adds a two-option radio group to the shared confirm/cancel dialog and reports the choice through
 * OnComeOkListener. The caller uses setDate to preselect an option before showing. The sure button
 * sends one of the two constants, and the cancel button calls onComeCancle.
 */
package com.ixdavo.yunduijiang.view;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 选择门口机是进门还是出门读头的对话框：确定时把选中的文字交给 onComeOkClick。
 */
public class DeviceComeDialog extends SureCancleDialog {
    public static final String COME_IN = "入口/进门";
    public static final String COME_OUT = "出口/出门";

    private final OnComeOkListener listener;
    private final RadioButton inRb;
    private final RadioButton outRb;

    public DeviceComeDialog(Context context, OnComeOkListener listener) {
        super(context);
        this.listener = listener;
        titleTv.setText("读头类型");
        RadioGroup group = new RadioGroup(context);
        inRb = new RadioButton(context);
        inRb.setText(COME_IN);
        outRb = new RadioButton(context);
        outRb.setText(COME_OUT);
        // Both buttons sit in one RadioGroup, so checking one unchecks the other.
        group.addView(inRb);
        group.addView(outRb);
        addContent(group);
    }

    /**
     * 按当前显示的文字选中一项：含“出”的选出门，其余选进门。
     */
    public void setDate(String current) {
        // Only the text before the first slash is tested: COME_OUT selects out, while COME_IN,
        // null or any text without that character selects in.
        if (current != null && current.split("/")[0].contains("出")) {
            outRb.setChecked(true);
        } else {
            inRb.setChecked(true);
        }
    }

    @Override
    protected void onSure() {
        // If neither button is checked, for example when setDate was never called, the result is
        // COME_IN.
        listener.onComeOkClick(outRb.isChecked() ? COME_OUT : COME_IN);
    }

    @Override
    protected void onCancle() {
        listener.onComeCancle();
    }

    public interface OnComeOkListener {
        void onComeOkClick(String week);

        void onComeCancle();
    }
}
