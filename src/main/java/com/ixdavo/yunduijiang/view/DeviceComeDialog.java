package com.ixdavo.yunduijiang.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 选择门口机是进门还是出门读头的对话框：确定时把选中的文字交给 onComeOkClick。
 */
public class DeviceComeDialog implements View.OnClickListener {
    public static final String COME_IN = "入口/进门";
    public static final String COME_OUT = "出口/出门";

    private final OnComeOkListener listener;
    public Dialog build;
    private final RadioButton inRb;
    private final RadioButton outRb;
    private final Button sureBtn;
    private final Button cancelBtn;

    public DeviceComeDialog(Context context, OnComeOkListener listener) {
        this.listener = listener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("读头类型");
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        RadioGroup group = new RadioGroup(context);
        inRb = new RadioButton(context);
        inRb.setText(COME_IN);
        outRb = new RadioButton(context);
        outRb.setText(COME_OUT);
        group.addView(inRb);
        group.addView(outRb);
        layout.addView(group);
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

    /**
     * 按当前显示的文字选中一项：含“出”的选出门，其余选进门。
     */
    public void setDate(String current) {
        if (current != null && current.split("/")[0].contains("出")) {
            outRb.setChecked(true);
        } else {
            inRb.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == sureBtn) {
            listener.onComeOkClick(outRb.isChecked() ? COME_OUT : COME_IN);
        } else if (v == cancelBtn) {
            listener.onComeCancle();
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

    public interface OnComeOkListener {
        void onComeOkClick(String week);

        void onComeCancle();
    }
}
