/*
 * Drives a list of fresh-air (xinfeng) devices, with one slide-to-delete row per AddDeviceBean
 * showing its icon, name, zone, an on/off switch and three wind-speed buttons. On/off state lives
 * in mStatus, keyed by list position; it starts all false, can be reloaded from the beans with
 * setStatus, and each switch click flips it. getView reads mStatus and the bean's speed to draw
 * each row. Every user action goes to OnDeviceXinFengListener by row position: edit, delete,
 * switch toggle, and speed change as mode 2/1/0 for strong/middle/weak.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class DeviceXinFengListAdapter extends CommonAdapter<AddDeviceBean> implements View.OnClickListener {
    private OnDeviceXinFengListener mListener;
    /**
     * Maps a bean's imgType to the asset image name that getView loads for the row icon.
     */
    private Map<String, String> mDeviceIconMap;
    private String deviceType;
    //设备开关的状态的集合
    private Map<Integer, Boolean> mStatus = new HashMap<>();




    /**
     * Overwrites the mStatus entry at each index with that bean's isDeviceStatus. The loop runs
     * only when CommonToolUtils.isEmpty(mDatas) returns true. It does not call
     * notifyDataSetChanged, so switches redraw on the next getView.
     */
    public void setStatus(List<AddDeviceBean> mDatas) {
        if (CommonToolUtils.isEmpty(mDatas)){
             for (int j = 0; j < mDatas.size(); j++) {
                 mStatus.put(j,mDatas.get(j).isDeviceStatus());
             }
        }
    }



    /**
     * Puts false at every index from 0 to size-1, so each row has an entry before getView unboxes
     * mStatus.get(position).
     */
    private void initStatus(List<AddDeviceBean> mDatas) {

        for (int j = 0; j < mDatas.size(); j++) {
            mStatus.put(j,false);
        }

    }

    /**
     * Flips the stored state of one row. notifyDataSetChanged makes getView redraw the switch from
     * mStatus.
     */
    public void setSwitchState(int position) {
        boolean hold = mStatus.get(position);
        mStatus.put(position,!hold);
        notifyDataSetChanged();
    }



    public DeviceXinFengListAdapter(Context context, List<AddDeviceBean> mDatas, Map<String, String> deviceIconMap
            , String deviceType, OnDeviceXinFengListener listener) {
        super(context, mDatas);
        this.mListener = listener;
        this.deviceType = deviceType;
        this.mDeviceIconMap = deviceIconMap;
        // Must run after super(), because mStatus needs one entry per row that the adapter will
        // draw.
        initStatus(mDatas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHole;
        // Rows are ExpandLayoutView wrappers around item_device_xinfeng, so a recycled convertView
        // is cast back to that type.
        ExpandLayoutView slideView = (ExpandLayoutView) convertView;
        if (slideView == null) {
            View itemView = mInflater.inflate(R.layout.item_device_xinfeng, null);
            slideView = new ExpandLayoutView(mContext);
            slideView.setContentView(itemView);
            viewHole = new ViewHolder(slideView);
            slideView.setTag(viewHole);
        } else {
            viewHole = (ViewHolder) slideView.getTag();
        }
        // Collapses a recycled row so that a slide-open delete area does not carry over to the
        // item now bound to it.
        slideView.shrink();
        // The icon is two lookups: the bean's imgType gives a name through mDeviceIconMap, and
        // that name is loaded from assets.
        viewHole.mDeviceIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext,
                mDeviceIconMap.get(mDatas.get(position).getImgType())));


        // The icon, the name and the click_rel area all report deviceEdit with the same row
        // position.
        viewHole.mDeviceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 mListener.deviceEdit(position);
            }
        });
        viewHole.mDeviceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.deviceEdit(position);
            }
        });
        viewHole.mClickRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.deviceEdit(position);
            }
        });


        // Speed picks the single highlighted button (white text and point_bg_enable); the other
        // two get dark gray text and the normal circle. 0 is weak, 1 is middle and 2 is strong,
        // the same codes onClick sends to itemMode.
        switch(mDatas.get(position).getSpeed()){
            case 0:
                viewHole.mWindStrong.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
                viewHole.mWindMiddle.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
                viewHole.mWindWeak.setTextColor(mContext.getResources().getColor(R.color.white));

                viewHole.mWindStrong.setBackgroundResource(R.drawable.point_bg_circle_normal);
                viewHole.mWindMiddle.setBackgroundResource(R.drawable.point_bg_circle_normal);
                viewHole.mWindWeak.setBackgroundResource(R.drawable.point_bg_enable);
                break;
            case 1:
                viewHole.mWindStrong.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
                viewHole.mWindMiddle.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHole.mWindWeak.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));

                viewHole.mWindStrong.setBackgroundResource(R.drawable.point_bg_circle_normal);
                viewHole.mWindMiddle.setBackgroundResource(R.drawable.point_bg_enable);
                viewHole.mWindWeak.setBackgroundResource(R.drawable.point_bg_circle_normal);

                break;
            case 2:
                viewHole.mWindStrong.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHole.mWindMiddle.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
                viewHole.mWindWeak.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));

                viewHole.mWindStrong.setBackgroundResource(R.drawable.point_bg_enable);
                viewHole.mWindMiddle.setBackgroundResource(R.drawable.point_bg_circle_normal);
                viewHole.mWindWeak.setBackgroundResource(R.drawable.point_bg_circle_normal);

                break;
        }


        // Toggles the SwitchButton's look directly, then flips mStatus at the position stored in
        // the view's tag. The tag is read when the click happens, so it holds the position set by
        // the latest getView for this recycled view.
        viewHole.mDeviceSw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHole.mDeviceSw.setStatus();
                boolean hold = mStatus.get((Integer) v.getTag());
                mStatus.put((Integer) v.getTag(),!hold);
                mListener.deviceSwitch(position);
            }
        });

        // An open or closed switch comes from mStatus, and an empty map draws it closed.
        if (mStatus.size() > 0) {
            if (mStatus.get(position)) {
                viewHole.mDeviceSw.open();
            } else {
                viewHole.mDeviceSw.close();
            }
        } else {
            viewHole.mDeviceSw.close();
        }

        // These tags are set every bind because the click listeners above read the row position
        // from them.
        viewHole.mDeviceSw.setTag(position);
        viewHole.mSwRel.setTag(position);
        // The area around the switch acts like the switch: it toggles the button, flips mStatus
        // and calls deviceSwitch.
        viewHole.mSwRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("lzp","锁状态mSwRel"+viewHole.mDeviceSw.isOpen());
                viewHole.mDeviceSw.setStatus();
                boolean hold = mStatus.get((Integer) v.getTag());
                mStatus.put((Integer) v.getTag(),!hold);
                mListener.deviceSwitch(position);
            }
        });


        // Each speed button carries its position under its own tag key, and onClick reads the same
        // key back for that view id.
        viewHole.mWindStrong.setTag(R.id.curtain_open_click,position);
        viewHole.mWindStrong.setOnClickListener(this);

        viewHole.mWindMiddle.setTag(R.id.curtain_close_click,position);
        viewHole.mWindMiddle.setOnClickListener(this);

        viewHole.mWindWeak.setTag(R.id.curtain_stop_click,position);
        viewHole.mWindWeak.setOnClickListener(this);

        viewHole.deleteHolder.setOnClickListener(this);
        viewHole.deleteHolder.setTag(R.id.device_delete_click, position);

        viewHole.mDeviceName.setText(mDatas.get(position).getDeviceName());
        viewHole.mDeviceRoom.setText(mDatas.get(position).getZoneName());
        return slideView;
    }

    /**
     * Shared handler for the delete area and the three speed buttons. It finds the row by the tag
     * key that matches the view id. Strong sends itemMode(2, …), middle sends 1 and weak sends 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.holder:
                int positionDel = (int) v.getTag(R.id.device_delete_click);
                mListener.deviceDelete(positionDel);
                break;


            case R.id.item_xinfeng_strong:
                int positionOpen = (int) v.getTag(R.id.curtain_open_click);
                mListener.itemMode(2,positionOpen);
                break;
            case R.id.item_xinfeng_middle:
                int positionClose= (int) v.getTag(R.id.curtain_close_click);
                mListener.itemMode(1,positionClose);

                break;

            case R.id.item_xinfeng_weak:
                int positionStop= (int) v.getTag(R.id.curtain_stop_click);
                mListener.itemMode(0,positionStop);

                break;
        }
    }

    public interface OnDeviceXinFengListener{
        void deviceEdit(int position);
        void deviceDelete(int position);
        void deviceDec(int position);
        void deviceSwitch(int position);

        /**
         * 风扇点击切换档位
         */
        void itemMode(int mode, int position);
    }

    /**
     * Holds the child views, found inside the wrapping ExpandLayoutView, so a recycled row needs
     * no new findViewById calls.
     */
    class ViewHolder {
        private ImageView mDeviceIcon;
        private TextView mDeviceName;
        private TextView mDeviceRoom;
        private SwitchButton mDeviceSw;
        public ViewGroup deleteHolder;
        private  TextView mWindStrong;
        private TextView mWindMiddle;
        private  TextView mWindWeak;
        private RelativeLayout mClickRel;
        private RelativeLayout mSwRel;


        ViewHolder(View view){
            mDeviceIcon = (ImageView) view.findViewById(R.id.item_device_iv2);
            mDeviceName = (TextView) view.findViewById(R.id.item_device_name);
            mDeviceRoom = (TextView) view.findViewById(R.id.item_device_room);
            mDeviceSw = (SwitchButton) view.findViewById(R.id.item_switch);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
            mWindStrong=view.findViewById(R.id.item_xinfeng_strong);
            mWindMiddle=view.findViewById(R.id.item_xinfeng_middle);
            mWindWeak=view.findViewById(R.id.item_xinfeng_weak);
            mClickRel=view.findViewById(R.id.click_rel);
            mSwRel=view.findViewById(R.id.sw_rel);
        }
    }
}
