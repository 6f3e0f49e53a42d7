/*
 * Builds an alert dialog in code on each showAlertView call and keeps it in one static field, so
 * at most one is tracked. Showing a new dialog first closes the old one. Every button closes the
 * dialog before calling the listener. A detach listener clears the field once the tracked dialog's
 * content leaves its window, and closeDialog dismisses whichever dialog is current.
 */
package com.gardarel.community.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：图标、标题、说明，一个取消按钮和若干确认按钮。同一时间只显示一个。
 */
public class MyDialog {
    /**
     * The dialog currently shown, or null; set only by showAlertView and cleared by closeDialog or
     * the detach listener.
     */
    private static Dialog sDialog;

    /**
     * @param iconRes    图标，0 表示不显示
     * @param title      标题
     * @param message    说明，空则不显示
     * @param cancelText 取消按钮文字
     * @param others     确认按钮的文字，点击时把文字传给 confirm
     */
    public static void showAlertView(Activity activity, int iconRes, String title, String message,
                                     String cancelText, String[] others,
                                     final OnAlertViewClickListener listener) {
        // A null or finishing activity gets no dialog and no callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        closeDialog();
        float density = activity.getResources().getDisplayMetrics().density;
        // 16 dp in pixels, truncated: 32 at density 2.0.
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        if (iconRes != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(iconRes);
            root.addView(icon);
        }
        TextView titleTv = new TextView(activity);
        titleTv.setText(title);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setTextSize(17);
        titleTv.setGravity(Gravity.CENTER);
        root.addView(titleTv);
        if (!TextUtils.isEmpty(message)) {
            TextView msgTv = new TextView(activity);
            msgTv.setText(message);
            msgTv.setTextColor(Color.DKGRAY);
            msgTv.setGravity(Gravity.CENTER);
            root.addView(msgTv);
        }
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, pad, 0, 0);
        Button cancel = new Button(activity);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        // Zero width with weight 1 gives every button an equal share: a cancel plus two others
        // yields three thirds, with cancel leftmost.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (others != null) {
            // Each button captures its own text, which becomes the confirm argument; a null array
            // shows only the cancel button.
            for (final String text : others) {
                Button b = new Button(activity);
                b.setText(text);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing first clears sDialog, so the listener may call showAlertView
                        // again without its new dialog being closed.
                        closeDialog();
                        if (listener != null) {
                            listener.confirm(text);
                        }
                    }
                });
                buttons.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        final Dialog dialog = new Dialog(activity);
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Compares against this dialog so that a late detach of an old dialog never clears
                // a newer one that has replaced it.
                if (sDialog == dialog) {
                    sDialog = null;
                }
            }
        });
        sDialog = dialog;
        // Window features must be requested before setContentView, hence this order.
        sDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        sDialog.setContentView(root);
        // Not cancelable: the back key and outside taps leave it open, so only the buttons or
        // closeDialog close it.
        sDialog.setCancelable(false);
        sDialog.show();
    }

    /** 关闭正在显示的对话框 */
    public static void closeDialog() {
        if (sDialog != null) {
            // The isShowing check skips dismissing a dialog that is already gone; the field is
            // cleared either way.
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            sDialog = null;
        }
    }

    /**
     * confirm receives the tapped button's text; cancel fires only for the cancel button.
     */
    public interface OnAlertViewClickListener {
        void confirm(String result);

        void cancel();
    }
}
