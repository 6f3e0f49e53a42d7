/*
 * Spinner adapter over device groups. It shows each group's name in the closed spinner and in the
 * drop-down, using the platform simple spinner layouts. Both views share one helper that reuses a
 * recycled TextView and otherwise inflates the layout it is given.
 */
package com.ixdavo.yunduijiang.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavo.yunduijiang.base.CommonAdapter;
import com.ixdavo.yunduijiang.bean.DeviceGroupsListBean;

import java.util.List;

/**
 * 访客邀请的设备组下拉框。
 */
public class DeviceVisitorDialogAdapter extends CommonAdapter<DeviceGroupsListBean> {

    public DeviceVisitorDialogAdapter(Context context, List<DeviceGroupsListBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        return textView(convertView, viewGroup, android.R.layout.simple_spinner_item, mDatas.get(position).getDeviceGroupName());
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup viewGroup) {
        return textView(convertView, viewGroup, android.R.layout.simple_spinner_dropdown_item, mDatas.get(position).getDeviceGroupName());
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
