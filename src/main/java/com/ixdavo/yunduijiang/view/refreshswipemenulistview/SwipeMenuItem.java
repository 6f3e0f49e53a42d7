/*
 * Holds the look of one swipe-menu button; RefreshSwipeMenuListView reads these values each time
 * it builds a button.
 */
package com.ixdavo.yunduijiang.view.refreshswipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单里的一个按钮：背景、宽度、文字、字号和文字颜色。
 */
public class SwipeMenuItem {
    private final Context mContext;
    private Drawable background;
    /**
     * In pixels; the default 0 makes the button wrap its text.
     */
    private int width;
    private String title;
    /**
     * The default 0 keeps the TextView's own text size; positive values are applied as sp.
     */
    private int titleSize;
    /**
     * An ARGB int passed straight to setTextColor; if never set it stays 0, which is fully
     * transparent.
     */
    private int titleColor;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
