/*
 * Shows a list of strings for a drop-down and colours one row, chosen by index, in the highlight
 * colour. selectItem starts at 0, so the first row stays highlighted until refreshData sets
 * another index. An index outside the list highlights no row.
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
 * 下拉选择框的文字列表；refreshData 设置数据和选中项，选中的一行高亮。
 */
public class SpinerAdapter extends CommonAdapter<String> {

	private int selectItem = 0;

	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	public SpinerAdapter(Context context, List<String> mDatas) {
		super(context, mDatas);
	}

	/**
	 * Sets the list and the selected index together, then redraws; for example, refreshData(list,
	 * 2) colours the third row.
	 */
	public void refreshData(List<String> objects, int selIndex) {
		mDatas = objects;
		selectItem = selIndex;
		notifyDataSetChanged();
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
		holder.mText.setText(mDatas.get(position));
		// The colour is set on each bind, so a recycled row drops its old highlight.
		holder.mText.setTextColor(mContext.getResources().getColor(position == selectItem ? R.color.yellow_isj : R.color.dark_gray_first));
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.item_spiner_tv)
		private TextView mText;
	}
}
