/*
 * Notice list adapter built on a tagged ViewHolder: each row shows the title, the body and a
 * publish time cut from FBSJ, and shows an image only when TP is not empty.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.community.R;
import com.gardarel.community.model.PropertyNoticeBean;
import com.gardarel.community.utils.imageloader.ImgUtils;

import java.util.List;

/**
 * 物业公告列表：图片、标题、内容、发布时间
 */
public class PropertyNoticeAdapter extends CommonAdapter<PropertyNoticeBean> {

	public PropertyNoticeAdapter(Context context, List<PropertyNoticeBean> mDatas) {
		super(context, mDatas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row gets a holder stored as its tag, and a recycled row reuses that holder, so
		// findViewById runs once per row view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_property_notice, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PropertyNoticeBean bean = mDatas.get(position);
		holder.titleTv.setText(bean.getFBBT());
		holder.contentTv.setText(bean.getFBNR());
		// FBSJ needs at least eight characters; the first eight are split 4-2-2 and joined with
		// hyphens, e.g. 12345678 becomes 1234-56-78. A null or shorter value throws at this line.
		holder.timeTv.setText(bean.getFBSJ().substring(0, 4) + "-" + bean.getFBSJ().substring(4, 6) + "-" + bean.getFBSJ().substring(6, 8));
		// A null or empty TP hides the image completely.
		if (TextUtils.isEmpty(bean.getTP())) {
			holder.imgIv.setVisibility(View.GONE);
		} else {
			// Visibility is set back to VISIBLE because a recycled row may have been hidden for an
			// earlier item.
			holder.imgIv.setVisibility(View.VISIBLE);
			ImgUtils.displayImage(bean.getTP(), holder.imgIv);
		}
		return convertView;
	}

	/**
	 * Caches the four row views so getView skips repeated lookups.
	 */
	class ViewHolder {
		ImageView imgIv;
		TextView titleTv;
		TextView contentTv;
		TextView timeTv;

		ViewHolder(View view) {
			imgIv = (ImageView) view.findViewById(R.id.item_property_notice_iv);
			titleTv = (TextView) view.findViewById(R.id.item_property_notice_title_tv);
			contentTv = (TextView) view.findViewById(R.id.item_property_notice_content_tv);
			timeTv = (TextView) view.findViewById(R.id.item_property_notice_time_tv);
		}
	}
}
