/*
 * Builds the remote's key grid from TVBean entries, with one text cell per key. Cell height comes
 * from a total height handed in through getListViewSize, divided by the row count for three keys
 * per row.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.TVBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;

/**
 * 电视遥控的数字/功能按键网格，每格显示 TVBean 的文字；行高按 getListViewSize 给的网格高度平分。
 */
public class TVControlAdapter extends CommonAdapter<TVBean> {

	private int height;

	public TVControlAdapter(Context context, List<TVBean> mDatas) {
		super(context, mDatas);
	}

	/**
	 * Only stores the total height. Until it is called with a value above 0, cells keep the height
	 * set by the layout.
	 */
	public void getListViewSize(int height) {
		this.height = height;
	}

	@Override
	public int getCount() {
		// A null list counts as zero, so rows is also 0 and the height branch below is skipped.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_tv_control, parent, false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rounds count / 3 up. For example, 10 keys give (10+2)/3 = 4 rows, and a height of 800
		// gives each cell 800/4 = 200; integer division drops any remainder.
		int rows = (getCount() + 2) / 3;
		if (height > 0 && rows > 0) {
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height / rows));
		}
		holder.mKeyTv.setText(mDatas.get(position).getTvText());
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.item_tv_key)
		private TextView mKeyTv;
	}
}
