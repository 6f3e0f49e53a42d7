/*
 * Category list adapter that marks the row at selectItem as activated, so both the row and its
 * name text can be styled as selected.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardarel.community.R;

import java.util.List;

/**
 * 商城左侧商品分类列表，选中项高亮
 */
public class ShopMenuOneAdpter extends CommonAdapter<String> {

	private int selectItem = 0;

	public ShopMenuOneAdpter(Context context, List<String> mDatas) {
		super(context, mDatas);
	}

	/**
	 * Only records the index; rows already on screen keep their state until getView runs for them
	 * again.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_shop_menu_one, parent, false);
		}
		TextView nameTv = (TextView) convertView.findViewById(R.id.shop_menu_one_name_tv);
		nameTv.setText(mDatas.get(position));
		// Set on every call, true or false, so a recycled row does not keep an old selection.
		convertView.setActivated(position == selectItem);
		nameTv.setActivated(position == selectItem);
		return convertView;
	}
}
