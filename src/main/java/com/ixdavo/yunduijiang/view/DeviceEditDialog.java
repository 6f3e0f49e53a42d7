/*
 * Adds one text field to the shared confirm/cancel dialog. setDate stores a flag, shows it as the
 * title and fills the field. The sure button returns the flag with the trimmed text.
 */
package com.ixdavo.yunduijiang.view;

import android.content.Context;
import android.widget.EditText;

/**
 * 修改一项文字(设备名称、门口机编号)的对话框：setDate 传入标识和当前文字，确定时把标识和新文字交回。
 */
public class DeviceEditDialog extends SureCancleDialog {
    private final OnEditOkListener listener;
    private final EditText editText;
    private String flag;

    public DeviceEditDialog(Context context, OnEditOkListener listener) {
        super(context);
        this.listener = listener;
        editText = new EditText(context);
        addContent(editText);
    }

    public void setDate(String flag, String text) {
        this.flag = flag;
        titleTv.setText(flag);
        editText.setText(text);
        // Moves the cursor to the end of the filled text.
        editText.setSelection(editText.getText().length());
    }

    @Override
    protected void onSure() {
        // flag is still null here if setDate was never called.
        listener.onEditOkClick(flag, editText.getText().toString().trim());
    }

    @Override
    protected void onCancle() {
        listener.onEditCancle();
    }

    public interface OnEditOkListener {
        void onEditOkClick(String flag, String data);

        void onEditCancle();
    }
}
