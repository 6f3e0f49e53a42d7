/*
 * Wraps a centred, full-width Dialog with a title, a message and two text buttons, and forwards
 * each button tap to an OnLearnClickListener. The constructor inflates the layout before building
 * the Dialog because initDialog installs that layout as the content. onClick only forwards taps,
 * so the dialog stays open until dismiss is called or the user touches outside it.
 */
package com.ixdavo.ifationhome.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardarel.community.R;

public class DialogGotoPair implements View.OnClickListener {

    private Context mContext;
    /**
     * Public, so callers can reach the underlying Dialog directly as well as through show and
     * dismiss.
     */
    public Dialog build;
    private OnLearnClickListener listener;
    private LayoutInflater inflater;
    private View layout;
    private TextView mTitle;
    private TextView mYesTv;
    private TextView mNoTv;
    private TextView mContent;
    public DialogGotoPair(Context confirm, OnLearnClickListener listener) {
        mContext = confirm;
        this.listener = listener;
        initView();
        initDialog();
    }

    private void initView() {
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.dialog_goto_pair, null);
        mTitle = (TextView) layout.findViewById(R.id.notice_title);
        mYesTv = (TextView) layout.findViewById(R.id.learn_sure);
        mNoTv = (TextView) layout.findViewById(R.id.learn_cancle);
        mContent = (TextView) layout.findViewById(R.id.learn_msg);

        mYesTv.setOnClickListener(this);
        mNoTv.setOnClickListener(this);
    }

    private void initDialog() {
        build = new Dialog(mContext, R.style.custom_dialog);
        build.setContentView(layout);
        Window window = build.getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE); // 获取窗口管理对象
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is fixed once, at construction, to the default display's width in pixels.
        params.width = display.getWidth();
        window.setAttributes(params);
        build.setCanceledOnTouchOutside(true); //点击外边沿关闭dialog
    }


    public void setTitle(String title, String msg) {
        mTitle.setText(title);
        mContent.setText(msg);
    }

    /**
     * Same as the two-argument form, but it also relabels the confirm button.
     */
    public void setTitle(String title, String msg, String rightBtn) {
        mTitle.setText(title);
        mContent.setText(msg);
        mYesTv.setText(rightBtn);
    }

    @Override
    public void onClick(View view) {
        // Each button id maps to one listener method; any other view id is ignored.
        switch (view.getId()) {
            case R.id.learn_cancle:
                listener.onCancleClick();
                break;
            case R.id.learn_sure:
                listener.onSureClick();
                break;
        }
    }

    public void show() {
        // The isShowing checks make a second call to show, or a dismiss on a hidden dialog, do
        // nothing.
        if (build != null && !build.isShowing()) {
            build.show();
        }
    }

    public void dismiss() {
        if (build != null && build.isShowing()) {
            build.dismiss();
        }
    }

    public interface OnLearnClickListener {
        void onCancleClick();

        void onSureClick();
    }


}
