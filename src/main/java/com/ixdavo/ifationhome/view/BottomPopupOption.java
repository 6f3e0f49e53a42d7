/*
 * Builds a bottom popup in code each time it is shown: one 48 dp row per item text, plus a final
 * cancel row. Tapping a real item calls onItemClick with its index and leaves closing to the
 * listener. The cancel row, or any row when no listener is set, dismisses the popup. Every way the
 * popup closes goes through its dismiss listener, which calls canclePop.
 */
package com.ixdavo.ifationhome.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 从屏幕底部弹出的选项列表：setItemText 设置各项文字，点击某项回调
 * onPopupWindowItemClickListener.onItemClick(位置)，最后一项“取消”只关闭弹窗；弹窗关闭时回调 canclePop。
 */
public class BottomPopupOption {

    private final Context mContext;
    private PopupWindow mPopupWindow;
    /**
     * Starts empty, so showing the popup before setItemText gives only the cancel row.
     */
    private String[] mItems = new String[0];
    private onPopupWindowItemClickListener mItemClickListener;

    public interface onPopupWindowItemClickListener {
        void onItemClick(int position);

        /** 弹窗关闭（点“取消”、点外面或 dismiss） */
        void canclePop();
    }

    public BottomPopupOption(Context context) {
        mContext = context;
    }

    public void setItemClickListener(onPopupWindowItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemText(String... items) {
        mItems = items;
    }

    public void showPopupWindow() {
        // Row height is 48 dp converted to pixels, for example 144 px at density 3.0.
        float d = mContext.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The loop runs one past the last item, and index mItems.length is the cancel row.
        for (int i = 0; i <= mItems.length; i++) {
            TextView item = new TextView(mContext);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            item.setTextColor(i < mItems.length ? Color.parseColor("#333333") : Color.parseColor("#888888"));
            item.setText(i < mItems.length ? mItems[i] : "取消");
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position < mItems.length && mItemClickListener != null) {
                        mItemClickListener.onItemClick(position);
                    } else {
                        dismiss();
                    }
                }
            });
            root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * d)));
        }
        // The popup is focusable, has a background and is outside-touchable, so touches outside it
        // close it. The context must be an Activity for the decor view cast below.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mItemClickListener != null) {
                    mItemClickListener.canclePop();
                }
            }
        });
        View parent = ((Activity) mContext).getWindow().getDecorView();
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        // Does nothing if the popup was never shown or is already closed, so extra calls do not
        // fire canclePop again.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
