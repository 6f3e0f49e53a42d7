/*
 * Builds its whole layout in code: a centred title, a masked password field and a row of two
 * buttons whose labels come from the caller. It sets no click listeners, so the caller wires the
 * public button fields and reads dialog_message after construction.
 */
package com.ixdavo.yunduijiang.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入旧密码的对话框：标题、密码输入框(dialog_message)和取消/确定两个按钮，按钮事件由调用方设置。
 */
public class CustomDialog extends Dialog {
    public Button btn_custom_dialog_cancel;
    public Button btn_custom_dialog_sure;
    public EditText dialog_message;

    public CustomDialog(Context context, String cancel, String sure) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels with the screen density, e.g. 32 px at density 2.0.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("请输入原密码");
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        dialog_message = new EditText(context);
        // Combining the text class with the password variation hides the typed characters.
        dialog_message.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(dialog_message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        btn_custom_dialog_cancel = new Button(context);
        btn_custom_dialog_cancel.setText(cancel);
        btn_custom_dialog_sure = new Button(context);
        btn_custom_dialog_sure.setText(sure);
        // Zero width with weight 1 splits the row evenly between the two buttons.
        buttons.addView(btn_custom_dialog_cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btn_custom_dialog_sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        setContentView(layout);
    }
}
