/*
 * Image grid adapter: every cell is an 80 dp square ImageView, cropped to fill, loaded through
 * ImgUtils from the URL at its position.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.imageloader.ImgUtils;

import java.util.List;

/**
 * 报修、邻里详情中的图片九宫格
 */
public class RepairImgAdapter extends CommonAdapter<String> {

	public RepairImgAdapter(Context context, List<String> mDatas) {
		super(context, mDatas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because this adapter only ever returns ImageViews as cell views.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int size = CommonToolUtils.dip2px(mContext, 80);
			// AbsListView.LayoutParams is the type that list and grid parents require for their
			// children.
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		ImgUtils.displayImage(mDatas.get(position), imageView);
		return imageView;
	}
}
