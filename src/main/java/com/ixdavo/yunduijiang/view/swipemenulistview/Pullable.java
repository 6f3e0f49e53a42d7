package com.ixdavo.yunduijiang.view.swipemenulistview;

/**
 * Implemented by views that can be pulled down or up.
 */
public interface Pullable {

	/**
	 * Checked before a downward pull is allowed to begin.
	 */
	public boolean canPullDown();

	public boolean canPullUp();

}
