/*
 * Lists panel names from PanelsBean items in the same row layout used for floors, highlighting the
 * row at selectItem; calling setSelectItem changes that row and refreshes every visible row.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.PanelsBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;

public class TextPanelAdapter extends CommonAdapter<PanelsBean> {

	/**
	 * Highlighted position, 0 until setSelectItem changes it; after setSelectItem(2), for example,
	 * the third panel is yellow and the rest dark gray.
	 */
	private int selectItem = 0;
	
	public TextPanelAdapter(Context mContext, List<PanelsBean> mDatas) {
		super(mContext, mDatas);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// convertView is null only when the list has no row to recycle, so inflation and view
		// injection happen once per row view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_text_floor, parent, false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			// 因为 getView()返回的对象，adapter会自动赋给ListView
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PanelsBean mBean = mDatas.get(position);
		holder.mFloorName.setText(mBean.getPanelName());
		if(position == selectItem) {
			holder.mFloorName.setTextColor(mContext.getResources().getColor(R.color.yellow_isj));
			holder.mRoomRel.setBackgroundResource(R.drawable.item_click_normal);
		}else {
			holder.mFloorName.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
			holder.mRoomRel.setBackgroundResource(R.drawable.item_click_press);
		}
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.item_room_name) private TextView mFloorName;
		@ViewInject(R.id.item_room_rel) private RelativeLayout mRoomRel;
	}

	/**
	 * notifyDataSetChanged makes the list call getView again, which repaints both the old and the
	 * new highlighted rows.
	 */
	public void setSelectItem(int selectItem) {
		Log.e("123----",""+selectItem);
		this.selectItem = selectItem;
		notifyDataSetChanged();
	}
}
