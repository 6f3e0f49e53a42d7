/*
 * Feeds a list of Person entries to a dropdown, one TextView row per entry, with its text taken
 * from Person.toString.
 */
package com.dalsavo.ixdavo.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsavo.ixdavo.model.Person;

import java.util.List;

/**
 * 下拉框适配器：每行显示一个 Person（编号，有用户名时附上用户名）
 */
public class MyAdapter extends BaseAdapter {
	private List<Person> mList;
	private Context mContext;

	public MyAdapter(Context pContext, List<Person> pList) {
		this.mContext = pContext;
		this.mList = pList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply list positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		// A recycled TextView is reused; only a fresh one needs padding and text size set.
		if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		} else {
			textView = new TextView(mContext);
			// Padding is 10dp converted to pixels; at density 2 this is 20 px.
			int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
			textView.setPadding(pad, pad, pad, pad);
			textView.setTextSize(16);
		}
		textView.setText(mList.get(position).toString());
		return textView;
	}
}
