/*
 * Drives a device setup list in which each row has an editable name and a position label, plus
 * either curtain open/close/stop buttons or a test switch. Per-row state lives in the adapter and
 * is indexed by position. mData keeps one map per item holding the typed name, and mStatus keeps
 * each switch's on/off state. Both are sized from the list passed to the constructor, so that list
 * must not grow afterwards. Taps are forwarded as positions to OnLightPanelListener, and callers
 * read the typed names back through getDeviceNames.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加设备灯panel
 */
public class AddDeviceLightPanelAdapter extends CommonAdapter<AddDeviceBean> implements View.OnClickListener {
    private OnLightPanelListener onLightPanelListener;
    /**
     * One map per item index, storing the typed name under KeyConfig.DEVICE_NAME; init seeds each
     * entry with "".
     */
    private List<Map<String, Object>> mData = new ArrayList<>();
    private List<String> deviceNames = new ArrayList<>();
    /**
     * Switch state per position, with keys 0 to size-1. Construction sets every entry to false,
     * and setStatus can overwrite them.
     */
    private Map<Integer, Boolean> mStatus = new HashMap<>();

    public AddDeviceLightPanelAdapter(Context mContext, List<AddDeviceBean> mDatas, OnLightPanelListener onLightPanelListener) {
        super(mContext, mDatas);
        this.onLightPanelListener = onLightPanelListener;
        // initDeviceList seeds mStatus with false for every index, then init adds one name map per
        // item.
        initDeviceList(mDatas);
        init(mDatas);
    }

    /**
     * Returns the live internal list of name maps rather than a copy, so it reflects every later
     * edit made in the rows.
     */
    public List<Map<String, Object>> getDeviceNames() {
        return mData;
    }

    private void init(List<AddDeviceBean> mDatas) {
        // 设置deviceName的初始值
        for (int i = 0; i < mDatas.size(); i++) {
            Map<String, Object> m = new HashMap<>();
            m.put(KeyConfig.DEVICE_NAME, "");
            mData.add(m);
        }

    }

    /**
     * Overwrites the switch state by index from the given list's deviceStatus flags. Switches show
     * the new values the next time their rows are bound.
     */
    public void setStatus(List<AddDeviceBean> mDatas) {
        // 按设备状态设置开关的值
        for (int j = 0; j < mDatas.size(); j++) {
            mStatus.put(j, mDatas.get(j).isDeviceStatus());
        }
    }

    private void initDeviceList(List<AddDeviceBean> mDatas) {
        for (int i = 0; i < mDatas.size(); i++) {
            deviceNames.add(mDatas.get(i).getDeviceName());
        }

        // 设置开关的初始值，为false，即初始状态
        for (int j = 0; j < mDatas.size(); j++) {
            mStatus.put(j, false);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_add_device_common_item, parent, false);
            holder = new ViewHolder();
            ViewUtils.inject(holder, convertView);
            // The watcher is added only when a row is inflated, so a recycled EditText never
            // collects extra watchers. It finds the current item through the EditText's tag.
            holder.mDeviceName.addTextChangedListener(new DeviceNameWatcher(holder));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AddDeviceBean bean = mDatas.get(position);
        holder.mDevicePos.setText(bean.getDevicePosition());
        // The tag must be set before the setText calls below, because setText fires
        // afterTextChanged, which writes to the entry named by this tag. For example, when a row
        // moves from position 0 to position 7, tagging 7 first means position 7's own name is
        // written back to entry 7 and entry 0 is left untouched.
        holder.mDeviceName.setTag(position);
        holder.mDeviceName.clearFocus();

        // An empty stored name still sets "" explicitly, so a recycled row does not keep showing
        // another item's text.
        if (!TextUtils.isEmpty((CharSequence) mData.get(position).get(KeyConfig.DEVICE_NAME))) {
            holder.mDeviceName.setText((CharSequence) mData.get(position).get(KeyConfig.DEVICE_NAME));
        } else {
            holder.mDeviceName.setText("");
        }

        // Curtain status 0 (open), 1 (close) and 2 (stop) highlights one button. onClick sends the
        // same codes to itemCurtain.
        switch (bean.getCurtainStatus()) {
            case 0:
                holder.mCurtainOpen.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.mCurtainClose.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
                holder.mCurtainStop.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
                holder.mCurtainOpen.setBackgroundResource(R.drawable.point_bg_enable);
                holder.mCurtainClose.setBackgroundResource(R.drawable.point_bg_normal);
                holder.mCurtainStop.setBackgroundResource(R.drawable.point_bg_normal);
                break;
            case 1:
                holder.mCurtainOpen.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
                holder.mCurtainClose.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.mCurtainStop.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
                holder.mCurtainOpen.setBackgroundResource(R.drawable.point_bg_normal);
                holder.mCurtainClose.setBackgroundResource(R.drawable.point_bg_enable);
                holder.mCurtainStop.setBackgroundResource(R.drawable.point_bg_normal);
                break;
            case 2:
                holder.mCurtainOpen.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
                holder.mCurtainClose.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
                holder.mCurtainStop.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.mCurtainOpen.setBackgroundResource(R.drawable.point_bg_normal);
                holder.mCurtainClose.setBackgroundResource(R.drawable.point_bg_normal);
                holder.mCurtainStop.setBackgroundResource(R.drawable.point_bg_enable);
                break;
        }
        holder.mDevicePos.setTag(R.id.device_pos_click, position);
        holder.mDevicePos.setOnClickListener(this);
        holder.mCurtainOpen.setTag(R.id.curtain_open_click, position);
        holder.mCurtainOpen.setOnClickListener(this);
        holder.mCurtainClose.setTag(R.id.curtain_close_click, position);
        holder.mCurtainClose.setOnClickListener(this);
        holder.mCurtainStop.setTag(R.id.curtain_stop_click, position);
        holder.mCurtainStop.setOnClickListener(this);

        // If the list was empty at construction, mStatus is empty and every switch is simply
        // closed.
        if(mStatus.size() > 0){
            if (mStatus.get(position)) {
                holder.mSwitch.open();
            } else {
                holder.mSwitch.close();
            }
        }else{
            holder.mSwitch.close();
        }

        holder.mSwitch.setTag(position);
        // The anonymous listener needs a final reference. It is recreated on each bind, so it
        // captures this bind's holder and position.
        final ViewHolder switchHolder = holder;
        holder.mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the widget, then flips the stored flag so later rebinds draw the same
                // state; for example, a stored false becomes true.
                switchHolder.mSwitch.setStatus();
                boolean hold = mStatus.get((int) view.getTag());
                mStatus.put((int) view.getTag(), !hold);
                onLightPanelListener.itemSwitch(position);
            }
        });
        // Curtain rows show the three buttons and hide the switch, and other rows do the opposite.
        // INVISIBLE keeps the hidden view's space in the layout.
        holder.mCurtainLin.setVisibility(bean.isShowCurtain() ? View.VISIBLE : View.INVISIBLE);
        holder.mSwitch.setVisibility(bean.isShowCurtain() ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.device_name_et) private EditText mDeviceName;
        @ViewInject(R.id.device_position_tv) private TextView mDevicePos;
        @ViewInject(R.id.curtain_lin) public LinearLayout mCurtainLin;
        @ViewInject(R.id.curtain_open) private TextView mCurtainOpen;
        @ViewInject(R.id.curtain_close) private TextView mCurtainClose;
        @ViewInject(R.id.curtain_stop) private TextView mCurtainStop;
        @ViewInject(R.id.device_test_switch) private SwitchButton mSwitch;
    }

    @Override
    public void onClick(View v) {
        // The curtain cases pass type 0, 1 or 2 along with the position read from that view's own
        // tag key.
        switch (v.getId()) {
            case R.id.device_position_tv:
                int positionDev = (Integer) v.getTag(R.id.device_pos_click);
                onLightPanelListener.itemPositionClick(positionDev);
                break;
            case R.id.curtain_open:
                int positionOpen = (Integer) v.getTag(R.id.curtain_open_click);
                onLightPanelListener.itemCurtain(0, positionOpen);
                break;
            case R.id.curtain_close:
                int positionClose = (Integer) v.getTag(R.id.curtain_close_click);
                onLightPanelListener.itemCurtain(1, positionClose);
                break;
            case R.id.curtain_stop:
                int positionStop = (Integer) v.getTag(R.id.curtain_stop_click);
                onLightPanelListener.itemCurtain(2, positionStop);
                break;
            default:
                break;
        }
    }

    public interface OnLightPanelListener {
        void itemSwitch(int position);

        void itemPositionClick(int position);

        void itemCurtain(int type, int position);
    }

    /**
     * One watcher per ViewHolder, storing edits into mData at the position currently tagged on the
     * holder's EditText.
     */
    class DeviceNameWatcher implements TextWatcher {
        private ViewHolder mHolder;

        public DeviceNameWatcher(ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is stored too, so clearing the field clears the name in mData.
            if (s != null) {
                // The position is read when the text changes, not when the watcher is created, so
                // it follows the row through recycling.
                int position = (int) mHolder.mDeviceName.getTag();
                mData.get(position).put(KeyConfig.DEVICE_NAME, s.toString());
            }
        }

    }
}
