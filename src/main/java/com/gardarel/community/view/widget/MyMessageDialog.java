/*
 * Shows a message in a title-less dialog with a transparent window, using an XRTextView that has
 * automatic splitting turned on. setContent writes the text, which works only after onCreate has
 * bound the view.
 */
package com.gardarel.community.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import com.gardarel.community.R;

public class MyMessageDialog extends Dialog {
    public XRTextView mContentTv;

    public MyMessageDialog(Context context) {
        super(context);
    }

    public MyMessageDialog(Context context, String message, String check) {
        super(context);
    }

    public MyMessageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public MyMessageDialog(Context context, int defStyle) {
        super(context, defStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the platform rejects
        // the request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_my_message);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();
    }

    private void initView() {
        mContentTv = (XRTextView) this.findViewById(R.id.message_content);
        mContentTv.setAutoSplitEnabled(true);
    }

    /**
     * mContentTv is assigned only in onCreate, which runs when the dialog is first created,
     * usually on show, so call this after that point.
     */
    public void setContent(String content) {
        mContentTv.setText(content);
    }

}
