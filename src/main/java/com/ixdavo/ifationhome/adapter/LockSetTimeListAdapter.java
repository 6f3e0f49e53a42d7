/*
 * Lists a lock user's time limits in swipe-expandable rows, each showing a start-end time and the
 * days it repeats. Every row has a delete holder that reports its position through
 * OnTimeItemClickListener. The days come from the bean's cy value: getView turns it into a binary
 * string, and timeType reads that string as seven day flags, with Monday in the highest bit down
 * to Sunday in the lowest. timeType returns a group name when the set days are every day, Monday
 * to Friday or the weekend, and the individual day labels otherwise.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.view.ExpandLayoutView;
import com.gardarel.community.R;

import java.util.List;

public class LockSetTimeListAdapter extends CommonAdapter<AddDeviceBean.ExtraAttribute.UserDataBean.UserLimitBean> implements View.OnClickListener {

    private OnTimeItemClickListener mListener;

    public LockSetTimeListAdapter(Context context, List<AddDeviceBean.ExtraAttribute.UserDataBean.UserLimitBean> mDatas, OnTimeItemClickListener listener) {
        super(context, mDatas);
        mListener = listener;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = null;
        ExpandLayoutView slideView = (ExpandLayoutView) convertView;
        ViewHolder viewHole = null;
        if (slideView == null) {
            itemView = mInflater.inflate(R.layout.item_add_time_layout, null);
            slideView = new ExpandLayoutView(mContext);
            slideView.setContentView(itemView);
            viewHole = new ViewHolder(slideView);
            slideView.setTag(viewHole);
        } else {
            viewHole = (ViewHolder) slideView.getTag();
        }

        // Called for new and recycled rows alike, so a view reused from another position starts in
        // the same state as a freshly built one.
        slideView.shrink();
        AddDeviceBean.ExtraAttribute.UserDataBean.UserLimitBean bean = mDatas.get(position);
        // The range is set only when both start and end are non-empty; otherwise tvTime is
        // cleared.
        if (!TextUtils.isEmpty(bean.getSt()) && !TextUtils.isEmpty(bean.getEt())) {
            viewHole.tvTime.setText(mDatas.get(position).getSt() + "-" + mDatas.get(position).getEt());
        } else {
            viewHole.tvTime.setText("");
        }
        /**
         * 7位二进制
         1234567
         1234567
         周一 周日
         一二三四五六七


         */
        String state = Integer.toBinaryString(bean.getCy());
        // Integer.toBinaryString drops leading zeros, so cy 31 gives "11111"; timeType pads it
        // back to seven digits before reading it.
        String type = timeType(state);


        viewHole.tvTimeType.setText(type);
        viewHole.mHolderTv.setText("删除");
        viewHole.deleteHolder.setOnClickListener(this);
        // The position is stored under the device_unpair_click key and reset on every bind, so
        // onClick can tell which row's holder was tapped.
        viewHole.deleteHolder.setTag(R.id.device_unpair_click, position);//记录当前位置
        return slideView;
    }

    @Override
    public void onClick(View v) {
        // Only the holder id is handled. It reports a removal but leaves the list unchanged, so
        // the listener has to remove the item and refresh the list.
        switch (v.getId()) {
            case R.id.holder:
                int positionDel = (int) v.getTag(R.id.device_unpair_click);
                mListener.itemRemove(positionDel);
                break;
        }
    }

    /**
     * 判断周几
     */

    private String timeType(String states) {

        // The seven day flags are locals, so each call starts fresh. Once the padded digits have
        // set them, they choose between a group name and the list of individual labels.
        String state = "";

        boolean isOneDay = false;
        boolean isTwoDay = false;
        boolean isThreeDay = false;
        boolean isFourDay = false;
        boolean isFiveDay = false;
        boolean isSixDay = false;
        boolean isSevenDay = false;

        String padding = "0000000";

        // Left-pads to exactly seven digits, so "11" becomes "0000011". The input may have at most
        // seven digits (cy from 0 to 127), because a longer one makes the substring end negative.
        state = padding.substring(0,7-states.length())+states;

        StringBuffer types = new StringBuffer();

        int stateLenth = state.length();
        // Each pass checks one digit, from index 0 for Monday through index 6 for Sunday. A 1
        // appends that day's label plus a space and sets its flag.
        for (int i = 0; i < stateLenth; i++) {
            if (i == 0) {
                if (state.substring(0, 1).equals("1")) {
                    types.append("周一 ");
                    isOneDay = true;
                } else {
                    isOneDay = false;
                }
            }

            if(i == 1) {
                if (state.substring(1, 2).equals("1")) {
                    types.append("周二 ");
                    isTwoDay = true;
                } else {
                    isTwoDay = false;
                }
            }

            if (i == 2) {
                if (state.substring(2, 3).equals("1")) {
                    types.append("周三 ");
                    isThreeDay = true;
                } else {
                    isThreeDay = false;
                }
            }

            if (i == 3) {
                if (state.substring(3, 4).equals("1")) {
                    types.append("周四 ");
                    isFourDay = true;
                } else {
                    isFourDay = false;
                }
            }

            if(i == 4) {
                if (state.substring(4, 5).equals("1")) {
                    types.append("周五 ");
                    isFiveDay = true;
                } else {
                    isFiveDay = false;
                }
            }

            if(i == 5) {
                if (state.substring(5, 6).equals("1")) {
                    types.append("周六 ");
                    isSixDay = true;
                } else {
                    isSixDay = false;
                }
            }

            if(i == 6) {
                if (state.substring(6, 7).equals("1")) {
                    types.append("周日 ");
                    isSevenDay = true;
                } else {
                    isSevenDay = false;
                }
            }
        }

        String type = "";
        // The patterns are checked in order: all seven days give 每天 (cy 127), Monday to Friday
        // only gives 工作日 (cy 124), and Saturday plus Sunday only gives 周末 (cy 3). Anything else
        // returns the listed labels with a trailing space, so cy 31 gives "周三 周四 周五 周六 周日 " and cy
        // 0 gives an empty string.
        if (isOneDay && isTwoDay && isThreeDay && isFourDay && isFiveDay && isSixDay && isSevenDay) {
            type = "每天";
        } else if (isOneDay && isTwoDay && isThreeDay && isFourDay && isFiveDay && !isSixDay && !isSevenDay) {
            type = "工作日";
        } else if (!isOneDay && !isTwoDay && !isThreeDay && !isFourDay && !isFiveDay && isSixDay && isSevenDay) {
            type = "周末";
        } else {
            type = types.toString();
        }
        return type;
    }

    /**
     * Receives the position of the row whose delete holder was tapped.
     */
    public interface OnTimeItemClickListener {
        void itemRemove(int position);
    }

    class ViewHolder {

        private TextView tvEffectiveTime;
        private TextView mHolderTv;
        private TextView tvTimeType;
        private TextView tvTime;
        private ImageView ivRight;

        private ViewGroup deleteHolder;

        ViewHolder(View view) {
            tvEffectiveTime = (TextView) view.findViewById(R.id.tv_effective_time);
            mHolderTv = (TextView) view.findViewById(R.id.delete);
            tvTimeType = (TextView) view.findViewById(R.id.tv_time_type);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            ivRight = (ImageView) view.findViewById(R.id.agnin_back_right_icon);

            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }


}
