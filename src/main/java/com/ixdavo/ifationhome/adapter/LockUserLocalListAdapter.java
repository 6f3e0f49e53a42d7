/*
 * Lists lock users stored on the device in swipe-expandable rows, each with a name and an on/off
 * switch; the switch is hidden on the first three positions. Switch on-state is tracked in
 * mStatus, keyed by index and filled by initStatus or setStatus from each bean's userStatus, where
 * 1 means on. Neither method runs from the constructor, so one of them must be called before a
 * switch click or setSwitchState unboxes an entry. Name taps go to changeName. Switch taps flip
 * the view and the map entry, then go to deviceSwitch.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.view.widget.ExpandLayoutView;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.gardarel.community.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockUserLocalListAdapter extends CommonAdapter<AddDeviceBean.ExtraAttribute.UserDataBean> {

    private int mIsUser = 1;

    private int mIsNoUser = 3;

    /**
     * Positions up to and including this index hide their switch, so rows 0, 1 and 2 never show
     * it.
     */
    private int mAdminPos = 2;

    private Map<Integer, Boolean> mStatus = new HashMap<>();

    private OnNameItemListener mListener;

    public LockUserLocalListAdapter(Context context, List<AddDeviceBean.ExtraAttribute.UserDataBean> mDatas, OnNameItemListener listener) {
        super(context, mDatas);
        mListener = listener;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = null;
        ExpandLayoutView slideView = (ExpandLayoutView) convertView;
        ViewHolder viewHole = null;
        if (slideView == null) {
            itemView = mInflater.inflate(R.layout.item_lock_user_list, null);
            slideView = new ExpandLayoutView(mContext);
            slideView.setContentView(itemView);
            viewHole = new ViewHolder(slideView);
            slideView.setTag(viewHole);
        } else {
            viewHole = (ViewHolder) slideView.getTag();
        }

        slideView.shrink();

        // The position is stored before the click listener is attached, so the handler reads the
        // row this view currently shows.
        viewHole.mLockSw.setTag(position);
        AddDeviceBean.ExtraAttribute.UserDataBean userInfoBean = mDatas.get(position);
        if (!TextUtils.isEmpty(userInfoBean.getUserName())) {
            viewHole.mUserName.setText(userInfoBean.getUserName());
        } else {
            // TextUtils.isEmpty also covers null. Such names are replaced by a run of spaces,
            // which overwrites any name left from the row's earlier position.
            viewHole.mUserName.setText("      ");
        }

        //注册
        if (mIsUser == userInfoBean.getUserStatus()) {
            // The switch view is driven by the bean's userStatus, opening on 1 and closing on 3,
            // not by the mStatus map.
            viewHole.mLockSw.open();
        } else if (mIsNoUser == userInfoBean.getUserStatus()) {
            viewHole.mLockSw.close();
        }

        // Visibility is set in both branches because rows are recycled: a view moved from position
        // 1 to position 5 must be shown again.
        if(position <= mAdminPos){
            viewHole.mLockSw.setVisibility(View.GONE);
        }else{
            viewHole.mLockSw.setVisibility(View.VISIBLE);
        }
        Log.e("LockUserLocal","viewHole.mLockSw"+userInfoBean.getUserStatus());

        viewHole.mUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.changeName(position);
            }
        });

        final ViewHolder holder = viewHole;

        viewHole.mLockSw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the view, then flips the map entry for the tagged index, then tells the
                // listener. Unboxing that entry needs the index to have been filled by initStatus
                // or setStatus.
                holder.mLockSw.setStatus();
                boolean hold = mStatus.get((Integer) v.getTag());
                mStatus.put((Integer) v.getTag(), !hold);
                mListener.deviceSwitch(position);
            }
        });

        return slideView;
    }


    /**
     * Flips one index and redraws; the map entry must already exist because it is unboxed.
     */
    public void setSwitchState(int position) {
        boolean hold = mStatus.get(position);
        mStatus.put(position, !hold);
        notifyDataSetChanged();
    }


    /**
     * Uses the same mapping as initStatus, but runs only when CommonToolUtils.isEmpty(mDatas)
     * returns true, and it does not redraw.
     */
    public void setStatus(List<AddDeviceBean.ExtraAttribute.UserDataBean> mDatas) {
        if (CommonToolUtils.isEmpty(mDatas)) {
            for (int j = 0; j < mDatas.size(); j++) {
                if (mDatas.get(j).getUserStatus() == 1) {
                    mStatus.put(j, true);
                } else {
                    mStatus.put(j, false);
                }
            }
        }
    }

    /**
     * Maps userStatus 1 to true and any other value to false for each index. Any exception, such
     * as from a null list, is swallowed, and the entries set before it are kept. Old keys beyond
     * the list size are not removed.
     */
    public void initStatus(List<AddDeviceBean.ExtraAttribute.UserDataBean> mDatas) {
        try {
            for (int j = 0; j < mDatas.size(); j++) {
                if (mDatas.get(j).getUserStatus() == 1) {
                    mStatus.put(j, true);
                } else {
                    mStatus.put(j, false);
                }
            }
        } catch (Exception e) {

        }

    }

    public interface OnNameItemListener {
        void changeName(int position);

        void deviceSwitch(int position);
    }

    class ViewHolder {
        private TextView mUserName;
        private SwitchButton mLockSw;
        private TextView mCurtainOpen;
        private TextView mCurtainClose;
        private TextView mCurtainStop;
        private RelativeLayout mSwRel;

        ViewHolder(View view) {
            mUserName = (TextView) view.findViewById(R.id.item_user_name);
            mLockSw = (SwitchButton) view.findViewById(R.id.item_switch);

            mCurtainOpen = (TextView) view.findViewById(R.id.curtain_open);
            mCurtainClose = (TextView) view.findViewById(R.id.curtain_close);
            mCurtainStop = (TextView) view.findViewById(R.id.curtain_stop);
            mSwRel = (RelativeLayout) view.findViewById(R.id.sw_rel);

        }
    }

}
