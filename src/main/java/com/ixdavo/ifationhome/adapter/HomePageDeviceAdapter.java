/*
 * Builds home-page device tiles from DeviceBeanHome items. Each tile shows the device name, an
 * icon loaded from assets by the bean's icon name, and a count badge. Views are bound to the
 * holder through xUtils @ViewInject annotations.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.DeviceBeanHome;
import com.ixdavo.ifationhome.bean.http.SceneBean;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;

/*
* 首页设备适配器
* */
public class HomePageDeviceAdapter extends CommonAdapter<DeviceBeanHome> {
    private Context mContext;
    private List<SceneBean> mList;
    public HomePageDeviceAdapter(Context context, List<DeviceBeanHome> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_home_page_device, parent, false);
            holder = new ViewHolder();
            // ViewUtils.inject fills the holder's @ViewInject fields from convertView, so this
            // must run before the holder is stored as the tag.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        DeviceBeanHome mBean = mDatas.get(position);
        holder.mDeviceName.setText(mBean.getDeviceName());
        holder.mDeviceIv.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, mBean.getDeviceIcon()));
        // The badge appears only for a positive open count. 0 or less hides it, and 3 shows "3".
        holder.mDeviceNum.setVisibility(mBean.getOpenNum()<=0?View.GONE:View.VISIBLE);
        holder.mDeviceNum.setText(mBean.getOpenNum()+"");
        return convertView;
    }
    class ViewHolder{
        @ViewInject(R.id.device_iv)
        private ImageView mDeviceIv;

        @ViewInject(R.id.device_name)
        private TextView mDeviceName;

        @ViewInject(R.id.device_num)
        private TextView mDeviceNum;
    }

}
