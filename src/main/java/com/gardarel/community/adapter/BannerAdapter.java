/*
 * Endless banner adapter: it reports a huge page count and maps each page to an image by position
 * modulo list size, reusing the same ImageView objects across pages.
 */
package com.gardarel.community.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 无限循环的轮播图适配器：第position页显示第position%size张图
 */
public class BannerAdapter extends PagerAdapter {

	private List<ImageView> mList;

	public BannerAdapter(List<ImageView> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero pages, so the modulo in instantiateItem never divides by
		// zero.
		return mList == null || mList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// E.g. with 3 images, page 7 shows image 7 % 3 = 1.
		ImageView view = mList.get(position % mList.size());
		// 同一张图可能还挂在别的页上（图片少于3张时），先取下再加
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 图片会被循环使用，由instantiateItem负责取下
	}
}
