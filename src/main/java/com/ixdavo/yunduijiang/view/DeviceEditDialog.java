package com.ixdavo.yunduijiang.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 修改一项文字(设备名称、门口机编号)的对话框：setDate 传入标识和当前文字，确定时把标识和新文字交回。
 */
public class DeviceEditDialog implements View.OnClickListener {
    private final OnEditOkListener listener;
    public Dialog build;
    private final TextView titleTv;
    private final EditText editText;
    private final Button sureBtn;
    private final Button cancelBtn;
    private String flag;

    public DeviceEditDialog(Context context, OnEditOkListener listener) {
        this.listener = listener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        layout.addView(titleTv);
        editText = new EditText(context);
        layout.addView(editText);
        LinearLayout buttons = new LinearLayout(context);
        cancelBtn = new Button(context);
        cancelBtn.setText("取消");
        sureBtn = new Button(context);
        sureBtn.setText("确定");
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sureBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        build = new Dialog(context);
        build.setContentView(layout);
        build.setCanceledOnTouchOutside(true);
    }

    public void setDate(String flag, String text) {
        this.flag = flag;
        titleTv.setText(flag);
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void onClick(View v) {
        if (v == sureBtn) {
            listener.onEditOkClick(flag, editText.getText().toString().trim());
        } else if (v == cancelBtn) {
            listener.onEditCancle();
        }
    }

    public void dismiss() {
        if (build != null && build.isShowing()) {
            build.dismiss();
        }
    }

    public void show() {
        if (build != null && !build.isShowing()) {
            build.show();
        }
    }

    public interface OnEditOkListener {
        void onEditOkClick(String flag, String data);

        void onEditCancle();
    }
}
