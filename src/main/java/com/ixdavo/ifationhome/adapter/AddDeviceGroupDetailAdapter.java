/*
 * Binds the rows of a device group list, picking one of two row modes by device type. Rows whose
 * type is 260 get a scrollable row with pair, unpair and bind-type controls. All other rows get a
 * row with name entry, position, an on/off switch and open/close/stop controls. Both modes inflate
 * the same layout inside an ExpandLayoutView and share one ViewHolder, so a recycled row can be
 * rebound in either mode. Each tap becomes an OnGroupPanelListener call with the row position,
 * read back from a view tag set during binding, while typed names and switch states are kept per
 * position in mData and mStatus.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.view.ExpandLayoutView;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.ixdavo.ifationhome.view.SwitchView;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance is the click and touch listener for every row's controls and tells rows apart only
 * by the position tags.
 */
public class AddDeviceGroupDetailAdapter extends CommonAdapter<AddDeviceBean> implements
        View.OnClickListener, View.OnTouchListener {
    //存放设备名字的列表
    private List<Map<String, Object>> mData = new ArrayList<>();
    private List<String> deviceNames = new ArrayList<>();
    private OnGroupPanelListener onGroupPanelListener;
    /**
     * Switch state per row position. Every row starts false, setStatus copies states from the
     * beans, and the light panel toggle flips the entry for its own position.
     */
    private Map<Integer, Boolean> mStatus = new HashMap<>();

    /**
     * Both per-row stores are sized to mDatas here, so rows added to the list later have no
     * entries in mData or mStatus.
     */
    public AddDeviceGroupDetailAdapter(Context context, List<AddDeviceBean> mDatas, OnGroupPanelListener onGroupPanelListener) {
        super(context, mDatas);
        this.onGroupPanelListener = onGroupPanelListener;
        initDeviceList(mDatas);
        init(mDatas);
    }

    /**
     * Returns the live list field itself. Each entry holds the name typed for that position under
     * KeyConfig.DEVICE_NAME and stays empty until the user types.
     */
    public List<Map<String, Object>> getDeviceNames() {
        return mData;
    }

    /**
     * One map per row with an empty name, so the bind code and the name watcher always find a slot
     * at any valid position.
     */
    private void init(List<AddDeviceBean> mDatas) {
        for (int i = 0; i < mDatas.size(); i++) {
            Map<String, Object> m = new HashMap<>();
            m.put(KeyConfig.DEVICE_NAME, "");
            mData.add(m);
        }
    }

    /**
     * Overwrites entries 0 to n-1 with each bean's device status. Entries past n keep their old
     * values.
     */
    public void setStatus(List<AddDeviceBean> mDatas) {
        for (int j = 0; j < mDatas.size(); j++) {
            mStatus.put(j, mDatas.get(j).isDeviceStatus());
        }
    }

    private void initDeviceList(List<AddDeviceBean> mDatas) {
        for (int i = 0; i < mDatas.size(); i++) {
            deviceNames.add(mDatas.get(i).getDeviceName());
        }

        for (int j = 0; j < mDatas.size(); j++) {
            mStatus.put(j, false);
        }
    }

    /**
     * Every position keeps the superclass type even though both modes use the same wrapped layout,
     * which is why each mode resets scrolling and section visibility on a recycled row.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A device type of 260 picks the pair/bind-type row, and any other value picks the
        // name/switch/curtain row.
        AddDeviceBean bean = mDatas.get(position);
        return bean.getDevType() == 260 ? getCurtainView(position, convertView, parent)
                : getLightPanelView(position, convertView, parent);
    }

    private View getCurtainView(int position, View convertView, ViewGroup parent) {

        // convertView may come from either mode, because both build an ExpandLayoutView around the
        // same layout and store the holder as its tag.
        ExpandLayoutView slideView = (ExpandLayoutView) convertView;
        ViewHolder viewHole;
        if (slideView == null) {
            View itemView = mInflater.inflate(R.layout.activity_add_device_group_panel_item, null);
            slideView = new ExpandLayoutView(mContext);
            slideView.setContentView(itemView);
            viewHole = new ViewHolder(slideView);
            slideView.setCanScroll(true);
            slideView.setTag(viewHole);
        } else {
            viewHole = (ViewHolder) slideView.getTag();
        }
        // Reset after recycling, because a row reused from the other mode would otherwise keep its
        // shrink state and scroll setting.
        slideView.shrink();
        slideView.setCanScroll(true);

        String lightPanel;
        // A null name falls back to a label numbered from the 1-based position, so position 0 gets
        // the label ending in 1.
        if (mDatas.get(position).getDeviceName() == null) {
            lightPanel = "灯联控面板" + (position + 1);
        } else {
            lightPanel = mDatas.get(position).getDeviceName();
        }
        //灯联控
        viewHole.mDeviceName1.setText(lightPanel);
        //解除绑定
        viewHole.deleteHolder.setOnClickListener(this);
        // Each control stores its position under its own tag key, and onClick reads it back to
        // tell the listener which row was tapped.
        viewHole.deleteHolder.setTag(R.id.device_unpair_click, position);
        //绑定
        viewHole.mPairRel.setOnClickListener(this);
        viewHole.mPairRel.setTag(R.id.device_pair_click, position);
        viewHole.mHolderTv.setText("解除绑定");
        //绑定模式或者开关模式
        viewHole.mSwitch1.setTag(R.id.device_switch_click, position);
        viewHole.mSwitch1.setOnTouchListener(this);

        // The deviceType check further down sets mPairRel again, so that check decides its final
        // visibility. mSwitch1 stays hidden in both cases.
        if (mDatas.get(position).getDeviceSelectPosition() == 1) {
            viewHole.mPairRel.setVisibility(View.GONE);
            viewHole.mSwitch1.setVisibility(View.GONE);
            viewHole.mBindTypeRel.setVisibility(View.VISIBLE);
        } else {
            viewHole.mPairRel.setVisibility(View.VISIBLE);
            viewHole.mSwitch1.setVisibility(View.GONE);
            viewHole.mBindTypeRel.setVisibility(View.VISIBLE);
        }

        // Bind type 1 highlights single and 2 highlights double. Other values change nothing, so
        // the row keeps whatever styling its view last had.
        switch (mDatas.get(position).getBindType()) {
            case 1:
                viewHole.mSingleBindType.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHole.mDoubleBindType.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
                viewHole.mSingleBindType.setBackgroundResource(R.drawable.point_bg_enable);
                viewHole.mDoubleBindType.setBackgroundResource(R.drawable.point_bg_normal);
                viewHole.mCurrentItemType.setText(com.ixdavo.lib_sdk.R.string.bind_type_single);
                break;
            case 2:
                viewHole.mSingleBindType.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
                viewHole.mDoubleBindType.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHole.mSingleBindType.setBackgroundResource(R.drawable.point_bg_normal);
                viewHole.mDoubleBindType.setBackgroundResource(R.drawable.point_bg_enable);
                viewHole.mCurrentItemType.setText(com.ixdavo.lib_sdk.R.string.bind_type_double);
                break;
        }

        viewHole.mSingleBindType.setTag(R.id.single_bind_type, position);
        viewHole.mSingleBindType.setOnClickListener(this);
        viewHole.mDoubleBindType.setTag(R.id.double_bind_type, position);
        viewHole.mDoubleBindType.setOnClickListener(this);

        // With no device type yet, both bind-type buttons are shown and tappable. Once a type is
        // set they hide, and only the current-type label shows.
        viewHole.mSingleBindType.setClickable(TextUtils.isEmpty(mDatas.get(position).getDeviceType()));
        viewHole.mDoubleBindType.setClickable(TextUtils.isEmpty(mDatas.get(position).getDeviceType()));
        viewHole.mSingleBindType.setVisibility(TextUtils.isEmpty(mDatas.get(position).getDeviceType()) ? View.VISIBLE : View.GONE);
        viewHole.mDoubleBindType.setVisibility(TextUtils.isEmpty(mDatas.get(position).getDeviceType()) ? View.VISIBLE : View.GONE);
        viewHole.mCurrentItemType.setVisibility(TextUtils.isEmpty(mDatas.get(position).getDeviceType()) ? View.GONE : View.VISIBLE);

        viewHole.mPairRel.setVisibility(TextUtils.isEmpty(mDatas.get(position).getDeviceType()) ? View.VISIBLE : View.GONE);

        AddDeviceBean bean = mDatas.get(position);
        // Shows only the linkage section. The test, name and location sections belong to the other
        // row mode.
        viewHole.linkageRel.setVisibility(View.VISIBLE);
        viewHole.openTest.setVisibility(View.GONE);
        viewHole.enterName.setVisibility(View.GONE);
        viewHole.enterLocation.setVisibility(View.GONE);

        return slideView;
    }

    private View getLightPanelView(final int position, View convertView, ViewGroup parent) {

        ExpandLayoutView slideView = (ExpandLayoutView) convertView;
        ViewHolder holder;
        if (slideView == null) {
            View itemView = mInflater.inflate(R.layout.activity_add_device_group_panel_item, null);
            slideView = new ExpandLayoutView(mContext);
            slideView.setContentView(itemView);
            holder = new ViewHolder(slideView);
            slideView.setCanScroll(false);
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }
        slideView.shrink();
        // This mode never scrolls, even when the recycled view last showed a 260 row.
        slideView.setCanScroll(false);
        // Final copy so the switch listener below can reach this row's holder.
        final ViewHolder finalHolder = holder;

        AddDeviceBean bean = mDatas.get(position);
        // The reverse of the 260 mode: the linkage section is hidden and the test, name and
        // location sections are shown.
        holder.linkageRel.setVisibility(View.GONE);
        holder.openTest.setVisibility(View.VISIBLE);
        holder.enterName.setVisibility(View.VISIBLE);
        holder.enterLocation.setVisibility(View.VISIBLE);
        holder.mDevicePos.setText(bean.getDevicePosition());

        holder.mDeviceName.setTag(position);
        holder.mDeviceName.clearFocus();
        // The holder adds one watcher to this EditText when it is made. The position tag is set just
        // above, so the watcher fired by the setText below writes into the slot of the row now shown.

        if (!TextUtils.isEmpty((String) mData.get(position).get(KeyConfig.DEVICE_NAME))) {
            holder.mDeviceName.setText((String) mData.get(position).get(KeyConfig.DEVICE_NAME));
        } else {
            // Clears any text left from the row this view last showed, so a recycled field never
            // keeps another row's name.
            holder.mDeviceName.setText("");
        }

        // Curtain status 0, 1 and 2 highlight open, close and stop, matching the codes onClick
        // sends to itemCurtain. Any other status leaves the previous styling.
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
            default:
                break;
        }

        // Same tag-per-control scheme as the other mode, with separate keys for position, open,
        // close and stop.
        holder.mDevicePos.setTag(R.id.device_pos_click, position);
        holder.mDevicePos.setOnClickListener(this);
        holder.mCurtainOpen.setTag(R.id.curtain_open_click, position);
        holder.mCurtainOpen.setOnClickListener(this);
        holder.mCurtainClose.setTag(R.id.curtain_close_click, position);
        holder.mCurtainClose.setOnClickListener(this);
        holder.mCurtainStop.setTag(R.id.curtain_stop_click, position);
        holder.mCurtainStop.setOnClickListener(this);

        // An empty mStatus shows the switch off. Once mStatus has entries, it must hold one for
        // this position, because the stored Boolean is unboxed here.
        if (mStatus.size() > 0 && mStatus.get(position)) {
            holder.mSwitch.open();
        } else {
            holder.mSwitch.close();
        }
        holder.mSwitch.setTag(position);
        // A new listener is set on each bind and captures this position. A tap flips the button,
        // then flips mStatus for the tagged position, then notifies the listener. For example, row
        // 2 stored false becomes true before itemSwitch(2) runs.
        holder.mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.mSwitch.setStatus();
                boolean hold = mStatus.get(v.getTag());
                mStatus.put((int) v.getTag(), !hold);
                onGroupPanelListener.itemSwitch(position);
            }
        });

        // The curtain controls and the switch are shown one at a time. INVISIBLE keeps the hidden
        // one's space, so the row layout does not shift.
        holder.mCurtainLin.setVisibility(bean.isShowCurtain() ? View.VISIBLE : View.INVISIBLE);
        holder.mSwitch.setVisibility(bean.isShowCurtain() ? View.INVISIBLE : View.VISIBLE);

        return slideView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Only ACTION_UP reports the switch, so a tap gives one itemSwitch call. Returning false
        // leaves the event to the view's own handling.
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_UP:
                int positionCk = (int) v.getTag(R.id.device_switch_click);
                onGroupPanelListener.itemSwitch(positionCk);

                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Each branch reads the position from the tag key that
        // binding set on that control.
        switch (v.getId()) {
            case R.id.device_position_tv:
                int positionDev = (int) v.getTag(R.id.device_pos_click);
                onGroupPanelListener.itemPositionClick(positionDev);
                break;
            // Open, close and stop send commands 0, 1 and 2, the same codes getLightPanelView uses
            // to highlight the curtain status.
            case R.id.curtain_open:
                int positionOpen = (int) v.getTag(R.id.curtain_open_click);
                onGroupPanelListener.itemCurtain(0, positionOpen);
                break;
            case R.id.curtain_close:
                int positionClose = (int) v.getTag(R.id.curtain_close_click);
                onGroupPanelListener.itemCurtain(1, positionClose);
                break;
            case R.id.curtain_stop:
                int positionStop = (int) v.getTag(R.id.curtain_stop_click);
                onGroupPanelListener.itemCurtain(2, positionStop);
                break;
            // The single and double buttons use their own id as the tag key and send bind type 1
            // or 2, matching the values the bind-type styling checks.
            case R.id.single_bind_type:
                int singlePos = (int) v.getTag(R.id.single_bind_type);
                onGroupPanelListener.itemBindType(singlePos, 1);
                break;
            case R.id.double_bind_type:
                int doublePos = (int) v.getTag(R.id.double_bind_type);
                onGroupPanelListener.itemBindType(doublePos, 2);
                break;
            case R.id.add_device_linkage_pair_rel:
                int positionPair = (int) v.getTag(R.id.device_pair_click);
                onGroupPanelListener.itemPair(positionPair);
                break;
            case R.id.holder:
                int positionDel = (int) v.getTag(R.id.device_unpair_click);
                onGroupPanelListener.itemUnPair(positionDel);
                break;
            default:
                break;
        }
    }

    /**
     * Row action callbacks, each given the row position. itemCurtain takes the command (0 open, 1
     * close, 2 stop) first, and itemBindType takes the bind type (1 single, 2 double) second.
     */
    public interface OnGroupPanelListener {
        void itemPositionClick(int item);

        void itemCurtain(int itemCurtain, int itemITem);

        void itemBindType(int itemItem, int bindType);

        void itemSwitch(int itemSwitch);

        void itemPair(int itemPai);

        void itemUnPair(int itemUnPai);
    }


    /**
     * Writes the text typed into a row's name field into mData. It finds the row from that
     * EditText's current position tag, so it stays correct after the holder is rebound to another
     * row.
     */
    class DeviceNameWatcher implements TextWatcher {
        private ViewHolder mHolder;

        public DeviceNameWatcher(ViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence cs, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence cs, int start, int befort, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is stored too, so clearing the field clears the name stored in mData.
            if (s == null) {
                return;
            }
            // The tag is the Integer position set in getLightPanelView, turned back into an index
            // through toString and parseInt.
            int position = Integer.parseInt(mHolder.mDeviceName.getTag().toString());
            mData.get(position).put(KeyConfig.DEVICE_NAME, s.toString());
        }
    }

    /**
     * Looks up every control of the shared row layout once, so the same holder serves either row
     * mode.
     */
    class ViewHolder {
        private SwitchButton mSwitch;
        //窗帘主体布局
        public LinearLayout mCurtainLin;
        //窗帘开
        private TextView mCurtainOpen;
        //窗帘关
        private TextView mCurtainClose;
        //窗帘停
        private TextView mCurtainStop;
        //开关位置
        private TextView mDevicePos;
        //开关名称
        private EditText mDeviceName;

        //灯联控
        private RelativeLayout linkageRel;
        private RelativeLayout openTest;
        private RelativeLayout enterName;
        private RelativeLayout enterLocation;
        private TextView mDeviceName1;
        private SwitchView mSwitch1;

        private ViewGroup deleteHolder;
        private TextView mHolderTv;
        private ImageView mDeviceIv;
        private RelativeLayout mPairRel;
        private TextView mSingleBindType;
        private TextView mDoubleBindType;
        private RelativeLayout mBindTypeRel;
        private TextView mCurrentItemType;

        ViewHolder(View view) {
            mSwitch = (SwitchButton) view.findViewById(R.id.device_test_switch);
            mCurtainLin = (LinearLayout) view.findViewById(R.id.curtain_lin);
            mCurtainOpen = (TextView) view.findViewById(R.id.curtain_open);
            mCurtainClose = (TextView) view.findViewById(R.id.curtain_close);
            mCurtainStop = (TextView) view.findViewById(R.id.curtain_stop);
            mDevicePos = (TextView) view.findViewById(R.id.device_position_tv);
            mDeviceName = (EditText) view.findViewById(R.id.device_name_et);
            // Added once per holder rather than on each bind, so a recycled EditText never gathers
            // more than one watcher.
            mDeviceName.addTextChangedListener(new DeviceNameWatcher(this));

            linkageRel = (RelativeLayout) view.findViewById(R.id.add_device_linkage_relation);
            openTest = (RelativeLayout) view.findViewById(R.id.add_device_open_test);
            enterName = (RelativeLayout) view.findViewById(R.id.add_device_enter_name);
            enterLocation = (RelativeLayout) view.findViewById(R.id.add_device_enter_location);
            mDeviceName1 = (TextView) view.findViewById(R.id.add_device_linkage_msg);
            mSwitch1 = (SwitchView) view.findViewById(R.id.add_device_linkage_switch);

            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
            mHolderTv = (TextView) view.findViewById(R.id.delete);
            mDeviceIv = (ImageView) view.findViewById(R.id.add_device_linkage_icon);
            mPairRel = (RelativeLayout) view.findViewById(R.id.add_device_linkage_pair_rel);
            mSingleBindType = (TextView) view.findViewById(R.id.single_bind_type);
            mDoubleBindType = (TextView) view.findViewById(R.id.double_bind_type);
            mBindTypeRel = (RelativeLayout) view.findViewById(R.id.bind_type_rel);
            mCurrentItemType = (TextView) view.findViewById(R.id.add_device_linkage_type_tv);
        }


    }
}
