/*
 * Tells a pull-to-refresh container whether this list may be pulled down or pulled up. Down is
 * allowed when the list is empty or its first item sits at the top, and up when the list is empty
 * or its last item ends inside the view. Both checks return false while their flag, set through
 * the boolean overloads, is off.
 */
package com.gardarel.community.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class IFationRefreshListView extends ListView implements Pullable {
	private boolean isCanPullUp=true;
	private boolean isCanPullDown=true;

	public IFationRefreshListView(Context context) {
		super(context);
	}

	public IFationRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IFationRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		// When the flag is on, an empty adapter counts as pullable, so an empty list can still be
		// refreshed.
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
				// Child indices are relative to the first visible row; for rows 5 to 12, the last
				// row is child 7, and it must be attached with its bottom at or above the view's
				// height.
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
