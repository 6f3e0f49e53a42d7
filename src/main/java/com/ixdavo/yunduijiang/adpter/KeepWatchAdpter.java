/*
 * List adapter over DevicesBean items, showing each device's name and an icon that depends on its
 * online status. The first time a row is used, its layout is inflated, a ViewHolder is bound with
 * ButterKnife and stored as the tag. Later uses read the holder back from the tag.
 */
package com.ixdavo.yunduijiang.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdavo.yunduijiang.base.CommonAdapter;
import com.ixdavo.yunduijiang.bean.DevicesBean;
import com.gardarel.community.R;

import java.util.List;

public class KeepWatchAdpter extends CommonAdapter<DevicesBean> {


    public KeepWatchAdpter(Context context, List<DevicesBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_keep_watch,viewGroup,false);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder,convertView);
            convertView.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DevicesBean o = mDatas.get(position);
        String deviceName = o.getDeviceName();
        // An empty name clears whatever text a recycled row already showed.
        if (!TextUtils.isEmpty(deviceName)){
            viewHolder.item_keep_watch_unit_name_tv.setText(deviceName);
        }else {
            viewHolder.item_keep_watch_unit_name_tv.setText("");
        }
        String onlineStatus = o.getOnlineStatus();
        // Only the exact string "1" picks the first icon; any other value, null included, picks
        // the second. Both branches set an image, so a recycled row never keeps its old icon.
        if ("1".equals(onlineStatus)){
            viewHolder.item_keep_watch_unit_name_iv.setImageResource(R.mipmap.icon_monitor_door);
        }else {
            viewHolder.item_keep_watch_unit_name_iv.setImageResource(R.mipmap.monitor_door_in);
        }

        return convertView;
    }




    /**
     * ButterKnife.bind fills these fields through KeepWatchAdpter$ViewHolder_ViewBinding.
     */
    class ViewHolder {
        @BindView(R.id.item_keep_watch_unit_name_iv)
        ImageView item_keep_watch_unit_name_iv;
        @BindView(R.id.item_keep_watch_unit_name_tv)
        TextView item_keep_watch_unit_name_tv;

    }
}
