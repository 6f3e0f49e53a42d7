/*
 * Fills a list with floor names and highlights one chosen row: getView binds each FloorItemBean
 * from the inherited mDatas into a recycled row, and setSelectItem moves the highlight and
 * redraws.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;

public class TextFloorAdapter extends CommonAdapter<FloorItemBean> {

	/**
	 * Index of the highlighted row; it starts at 0, so the first floor is highlighted, and an
	 * index outside the list highlights none.
	 */
	private int selectItem = 0;

	public TextFloorAdapter(Context mContext, List<FloorItemBean> mDatas) {
		super(mContext, mDatas);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and injected; a recycled row reuses the holder stored in its
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_text_floor, parent, false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			// 因为 getView()返回的对象，adapter会自动赋给ListView
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FloorItemBean mBean = mDatas.get(position);
		holder.mFloorName.setText(mBean.getFloorName());
		// Both branches set colour and background, since a recycled row keeps whatever the last
		// position bound to it left on it.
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

	public void setSelectItem(int selectItem) {
		Log.e("123----",""+selectItem);
		this.selectItem = selectItem;
		notifyDataSetChanged();
	}
}
