/*
 * Single-method callback that is given a SwipeMenu to build on.
 */
package com.ixdavo.yunduijiang.view.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
