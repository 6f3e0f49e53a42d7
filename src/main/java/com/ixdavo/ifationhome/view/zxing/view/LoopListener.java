/*
 * Single-method callback that receives a selected item's position.
 */
package com.ixdavo.ifationhome.view.zxing.view;

public interface LoopListener {
	public void onItemSelect(int position);
}
