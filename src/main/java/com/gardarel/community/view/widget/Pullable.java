package com.gardarel.community.view.widget;

/**
 * If a view can be scrolled up or down
 * 
 */
public interface Pullable {
	/**
	 * Check if this view can be pulled down
	 */
	boolean canPullDown();

	/**
	 * Check if this view can be pulled up
	 */
	boolean canPullUp();

}
