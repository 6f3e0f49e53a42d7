/*
 * Wraps an array as wheel items: the count is the array length, or 0 for a null array, and an
 * item's text is the item itself when it is a CharSequence, otherwise String.valueOf of it.
 */
package com.gardarel.community.view.widget.wheel.adapters;

import android.content.Context;

/**
 * 数组数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> {
    private final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public Context getContext() {
        return context;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            T item = items[index];
            return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
        }
        // WheelView relies on this null to skip rows past either end.
        return null;
    }
}
