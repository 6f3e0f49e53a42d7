/*
 * Provides a text-entry Dialog with a title, one input field and confirm and cancel buttons, and
 * confirm passes the trimmed input and an integer type to a MessageInputListener. Its views are
 * looked up only in onCreate, so the setters that touch the input field need the dialog to have
 * been created first. The title setters, by contrast, skip the title while it is still null.
 * orderType is set by setTitle(String, int) and handed back unchanged in ensureInput.
 */
package com.ixdavo.ifationhome.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.community.R;

public class DialogInputMessage extends Dialog implements View.OnClickListener{
    private MessageInputListener mListener;
    private TextView mTitle;
    public EditText mAccountPwdEt;
    private Button sureBtn;
    private Button cancleBtn;
    /**
     * Caller-chosen tag, 0 until setTitle(String, int) sets it, returned with every confirm.
     */
    private int orderType = 0;
    /**
     * This constructor and the cancelable one leave mListener unset; only the listener
     * constructors give onClick a callback to call.
     */
    public DialogInputMessage(Context context, int theme) {
        super(context, theme);

    }

    /**
     * 构建
     *
     * @param context  上下文
     * @param listener 回调
     */
    public DialogInputMessage(Context context, MessageInputListener listener) {
        super(context);
        mListener = listener;
    }

    /**
     * 构建
     *
     * @param listener     回调
     */
    public DialogInputMessage(Context context, MessageInputListener listener, String content, String rightBtn) {
        super(context);
        mListener = listener;
    }

    public DialogInputMessage(Context context, boolean cancelable,
                              DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void initNameEt(String keyno) {
        mAccountPwdEt.setText(keyno);
    }

    public void setTitle(String title, int type) {
        if (mTitle != null)
            mTitle.setText(title);
        // Clears any earlier input so the new prompt starts empty.
        mAccountPwdEt.setText("");
        orderType = type;
    }
    /**
     * Mind the argument order: text fills the input field and title goes to the title view, so
     * setTitle("abc", "Rename") shows "Rename" above a field containing "abc".
     */
    public void setTitle(String text, String title) {
        if (mTitle != null)
            mTitle.setText(title);
        mAccountPwdEt.setText(text);

    }
    public void setTitle(String title) {
        if (mTitle != null)
            mTitle.setText(title);
    }
    /**
     * Masks typed characters with the platform's password transformation.
     */
    public void setEditPassType(){
        mAccountPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public void setEditNullText(){
        mAccountPwdEt.setText("");
    }

    public void setHint(String hint){
        mAccountPwdEt.setHint(hint);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because window features cannot
        // be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_message);
        // A transparent window background lets the layout's own background show through.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();
    }

    private void initView() {
        sureBtn = (Button) findViewById(R.id.device_delete_dialog_sure);
        cancleBtn = (Button) findViewById(R.id.device_delete_dialog_cancle);
        mAccountPwdEt = (EditText) findViewById(R.id.device_delete_dialog_et);
        mTitle = (TextView) findViewById(R.id.device_delete_dialog_title);
        mTitle.setTextColor(Color.BLACK);
        sureBtn.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_delete_dialog_cancle:
                mListener.cancleInput();
                break;
            case R.id.device_delete_dialog_sure:
                // Trims leading and trailing whitespace before reporting, so "  abc " reaches the
                // listener as "abc".
                mListener.ensureInput(mAccountPwdEt.getText().toString().trim(), orderType);
                break;
        }
    }

    public interface MessageInputListener {
        /**
         * 确定的操作
         */
        void ensureInput(String text, int type);

        /**
         * 取消的操作
         */
        void cancleInput();

    }

}
