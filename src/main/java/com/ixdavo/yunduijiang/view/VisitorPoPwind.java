/*
 * Builds a full-screen popup that shows three text values (address, number, time) over a dimmed
 * activity, with four share icons whose clicks go to a ShapePopwindListent callback. The
 * constructor inflates the layout, sets the text and wires every listener. show() sets the host
 * activity's alpha to 0.5 and anchors the popup at the bottom of the given view. Any dismissal,
 * whether from the close icon, a tap above the content or the PopupWindow itself, runs
 * popupDismissListener, which sets the alpha back to 1. setText can refresh the fields while the
 * popup exists.
 */
package com.ixdavo.yunduijiang.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardarel.community.R;

/**
 * 底部分享功能的PopupWindow
 */
public class VisitorPoPwind {

    /**
     * Kept so the dismiss listener can restore the alpha of this same activity after show() dimmed
     * it.
     */
    private Activity mActivity; // 用于设置透明度
    private View view;

    /**
     * Must be non-null, because every share icon click calls it without a check.
     */
    private ShapePopwindListent mPopListener;
    public PopupWindow popwindow;

    public TextView pop_adress_tv, pop_number_tv, pop_time_tv;

    public VisitorPoPwind(Activity activity, Context context, String adress, String numberTv, String time, ShapePopwindListent mPopListener) {
        this.mActivity = activity;
        this.mPopListener = mPopListener;

        popwindow = new PopupWindow(context);
        view = LayoutInflater.from(context).inflate(R.layout.view_visitor_pop, null);
        // 设置宽度
        popwindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popwindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        // ARGB value: alpha 0x50 (80 of 255, about 31%) over black, so the area around the content
        // is tinted rather than fully transparent.
        ColorDrawable dw = new ColorDrawable(0x50000000);
        popwindow.setBackgroundDrawable(dw);

        popwindow.setFocusable(true);
        popwindow.setOutsideTouchable(true);
        popwindow.setContentView(view);
        popwindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The activity is dimmed in show(), not here in the constructor; only popupDismissListener
        // restores full opacity.
        popwindow.setOnDismissListener(new popupDismissListener());
        // Compares the touch y with the top of pop_layout: if that top is 900px, a release at
        // y=400 dismisses the popup and a release at y=1000 does not.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dissmiss();
                    }
                }
                // Returning true consumes every touch that reaches the root, so no touch on the
                // backdrop passes through.
                return true;
            }
        });

        ImageView closed = (ImageView) view.findViewById(R.id.pop_closed_iv);
        closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmiss();
            }
        });

        pop_adress_tv = (TextView) view.findViewById(R.id.pop_adress_tv);
        pop_number_tv = (TextView) view.findViewById(R.id.pop_number_tv);
        pop_time_tv = (TextView) view.findViewById(R.id.pop_time_tv);

        // Written unconditionally, unlike setText(), so null or empty arguments leave a field
        // blank.
        pop_adress_tv.setText(adress);
        pop_number_tv.setText(numberTv);
        pop_time_tv.setText(time);

        initListener();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // 分享到qq
        ImageView pop_shape_qq = (ImageView) view.findViewById(R.id.pop_shape_qq);
        // None of the four share clicks closes the popup, so the listener must call dissmiss() if
        // it should close.
        pop_shape_qq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopListener.qqListent();
            }
        });
        // 分享到微信
        ImageView pop_shape_weixin = (ImageView) view
                .findViewById(R.id.pop_shape_weixin);
        pop_shape_weixin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopListener.weixinListent();
            }
        });
        // 复制链接
        ImageView pop_shape_copy = (ImageView) view
                .findViewById(R.id.pop_shape_copy);
        pop_shape_copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopListener.copyListent();
            }
        });
        // 短信分享
        ImageView pop_shape_sms = (ImageView) view
                .findViewById(R.id.pop_shape_msg);
        pop_shape_sms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopListener.smsListent();

            }
        });
    }

    /**
     * Does nothing when the popup is not showing, so repeated calls are harmless.
     */
    public void dissmiss() {
        if (popwindow != null && popwindow.isShowing()) {
            popwindow.dismiss();
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Window alpha ranges from 0 (invisible) to 1 (opaque) and applies to the whole activity
        // window.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(mActivity, 1f);
        }
    }

    /**
     * 设置弹窗显示的数据，空值不覆盖
     */
    public void setText(String adress, String number, String time) {
        // Null or empty values keep the previous text, so this method cannot clear a field.
        if (!TextUtils.isEmpty(adress)) {
            pop_adress_tv.setText(adress);
        }
        if (!TextUtils.isEmpty(number)) {
            pop_number_tv.setText(number);
        }
        if (!TextUtils.isEmpty(time)) {
            pop_time_tv.setText(time);
        }
    }

    public void show(View v) {
        // The guard stops a second show() from dimming the activity again while the popup is
        // already visible.
        if (popwindow != null && !popwindow.isShowing()) {
            backgroundAlpha(mActivity, 0.5f);  //透明度
            // With MATCH_PARENT size and zero offsets, the popup covers the window, and v only
            // supplies the window to attach to.
            popwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    public interface ShapePopwindListent {

        // 分享到QQ好友
        void qqListent();

        // 发送到微信好友
        void weixinListent();

        // 复制到剪贴板
        void copyListent();

        // 使用短信分享
        void smsListent();
    }
}
