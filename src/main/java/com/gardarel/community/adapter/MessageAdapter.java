/*
 * Binds each MessageBean to an item_message row, showing its content and a reformatted creation
 * time, and colouring the content by read state. A new row is inflated once, its ViewHolder fields
 * are filled by xUtils from the @ViewInject ids, and the holder is stored as the view's tag so
 * later calls reuse it.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;
import com.gardarel.community.model.MessageBean;

import java.util.List;

public class MessageAdapter extends CommonAdapter<MessageBean> {

    public MessageAdapter(Context context, List<MessageBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_message, null);
            holder = new ViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The text colour is set on both branches, so a recycled row never keeps the colour of the
        // item it showed before.
        if ("2".equals(mDatas.get(position).getDQZT())) {//当前状态为已读
            holder.infoTv.setTextColor(mContext.getResources().getColor(R.color.dark_gray_second));
        } else {//未读
            holder.infoTv.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        // CJSJ must have at least 12 characters or substring throws; characters 0-3, 4-5 and 6-7
        // are joined with '-', then two spaces, then 8-9 and 10-11 joined with ':', so
        // "123456789012" becomes "1234-56-78  90:12".
        holder.timeTv.setText(mDatas.get(position).getCJSJ().substring(0,4)+"-"
        +mDatas.get(position).getCJSJ().substring(4,6)+"-"
        +mDatas.get(position).getCJSJ().substring(6,8)+"  "
        +mDatas.get(position).getCJSJ().substring(8,10)+":"
        +mDatas.get(position).getCJSJ().substring(10,12));
        holder.infoTv.setText(mDatas.get(position).getXXNR());
        return convertView;
    }

    class ViewHolder {

        @ViewInject(R.id.item_time_tv)
        private TextView timeTv;//时间
        @ViewInject(R.id.item_info_tv)
        private TextView infoTv;//详情
    }
}
