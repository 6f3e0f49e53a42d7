/*
 * Dialog built in code for entering a Wi-Fi name and password: a title, two edit fields and a row
 * of cancel and confirm buttons. setWifiName puts the chosen name into both the title and the name
 * field, where it can still be edited. The getters hand out the buttons and fields so the caller
 * can attach click handlers and read the typed text. Nothing in this class closes the dialog or
 * checks the input.
 */
package com.ixdavo.ifationhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 给网关发送 Wi-Fi 的对话框：显示所选 Wi-Fi 名称，输入账号(Wi-Fi 名)和密码，确定/取消按钮由使用者处理。
 */
public class RxFactoryDialog extends Dialog {

    private final TextView mTitleTv;
    private final EditText dialog_factory_account_edt;
    private final EditText dialog_factory_psw_edt;
    private final TextView mTvSure;
    private final TextView mTvCancel;

    public RxFactoryDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        float d = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * d);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        mTitleTv = new TextView(context);
        mTitleTv.setTextSize(17);
        mTitleTv.setTextColor(Color.parseColor("#333333"));
        root.addView(mTitleTv);
        dialog_factory_account_edt = new EditText(context);
        dialog_factory_account_edt.setHint("Wi-Fi名称");
        root.addView(dialog_factory_account_edt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog_factory_psw_edt = new EditText(context);
        dialog_factory_psw_edt.setHint("Wi-Fi密码");
        // Masks the typed password; the name field keeps the default text input.
        dialog_factory_psw_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(dialog_factory_psw_edt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        mTvCancel = makeButton(context, "取消");
        mTvSure = makeButton(context, "确定");
        // Width 0 with weight 1 on both buttons makes them split the row evenly; each is 44 dp
        // high, which is 88 px at density 2.0.
        buttons.addView(mTvCancel, new LinearLayout.LayoutParams(0, (int) (44 * d), 1));
        buttons.addView(mTvSure, new LinearLayout.LayoutParams(0, (int) (44 * d), 1));
        // The button row keeps LinearLayout's default horizontal orientation, which places cancel
        // to the left of confirm.
        root.addView(buttons);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Shared styling for both buttons: centred blue text, with no background and no click handler.
     */
    private TextView makeButton(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#2B8CE4"));
        return tv;
    }

    /**
     * The name field is filled as well, so reading it without edits returns the name shown in the
     * title.
     */
    public void setWifiName(String name) {
        mTitleTv.setText(name);
        dialog_factory_account_edt.setText(name);
    }

    /**
     * The caller sets the click handlers; this class sets none on either button.
     */
    public TextView getTvSure() {
        return mTvSure;
    }

    public TextView getTvCancel() {
        return mTvCancel;
    }

    public EditText getDialog_factory_account_edt() {
        return dialog_factory_account_edt;
    }

    public EditText getDialog_factory_psw_edt() {
        return dialog_factory_psw_edt;
    }
}
