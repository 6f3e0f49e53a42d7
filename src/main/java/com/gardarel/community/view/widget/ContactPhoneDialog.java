/*
 * Dialog subclass that asks for a phone number and either passes it to a ContactPhoneListener on
 * confirm or reports a cancel. Its views are created in onCreate, so mPhoneEt and the buttons stay
 * null until the dialog is first created, which show() triggers.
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

import com.gardarel.community.R;

public class ContactPhoneDialog extends Dialog implements
		View.OnClickListener {

	private Button sureBtn;
	private Button cancleBtn;
	public EditText mPhoneEt;

	private ContactPhoneListener mListener;

	public ContactPhoneDialog(Context context,
			ContactPhoneListener listener) {
		super(context);
		mListener = listener;
	}

	public ContactPhoneDialog(Context context,
			ContactPhoneListener listener, String title, String cancleName) {
		super(context);
		mListener = listener;
	}

	public ContactPhoneDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public ContactPhoneDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, because the platform
		// rejects feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_contact_phone);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		initView();
	}

	private void initView() {
		sureBtn = (Button) findViewById(R.id.contact_phone_dialog_sure);
		cancleBtn = (Button) findViewById(R.id.contact_phone_dialog_cancle);
		mPhoneEt = (EditText) findViewById(R.id.contact_phone_dialog_et);
		sureBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog does not dismiss itself here; the listener decides whether to close it.
		switch (v.getId()) {
		case R.id.contact_phone_dialog_cancle:
			mListener.cancleContactPhone();
			break;
		case R.id.contact_phone_dialog_sure:
			// The entered text is trimmed before it is passed on, e.g. " 138 " becomes "138";
			// input made only of spaces becomes an empty string.
			mListener.ensureContactPhone(mPhoneEt.getText().toString().trim());
			break;
		}
	}

	public interface ContactPhoneListener {
		public void cancleContactPhone();

		public void ensureContactPhone(String phone);
	}
}
