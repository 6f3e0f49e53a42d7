/*
 * Spinner adapter over OpptionBean items. It shows each item's opptionVal both in the closed
 * spinner and in its drop-down, using the platform simple spinner layouts. Both views go through
 * one helper that reuses the recycled view when it is a TextView and otherwise inflates the layout
 * it is given.
 */
package com.ixdavo.yunduijiang.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavo.yunduijiang.base.CommonAdapter;
import com.ixdavo.yunduijiang.bean.OpptionBean;

import java.util.List;

/**
 * 小区、分区、楼栋、单元下拉框：显示每项的 opptionVal。
 */
public class DeviceCommunityAdapter extends CommonAdapter<OpptionBean> {

    public DeviceCommunityAdapter(Context context, List<OpptionBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        return textView(convertView, viewGroup, android.R.layout.simple_spinner_item, mDatas.get(position).getOpptionVal());
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup viewGroup) {
        return textView(convertView, viewGroup, android.R.layout.simple_spinner_dropdown_item, mDatas.get(position).getOpptionVal());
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
