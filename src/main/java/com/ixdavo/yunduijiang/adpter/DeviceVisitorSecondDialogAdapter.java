/*
 * Spinner adapter over household entries. It shows each entry's room number in the closed spinner
 * and in the drop-down, using the platform simple spinner layouts. Both views share one helper
 * that reuses a recycled TextView and otherwise inflates the layout it is given.
 */
package com.ixdavo.yunduijiang.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavo.yunduijiang.base.CommonAdapter;
import com.ixdavo.yunduijiang.bean.UserHouseIdBean.HouseholdListBean;

import java.util.List;

/**
 * 访客邀请的房号下拉框。
 */
public class DeviceVisitorSecondDialogAdapter extends CommonAdapter<HouseholdListBean> {

    public DeviceVisitorSecondDialogAdapter(Context context, List<HouseholdListBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        return textView(convertView, viewGroup, android.R.layout.simple_spinner_item, mDatas.get(position).getRoomNum());
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup viewGroup) {
        return textView(convertView, viewGroup, android.R.layout.simple_spinner_dropdown_item, mDatas.get(position).getRoomNum());
    }

    private View textView(View convertView, ViewGroup viewGroup, int layout, String text) {
        // Only the view's type is checked, so a recycled view inflated from the other spinner
        // layout can be reused here.
        TextView textView = convertView instanceof TextView ? (TextView) convertView
                : (TextView) mInflater.inflate(layout, viewGroup, false);
        textView.setText(text);
        return textView;
    }
}
