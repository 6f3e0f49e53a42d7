/*
 * Asks for a password in a custom layout, passing the trimmed text to a listener on confirm or
 * reporting cancel. Views are found only in onCreate, so initNameEt and setTitle can reach them
 * only after the dialog has been created; setTitle skips the write while its view is still
 * missing, and initNameEt does not check.
 */
package com.gardarel.community.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.community.R;

public class PwdModifyDialog extends Dialog implements android.view.View.OnClickListener{
	private Button sureBtn;
	private Button cancleBtn;
	public EditText mAccountPwdEt;
	private PwdInputListener mListener;
	private TextView mTitle;
	
	public PwdModifyDialog(Context context, PwdInputListener listener) {
		super(context);
		this.mListener=listener;
	}

	public PwdModifyDialog(Context context, PwdInputListener listener,String content, String rightBtn) {
		super(context);
		this.mListener=listener;
	}
	
	public PwdModifyDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public PwdModifyDialog(Context context, int theme) {
		super(context, theme);
	}

	public void initNameEt(String name) {
		mAccountPwdEt.setText(name);
	}
	
	/**
	 * Overloads Dialog.setTitle(CharSequence); a String argument picks this version, which writes
	 * into the layout's title view rather than the window title.
	 */
	public void setTitle(String title){
		if(mTitle!=null)
			mTitle.setText(title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // before
		setContentView(R.layout.dialog_input_pwd);
		 // The transparent window background lets the layout's own shape show without the default
		 // frame.
		 getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		initView();
	}

	private void initView() {
		sureBtn=(Button) findViewById(R.id.pwd_dialog_sure);
		cancleBtn=(Button) findViewById(R.id.pwd_dialog_cancle);
		mAccountPwdEt=(EditText) findViewById(R.id.pwd_dialog_et);
		mTitle=(TextView) findViewById(R.id.pwd_dialog_title);
		sureBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pwd_dialog_cancle:
				mListener.canclePwd();
			break;
		case R.id.pwd_dialog_sure:
			// Trimming means "  abc " arrives as "abc" and all-space input as an empty string; the
			// dialog stays open after either button.
			mListener.ensurePwd(mAccountPwdEt.getText().toString().trim());
			break;
		default:
			break;
		}
	}
	
	public interface PwdInputListener
	{
		void ensurePwd(String pwd);
		void canclePwd();
	}

}
