/*
 * Base for drop-down option adapters: it starts with an empty list and keeps the chosen index in
 * mSelectItem for subclasses to read when they draw rows.
 */
package com.gardarel.community.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择列表的适配器基类：保存选项和当前选中位置，选中后通过IOnItemSelectListener回调
 */
public abstract class AbstractSpinerAdapter<T> extends CommonAdapter<T> {

	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	protected int mSelectItem = 0;

	public AbstractSpinerAdapter(Context context) {
		super(context, new ArrayList<T>());
	}

	public void refreshData(List<T> objects, int selIndex) {
		// The index is stored before refreshDate runs, so the new selection is already set when
		// the new list is handed on.
		mSelectItem = selIndex;
		refreshDate(objects);
	}
}
