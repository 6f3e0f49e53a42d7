/*
 * Lists alarms, each showing a message built from the device name, device type description and
 * alarm type description. Each row also shows the alarm time, the alarm value and a device icon
 * from assets.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.AlarmBean;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;
import java.util.Map;

public class AlarmListAdapter extends CommonAdapter<AlarmBean> {
	/**
	 * Maps an icon key to an asset image path; getView builds each key as "0" plus the device
	 * type, upper-cased.
	 */
	private Map<String , String> mDeviceIconMap;
	public AlarmListAdapter(Context context, List<AlarmBean> mDatas, Map<String, String> mDeviceIconMap) {
		super(context, mDatas);
		this.mDeviceIconMap = mDeviceIconMap;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_alarm_list, parent, false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AlarmBean bean = mDatas.get(position);
		// The three descriptions are joined with no separator between them, inside a fixed prefix
		// and suffix.
		holder.mAlarmMsg.setText("警报：您的" + bean.getDeviceName()+bean.getDeviceTypeDesc()+bean.getAlarmTypeDesc()
				+ "发生事件");
		holder.mAlarmTime.setText(bean.getAlarmTime());		
		holder.mAlarmDesc.setText(bean.getAlarmValue());
		// Example: device type "1a" becomes the key "01A".
		holder.mDeviceIv.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext,
				mDeviceIconMap.get(("0" + bean.getDeviceType()).toUpperCase())));			
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.alarm_msg)
		public TextView mAlarmMsg;
		@ViewInject(R.id.alarm_time)
		private TextView mAlarmTime;
		@ViewInject(R.id.alarm_desc)
		private TextView mAlarmDesc;
		@ViewInject(R.id.item_device_iv2)
		private ImageView mDeviceIv;
	}
}
