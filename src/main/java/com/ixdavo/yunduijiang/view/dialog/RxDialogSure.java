/*
 * Builds a small confirm dialog in code: a vertical layout with a centred message line above a
 * centred confirm label. Callers set the message through setTitle and attach their own click
 * handler to the label returned by getTvSure, because the dialog never wires one itself.
 */
package com.ixdavo.yunduijiang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 只有一个“确定”的提示框：setTitle 设提示文字，getTvSure 取确定按钮设置点击。
 */
public class RxDialogSure extends Dialog {
    private final TextView mTvTitle;
    private final TextView mTvSure;

    public RxDialogSure(Context context) {
        super(context);
        // 16 dp turned into whole pixels with the screen density; the cast truncates, so density
        // 1.33 gives 21.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        mTvTitle = new TextView(context);
        mTvTitle.setGravity(Gravity.CENTER);
        layout.addView(mTvTitle);
        mTvSure = new TextView(context);
        mTvSure.setText("确定");
        mTvSure.setGravity(Gravity.CENTER);
        mTvSure.setPadding(pad, pad, pad, 0);
        layout.addView(mTvSure);
        setContentView(layout);
    }

    /**
     * A String argument resolves to this overload rather than Dialog.setTitle(CharSequence), so
     * the text goes into the message view, not the window title.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public TextView getTvSure() {
        return mTvSure;
    }
}
