/*
 * Base list adapter that keeps a data list and derives count, items and ids from it. Subclasses
 * supply getView and may call the update methods to swap, extend or shrink the list and refresh
 * the view.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Listview基类,初始化List参数,也可不初始化
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected LayoutInflater mInflater;
	protected Context mContext;
	protected List<T> mDatas;
    protected Handler mHandler;
    /**
     * Set only by the handler constructor, otherwise zero.
     */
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
    public CommonAdapter(Context context, List<T> mDatas,Handler handler,int size) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.mDatas = mDatas;
        this.mHandler=handler;
        this.size=size;
    }

	public List<T> getmDatas() {
		return mDatas;
	}

	public void setmDatas(List<T> mDatas) {
		this.mDatas = mDatas;
	}

	public void refreshDate(List<T> mDate) {
		this.mDatas = mDate;
		notifyDataSetChanged();
	}

	/**
	 * Appends into the held list object itself, so mDatas must be non-null and the caller's
	 * original list grows too.
	 */
	public void loadMore(List<T> list) {
		mDatas.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Returns the remaining item count, or 0 when no list is held.
	 */
	public int removeListItem(int position) {
		int size = 0;
		if (mDatas != null) {
			mDatas.remove(position);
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
		return position;
	}
}
