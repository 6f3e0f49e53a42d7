/*
 * Adapts a List<T> for list views: subclasses supply getView, while this class keeps the list, the
 * inflater and the context. getCount and getItem treat a null list as empty, and the refresh,
 * append and remove methods call notifyDataSetChanged after they change the list.
 */
package com.ixdavo.yunduijiang.base;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
	protected List<T> mDatas;
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected int size;
	protected Handler mHandler;

	public CommonAdapter(Context mContext) {
		super();
		this.mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
	}

	public CommonAdapter(Context mContext, List<T> mDatas) {
		super();
		this.mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		this.mDatas = mDatas;
	}

	public CommonAdapter(Context mContext, List<T> mDatas, Handler mHandler,int size) {
		super();
		this.mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		this.mDatas = mDatas;
		this.mHandler = mHandler;
		this.size = size;
	}

	public List<T> getmDatas() {
		return mDatas;
	}

	public void setmDatas(List<T> mDatas) {
		this.mDatas = mDatas;
	}

	/**
	 * Replaces the list reference, which may be null, and redraws.
	 */
	public void refreshDate(List<T> mDatas) {
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

	public void loadMore(List<T> newItems){
		// Appends into the current list object, so mDatas must be non-null and mutable.
		mDatas.addAll(newItems);
		notifyDataSetChanged();
	}

	/**
	 * Returns the remaining item count, or 0 with no change when no list is set; the local size
	 * hides the field of the same name.
	 */
	public int removeListItem(int index){
		int size = 0;
		if (mDatas != null) {
			mDatas.remove(index);
			notifyDataSetChanged();
			size = mDatas.size();
		}
		return size;
	}

	@Override
	public int getCount() {
		return mDatas != null ? mDatas.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return mDatas != null ? mDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when items are inserted or removed.
		return position;
	}
}
