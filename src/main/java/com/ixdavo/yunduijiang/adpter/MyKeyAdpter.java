/*
 * List adapter over DevicesBean items. Each row is a simple_list_item_1 TextView showing the
 * device name and its online or offline state.
 */
package com.ixdavo.yunduijiang.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavo.yunduijiang.base.CommonAdapter;
import com.ixdavo.yunduijiang.bean.DevicesBean;

import java.util.List;

/**
 * 我的钥匙列表：每行是门口机名称和在线/离线。
 */
public class MyKeyAdpter extends CommonAdapter<DevicesBean> {

    public MyKeyAdpter(Context context, List<DevicesBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        TextView textView;
        if (convertView == null) {
            textView = (TextView) mInflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        } else {
            textView = (TextView) convertView;
        }
        DevicesBean bean = mDatas.get(position);
        // A null or empty name shows as "--".
        String name = TextUtils.isEmpty(bean.getDeviceName()) ? "--" : bean.getDeviceName();
        // Only the exact status "1" counts as online. Any other value, including null, shows as
        // offline in grey.
        boolean online = "1".equals(bean.getOnlineStatus());
        textView.setText(name + "  " + (online ? "在线" : "离线"));
        textView.setTextColor(online ? Color.BLACK : Color.GRAY);
        return textView;
    }
}
