/*
 * Shows devices as checkable rows with a name, a zone, an icon chosen by device type and a check
 * image drawn from the bean's isCk flag. Clicking the check image passes the row position to
 * OnEditDeviceCheckedListener. The adapter never changes isCk itself, so a new check state appears
 * only when the list is redrawn after the listener updates the bean.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;
import java.util.Map;

public class LinkageDevicesAdapter extends CommonAdapter<AddDeviceBean> implements View.OnClickListener {

	private OnEditDeviceCheckedListener onEditItemListener;// 点击开关监听
	private Map<String, String> mDeviceIconMap;
	private boolean isEdit=false;
	
	/**
	 * 自定义的开关接口
	 */
	public interface OnEditDeviceCheckedListener {
		void itemChecked(int position);
	}

	public LinkageDevicesAdapter(Context mContext, List<AddDeviceBean> mDatas, Map<String, String> mDeviceIconMap, OnEditDeviceCheckedListener onEditItemListener) {
		super(mContext, mDatas);
		this.onEditItemListener = onEditItemListener;
		this.mDeviceIconMap = mDeviceIconMap;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_linkage_task_device, parent, false);
			holder = new ViewHolder();
			// xUtils fills the @ViewInject fields of the holder from the inflated row.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AddDeviceBean mBean = mDatas.get(position);
		holder.mDeviceName.setText(mBean.getDeviceName());
		holder.mDeviceRoom.setText(mBean.getZoneName());
		if (mBean.isCk()) {
			holder.mDeviceCk.setImageResource(R.drawable.switch_select);
		} else {
			holder.mDeviceCk.setImageResource(R.drawable.switch_normal);
		}
		// The icon path is looked up by the device's type string in the caller-supplied map.
		holder.mDeviceIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext,mDeviceIconMap.get(mBean.getDeviceType())));
		// The check image carries its row position so onClick can report which device was toggled.
		holder.mDeviceCk.setTag(R.id.linkage_condition_task_ck, position);
		holder.mDeviceCk.setOnClickListener(this);
		return convertView;
	}

	class ViewHolder {//ItemView
		@ViewInject(R.id.item_device_name)
		private TextView mDeviceName;
		@ViewInject(R.id.item_device_desc)
		public TextView mDeviceRoom;
		@ViewInject(R.id.item_device_ck)
		private ImageView mDeviceCk;
		@ViewInject(R.id.item_device_icon)
		private ImageView mDeviceIcon;
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_device_ck:
			// Reads back the position stored on the check image in getView.
			int position = (Integer) v.getTag(R.id.linkage_condition_task_ck);
			onEditItemListener.itemChecked(position);
			break;
		}
	}
}
