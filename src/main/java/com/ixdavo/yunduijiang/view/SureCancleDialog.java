/*
 * Base class that builds a Dialog in code, with a title, a content slot and a cancel/sure button
 * row, and acts as the click listener for both buttons. Subclasses set titleTv, call addContent in
 * their constructor, and implement onSure and onCancle. A button click does not close the dialog
 * by itself, so the subclass or the caller must call dismiss.
 */
package com.ixdavo.yunduijiang.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 代码搭出的小对话框：标题、内容(addContent)、取消/确定两个按钮；点确定调 onSure，点取消调 onCancle。
 */
public abstract class SureCancleDialog implements View.OnClickListener {
    /**
     * Public, so callers can reach the underlying Dialog; show and dismiss check it for null.
     */
    public Dialog build;
    protected final TextView titleTv;
    private final LinearLayout layout;
    private final Button sureBtn;
    private final Button cancelBtn;

    protected SureCancleDialog(Context context) {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        layout.addView(titleTv);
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
        // Touching outside closes the dialog without calling onCancle.
        build.setCanceledOnTouchOutside(true);
    }

    /**
     * 内容放在标题和按钮之间。
     */
    protected void addContent(View content) {
        // The button row is always the last child, so inserting at childCount - 1 keeps content
        // below the title and earlier content but above the buttons. E.g. with the title and the
        // button row present (2 children), the first content goes to index 1.
        layout.addView(content, layout.getChildCount() - 1);
    }

    protected abstract void onSure();

    protected abstract void onCancle();

    @Override
    public void onClick(View v) {
        // Compared by identity with the two buttons this class created; clicks from any other view
        // do nothing.
        if (v == sureBtn) {
            onSure();
        } else if (v == cancelBtn) {
            onCancle();
        }
    }

    public void dismiss() {
        // The isShowing guards make repeated show or dismiss calls no-ops.
        if (build != null && build.isShowing()) {
            build.dismiss();
        }
    }

    public void show() {
        if (build != null && !build.isShowing()) {
            build.show();
        }
    }
}
