/*
 * Value holder for one swipe-menu entry: a width, a background drawable and an icon resource id,
 * which getIcon turns into a Drawable through the item's Context.
 */
package com.ixdavo.ifationhome.view.swipeRefreshListView;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 左滑菜单中的一项：宽度、背景和图标。
 */
public class SwipeMenuItem {

    private final Context mContext;
    private int width;
    private Drawable background;
    private int icon;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        // An id of 0, the default, means no icon and yields null.
        return icon == 0 ? null : mContext.getResources().getDrawable(icon);
    }
}
