/*
 * Holds a Context and an ordered list of SwipeMenuItem that a SwipeMenuCreator fills; getMenuItems
 * returns the live list, so changes made through it reach the menu.
 */
package com.ixdavo.ifationhome.view.swipeRefreshListView;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行左滑后露出的菜单，由 SwipeMenuCreator 往里加 SwipeMenuItem。
 */
public class SwipeMenu {

    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
