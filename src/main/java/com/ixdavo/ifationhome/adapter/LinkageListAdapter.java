/*
 * Shows linkage items in swipe-expandable rows, each with a name, an on/off switch and a delete
 * holder, and reports taps through OnEditItemListener. The on/off state of each row lives in
 * mStatus, keyed by list index rather than kept in the beans, so getView, setSwitchState and the
 * switch's click handler all read and flip the same map. initStatus fills it with false for every
 * index, both on construction and in refreshDatas. setStatus can then overwrite it from each
 * bean's isEnable value, but it does not redraw, so a notifyDataSetChanged call must follow.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.view.widget.ExpandLayoutView;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.gardarel.community.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkageListAdapter extends CommonAdapter<LinkageItemBean> implements View.OnClickListener {
    private OnEditItemListener onEditItemListener;
    private boolean isEdit = false;
    /**
     * Maps a list index to its on state; getView and both toggle paths unbox these values, so
     * every shown position needs an entry.
     */
    private Map<Integer, Boolean> mStatus = new HashMap<>();

    public LinkageListAdapter(Context context, List<LinkageItemBean> mDatas, OnEditItemListener onEditItemListener) {
        super(context, mDatas);
        this.onEditItemListener = onEditItemListener;
        initStatus(mDatas);
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Swaps in the new list, resets each of its indexes to off, then redraws; keys at or past the
     * new size stay in the map from the old list.
     */
    public void refreshDatas(List<LinkageItemBean> mDatas) {
        this.mDatas = mDatas;
        initStatus(mDatas);
        notifyDataSetChanged();
    }

    /**
     * Sets index j to true only when that bean's isEnable is 1, so values 1, 0, 1 give on, off,
     * on. The loop runs only when CommonToolUtils.isEmpty returns true, and nothing is redrawn
     * here.
     */
    public void setStatus(List<LinkageItemBean> mDatas) {
        if (CommonToolUtils.isEmpty(mDatas)) {
            for (int j = 0; j < mDatas.size(); j++) {
               mStatus.put(j, mDatas.get(j).getIsEnable()==1);
            }
        }
    }

    private void initStatus(List<LinkageItemBean> mDatas) {
        for (int j = 0; j < mDatas.size(); j++) {
            mStatus.put(j, false);
        }
    }

    /**
     * Flips the stored state for one index and redraws; unboxing the map value requires that index
     * to already have an entry.
     */
    public void setSwitchState(int position) {
        boolean hold = mStatus.get(position);
        mStatus.put(position, !hold);
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExpandLayoutView slideView = (ExpandLayoutView) convertView;
        ViewHolder holder = null;
        if (slideView == null) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_linkage_list, null);
            slideView = new ExpandLayoutView(mContext);
            slideView.setContentView(itemView);
            holder = new ViewHolder(slideView);
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }
        // Called for new and recycled rows alike, so a view reused from another position starts in
        // the same state as a freshly built one.
        slideView.shrink();
        LinkageItemBean bean = mDatas.get(position);
        holder.mSceneName.setText(bean.getLinkageName());
        final ViewHolder itemHolder = holder;
        holder.mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemHolder.mSwitch.setStatus();
                // The index comes from the switch's tag, which is set again below on every bind,
                // so a recycled switch flips the entry of the row it now shows. The view is
                // toggled first, then the map entry, and only then is the listener told.
                boolean hold = mStatus.get((Integer) v.getTag());
                mStatus.put((Integer)v.getTag(), !hold);
                onEditItemListener.itemSwitch(position);
            }
        });
        // With an empty map every switch is shown closed; otherwise the position's stored value
        // decides, and it must be present because it is unboxed.
        if (mStatus.size()>0 && mStatus.get(position)) {
            holder.mSwitch.open();
        } else {
            holder.mSwitch.close();
        }
        holder.mSwitch.setTag(position);

        holder.deleteHolder.setOnClickListener(this);
        // Stored under the linkage_switch_click key so onClick can read the position back from the
        // delete holder.
        holder.deleteHolder.setTag(R.id.linkage_switch_click, position);

        holder.mSwitch.setVisibility(View.VISIBLE);
        return slideView;
    }

    class ViewHolder {
        private TextView mSceneName;

        private ImageView mEditIcon;

        private SwitchButton mSwitch;

        public RelativeLayout mSceneRel;

        public ViewGroup deleteHolder;

        ViewHolder(View view) {
            mSceneName = (TextView) view.findViewById(R.id.scene_list_msg);
            mSceneRel = (RelativeLayout) view.findViewById(R.id.scene_list_rel);
            mSwitch = (SwitchButton) view.findViewById(R.id.scene_list_switch);
            mEditIcon = (ImageView) view.findViewById(R.id.scene_list_edit_icon);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }

    @Override
    public void onClick(View v) {
        // Unboxes the keyed tag set in getView, then picks the callback by the clicked view's id;
        // an id with no case does nothing.
        int position = (int) v.getTag(R.id.linkage_switch_click);
        switch (v.getId()) {
            case R.id.scene_list_switch:
                onEditItemListener.itemEdit(position);
                break;
            case R.id.holder:
                onEditItemListener.itemDelete(position);
                break;
        }
    }

    public interface OnEditItemListener {

        void itemEdit(int position);

        void itemSwitch(int position);

        void itemDelete(int position);
    }

}
