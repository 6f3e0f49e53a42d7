/*
 * Base list adapter that keeps a context, an inflater and a data list for subclasses, and answers
 * count, item and id from that list. The list is held by reference: setmDatas and refreshDate
 * replace it, while loadMore and removeListItem change it in place, and each then asks the list
 * view to redraw. A null list reads as zero items.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/***
 * 通用适配器
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> mDatas;

	protected Handler mHandler;
	protected int size;

	public CommonAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	public CommonAdapter(Context context, List<T> mDatas) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.mDatas = mDatas;
	}

	public CommonAdapter(Context context, List<T> mDatas, Handler handler, int size) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.mDatas = mDatas;
		this.mHandler = handler;
		this.size = size;
	}
	/**
	 * 获得数据
	 * 
	 * @return
	 */
	public List<T> getmDatas() {
		return mDatas;
	}

	/**
	 * 全新设置一组数据
	 * 
	 * @param mDatas
	 */
	public void setmDatas(List<T> mDatas) {
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

	/**
	 * 替换列表数据并刷新列表
	 * @param mDatas 新的数据列表
	 */
	public void refreshDate(List<T> mDatas){
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

	/**
	 * 加载更多
	 * 
	 * @param newItems
	 */
	public void loadMore(List<T> newItems) {
		// Appends to the current list in place, so the list must be non-null and modifiable.
		mDatas.addAll(newItems);
		notifyDataSetChanged();
	}

	/**
	 * 根据position，删除列表中的值，然后刷新列表 返回值 int 剩余数 ；数据为空时返回0
	 */
	public int removeListItem(int position) {
		if (mDatas != null) {
			mDatas.remove(position);
			notifyDataSetChanged();
			return mDatas.size();
		}
		return 0;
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
		// The id is simply the position, so an item's id changes when items before it are removed.
		return position;
	}

}
