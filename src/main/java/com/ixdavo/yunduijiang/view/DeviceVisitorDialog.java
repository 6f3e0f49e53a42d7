/*
 * Shows a full-width dialog with two spinners, one of device groups and one of household entries,
 * and reports both choices on confirm. setDate fills the group spinner with a new adapter on each
 * call and preselects an index. setSecondDate builds the household adapter once and afterwards
 * refreshes that same adapter with new data. Confirm passes the title and both selected items to
 * the listener, while cancel only notifies it; neither button closes the dialog, so the caller
 * uses dismiss.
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

import com.ixdavo.yunduijiang.adpter.DeviceVisitorDialogAdapter;
import com.ixdavo.yunduijiang.adpter.DeviceVisitorSecondDialogAdapter;
import com.ixdavo.yunduijiang.bean.DeviceGroupsListBean;
import com.ixdavo.yunduijiang.bean.UserHouseIdBean.HouseholdListBean;
import com.gardarel.community.R;

import java.util.List;

public class DeviceVisitorDialog implements View.OnClickListener {

	private Context mContext;
	private OnSpinnerOkListener listener;

	public Dialog build;
	private TextView mYesTv;
	private TextView mCancleTv;
	private LayoutInflater inflater;
	private View layout;

	private TextView device_title;
	private Spinner device_sp, device_houseid_sp;

	private String title;

	private DeviceVisitorDialogAdapter deviceCommunityAdapter;
	private DeviceVisitorSecondDialogAdapter deviceVisitorAdapter;
	private List<DeviceGroupsListBean> olist;

	public DeviceVisitorDialog(Context context, OnSpinnerOkListener listener) {
		super();
		this.mContext = context;
		this.listener = listener;
		initView();
		initDialog();
	}

	private void initView() {
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.dialog_visitor_device_spanner, null);

		device_title = (TextView) layout.findViewById(R.id.device_title);
		device_sp = (Spinner) layout.findViewById(R.id.device_sp);
		device_houseid_sp = (Spinner) layout.findViewById(R.id.device_houseid_sp);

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

		dialogWindow
				.setBackgroundDrawableResource(android.R.color.transparent);
		// Touching outside closes the dialog without calling either listener method.
		build.setCanceledOnTouchOutside(true);
	}

	/**
	 * Lets code outside the dialog work with the group spinner directly.
	 */
	public Spinner getDevice_sp() {
		return device_sp;
	}

	/**
	 * value is the position to preselect among the groups; the adapter is rebuilt on each call.
	 */
	public void setDate(String title, List<DeviceGroupsListBean> olist, int value) {
		this.olist = olist;
		this.title = title;

		device_title.setText(title);

		deviceCommunityAdapter = new DeviceVisitorDialogAdapter(mContext, olist);
		device_sp.setAdapter(deviceCommunityAdapter);
		device_sp.setSelection(value, true);
	}
	
	/**
	 * The first call creates and attaches the household adapter; later calls reuse it through
	 * refreshDate. value then preselects a position in the new list.
	 */
	public void setSecondDate(List<HouseholdListBean> olist, int value) {
		if (deviceVisitorAdapter == null) {
			deviceVisitorAdapter = new DeviceVisitorSecondDialogAdapter(mContext, olist);
			device_houseid_sp.setAdapter(deviceVisitorAdapter);
		} else {
			deviceVisitorAdapter.refreshDate(olist);
		}
		device_houseid_sp.setSelection(value, true);
	}

	public interface OnSpinnerOkListener {
		void onSpinnerOkClick(String title, DeviceGroupsListBean deviceGroupBean, HouseholdListBean householdBean);

		void onSpinnerCancle();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_changepwd_cancle:
			listener.onSpinnerCancle();
			break;
		case R.id.dialog_changepwd_sure:
			DeviceGroupsListBean deviceGroupBean = (DeviceGroupsListBean) device_sp.getSelectedItem();
			// This is null when setSecondDate was never called or the household list is empty, and
			// the listener receives it as is.
			HouseholdListBean householdBean = (HouseholdListBean) device_houseid_sp.getSelectedItem();
			listener.onSpinnerOkClick(title, deviceGroupBean, householdBean);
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
