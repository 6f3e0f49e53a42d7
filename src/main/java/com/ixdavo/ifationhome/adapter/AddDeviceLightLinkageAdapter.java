/*
 * Builds the rows of a device-linking list, each inflated item wrapped in an ExpandLayoutView that
 * also holds an "解除绑定" (unbind) label, a pair area and single/double bind-type buttons. getView
 * stores each row's position as a tag on the tappable views, under one tag key per action. The
 * adapter itself is the one click and touch listener for all rows. Its handlers read that tag back
 * and pass the position to the OnItemPairListener, which owns whatever happens next.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.view.ExpandLayoutView;
import com.ixdavo.ifationhome.view.SwitchView;
import com.gardarel.community.R;

import java.util.List;

/**
 * One listener instance serves every row, so getView only has to refresh the position tags on each
 * bind rather than create new listener objects.
 */
public class AddDeviceLightLinkageAdapter extends CommonAdapter<AddDeviceBean> implements View.OnClickListener, View.OnTouchListener {
    /**
     * Receiver of every row callback; onClick and onTouch call it without a null check, so the
     * constructor must be given a non-null listener.
     */
    private OnItemPairListener onItemPairListener;

    public AddDeviceLightLinkageAdapter(Context mContext, List<AddDeviceBean> mDatas, OnItemPairListener onItemPairListener) {
        super(mContext, mDatas);
        this.onItemPairListener = onItemPairListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHole hole;
        // The cast holds because every view this adapter returns is the ExpandLayoutView built
        // below, so any recycled convertView is one too.
        ExpandLayoutView layoutView = (ExpandLayoutView) convertView;
        if (layoutView == null) {
            View content = mInflater.inflate(R.layout.activity_add_device_light_linkage_item, null);
            layoutView = new ExpandLayoutView(mContext);
            layoutView.setContentView(content);
            hole = new ViewHole(layoutView);
            layoutView.setTag(hole);
        } else {
            hole = (ViewHole) layoutView.getTag();
        }
        // Called on every bind, for new and recycled rows alike.
        layoutView.shrink();
        hole.mDeviceName.setText(mDatas.get(position).getDeviceName());
        hole.deleteHolder.setOnClickListener(this);
        // Each view keeps its position under its own tag key, and onClick must read it back with
        // that same key.
        hole.deleteHolder.setTag(R.id.device_unpair_click, position);
        hole.mPairRel.setOnClickListener(this);
        hole.mPairRel.setTag(R.id.device_pair_click, position);
        hole.mHolderTv.setText("解除绑定");
        hole.mSwitch.setTag(R.id.device_switch_click, position);
        hole.mSwitch.setOnTouchListener(this);
        // A selected item (value 1) hides the pair area and any other value shows it, but the
        // device-type check further down sets the pair area's visibility again. The switch stays
        // hidden in both branches.
        if (mDatas.get(position).getDeviceSelectPosition() == 1) {
            hole.mPairRel.setVisibility(View.GONE);
            hole.mSwitch.setVisibility(View.GONE);
            hole.mBindTypeRel.setVisibility(View.VISIBLE);
        } else {
            hole.mPairRel.setVisibility(View.VISIBLE);
            hole.mSwitch.setVisibility(View.GONE);
            hole.mBindTypeRel.setVisibility(View.VISIBLE);
        }

        // Bind type 1 highlights the single button and 2 highlights the double one. Any other
        // value matches no case, so a recycled row keeps the colours and type label of the item it
        // showed before.
        switch (mDatas.get(position).getBindType()) {
            case 1:
                hole.mSingleBindType.setTextColor(mContext.getResources().getColor(R.color.white));
                hole.mDoubleBindType.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
                hole.mSingleBindType.setBackgroundResource(R.drawable.point_bg_enable);
                hole.mDoubleBindType.setBackgroundResource(R.drawable.point_bg_normal);
                hole.mCurrentItemType.setText(com.ixdavo.lib_sdk.R.string.bind_type_single);
                break;
            case 2:
                hole.mSingleBindType.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
                hole.mDoubleBindType.setTextColor(mContext.getResources().getColor(R.color.white));
                hole.mSingleBindType.setBackgroundResource(R.drawable.point_bg_normal);
                hole.mDoubleBindType.setBackgroundResource(R.drawable.point_bg_enable);
                hole.mCurrentItemType.setText(com.ixdavo.lib_sdk.R.string.bind_type_double);
                break;
        }
        hole.mSingleBindType.setTag(R.id.single_bind_type, position);
        hole.mSingleBindType.setOnClickListener(this);
        hole.mDoubleBindType.setTag(R.id.double_bind_type, position);
        hole.mDoubleBindType.setOnClickListener(this);

        // TextUtils.isEmpty treats null and "" alike. With an empty device type, the two bind-type
        // buttons and the pair area are shown and clickable, and the read-only type label is
        // hidden. With any non-empty type, the buttons are hidden and made unclickable and only
        // the label shows.
        hole.mSingleBindType.setClickable(TextUtils.isEmpty(mDatas.get(position).getDeviceType()));
        hole.mDoubleBindType.setClickable(TextUtils.isEmpty(mDatas.get(position).getDeviceType()));
        hole.mSingleBindType.setVisibility(TextUtils.isEmpty(mDatas.get(position).getDeviceType()) ? View.VISIBLE : View.GONE);
        hole.mDoubleBindType.setVisibility(TextUtils.isEmpty(mDatas.get(position).getDeviceType()) ? View.VISIBLE : View.GONE);
        hole.mCurrentItemType.setVisibility(TextUtils.isEmpty(mDatas.get(position).getDeviceType()) ? View.GONE : View.VISIBLE);
        hole.mPairRel.setVisibility(TextUtils.isEmpty(mDatas.get(position).getDeviceType()) ? View.VISIBLE : View.GONE);
        return layoutView;
    }

    /**
     * Caches the row's child views once per wrapper. The lookups run on the ExpandLayoutView, so
     * they find views inside the content set on it.
     */
    class ViewHole {
        private TextView mDeviceName;
        private ImageView mDeviceIv;
        private TextView mHolderTv;
        private ViewGroup deleteHolder;
        private SwitchView mSwitch;
        private RelativeLayout mPairRel;
        private TextView mDoubleBindType;
        private TextView mSingleBindType;
        private RelativeLayout mBindTypeRel;
        private TextView mCurrentItemType;

        ViewHole(View convertView) {
            mDeviceName = (TextView) convertView.findViewById(R.id.add_device_linkage_msg);
            deleteHolder = (ViewGroup) convertView.findViewById(R.id.holder);
            mHolderTv = (TextView) convertView.findViewById(R.id.delete);
            mDeviceIv = (ImageView) convertView.findViewById(R.id.add_device_linkage_icon);
            mSwitch = (SwitchView) convertView.findViewById(R.id.add_device_linkage_switch);
            mPairRel = (RelativeLayout) convertView.findViewById(R.id.add_device_linkage_pair_rel);
            mSingleBindType = (TextView) convertView.findViewById(R.id.single_bind_type);
            mDoubleBindType = (TextView) convertView.findViewById(R.id.double_bind_type);
            mBindTypeRel = (RelativeLayout) convertView.findViewById(R.id.bind_type_rel);
            mCurrentItemType = (TextView) convertView.findViewById(R.id.add_device_linkage_type_tv);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case reads the position tag that getView stored under that view's key, then unboxes
        // it to int.
        switch (v.getId()) {
            case R.id.add_device_linkage_pair_rel: {
                //添加
                int positionPair = (int) v.getTag(R.id.device_pair_click);
                onItemPairListener.itemPair(positionPair);
            }
            break;
            case R.id.holder: {
                //删除
                int positionDel = (int) v.getTag(R.id.device_unpair_click);
                onItemPairListener.itemUnPair(positionDel);
            }
            break;
            case R.id.single_bind_type: {
                //单击
                int singlePos = (int) v.getTag(R.id.single_bind_type);
                // Type 1 (single) and type 2 (double) match the bindType values getView uses to
                // highlight the buttons.
                onItemPairListener.itemBindType(singlePos, 1);
            }
            break;
            case R.id.double_bind_type: {
                int doublePos = (int) v.getTag(R.id.double_bind_type);
                onItemPairListener.itemBindType(doublePos, 2);
            }
            break;
        }
    }

    /**
     * Callbacks keyed by row position; in itemBindType, type is 1 for single and 2 for double.
     */
    public interface OnItemPairListener {
        void itemUnPair(int position);

        void itemSwitch(int position);

        void itemPair(int position);

        void itemBindType(int position, int type);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP reports a switch tap. Returning false leaves the event unconsumed, so the
        // SwitchView still handles the touch itself.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                int positionCk = (int) v.getTag(R.id.device_switch_click);
                onItemPairListener.itemSwitch(positionCk);
            }
            break;
        }
        return false;
    }
}
