/*
 * Lists scenes with a selection image that reflects isSceneIconFlag, reusing a light pairing row
 * layout with its position and type parts hidden. A click on the image passes the row's position,
 * stored as a tag during binding, to OnScenePairListener.itemPair.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.SceneBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;

public class AddDeviceScenePairAdapter extends CommonAdapter<SceneBean> implements View.OnClickListener {
	private OnScenePairListener onLightPairListener;


	public interface OnScenePairListener {
		void itemPair(int position);
	}

	public AddDeviceScenePairAdapter(Context context, List<SceneBean> mDatas, OnScenePairListener onLightPairListener) {
		super(context, mDatas);
		this.onLightPairListener = onLightPairListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_add_device_light_pair, parent, false);
			holder = new ViewHolder();
			// ViewUtils.inject fills the holder's @ViewInject fields from this row by id.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SceneBean bean = mDatas.get(position);
		holder.mLightName.setText(bean.getSceneName());
		// Position and type parts are hidden on every bind because this adapter never fills them.
		holder.mPosLin.setVisibility(View.GONE);
		holder.mLightType.setVisibility(View.GONE);
		// Flag 1 shows the selected image; any other value shows the normal one.
		holder.mSelectIv.setImageResource(bean.getIsSceneIconFlag() == 1 ? R.drawable.switch_select : R.drawable.switch_normal);
		holder.mSelectIv.setTag(R.id.check_list, position);
		holder.mSelectIv.setOnClickListener(this);
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.light_name)
		private TextView mLightName;
		@ViewInject(R.id.light_position)
		private TextView mLightPos;
		@ViewInject(R.id.light_desc_type)
		private TextView mLightType;
		@ViewInject(R.id.light_ck)
		public ImageView mSelectIv;
		@ViewInject(R.id.pair_device_pos)
		private LinearLayout mPosLin;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.light_ck:
			// The position comes from the check_list tag set in getView; the listener is called
			// without a null check.
			int position = (Integer) v.getTag(R.id.check_list);
			onLightPairListener.itemPair(position);
			break;
		}

	}
}
