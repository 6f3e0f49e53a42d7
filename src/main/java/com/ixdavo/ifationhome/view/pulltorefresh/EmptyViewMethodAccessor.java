/*
 * Interface with two setters for an empty-state View; implementers choose how each call is routed.
 */
package com.ixdavo.ifationhome.view.pulltorefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {
	/**
	 * 内部调用，设置emptyView到真是的listview或者gridview
	 * 
	 * @param emptyView
	 */
	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);
}
