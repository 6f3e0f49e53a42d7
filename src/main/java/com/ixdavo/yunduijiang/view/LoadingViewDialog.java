/*
 * Shows an indeterminate spinner above a loading label in a dark, semi-transparent box that does
 * not close when the user touches outside it.
 */
package com.ixdavo.yunduijiang.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 请求网络时的加载框：转圈加“加载中...”。
 */
public class LoadingViewDialog extends Dialog {

    public LoadingViewDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        // ARGB with alpha 0xCC, which is about 80% opaque black.
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        layout.addView(text);
        setContentView(layout);
        if (getWindow() != null) {
            // A transparent window background leaves only the dark layout visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Outside touches do not close it, but the back key still does, since cancelable keeps its
        // default.
        setCanceledOnTouchOutside(false);
    }
}
