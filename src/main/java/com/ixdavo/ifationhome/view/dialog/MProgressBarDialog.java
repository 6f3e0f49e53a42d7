/*
 * Builds a progress dialog in code that the user cannot cancel: a message line, a horizontal bar
 * running 0 to 100, and a cancel text view. The Builder carries the context and a style number
 * into the private constructor, which lays out the views once. showProgress then updates the bar
 * and the text and shows the dialog if it is hidden, and dismiss hides it. The cancel text has no
 * click handler of its own, so the caller must attach one and decide when to call dismiss.
 */
package com.ixdavo.ifationhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 进度条对话框：showProgress(进度 0-100, 文字) 显示或更新；dismissShow 是“取消”按钮，
 * 由使用者设置点击处理。用 Builder(context).setStyle(样式).build() 创建。
 */
public class MProgressBarDialog {

    private final Dialog mDialog;
    private final ProgressBar mProgressBar;
    private final TextView mMessageTv;
    /** 取消按钮 */
    public final TextView dismissShow;

    private MProgressBarDialog(Builder builder) {
        Context context = builder.mContext;
        // Density turns the 16 dp padding into pixels; at density 2.0, pad is 32 px.
        float d = context.getResources().getDisplayMetrics().density;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // Neither the back key nor a touch outside closes the dialog, so it leaves the screen only
        // through dismiss.
        mDialog.setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * d);
        root.setPadding(pad, pad, pad, pad);
        mMessageTv = new TextView(context);
        mMessageTv.setTextColor(Color.parseColor("#333333"));
        root.addView(mMessageTv);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Values passed to showProgress are read against this maximum, and ProgressBar clamps
        // anything outside 0..100.
        mProgressBar.setMax(100);
        // Style 1 doubles the bar's drawn height; any other value, including the default 0, leaves
        // it unchanged.
        if (builder.style == 1) {
            mProgressBar.setScaleY(2f);
        }
        root.addView(mProgressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dismissShow = new TextView(context);
        dismissShow.setText("取消");
        dismissShow.setGravity(Gravity.CENTER);
        dismissShow.setTextColor(Color.parseColor("#2B8CE4"));
        dismissShow.setPadding(0, pad, 0, 0);
        root.addView(dismissShow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.setContentView(root);
        // A transparent window background lets only the white root layout show; getWindow may
        // return null, hence the check.
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Can be called again and again to update the same dialog; show runs only while the dialog is
     * hidden.
     */
    public void showProgress(int progress, String message) {
        mProgressBar.setProgress(progress);
        mMessageTv.setText(message);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Does nothing when the dialog is already hidden.
     */
    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Stays 0 unless setStyle is called.
         */
        private int style;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public MProgressBarDialog build() {
            return new MProgressBarDialog(this);
        }
    }
}
