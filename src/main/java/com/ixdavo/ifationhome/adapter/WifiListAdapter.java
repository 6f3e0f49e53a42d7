/*
 * Shows Wi-Fi names as plain text rows, reusing the spinner row layout and its view id, with rows
 * recycled through a tag-held ViewHolder. No highlight is applied, so every row looks the same.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;

/**
 * 手机扫描到的 Wi-Fi 名称列表。
 */
public class WifiListAdapter extends CommonAdapter<String> {

	public WifiListAdapter(Context context, List<String> mDatas) {
		super(context, mDatas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_spiner_text, parent, false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mWifiName.setText(mDatas.get(position));
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.item_spiner_tv)
		private TextView mWifiName;
	}
}
