/*
 * Callback through which a caller fills in the SwipeMenu it is given.
 */
package com.ixdavo.ifationhome.view.swipeRefreshListView;

public interface SwipeMenuCreator {

    public void create(SwipeMenu menu);

}
