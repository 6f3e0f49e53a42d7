/*
 * Bottom-anchored chooser that offers a weekday option, a weekend option and a cancel row, built
 * from dialog_check_house_time. The views are inflated and wired first. They are then placed in a
 * Dialog that spans the display width, animates with dialogWindowAnim and closes on outside
 * touches. A choice is reported to OnCheckHouseTimeListener as a localized label plus a type code;
 * the dialog stays open until dismiss() is called.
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

public class CheckHouseTimeDialog implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater inflater;
	public Dialog build;
	private View layout;

	// weekday views
	private TextView mWeekdayTv;

	private TextView mWeekendTv;

	private TextView mCancleTv;

	private OnCheckHouseTimeListener mTimeClick;

	public CheckHouseTimeDialog(Context context,
			OnCheckHouseTimeListener timeClickListener) {
		this.mContext = context;
		this.mTimeClick = timeClickListener;
		initView();
		initDialog();
	}

	private void initView() {
		// 得到布局管理器
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		layout = inflater.inflate(R.layout.dialog_check_house_time, null);

		mWeekdayTv = (TextView) layout.findViewById(R.id.weekday_tv);
		mWeekendTv = (TextView) layout.findViewById(R.id.weekend_tv);
		mCancleTv = (TextView) layout.findViewById(R.id.cancle_tv);

		mWeekdayTv.setOnClickListener(this);
		mWeekendTv.setOnClickListener(this);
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
		// Window animations come from the dialogWindowAnim style resource and are used when the
		// window is shown and hidden.
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// Touching outside cancels the dialog without calling the listener's onWeekCancle.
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
		// Each option sends its display string from resources together with a fixed code: tapping
		// weekend_tv gives (weekend_text's string, "2"), and weekday_tv gives "1".
		switch (v.getId()) {
		case R.id.weekday_tv:
			mTimeClick.onWeekClick(mContext.getResources().getString(R.string.weekday_text),
					"1");
			break;

		case R.id.weekend_tv:
			mTimeClick.onWeekClick(mContext.getResources().getString(R.string.weekend_text),
					"2");
			break;

		case R.id.cancle_tv:
			mTimeClick.onWeekCancle();
			break;
		}
	}

	/**
	 * weekText is read from string resources and so follows the active locale, while weekType is
	 * always one of the fixed codes.
	 */
	public interface OnCheckHouseTimeListener {
		public void onWeekClick(String weekText, String weekType);
		public void onWeekCancle();
	}

}
