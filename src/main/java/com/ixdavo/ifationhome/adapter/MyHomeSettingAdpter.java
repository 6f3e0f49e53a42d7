/*
 * Shows the home's gateways as list rows, each row's inflated layout wrapped in an
 * ExpandLayoutView built in code. getView fills the gateway name and the default marker from each
 * GatewayListBean, and stores the row position as a tag on the check image and on the delete
 * holder. onClick reads that tag back and passes the position to the OnGatewayCheckListener given
 * to the constructor. Either onItemChecked or unBindGateway is called, depending on which view was
 * tapped.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.GatewayListBean;
import com.gardarel.community.view.widget.ExpandLayoutView;
import com.gardarel.community.R;

import java.util.List;

public class MyHomeSettingAdpter extends CommonAdapter<GatewayListBean> implements View.OnClickListener {
    private OnGatewayCheckListener mGatewayCheckListener;
    public MyHomeSettingAdpter(Context context, List<GatewayListBean> mDatas, OnGatewayCheckListener mGatewayCheckListener) {
        super(context, mDatas);
        this.mGatewayCheckListener = mGatewayCheckListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because getView only ever returns ExpandLayoutView wrappers, so any
        // recycled convertView is one of them.
        ExpandLayoutView slideView = (ExpandLayoutView) convertView;
        ViewHolder holder;
        if (slideView == null) {
            View itemView = mInflater.inflate(R.layout.item_my_home_setting, null);
            slideView = new ExpandLayoutView(mContext);
            slideView.setContentView(itemView);
            holder = new ViewHolder(slideView);
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder)slideView.getTag();
        }
        // shrink is called on every bind, for new and recycled wrappers alike, before the row is
        // filled.
        slideView.shrink();
        GatewayListBean gatewayListBean = (GatewayListBean) mDatas.get(position);
        String gatewayName = gatewayListBean.getGatewayName();
        // Only a default flag of 1 marks the default gateway. With flag 1 the row shows
        // switch_select and the label is visible; with 0 or any other value it shows switch_normal
        // and the label is gone.
        int gatewaySn = gatewayListBean.getDefaultFlag();

        holder.mCheckIv.setImageResource(gatewaySn == 1 ? R.drawable.switch_select : R.drawable.switch_normal);
        holder.mGatewaySelect.setVisibility(gatewaySn == 1 ? View.VISIBLE : View.GONE);
        holder.mGatewayName.setText(gatewayName);

        // The position is stored again on every bind, so a recycled row reports its current index,
        // not the one it was first created for.
        holder.mCheckIv.setTag(R.id.gateway_select_click,position);
        holder.mCheckIv.setOnClickListener(this);

        holder.deleteHolder.setTag(R.id.gateway_unbind_click,position);
        holder.deleteHolder.setOnClickListener(this);
        return slideView;
    }

    class ViewHolder {
        TextView mGatewayName;
        public ViewGroup deleteHolder;
        TextView mGatewaySelect;
        ImageView mCheckIv;
        ViewHolder(View view) {
            mGatewayName = (TextView)view.findViewById(R.id.item_my_home_list_name_tv);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
            mGatewaySelect = (TextView)view.findViewById(R.id.item_my_home_list_gatewaysn_tv);
            mCheckIv = (ImageView)view.findViewById(R.id.select_ck);
        }
    }


    @Override
    public void onClick(View view) {
        int position = 0;
        switch (view.getId()) {
            case R.id.holder:
                // Each tapped view reads its own tag key, and the tag is unboxed from Integer to
                // int.
                position = (int) view.getTag(R.id.gateway_unbind_click);
                mGatewayCheckListener.unBindGateway(position);
                break;

            case R.id.select_ck:
                position = (int) view.getTag(R.id.gateway_select_click);
                mGatewayCheckListener.onItemChecked(position);
                break;
        }
    }

    /**
     * Both callbacks receive the adapter position, not the bean, so the caller looks the item up
     * in its own list.
     */
    public interface OnGatewayCheckListener{
        void onItemChecked(int position);
        void unBindGateway(int position);
    }
}
