/*
 * Builds a Dialog in code with an optional title and message, a slot for extra views and one row
 * of equal-width buttons, and reports clicks to OnItemClickListener. Buttons are numbered in
 * creation order, destructive ones first and then others. The cancel button is inserted at the
 * left with position -1. Any button click calls the listener and then dismisses the dialog. Style
 * sets only the window gravity, which show also uses to choose the entrance animation.
 */
package com.ixdavo.yunduijiang.view.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框：标题、内容、可加入的扩展视图(如输入框)和一排按钮。取消按钮回调位置 -1，
 * 其它按钮(destructive 在前，others 在后)依次为 0、1...。Style.Alert 居中，ActionSheet 在底部。
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    private final Dialog dialog;
    private final LinearLayout contentLayout;
    private final LinearLayout extLayout;
    private final OnItemClickListener onItemClickListener;
    private final int gravity;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Any style other than Alert, including null, is placed at the bottom.
        this.gravity = style == Style.Alert ? Gravity.CENTER : Gravity.BOTTOM;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(pad, pad, pad, pad);
        // A null title or message is left out, while an empty string still adds a view.
        if (title != null) {
            TextView titleTv = new TextView(context);
            titleTv.setText(title);
            titleTv.setGravity(Gravity.CENTER);
            titleTv.setTextColor(Color.WHITE);
            contentLayout.addView(titleTv);
        }
        if (msg != null) {
            TextView msgTv = new TextView(context);
            msgTv.setText(msg);
            msgTv.setGravity(Gravity.CENTER);
            msgTv.setTextColor(Color.WHITE);
            contentLayout.addView(msgTv);
        }
        // Added before the buttons, so views from addExtView always appear between the message and
        // the button row.
        extLayout = new LinearLayout(context);
        extLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(extLayout);
        LinearLayout buttons = new LinearLayout(context);
        // One counter runs across both arrays: e.g. destructive {A} and others {B, C} give A=0,
        // B=1, C=2.
        int position = 0;
        if (destructive != null) {
            for (String text : destructive) {
                buttons.addView(makeButton(context, text, position++), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        if (others != null) {
            for (String text : others) {
                buttons.addView(makeButton(context, text, position++), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        if (cancel != null) {
            // Index 0 puts cancel first in the row even though it is added last, and -1 keeps it
            // out of the numbering.
            buttons.addView(makeButton(context, cancel, -1), 0, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        contentLayout.addView(buttons);
        dialog = new Dialog(context);
        // Must come before setContentView, because Dialog requires window features to be requested
        // before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentLayout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    /**
     * position is final so each anonymous listener keeps its own button's number.
     */
    private Button makeButton(Context context, String text, final int position) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener runs before dismiss, so it can still read extra views, such as
                    // an input's text.
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                // The dialog closes even when no listener was given.
                dismiss();
            }
        });
        return button;
    }

    /**
     * Returns this for chaining. Repeated calls stack the views vertically.
     */
    public AlertView addExtView(View extView) {
        extLayout.addView(extView);
        return this;
    }

    /**
     * 把对话框往上抬 marginBottom 像素(给软键盘让位)，0 放回原处。
     */
    public void setMarginBottom(int marginBottom) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The pixel value is applied negated as the window's y offset, and 0 resets the
            // offset.
            lp.y = -marginBottom;
            window.setAttributes(lp);
        }
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
            // The animation resource is chosen from the gravity and played on the content only
            // when one is found, since -1 means none.
            int anim = AlertAnimateUtil.getAnimationResource(gravity, true);
            if (anim != -1) {
                contentLayout.startAnimation(AnimationUtils.loadAnimation(dialog.getContext(), anim));
            }
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
