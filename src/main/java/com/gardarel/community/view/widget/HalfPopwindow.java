/*
 * A popup showing a plain white list of strings. refreshData replaces the rows and optionally
 * moves to one of them. Tapping a row closes the popup and then reports the tapped position to the
 * listener set with setItemListener.
 */
package com.gardarel.community.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gardarel.community.adapter.AbstractSpinerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择列表（小区切换），选中后回调条目位置
 */
public class HalfPopwindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private final ListView mListView;
    private final ArrayAdapter<String> mAdapter;
    private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

    public HalfPopwindow(Context context) {
        super(context);
        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        // Backed by a growable ArrayList so that clear() and add() work on the adapter.
        mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with setFocusable, this lets a tap outside the popup close it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    /**
     * 换上新的条目并选中 selIndex
     */
    public <T> void refreshData(List<T> list, int selIndex) {
        mAdapter.clear();
        if (list != null) {
            for (T item : list) {
                // Each item is shown through String.valueOf: its toString() text, or "null" for a
                // null element.
                mAdapter.add(String.valueOf(item));
            }
        }
        // An index outside the new rows, including -1, is ignored.
        if (selIndex >= 0 && selIndex < mAdapter.getCount()) {
            mListView.setSelection(selIndex);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The popup closes before the callback, so the listener can reopen or replace it.
        dismiss();
        if (mItemSelectListener != null) {
            mItemSelectListener.onItemClick(pos);
        }
    }
}
