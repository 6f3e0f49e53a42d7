/*
 * Shows unpaid fees as an expandable list: each group is a billing date and each child a fee item
 * with its name, status, amount and a checkbox. Every item starts checked, and the map records
 * only the items the user has unchecked, keyed "group_child". Each child view resets its checkbox
 * from that map because rows are recycled. Each click updates the map and reports the position and
 * new state to the listener passed in.
 */
package com.gardarel.community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gardarel.community.R;
import com.gardarel.community.model.SearchPayFeeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待支付费用详情列表适配器
 */
@SuppressLint("UseSparseArrays")
public class GoToPayFeeAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<SearchPayFeeBean> mAllPayFeeList;
	private OnCheckBoxClickListener mCheckBoxClickListener;
	/**
	 * Keys such as "0_2" (group 0, child 2) mark unchecked items; a missing key means checked.
	 */
	private Map<String,Boolean> map = new HashMap<>();

    public GoToPayFeeAdapter(List<SearchPayFeeBean> list,Context context,OnCheckBoxClickListener onCheckBoxClickListener,View mView){
    	this.mAllPayFeeList=list;
    	this.context=context;
    	this.mCheckBoxClickListener=onCheckBoxClickListener;
    }
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mAllPayFeeList.get(groupPosition).getPayFeeItems().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, final ViewGroup parent) {
		ChildHolder holder;
		// Inflates and caches the four child views once per new row; recycled rows get them back
		// from the tag.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.activity_goto_pay_fee_item, null);
			holder=new ChildHolder();
			holder.mDetailTv=(TextView) convertView.findViewById(R.id.unpay_fee_item_child_detail);			
			holder.mStateTv=(TextView) convertView.findViewById(R.id.unpay_fee_item_child_state);
			holder.mNumberTv=(TextView) convertView.findViewById(R.id.unpay_fee_item_number);
			holder.mPayChecked=(CheckBox) convertView.findViewById(R.id.unpay_fee_item_ck);
			convertView.setTag(holder);
		}else{
			holder=(ChildHolder) convertView.getTag();
		}
		// Unit code and item name are joined with no separator.
		holder.mDetailTv.setText(mAllPayFeeList.get(groupPosition).getPayFeeItems().get(childPosition).getUnitCode()
				+mAllPayFeeList.get(groupPosition).getPayFeeItems().get(childPosition).getPayFeeItemName());
		String state = mAllPayFeeList.get(groupPosition).getPayFeeItems().get(childPosition).getPayFeeItemStatus();
		// Status must be non-null, as switching on a null String throws NullPointerException;
		// values other than 1, 2 and 3 set no text.
		switch (state) {
		case "1":
			holder.mStateTv.setText(context.getResources().getString(R.string.un_received_text));
			break;
		case "2":
			holder.mStateTv.setText(context.getResources().getString(R.string.received_text));
			break;
		case "3":
			holder.mStateTv.setText(context.getResources().getString(R.string.pay_continue_text));
			break;
		default:
			break;
		}
		holder.mNumberTv.setText(mAllPayFeeList.get(groupPosition).getPayFeeItems().get(childPosition).getPayFeeItemMoney()
				+context.getResources().getString(R.string.unpay_fee_unit_text));
		// Final copy so the anonymous listener can read the holder.
		final ChildHolder holder1 = holder;
		// A new listener is set on each bind so the captured positions match the item now shown.
		holder.mPayChecked.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A CheckBox toggles before its click listener runs, so isChecked is already the
				// new state: checking removes the key and unchecking adds it.
				if(holder1.mPayChecked.isChecked()){
					map.remove(groupPosition+"_"+childPosition);
				}else{
					map.put(groupPosition+"_"+childPosition,true);
				}
				mCheckBoxClickListener.clickPosAndState(groupPosition, childPosition, holder1.mPayChecked.isChecked());
			}
		});
			// Re-applies this item's saved state, since a recycled view's checkbox may still show
			// another item's state.
			if(map!=null&&map.containsKey(groupPosition+"_"+childPosition)){
				holder.mPayChecked.setChecked(false);
			}else{
				holder.mPayChecked.setChecked(true);
			}
		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.activity_pay_fee_item_group, null);
			holder=new GroupHolder();
			holder.mDateTv=(TextView) convertView.findViewById(R.id.pay_item_group_date);
			convertView.setTag(holder);
		}else{
			holder=(GroupHolder) convertView.getTag();
		}
		// The group row shows only the fee date string.
		holder.mDateTv.setText(mAllPayFeeList.get(groupPosition).getPayFeeDate());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mAllPayFeeList.get(groupPosition).getPayFeeItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mAllPayFeeList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mAllPayFeeList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public class GroupHolder{
		private TextView mDateTv;
	}
	public class ChildHolder{
		private TextView mDetailTv;
		private TextView mStateTv;
		private TextView mNumberTv;
		private CheckBox mPayChecked;
	}
	//CheckBox点击监听接口
	public interface OnCheckBoxClickListener{
		/**
		 * isChecked is the checkbox state after the click.
		 */
		public void clickPosAndState(final int groupPos,int childPos,boolean isChecked);
	}

}
