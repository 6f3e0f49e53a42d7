/*
 * Builds rows for one category of devices, chosen by the deviceType string given at construction;
 * each row is an ExpandLayoutView around an inflated item layout. deviceType decides which
 * controls a row shows (switch, curtain buttons, opening percentage), while each bean supplies
 * name, zone, icon type, curtain value and its stop and open state. A map keyed by position tracks
 * switch states: it starts all false, setStatus and setSwitchState change it, and getView opens or
 * closes the SwitchButton from it. Taps reach the caller through OnDeviceItemDelListener with the
 * row position: switch and switch area, curtain open, close and stop, delete, icon edit and
 * detail.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.gardarel.community.view.widget.ExpandLayoutView;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.gardarel.community.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceListAdapter extends CommonAdapter<AddDeviceBean> implements View.OnClickListener {
    private OnDeviceItemDelListener mListener;
    /**
     * Switch state per row, keyed by list index rather than by device, so it follows positions
     * when the list changes.
     */
    private Map<Integer,Boolean> mStatus = new HashMap<>();
    private Map<String, String> mDeviceIconMap ;
    /**
     * One value for the whole adapter: it picks which controls every row shows, while each bean's
     * own image type only picks the icon.
     */
    private String deviceType;
    public interface OnDeviceItemDelListener{
        void deviceSwitch(int position);
        void deviceDelete(int position);
        void deviceEdit(int position);
        void itemCurtain(int itemCurtainFlag,int position);
        void deviceDec(int position);
    }


    public DeviceListAdapter(Context context, List<AddDeviceBean> mDatas, Map<String, String> mDeviceIconMap,String deviceType,OnDeviceItemDelListener mListener) {
        super(context, mDatas);
        this.mListener =  mListener;
        this.deviceType=deviceType;
        this.mDeviceIconMap = mDeviceIconMap;
        initStatus(mDatas);
    }

    public void setStatus(List<AddDeviceBean> mDatas){
        if (CommonToolUtils.isEmpty(mDatas)){
            // Writes each bean's isDeviceStatus under its index; keys beyond the list stay, and no
            // redraw is requested here.
            for (int j = 0; j < mDatas.size(); j++) {
                mStatus.put(j,mDatas.get(j).isDeviceStatus());
            }
        }
    }

    /**
     * One false entry per item, so getView and the toggle handlers find a value for every position
     * of the first list.
     */
    private void initStatus(List<AddDeviceBean> mDatas){
        for (int j = 0; j < mDatas.size(); j++) {
            mStatus.put(j,false);
        }
    }

    /**
     * Flips one row's stored state and redraws, for state changes decided outside a tap in this
     * adapter. The position must already be a key, as its Boolean is unboxed. Example: entry true,
     * becomes false, the row rebinds and its switch closes.
     */
    public void setSwitchState(int position){

        boolean hold = mStatus.get(position);
        mStatus.put(position,!hold);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHole;
        // Only ExpandLayoutView is ever returned here, so a recycled convertView from this adapter
        // passes the cast.
        ExpandLayoutView slideView = (ExpandLayoutView) convertView;
        if (slideView == null) {

            View itemView = mInflater.inflate(R.layout.item_lamp_list, null);

            slideView = new ExpandLayoutView(mContext);
            slideView.setContentView(itemView);
            viewHole = new ViewHolder(slideView);
            slideView.setTag(viewHole);

        } else {
            viewHole = (ViewHolder) slideView.getTag();
        }
        // Collapses a row that may still be expanded from the item it showed before.
        slideView.shrink();

        // "0102" shows the percentage text and switch; "0202" shows the curtain buttons and
        // percentage and hides the switch; "0500" and "0E02" hide all four; any other type shows
        // only the switch. Every branch sets all four views because rows are recycled.
        switch (deviceType) {
            case "0102":
                viewHole.mDeviceCurtainRel.setVisibility(View.GONE);
                viewHole.mDeviceLightType.setVisibility(View.VISIBLE);
                viewHole.mDeviceSw.setVisibility(View.VISIBLE);
                viewHole.mSwRel.setVisibility(View.VISIBLE);
                break;
            case "0202":
                viewHole.mDeviceCurtainRel.setVisibility(View.VISIBLE);
                viewHole.mDeviceLightType.setVisibility(View.VISIBLE);
                viewHole.mDeviceSw.setVisibility(View.GONE);
                viewHole.mSwRel.setVisibility(View.GONE);
                break;
            case "0500":
                viewHole.mDeviceCurtainRel.setVisibility(View.GONE);
                viewHole.mDeviceLightType.setVisibility(View.GONE);
                viewHole.mDeviceSw.setVisibility(View.GONE);
                viewHole.mSwRel.setVisibility(View.GONE);
                break;
            case "0E02":
                viewHole.mDeviceCurtainRel.setVisibility(View.GONE);
                viewHole.mDeviceLightType.setVisibility(View.GONE);
                viewHole.mDeviceSw.setVisibility(View.GONE);
                viewHole.mSwRel.setVisibility(View.GONE);
                break;
            default:
                viewHole.mDeviceCurtainRel.setVisibility(View.GONE);
                viewHole.mDeviceLightType.setVisibility(View.GONE);
                viewHole.mDeviceSw.setVisibility(View.VISIBLE);
                viewHole.mSwRel.setVisibility(View.VISIBLE);
                break;
        }


        // The icon follows this bean's image type through mDeviceIconMap, independent of
        // deviceType.
        viewHole.mDeviceIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext,mDeviceIconMap.get(mDatas.get(position).getImgType())));
        viewHole.mDeviceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mListener.deviceEdit(position);
            }
        });
        // Filled for every row, but only shown where the switch above made it visible.
        viewHole.mDeviceLightType.setText("(开启:"+mDatas.get(position).getCurtainValue()+"%)");
        // Exactly one curtain button is highlighted with white text and the enabled background:
        // stop when isStop, otherwise open if isDeviceStatus is true, else close. Example: isStop
        // false, isDeviceStatus true, so open is highlighted.
        if (mDatas.get(position).isStop()) {
            viewHole.mCurtainOpen.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
            viewHole.mCurtainClose.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
            viewHole.mCurtainStop.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHole.mCurtainOpen.setBackgroundResource(R.drawable.point_bg_normal);
            viewHole.mCurtainClose.setBackgroundResource(R.drawable.point_bg_normal);
            viewHole.mCurtainStop.setBackgroundResource(R.drawable.point_bg_enable);
        }else{

            if (mDatas.get(position).isDeviceStatus()) {
                viewHole.mCurtainOpen.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHole.mCurtainClose.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
                viewHole.mCurtainStop.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
                viewHole.mCurtainOpen.setBackgroundResource(R.drawable.point_bg_enable);
                viewHole.mCurtainClose.setBackgroundResource(R.drawable.point_bg_normal);
                viewHole.mCurtainStop.setBackgroundResource(R.drawable.point_bg_normal);
            } else {
                viewHole.mCurtainOpen.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
                viewHole.mCurtainClose.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHole.mCurtainStop.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
                viewHole.mCurtainOpen.setBackgroundResource(R.drawable.point_bg_normal);
                viewHole.mCurtainClose.setBackgroundResource(R.drawable.point_bg_enable);
                viewHole.mCurtainStop.setBackgroundResource(R.drawable.point_bg_normal);
            }

        }
        // Final copy so the inner listeners reach the holder bound on this pass.
        final ViewHolder holder = viewHole;
        // Toggles the button, flips the map entry under the position tag, then notifies; the tag
        // is set further down in this method, before any tap can arrive.
        viewHole.mDeviceSw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.mDeviceSw.setStatus();
                boolean hold = mStatus.get((Integer) v.getTag());
                mStatus.put((Integer) v.getTag(),!hold);
                mListener.deviceSwitch(position);
            }
        });
        // An empty map closes the switch; otherwise the map must hold an entry for position, as
        // its Boolean is unboxed.
        if(mStatus.size()>0 && mStatus.get(position)){
            viewHole.mDeviceSw.open();

        }else{
            viewHole.mDeviceSw.close();

        }

        // The switch and the area around it both carry the position, and the area handler repeats
        // the switch's toggle, so a tap on either flips the same state once.
        viewHole.mDeviceSw.setTag(position);
        viewHole.mSwRel.setTag(position);
        viewHole.mSwRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("lzp", "锁状态mSwRel" + holder.mDeviceSw.isOpen());
                holder.mDeviceSw.setStatus();
                boolean hold = mStatus.get((Integer) v.getTag());
                mStatus.put((Integer) v.getTag(),!hold);
                mListener.deviceSwitch(position);
            }
        });
        // Curtain buttons and the delete holder share this adapter as click handler, each storing
        // the position under its own tag key that onClick reads back with the matching key.
        viewHole.mCurtainOpen.setTag(R.id.curtain_open_click,position);
        viewHole.mCurtainOpen.setOnClickListener(this);
        viewHole.mCurtainClose.setTag(R.id.curtain_close_click,position);
        viewHole.mCurtainClose.setOnClickListener(this);
        viewHole.mCurtainStop.setTag(R.id.curtain_stop_click,position);
        viewHole.mCurtainStop.setOnClickListener(this);


        viewHole.deleteHolder.setOnClickListener(this);
        viewHole.deleteHolder.setTag(R.id.device_delete_click,position);


        viewHole.mDeviceName.setText(mDatas.get(position).getDeviceName());
        viewHole.mDeviceRoom.setText(mDatas.get(position).getZoneName());
        // The detail area reports deviceDec for this row.
        viewHole.item_device_detail_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.deviceDec(position);
            }
        });

        return slideView;
    }



    /**
     * Each case reads the position with the tag key getView set for that view id; any other id is
     * ignored.
     */
    @Override
    public void onClick(View v) {

        // curtain flags: 1 open, 0 close, 3 stop
        switch (v.getId()){
            case R.id.curtain_open:
                int positionOpen = (int) v.getTag(R.id.curtain_open_click);
                mListener.itemCurtain(1,positionOpen);
                break;
            case R.id.curtain_close:
                int positionClose = (int) v.getTag(R.id.curtain_close_click);
                mListener.itemCurtain(0,positionClose);
                break;
            case R.id.curtain_stop:
                int positionStop = (int) v.getTag(R.id.curtain_stop_click);
                mListener.itemCurtain(3,positionStop);
                break;
            case R.id.holder:
                int positionDel = (int) v.getTag(R.id.device_delete_click);
                mListener.deviceDelete(positionDel);
                break;
        }


    }





    /**
     * Holds the row's child views, looked up once inside the ExpandLayoutView, so a recycled row
     * skips findViewById.
     */
    class ViewHolder {
        private ImageView mDeviceIcon;
        private TextView mDeviceName;
        private TextView mDeviceRoom;

        private TextView mDeviceLightType;
        private SwitchButton mDeviceSw;
        private RelativeLayout mDeviceCurtainRel;
        public ViewGroup deleteHolder;

        private TextView mCurtainOpen;
        private TextView mCurtainClose;
        private TextView mCurtainStop;
        private RelativeLayout mSwRel;
        private LinearLayout mItemClick;
        private LinearLayout item_device_detail_click;
        ViewHolder(View view) {

            mDeviceIcon = (ImageView) view.findViewById(R.id.item_device_iv2);
            mDeviceName = (TextView) view.findViewById(R.id.item_device_name);
            mDeviceRoom = (TextView) view.findViewById(R.id.item_device_room);
            mDeviceLightType = (TextView) view.findViewById(R.id.item_device_type);


            mDeviceSw = (SwitchButton) view.findViewById(R.id.item_switch);

            mDeviceCurtainRel = (RelativeLayout) view.findViewById(R.id.curtain_lin);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
            mCurtainOpen = (TextView) view.findViewById(R.id.curtain_open);
            mCurtainClose = (TextView) view.findViewById(R.id.curtain_close);
            mCurtainStop = (TextView) view.findViewById(R.id.curtain_stop);
            mSwRel = (RelativeLayout)view.findViewById(R.id.sw_rel);
            mItemClick = (LinearLayout)view.findViewById(R.id.item_click);
            item_device_detail_click = (LinearLayout) view.findViewById(R.id.item_device_detail_click);

        }
    }
}
