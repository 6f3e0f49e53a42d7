/*
 * Progress dialog that shows a message in a centered window; the two-argument constructor applies
 * the CustomProgressDialog style.
 */
package com.ixdavo.ifationhome.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.gardarel.community.R;

public class DialogProgress extends Dialog {

	private TextView tvMsg;

	public DialogProgress(Context context, String strMessage) {
		this(context, R.style.CustomProgressDialog, strMessage);
	}

	public DialogProgress(Context context, int theme, String strMessage) {
		super(context, theme);
		this.setContentView(R.layout.view_progress_dialog);
		// Gravity is written straight into the window's attribute object.
		this.getWindow().getAttributes().gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		tvMsg = (TextView) this.findViewById(R.id.tv_msg);
		setMessage(strMessage);
	}

	public void setMessage(String strMessage) {
		// The null check covers a layout that has no tv_msg view.
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
	}
}
