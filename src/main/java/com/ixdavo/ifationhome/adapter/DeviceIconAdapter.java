/*
 * Shows a set of device icon choices whose pictures and labels come from parallel arrays indexed
 * by position, while the row count comes from a separate string list. A tap records that cell as
 * selected, redraws so only that cell gets the highlight colour, and then reports the position to
 * OnImgClickListener. setSelectPosition lets the caller preselect a cell.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;

public class DeviceIconAdapter extends BaseAdapter {

    private List<String> mList;

    protected LayoutInflater mInflater;
    private int[] imgs;
    private String[] strs;
    private Context mContext;
    private OnImgClickListener onImgClickListener;
    /**
     * -1 matches no position, so no cell is highlighted at first.
     */
    private int selectPosition = -1;

    public DeviceIconAdapter(Context mContext, List<String> mList,int [] imgs,String [] strs,OnImgClickListener onImgClickListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.imgs=imgs;
        this.strs=strs;
        this.onImgClickListener=onImgClickListener;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The count comes from mList, so imgs and strs need at least this many entries, or binding
        // a later position throws.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_device_icon, parent, false);
            holder = new ViewHolder();
            // xUtils fills the holder's @ViewInject fields from the inflated view by id.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set a background because a recycled cell may still carry the highlight
        // from another position.
        if(selectPosition==position){
            holder.mDeviceLl.setBackgroundColor(mContext.getResources().getColor(R.color.device_select_color));
        }else {
            holder.mDeviceLl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        holder.mDeviceIv.setBackground(mContext.getResources().getDrawable(imgs[position]));
        holder.mDeviceTv.setText(strs[position]);
        holder.mDeviceLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection is stored before the redraw so the highlight moves, then the
                // listener runs. Example: selectPosition 2, tap cell 5, cell 5 highlighted, cell 2
                // white, imgClick(5).
                selectPosition = position;

                notifyDataSetChanged();
                onImgClickListener.imgClick(position);
            }
        });
        return convertView;
    }


    class ViewHolder{
        @ViewInject(R.id.item_device_iv)
        private ImageView mDeviceIv;
        @ViewInject(R.id.item_device_tv)
        private TextView mDeviceTv;

        @ViewInject(R.id.item_device_ll)
        private LinearLayout mDeviceLl;

    }

    public interface OnImgClickListener{
        void imgClick(int position);
    }

    /**
     * Does not redraw; the new highlight shows on the next notifyDataSetChanged or rebind.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
    }
}
