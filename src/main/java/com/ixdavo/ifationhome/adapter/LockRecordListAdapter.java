/*
 * Displays lock alarm records without any click handling. Each row builds an alarm sentence from
 * the device name and alarm type description, and shows the alarm time and a description. It also
 * loads a device icon from assets, whose file name is looked up in the map passed to the
 * constructor.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.LockRecordBean;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;
import java.util.Map;

public class LockRecordListAdapter extends CommonAdapter<LockRecordBean> {

    private Map<String, String> mDeviceIconMap;

    public LockRecordListAdapter(Context context, List<LockRecordBean> mDatas, Map<String, String> deviceIconMap) {
        super(context, mDatas);
        mDeviceIconMap = deviceIconMap;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHole = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_lock_record_list, parent, false);
            viewHole = new ViewHolder();
            ViewUtils.inject(viewHole, convertView);
            convertView.setTag(viewHole);
        } else {
            viewHole = (ViewHolder) convertView.getTag();
        }
        LockRecordBean bean = mDatas.get(position);
        viewHole.mAlarmMsg.setText("警报：" + "您的" + bean.getDeviceName() + "上报" + bean.getAlarmTypeDesc());
        viewHole.mAlarmTime.setText(bean.getAlarmTime());
        // With no user name (TextUtils.isEmpty also covers null), only the alarm value is shown.
        // Otherwise the user name is placed directly in front of the value with no separator.
        if (TextUtils.isEmpty(bean.getUserName())) {
            viewHole.mAlarmDesc.setText(bean.getAlarmValue());
        } else {
            viewHole.mAlarmDesc.setText(bean.getUserName() + bean.getAlarmValue());
        }
        // The map key is "0" plus the device type, upper-cased, so type "a1" gives "0A1". That
        // key's value names the asset image that is loaded and shown as a bitmap.
        viewHole.mDeviceIv.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext,mDeviceIconMap.get(("0" + bean.getDeviceType()).toUpperCase())));
        return convertView;

    }

    class ViewHolder {
        @ViewInject(R.id.item_device_iv2)
        private ImageView mDeviceIv;

        @ViewInject(R.id.alarm_desc)
        private TextView mAlarmDesc;//报警描述

        @ViewInject(R.id.alarm_time)
        private TextView mAlarmTime;//报警时间

        @ViewInject(R.id.alarm_msg)
        public TextView mAlarmMsg;//报警信息

    }

}
