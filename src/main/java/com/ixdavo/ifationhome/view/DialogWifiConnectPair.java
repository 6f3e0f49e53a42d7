/*
 * Shows a centered dialog as wide as the screen, reporting the result of a Wi-Fi pairing attempt,
 * and passes taps on its confirm button to the listener given by the caller. The constructor
 * inflates the layout before building the Dialog, because initDialog hands that view to
 * setContentView. isShowTitle switches the same dialog between its failure and success look. show
 * and dismiss act only when the Dialog's showing state calls for it.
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

/**
 * 配对成功或失败弹框
 * com.ixdavo.ifationhome.view
 */
public class DialogWifiConnectPair implements View.OnClickListener {
    private Context mContext;

    private OnWifiConnectPairListener listener;

    public Dialog build;
    private LayoutInflater inflater;
    private View layout;
    private TextView mTitle, mContent, mYesTv;

    public DialogWifiConnectPair(Context context, OnWifiConnectPairListener onWifiConnectPairListener) {
        this.mContext = context;
        listener = onWifiConnectPairListener;
        initView();
        initDialog();
    }

    private void initView() {
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.dialog_wifi_connect_pair, null);

        mTitle = (TextView) layout.findViewById(R.id.pair_fail_title);
        mYesTv = (TextView) layout.findViewById(R.id.pair_sure);
        mContent = (TextView) layout.findViewById(R.id.pair_msg);
        mYesTv.setOnClickListener(this);
    }

    private void initDialog() {

        build = new Dialog(mContext, R.style.custom_dialog);
        build.setContentView(layout);
        Window window = build.getWindow();

        window.setGravity(Gravity.CENTER);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        // lp.width becomes the display width in pixels, so on a screen 1080 pixels wide the dialog
        // is 1080 wide; the change takes effect only once setAttributes writes it back.
        lp.width = d.getWidth();
        window.setAttributes(lp);


        build.setCanceledOnTouchOutside(true);
    }

    /**
     * When true, the title is made visible and the body shows the fail-message string. When false,
     * the title is set to GONE, so it takes no space, and the body shows the success-title string.
     */
    public void isShowTitle(boolean b) {
        if (b) {
            mTitle.setVisibility(View.VISIBLE);
            mContent.setText(com.ixdavo.lib_sdk.R.string.activity_wifi_pair_fail_msg);
        } else {
            mTitle.setVisibility(View.GONE);
            mContent.setText(com.ixdavo.lib_sdk.R.string.activity_wifi_pair_success_title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pair_sure:
                // Only the listener is told; the dialog stays open until the caller calls dismiss.
                listener.onSureClick();
                break;
            default:
                break;
        }
    }

    public void dismiss() {
        if (null != build && build.isShowing()) {
            build.dismiss();
        }
    }

    public void show() {
        if (null != build && !build.isShowing()) {
            build.show();
        }
    }


    public interface OnWifiConnectPairListener {
        void onSureClick();
    }
}
