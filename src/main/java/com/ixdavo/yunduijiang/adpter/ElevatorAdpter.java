/*
 * Grid adapter over GroupUnitListBean items. Each cell reuses or inflates item_keep_watch, sets
 * the elevator icon, and shows the building name followed by the unit name.
 */
package com.ixdavo.yunduijiang.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.yunduijiang.base.CommonAdapter;
import com.ixdavo.yunduijiang.bean.GroupUnitListBean;
import com.gardarel.community.R;

import java.util.List;

/**
 * 梯控单元宫格：每格是电梯图标和“楼栋单元”。
 */
public class ElevatorAdpter extends CommonAdapter<GroupUnitListBean> {

    public ElevatorAdpter(Context context, List<GroupUnitListBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_keep_watch, viewGroup, false);
        }
        GroupUnitListBean bean = mDatas.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.item_keep_watch_unit_name_iv);
        TextView name = (TextView) convertView.findViewById(R.id.item_keep_watch_unit_name_tv);
        icon.setImageResource(R.mipmap.icon_elevator);
        // The two names are joined with no separator, so building "3" and unit "2" show "32"; a
        // null part prints as "null".
        name.setText(bean.getBuildingName() + bean.getUnitName());
        return convertView;
    }
}
