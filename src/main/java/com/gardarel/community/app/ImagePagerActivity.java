/*
 * Shows a swipeable full-screen pager of images from URLs passed in the intent, starting at a
 * given index. A page index saved in the instance state takes precedence over the intent's index.
 * Images load through Universal Image Loader with the options built here. The current page is
 * saved for recreation.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;
import com.gardarel.community.adapter.ImagePagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 图片查看界面
 */
public class ImagePagerActivity extends BaseActivity {

	private static final String STATE_POSITION = "STATE_POSITION";

	@ViewInject(R.id.activity_pager)
	private ViewPager pager;

	private List<String> imageUrls;

	private int pagerPosition;

	private DisplayImageOptions options;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pager;
	}

	@Override
	protected void initParams() {
		Intent intent = getIntent();
		// getStringArrayListExtra gives null if the extra is absent.
		imageUrls = intent.getStringArrayListExtra("urlImages");
		pagerPosition = intent.getIntExtra("imgPosition", 0);
		String id = intent.getStringExtra("id");
		// After recreation, the page saved in onSaveInstanceState replaces the intent's
		// "imgPosition".
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}

		// RGB_565 uses two bytes per pixel, half of ARGB_8888. EXIF orientation is honoured, and
		// each image fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.ic_empty)
				.showImageOnFail(R.mipmap.ic_error).resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		pager.setAdapter(new ImagePagerAdapter(mContext, imageUrls, options, id));
		pager.setCurrentItem(pagerPosition);
	}
	
	@Override
	protected void initView() {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Read back under STATE_POSITION in initParams.
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}

}
