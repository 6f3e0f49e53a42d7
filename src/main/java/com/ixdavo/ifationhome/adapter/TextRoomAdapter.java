/*
 * Lists RoomBean entries by their zone name in the item_text_floor layout, reusing row views
 * through a tag-held ViewHolder. Only the name text is bound on each call.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.RoomBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;

/**
 * 房间名称列表（选择设备位置时楼层右侧的房间）。
 */
public class TextRoomAdapter extends CommonAdapter<RoomBean> {

	public TextRoomAdapter(Context mContext, List<RoomBean> mDatas) {
		super(mContext, mDatas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and injected only when there is no recycled view. Otherwise the holder
		// stored in the view's tag is reused, so binding costs one setText.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_text_floor, parent, false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mRoomName.setText(mDatas.get(position).getZoneName());
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.item_room_name) private TextView mRoomName;
		@ViewInject(R.id.item_room_rel) private RelativeLayout mRoomRel;
	}
}
