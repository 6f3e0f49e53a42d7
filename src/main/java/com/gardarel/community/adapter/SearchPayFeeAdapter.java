/*
 * Shows fee records as an expandable list. Each SearchPayFeeBean is a group headed by its date,
 * and its getPayFeeItems entries are the children. Group and child views each use their own
 * holder, filled through findViewById and reused through the view tag. A child row joins unit code
 * and item name, maps the status code to a string resource, and appends the unit string to the
 * amount. Positions serve as ids, and hasStableIds reports true.
 */
package com.gardarel.community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.gardarel.community.R;
import com.gardarel.community.model.SearchPayFeeBean;

import java.util.List;

@SuppressLint("UseSparseArrays")
public class SearchPayFeeAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference from the constructor. Every count and lookup reads through it directly, so
     * each group and its item list must be non-null.
     */
    private List<SearchPayFeeBean> mAllPayFeeList;
    private Context context;

    public SearchPayFeeAdapter(List<SearchPayFeeBean> userBeans,
                               Context context, View parentView) {
        mAllPayFeeList = userBeans;
        this.context = context;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Both positions index the lists directly, so an out-of-range position throws
        // IndexOutOfBoundsException.
        return mAllPayFeeList.get(groupPosition).getPayFeeItems()
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the child position, so it is unique only within its group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_pay_fee_item_child, null);
            holder = new ChildHolder();
            holder.mDetailTv = (TextView) convertView
                    .findViewById(R.id.pay_fee_item_child_detail);
            holder.mStateTv = (TextView) convertView
                    .findViewById(R.id.pay_fee_item_child_state);
            holder.mNumberTv = (TextView) convertView
                    .findViewById(R.id.pay_fee_item_number);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // The two strings are joined with no separator. For example, unit code "A1" and name
        // "Water" show as "A1Water".
        holder.mDetailTv.setText(mAllPayFeeList.get(groupPosition)
                .getPayFeeItems().get(childPosition).getUnitCode()
                + mAllPayFeeList.get(groupPosition).getPayFeeItems()
                .get(childPosition).getPayFeeItemName());
        String state = mAllPayFeeList.get(groupPosition).getPayFeeItems()
                .get(childPosition).getPayFeeItemStatus();
        // A String switch compares with equals. A null status throws NullPointerException before
        // any case is tried.
        switch (state) {
            // Codes "1", "2" and "3" map to un_received_text, received_text and pay_continue_text.
            case "1":
                holder.mStateTv.setText(context.getResources().getString(
                        R.string.un_received_text));
                break;
            case "2":
                holder.mStateTv.setText(context.getResources().getString(
                        R.string.received_text));
                break;
            case "3":
                holder.mStateTv.setText(context.getResources().getString(
                        R.string.pay_continue_text));
                break;
            default:
                // Any other code clears the text, so a recycled row does not keep the previous
                // item's status.
                holder.mStateTv.setText("");
                break;
        }
        // The amount is shown exactly as stored, followed by the unpay_fee_unit_text string.
        holder.mNumberTv.setText(mAllPayFeeList.get(groupPosition)
                .getPayFeeItems().get(childPosition).getPayFeeItemMoney()
                + context.getResources().getString(R.string.unpay_fee_unit_text));
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder holder;
        // 加载组布局
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_pay_fee_item_group, null);
            holder = new GroupHolder();
            holder.mDateTv = (TextView) convertView
                    .findViewById(R.id.pay_item_group_date);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Only the date is shown. The isExpanded flag does not change the group view.
        holder.mDateTv.setText(mAllPayFeeList.get(groupPosition)
                .getPayFeeDate());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getPayFeeItems must return a non-null list for every group.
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

    /**
     * The ids the view sees are the positions returned by getGroupId and getChildId.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Fields are set with findViewById in getChildView, not by injection.
     */
    public class ChildHolder {
        private TextView mDetailTv;
        private TextView mStateTv;
        private TextView mNumberTv;
    }

    public class GroupHolder {
        private TextView mDateTv;
    }
}
