/*
 * ViewPager with a settable page-flip duration and touch handling that keeps a registered parent
 * from intercepting. setSpeed swaps the pager's internal scroller for FixedSpeedScroller by
 * reflection, and dispatchTouchEvent asks nestedpParent not to intercept before each event is
 * handled.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 轮播图用的ViewPager：可设置翻页动画时长；触摸时不让外层（如下拉刷新、侧滑菜单）抢走滑动事件
 */
public class DecoratorViewPager extends ViewPager {

	/**
	 * Optional outer container; while it is null, touch dispatch is left unchanged.
	 */
	private ViewGroup nestedpParent;

	public DecoratorViewPager(Context context) {
		super(context);
	}

	public DecoratorViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 设置翻页动画时长（毫秒）
	public void setSpeed(int duration) {
		try {
			// Reaches ViewPager's private mScroller field; if it cannot be found or set, the
			// exception is printed and the default scroller stays in use.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(this, new FixedSpeedScroller(getContext(), duration));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setNestedpParent(ViewGroup nestedpParent) {
		this.nestedpParent = nestedpParent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (nestedpParent != null) {
			// Runs for every event, DOWN included, so the parent cannot take over a swipe that
			// starts on this pager.
			nestedpParent.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	private static class FixedSpeedScroller extends Scroller {
		private final int mDuration;

		FixedSpeedScroller(Context context, int duration) {
			super(context, new Interpolator() {
				@Override
				public float getInterpolation(float t) {
					// Quintic ease-out: (t-1)^5+1 maps 0 to 0, 1 to 1 and 0.5 to 0.96875, so most
					// of the movement happens early.
					t -= 1.0f;
					return t * t * t * t * t + 1.0f;
				}
			});
			mDuration = duration;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// Both overloads ignore the duration they are given and use mDuration, so every scroll
			// this scroller starts runs for the fixed time.
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}
	}
}
