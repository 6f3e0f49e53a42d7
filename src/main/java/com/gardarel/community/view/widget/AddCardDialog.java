/*
 * Wraps a platform Dialog that shows the dialog_add_card layout centred at full display width and
 * forwards its confirm and cancel taps to an OnAddCardListener. The constructor inflates the views
 * before building the Dialog because the Dialog takes the inflated layout as its content. Taps do
 * not close the dialog; the listener or caller must call dismiss().
 */
package com.gardarel.community.view.widget;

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

public class AddCardDialog implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater inflater;
	public Dialog build;
	private View layout;

	private TextView mTitle;

	private TextView mYesTv;

	private TextView mCancleTv;

	private OnAddCardListener listener;

	public AddCardDialog(Context context,OnAddCardListener listener) {
		this.mContext = context;
		this.listener = listener;
		initView();
		initDialog();
	}

	private void initView() {
		// 得到布局管理器
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.dialog_add_card, null);

		mYesTv = (TextView) layout.findViewById(R.id.dialog_add_card_sure);
		mCancleTv = (TextView) layout.findViewById(R.id.dialog_add_card_cancle);
		mYesTv.setOnClickListener(this);
		mCancleTv.setOnClickListener(this);

	}

	private void initDialog() {
		build = new Dialog(mContext, R.style.room_dialog);
		build.setContentView(layout);
		Window window = build.getWindow(); // 得到窗口

		window.setGravity(Gravity.CENTER);
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Sets the window width to the default display's width so the dialog spans the screen
		// horizontally.
		lp.width = display.getWidth();
		window.setAttributes(lp);
		// A transparent window background leaves only the layout's own drawing visible.
		window.setBackgroundDrawableResource(android.R.color.transparent);
		build.setCanceledOnTouchOutside(true);

	}

	@Override
	public void onClick(View v) {
		// Only the two button ids are handled; clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.dialog_add_card_cancle:
			listener.onAddCardCancle();
			break;

		case R.id.dialog_add_card_sure:
			listener.onAddCardSureClick();
			break;
		}
	}

	public void dismiss() {

		// The isShowing checks make dismiss() and show() no-ops when the dialog is already in the
		// requested state, so repeated calls have no further effect.
		if (build != null && build.isShowing()) {
			build.dismiss();
		}

	}

	public void show() {
		if (build != null && !build.isShowing()) {
			build.show();
		}
	}

	public interface OnAddCardListener {
		public void onAddCardSureClick();
		public void onAddCardCancle();
	}

}
