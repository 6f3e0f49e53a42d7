/*
 * A ListView that reports whether a pull-down or pull-up gesture may start. Each direction has a
 * switch, and both are on by default. With its switch on, a direction is allowed only when the
 * list is empty or scrolled fully to that edge.
 */
package com.ixdavo.ifationhome.view.refreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class IFationRefreshListView extends ListView implements Pullable {
	
	/**是否可以上拉加载，默认true表示可以*/
	private boolean isCanPullUp = true;
	/**是否可以下拉刷新，默认true表示可以*/
	private boolean isCanPullDown = true;

	public IFationRefreshListView(Context context) {
		super(context);
	}

	public IFationRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IFationRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		if (isCanPullDown) {
			// An empty list counts as being at both edges, so both pulls are allowed.
			if (getCount() == 0) {
				return true;
			} else if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public boolean canPullUp() {
		if (isCanPullUp) {
			if (getCount() == 0) {
				return true;
			}
			else if (getLastVisiblePosition() == getCount() - 1  
					&& getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null  
                    && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	/**
	 * Overload that sets the switch read by canPullUp(); false makes canPullUp() always return
	 * false.
	 */
	public void canPullUp(boolean canPullUp) {
		isCanPullUp = canPullUp;
	}
	
	public void canPullDown(boolean canPull) {
		isCanPullDown = canPull;
	}
}
