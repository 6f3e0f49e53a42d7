/*
 * Supplies a ViewPager with pages that are already built, so this adapter creates nothing itself.
 * Each page object is the View itself, which is why isViewFromObject is an identity test and
 * destroyItem only detaches that same View.
 */
package com.ixdavo.ifationhome.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页场景分页：每页是一个已经建好的 View（场景网格）。
 */
public class HomePageViewPagerAdapter extends PagerAdapter {

	private List<View> mViewList;

	public HomePageViewPagerAdapter(List<View> mViewList) {
		this.mViewList = mViewList;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages instead of failing.
		return mViewList == null ? 0 : mViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mViewList.get(position));
		return mViewList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
