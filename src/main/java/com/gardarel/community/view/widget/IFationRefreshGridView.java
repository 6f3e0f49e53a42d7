/*
 * Tells a pull-to-refresh container whether this grid may be pulled down or pulled up. Down is
 * allowed when the grid is empty or scrolled to its top, and up when it is empty or its last item
 * is fully on screen. Each check is gated by a flag that callers change through the boolean
 * overloads.
 */
package com.gardarel.community.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class IFationRefreshGridView extends GridView implements Pullable {
	private boolean isCanPullUp=true;
	private boolean isCanPullDown=true;

	public IFationRefreshGridView(Context context) {
		super(context);
	}

	public IFationRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IFationRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		// Child views are indexed from the first visible item, so child 0 is item 0 here, and a
		// top of 0 or more means no part of it is scrolled off.
		if(isCanPullDown) {
			if (getCount() == 0) {
				// 没有item的时候也可以下拉刷新
				return true;
			} else if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0) {
				// 滑到顶部了
				return true;
			} else
				return false;
		} else {
			return false;
		}
	}
	
	@Override
	public boolean canPullUp() {
		if(isCanPullUp) {
			if (getCount() == 0) {
				// 没有item的时候也可以上拉加载
				return true;
			} else if (getLastVisiblePosition() == (getCount() - 1)) {
				// Maps the last position to its child index: first visible 20 and last 29 give
				// child 9, whose bottom must lie within the measured height.
				if (getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null && 
						getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight()) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}
	
	public void canPullUp(boolean canPullUp) {
		this.isCanPullUp = canPullUp;
	}
	
	public void canPullDown(boolean canPullDown) {
		this.isCanPullDown=canPullDown;
	}

}
