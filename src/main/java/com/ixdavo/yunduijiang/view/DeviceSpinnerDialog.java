/*
 * Shows a full-width dialog with a title and one spinner of options, and reports the chosen
 * option. setDate sets the title, attaches a new adapter over the given list and preselects an
 * index. The confirm button passes the stored title and the spinner's selected item to the
 * listener, while cancel only notifies it. Neither button closes the dialog, so the caller uses
 * dismiss.
 */
package com.ixdavo.yunduijiang.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdavo.yunduijiang.adpter.DeviceCommunityAdapter;
import com.ixdavo.yunduijiang.bean.OpptionBean;
import com.gardarel.community.R;

import java.util.List;

public class DeviceSpinnerDialog implements View.OnClickListener {

	private Context mContext;
	private OnSpinnerOkListener listener;

	public Dialog build;
	private TextView mYesTv;
	private TextView mCancleTv;
	private LayoutInflater inflater;
	private View layout;

	private TextView device_title;
	private Spinner device_sp;

	/**
	 * Passed back unchanged with the selection on confirm.
	 */
	private String title;

	private DeviceCommunityAdapter deviceCommunityAdapter;
	private List<OpptionBean> olist;

	public DeviceSpinnerDialog(Context context, OnSpinnerOkListener listener) {
		super();
		this.mContext = context;
		this.listener = listener;
		initView();
		initDialog();
	}

	private void initView() {
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.dialog_device_spanner, null);

		device_title = (TextView) layout.findViewById(R.id.device_title);
		device_sp = (Spinner) layout.findViewById(R.id.device_sp);

		mYesTv = (TextView) layout.findViewById(R.id.dialog_changepwd_sure);
		mCancleTv = (TextView) layout.findViewById(R.id.dialog_changepwd_cancle);

		mYesTv.setOnClickListener(this);
		mCancleTv.setOnClickListener(this);
	}

	private void initDialog() {
		build = new Dialog(mContext, R.style.room_dialog);
		build.setContentView(layout);
		Window dialogWindow = build.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = d.getWidth();
		dialogWindow.setAttributes(lp);

		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
		dialogWindow
				.setBackgroundDrawableResource(android.R.color.transparent);
		// Touching outside closes the dialog without calling either listener method.
		build.setCanceledOnTouchOutside(true);
	}

	/**
	 * Builds a new adapter on every call instead of refreshing the old one. value is the position
	 * to preselect in olist, and the true flag requests an animated change.
	 */
	public void setDate(String title, List<OpptionBean> olist, int value) {
		this.olist = olist;
		this.title = title;

		device_title.setText(title);

		deviceCommunityAdapter = new DeviceCommunityAdapter(mContext, olist);
		device_sp.setAdapter(deviceCommunityAdapter);
		device_sp.setSelection(value, true);
	}

	public interface OnSpinnerOkListener {
		void onSpinnerOkClick(String title, OpptionBean bpOpptionBean);

		void onSpinnerCancle();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_changepwd_cancle:
			listener.onSpinnerCancle();
			break;
		case R.id.dialog_changepwd_sure:
			// This can be null when the list is empty, and it goes to the listener as is.
			OpptionBean oppBean = (OpptionBean) device_sp.getSelectedItem();
			listener.onSpinnerOkClick(title, oppBean);
			break;
		}
	}

	public void dismiss() {
		// show and dismiss both check the current state, so repeated calls do nothing extra.
		if (build != null && build.isShowing()) {
			build.dismiss();
		}

	}

	public void show() {
		if (build != null && !build.isShowing()) {
			build.show();
		}

	}

}
