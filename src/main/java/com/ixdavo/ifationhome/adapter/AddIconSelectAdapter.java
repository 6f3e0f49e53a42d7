/*
 * Draws a grid of icons loaded from assets, each inside a circle sized from a height the caller
 * sets through getListViewSize. Selected icons get a highlighted background.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdavo.ifationhome.bean.http.IconBean;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;

public class AddIconSelectAdapter extends CommonAdapter<IconBean> {
	/**
	 * Row height in pixels, set through getListViewSize; until then it stays 0, which makes every
	 * circle and icon zero-sized.
	 */
	private int height;

	public AddIconSelectAdapter(Context context, List<IconBean> mDatas) {
		super(context, mDatas);
	}

	public void getListViewSize(int height) {
		this.height = height;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_icon, parent, false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IconBean bean = mDatas.get(position);
		// These casts rely on both views having LinearLayout parents in item_icon.
		LinearLayout.LayoutParams relParams = (LinearLayout.LayoutParams) holder.mIconRel.getLayoutParams();
		LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) holder.mIconIv.getLayoutParams();
		//中间圆适配
		relParams.width = (int) (height / 1.5);
		relParams.height = (int) (height / 1.5);
		relParams.topMargin = (height - (int) (height / 1.5)) / 2;
		holder.mIconRel.setLayoutParams(relParams);
		//图标适配
		iconParams.width = height / 2;
		iconParams.height = height / 2;
		holder.mIconIv.setLayoutParams(iconParams);
		//数据适配
		holder.mIconIv.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, bean.getImgPath()));
		//判断是否选中
		if (bean.getIsSelect() == 1) {
			holder.mIconRel.setBackgroundResource(R.drawable.select_bg);
		} else {
			holder.mIconRel.setBackgroundResource(R.color.white);
		}
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.item_icon_iv)
		private ImageView mIconIv;
		@ViewInject(R.id.item_icon_rel)
		private LinearLayout mIconRel;
	}
}
