/*
 * Fills list rows for device types with an icon loaded through SourceFomeAssets from the bean's
 * icon value, plus the bean's name. Rows are inflated once and reused with a ViewHolder whose
 * fields ViewUtils.inject fills from their @ViewInject ids; mInflater, mContext and mDatas come
 * from CommonAdapter.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.DeviceTypeSubBean;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;

/**
 * 添加设备时的设备类型列表：图标(assets 中的路径)加名称。
 */
public class AddDeviceTypeAdapter extends CommonAdapter<DeviceTypeSubBean> {

	public AddDeviceTypeAdapter(Context context, List<DeviceTypeSubBean> mDatas) {
		super(context, mDatas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_add_device_type, parent, false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			// Stored as the tag, the holder lets a recycled convertView skip inflation and view
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DeviceTypeSubBean bean = mDatas.get(position);
		// The icon is reloaded on every bind, including for recycled rows.
		holder.mTypeIv.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, bean.getDeviceIcon()));
		holder.mTypeName.setText(bean.getDeviceName());
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.item_add_device_type_iv)
		private ImageView mTypeIv;
		@ViewInject(R.id.item_add_device_type_name)
		private TextView mTypeName;
	}
}
