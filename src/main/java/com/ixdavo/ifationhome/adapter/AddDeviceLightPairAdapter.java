/*
 * Shows one row per light with its name, zone name and a selection icon, drawn as selected when
 * deviceSelectPosition is 1. Tapping the icon only reports the row position to
 * OnLightPairListener. The adapter never changes the flag itself, so the icon changes only when
 * the row is bound again.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;

public class AddDeviceLightPairAdapter extends CommonAdapter<AddDeviceBean> implements View.OnClickListener {
    private OnLightPairListener onLightPairListener;

    public AddDeviceLightPairAdapter(Context mContext, List<AddDeviceBean> mDatas, OnLightPairListener onLightPairListener) {
        super(mContext, mDatas);
        this.onLightPairListener = onLightPairListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_add_device_light_pair, parent, false);
            holder = new ViewHolder();
            // xUtils ViewUtils.inject fills the @ViewInject fields from the freshly inflated row,
            // once per new row.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AddDeviceBean bean = mDatas.get(position);
        holder.mLightName.setText(bean.getDeviceName());
        holder.mLightPos.setText(bean.getZoneName());
        holder.mSelectIv.setImageResource(bean.getDeviceSelectPosition() == 1 ? R.drawable.switch_select : R.drawable.switch_normal);
        // The position rides on the icon under the check_list key, which onClick reads back.
        holder.mSelectIv.setTag(R.id.check_list, position);
        holder.mSelectIv.setOnClickListener(this);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.light_name) private TextView mLightName;
        @ViewInject(R.id.light_position) private TextView mLightPos;
        @ViewInject(R.id.light_desc_type) private TextView mLightType;
        @ViewInject(R.id.light_ck) public ImageView mSelectIv;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.light_ck:
                int position = (int) v.getTag(R.id.check_list);
                onLightPairListener.itemPair(position);
                break;
            default:
                break;
        }
    }

    public interface OnLightPairListener {
        void itemPair(int position);
    }
}
