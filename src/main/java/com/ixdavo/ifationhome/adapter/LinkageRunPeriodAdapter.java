/*
 * Renders LinkagePeriodBean entries as text rows, recycling each row view through a ViewHolder
 * whose TextView xUtils injects. Each bean's select flag sets both the text colour and the
 * background, so a row's look depends only on its own bean. refreshDate swaps in a whole new list
 * and redraws.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.LinkagePeriodBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;

/**
 * 联动执行周期（星期）列表，选中的一天高亮。
 */
public class LinkageRunPeriodAdapter extends CommonAdapter<LinkagePeriodBean> {

	public LinkageRunPeriodAdapter(Context context, List<LinkagePeriodBean> mDatas) {
		super(context, mDatas);
	}

	/**
	 * Stores the caller's list reference, so later edits the caller makes to that list show up at
	 * the next redraw.
	 */
	public void refreshDate(List<LinkagePeriodBean> mDatas) {
		this.mDatas = mDatas;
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
		LinkagePeriodBean bean = mDatas.get(position);
		holder.mPeriodTv.setText(bean.getPeriod());
		// Colour and background are set on every bind, unselected rows included, so a recycled row
		// that was highlighted before is reset.
		holder.mPeriodTv.setTextColor(mContext.getResources().getColor(bean.isSelect() ? R.color.white : R.color.dark_gray_first));
		holder.mPeriodTv.setBackgroundResource(bean.isSelect() ? R.drawable.point_bg_enable : R.drawable.item_click);
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.item_spiner_tv)
		private TextView mPeriodTv;
	}
}
