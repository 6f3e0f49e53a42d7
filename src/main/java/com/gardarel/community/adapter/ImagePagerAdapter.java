/*
 * Full-size image pager: each page gets a new ImageView that Universal Image Loader fills from the
 * URL at that position, using the display options passed in.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图片大图浏览：每页一张图
 */
public class ImagePagerAdapter extends PagerAdapter {

	private Context mContext;
	private List<String> images;
	private DisplayImageOptions options;
	private String id;

	public ImagePagerAdapter(Context context, List<String> images, DisplayImageOptions options, String id) {
		this.mContext = context;
		this.images = images;
		this.options = options;
		this.id = id;
	}

	@Override
	public int getCount() {
		// A null URL list yields zero pages.
		return images == null ? 0 : images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// One new view per page, scaled to fit whole inside the page without cropping.
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Loading is asynchronous; the view is returned at once and shows the image when the load
		// finishes.
		ImageLoader.getInstance().displayImage(images.get(position), imageView, options);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Views are not reused here, so removing them on destroy leaves only the pages the pager
		// still holds attached.
		container.removeView((View) object);
	}
}
