/*
 * Pages over a caller-supplied list of views, adding each view itself to the pager and removing it
 * when its page is destroyed.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 商品、活动详情顶部的图片翻页
 */
public class GoodsDetailPagerAdapter extends PagerAdapter {

	private List<View> views;
	private Context mContext;

	public GoodsDetailPagerAdapter(List<View> views, Context context) {
		this.views = views;
		this.mContext = context;
	}

	/**
	 * Replaces the list and notifies; because getItemPosition returns POSITION_NONE, every
	 * existing page is destroyed and rebuilt from the new list.
	 */
	public void updateViews(List<View> views) {
		this.views = views;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// The list's view is attached directly, so it must not already have a parent when its page
		// is created.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
