/*
 * An ordered list of SwipeMenuItem filled by a creator; insertion order sets the button order and
 * the index passed to click listeners.
 */
package com.ixdavo.yunduijiang.view.swipemenulistview;

import android.content.Context;

import com.ixdavo.yunduijiang.view.refreshswipemenulistview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：由 SwipeMenuCreator.create 往里加菜单项。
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
        // Returns the live list itself, so callers can add items without going through
        // addMenuItem.
        return mItems;
    }
}
