/*
 * Builds the rows of a device list, each an ExpandLayoutView wrapping an inflated item layout, and
 * turns taps on a row's parts into calls on an OnDeviceSwitchListener with the row position. A map
 * keyed by position holds each row's switch state. The constructor fills it with false for every
 * item, setStatus overwrites it from each bean's device status, and getView reads it to open or
 * close the SwitchButton. A switch tap flips the map entry and the button together before
 * reporting, so recycled rows redraw the state the user last chose. Delete and detail taps go
 * through the adapter's own onClick, which reads the position back from a keyed view tag.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.gardarel.community.view.widget.ExpandLayoutView;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.gardarel.community.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnFangListAdpter extends CommonAdapter<AddDeviceBean> implements View.OnTouchListener, View.OnClickListener {
    private OnDeviceSwitchListener mListener;
    /**
     * Keys are list indexes, not devices, and the map is only rebuilt by initStatus and setStatus,
     * so after the list changes the keys follow positions until setStatus runs again.
     */
    private Map<Integer,Boolean> mStatus = new HashMap<>();
    /**
     * Maps an item's image type string to the asset name handed to SourceFomeAssets when the row
     * icon is drawn.
     */
    private Map<String, String> mDeviceIconMap ;
    public interface OnDeviceSwitchListener{
        void deviceSwitch(int position);
        void deviceDelete(int position);
        void deviceEdit(int position);
        void clickDetails(int position);
    }


    public AnFangListAdpter(Context context, List<AddDeviceBean> mDatas,Map<String, String> mDeviceIconMap, OnDeviceSwitchListener mListener) {
        super(context, mDatas);
        this.mListener =  mListener;
        this.mDeviceIconMap = mDeviceIconMap;
        initStatus(mDatas);
    }

    /**
     * Writes each bean's isDeviceStatus under its index. Keys past the new list size are kept, and
     * no redraw is requested here, so visible rows change only on the next getView.
     */
    public void setStatus(List<AddDeviceBean> mDatas){
        for (int j = 0; j < mDatas.size(); j++) {
            mStatus.put(j,mDatas.get(j).isDeviceStatus());
        }
    }
    /**
     * Seeds one false entry per item so getView finds a value for every position of the first
     * list; with an empty list the map stays empty and getView closes every switch.
     */
    private void initStatus(List<AddDeviceBean> mDatas){
        for (int j = 0; j < mDatas.size(); j++) {
            mStatus.put(j,false);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHole;
        // This method only ever returns ExpandLayoutView, so a convertView recycled from this
        // adapter always passes this cast.
        ExpandLayoutView slideView = (ExpandLayoutView) convertView;
        if (slideView == null) {

            // Inflated with no parent because it becomes the ExpandLayoutView's content rather
            // than a direct child of the list.
            View itemView = mInflater.inflate(R.layout.item_fragment_anfang, null);

            slideView = new ExpandLayoutView(mContext);
            slideView.setContentView(itemView);
            viewHole = new ViewHolder(slideView);
            slideView.setTag(viewHole);

        } else {
            viewHole = (ViewHolder) slideView.getTag();
        }
        // A recycled row may still be expanded from the item it showed before, so it is collapsed
        // before rebinding.
        slideView.shrink();
        String deviceType = mDatas.get(position).getImgType();
        // Image type "1000" shows the right-hand icon instead of the switch, and every other type
        // shows the switch; INVISIBLE keeps the hidden view's space in the layout.
        switch (deviceType){
            case "1000":
                viewHole.mIconRight.setVisibility(View.VISIBLE);
                viewHole.mDeviceSw.setVisibility(View.INVISIBLE);
                break;
            default:
                viewHole.mIconRight.setVisibility(View.INVISIBLE);
                viewHole.mDeviceSw.setVisibility(View.VISIBLE);
                break;
        }
        // An empty map falls through to close(); a non-empty map must hold an entry for position,
        // because its Boolean is unboxed.
        if(mStatus.size()>0 && mStatus.get(position)){
            viewHole.mDeviceSw.open();
        }else{
            viewHole.mDeviceSw.close();
        }
        // Reset on every bind so a recycled switch's click handler reads the index of the row it
        // now shows.
        viewHole.mDeviceSw.setTag(position);
        final ViewHolder holder = viewHole;
        // Toggles the button first, then flips the map entry so a later rebind draws the same
        // state, then notifies. Example: entry false, tap, button toggled, entry true,
        // deviceSwitch(position).
        viewHole.mDeviceSw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.mDeviceSw.setStatus();
                boolean hold = mStatus.get((Integer) v.getTag());
                mStatus.put((Integer) v.getTag(),!hold);
                mListener.deviceSwitch(position);
            }
        });

        // Both the icon and the name report deviceEdit for this row.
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
        viewHole.mDeviceIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext,mDeviceIconMap.get(deviceType)));
        viewHole.mDeviceName.setText(mDatas.get(position).getDeviceName());

        // Delete and detail views share this adapter as click handler, so each carries its
        // position under a keyed tag that onClick reads back with the same key.
        viewHole.deleteHolder.setOnClickListener(this);
        viewHole.deleteHolder.setTag(R.id.device_delete_click,position);
        viewHole.mDetailRel.setOnClickListener(this);
        viewHole.mDetailRel.setTag(R.id.device_iv,position);

        return slideView;
    }

    /**
     * Returns false in every case, so the touch is never consumed and normal click handling still
     * runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.device_switch:


                int positionSw = (Integer) v.getTag(R.id.device_switch_click);


                mListener.deviceSwitch(positionSw);

                break;

        }


        return false;
    }

    @Override
    public void onClick(View v) {

        // Each case reads the position with the tag key getView set for that view; any other view
        // id is ignored.
        switch (v.getId()){
            case R.id.detail_rel://详情
                int position = (Integer) v.getTag(R.id.device_iv);

                mListener.clickDetails(position);
                break;
            case R.id.holder://删除
                int positionDel = (Integer) v.getTag(R.id.device_delete_click);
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
        private SwitchButton mDeviceSw;
        public ViewGroup deleteHolder;
        private ImageView mIconRight;
        private RelativeLayout mDetailRel;
        ViewHolder(View view) {

            mDeviceIcon = (ImageView) view.findViewById(R.id.device_iv);
            mDeviceName = (TextView) view.findViewById(R.id.device_name);
            mDeviceSw = (SwitchButton) view.findViewById(R.id.device_switch);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
            mIconRight = (ImageView)view.findViewById(R.id.icon_right);
            mDetailRel = (RelativeLayout)view.findViewById(R.id.detail_rel);
        }
    }

}
