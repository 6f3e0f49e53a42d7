/*
 * Bottom-anchored chooser with four decoration options and a cancel row, built from
 * dialog_decorate_status and sized to the display width. Construction inflates the layout and
 * wires every row to this object before wrapping it in a Dialog with the dialogWindowAnim
 * animation. Each option reports a localized label and a fixed code from "1" to "4" to
 * OnDecorateStatusListener. Nothing here closes the dialog, so the caller must call dismiss().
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

public class DecorateStatusDialog implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater inflater;
	public Dialog build;
	private View layout;

	//decorate views
	private TextView mSimpleTv;

	private TextView mMiddleTv;

	private TextView mGreatTv;

	private TextView mBlankTv;

	private TextView mCancleTv;

	private OnDecorateStatusListener mDecorateClick;

	public DecorateStatusDialog(Context context,
			OnDecorateStatusListener decorateClickListener) {
		this.mContext = context;
		this.mDecorateClick = decorateClickListener;
		// initView must run before initDialog, because initDialog uses the layout that initView
		// inflates as the Dialog's content.
		initView();
		initDialog();
	}

	private void initView() {
		// 得到布局管理器
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		layout = inflater.inflate(R.layout.dialog_decorate_status, null);

		mSimpleTv = (TextView) layout.findViewById(R.id.first_status_tv);
		mMiddleTv = (TextView) layout.findViewById(R.id.sencond_status_tv);
		mGreatTv = (TextView) layout.findViewById(R.id.third_status_tv);
		mBlankTv = (TextView) layout.findViewById(R.id.forth_status_tv);
		mCancleTv = (TextView) layout.findViewById(R.id.cancle_tv);

		mSimpleTv.setOnClickListener(this);
		mMiddleTv.setOnClickListener(this);
		mGreatTv.setOnClickListener(this);
		mBlankTv.setOnClickListener(this);
		mCancleTv.setOnClickListener(this);

	}

	private void initDialog() {

		build = new Dialog(mContext, R.style.room_dialog);
		build.setContentView(layout);
		Window window = build.getWindow(); // 得到窗口

		// 设置显示动画
		window.setGravity(Gravity.BOTTOM);
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = display.getWidth();
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// Touching outside cancels the dialog without going through the listener's
		// onDecorateStatusCancle.
		build.setCanceledOnTouchOutside(true);

	}

	public void dismiss() {

		if (build != null && build.isShowing()) {
			build.dismiss();
		}

	}

	public void show() {
		if (build != null && !build.isShowing()) {
			build.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Codes follow the row order: first_status_tv sends "1", sencond_status_tv "2",
		// third_status_tv "3" and forth_status_tv "4". For example, tapping the third row sends
		// (great_decorate_text's string, "3").
		switch (v.getId()) {
		case R.id.first_status_tv:
			mDecorateClick.onDecorateClick(mContext.getResources().getString(R.string.simple_decorate_text),
					"1");
			break;

		case R.id.sencond_status_tv:
			mDecorateClick.onDecorateClick(mContext.getResources().getString(R.string.middle_decorate_text),
					"2");
			break;
			
		case R.id.third_status_tv:
			mDecorateClick.onDecorateClick(mContext.getResources().getString(R.string.great_decorate_text),
					"3");
			break;
							
		case R.id.forth_status_tv:
			mDecorateClick.onDecorateClick(mContext.getResources().getString(R.string.blank_decorate_text),
					"4");
			break;
		// Cancel carries no values and only calls onDecorateStatusCancle.
		case R.id.cancle_tv:
			mDecorateClick.onDecorateStatusCancle();
			break;
		}
	}

	/**
	 * Status is the localized label shown to the user; Type is the fixed numeric code as a string.
	 */
	public interface OnDecorateStatusListener {
		public void onDecorateClick(String Status, String Type);
		public void onDecorateStatusCancle();
	}

}
