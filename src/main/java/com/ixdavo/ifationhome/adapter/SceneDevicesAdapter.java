/*
 * Shows the tasks of a linkage as list rows, each a linked scene or a device, with its name,
 * delay, action label and icon. xUtils ViewUtils injects the holder fields by their @ViewInject
 * ids. getView clears and refills the texts according to the task type. The row position is stored
 * under one shared tag key on the delete icon, the time area and the action area. onClick reads
 * that key and passes the position to OnDelItemListener, choosing the callback by the view's id.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.List;

/**
 * 场景中设备Adapter
 */
public class SceneDevicesAdapter extends CommonAdapter<LinkageItemBean.LinkageTaskList> implements View.OnClickListener {

    private OnDelItemListener onEditItemListener;
    /**
     * Set by getListViewSize and logged there.
     */
    private int height = 0;

    public SceneDevicesAdapter(Context context, List<LinkageItemBean.LinkageTaskList> mDatas, OnDelItemListener onEditItemListener) {
        super(context, mDatas);
        this.onEditItemListener = onEditItemListener;
    }

    /*
            获取当前listview的总高度
         */
    public void getListViewSize(int totalHeight){
        this.height = totalHeight;
        Log.e("当前高度",totalHeight+"");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_scene_device, parent, false);
            holder = new ViewHolder();
            // Injection must happen before the holder is tagged, because recycled rows reuse these
            // looked-up views without a new lookup.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LinkageItemBean.LinkageTaskList mTaskBean = mDatas.get(position);
        /**
         * 1--联动场景；2--联动设备  --mTaskType
         */
        holder.mTaskDeviceName.setText("");
        holder.mTaskDesc.setText("");
        switch (mTaskBean.getTaskType()) {
            // Type 1 shows the scene name and its description. Type 2 shows only the device name.
            // Both texts are cleared above, so other values and empty values show no text.
            case 1:
                if (!TextUtils.isEmpty(mTaskBean.getSceneName())) {
                    holder.mTaskDeviceName.setText(mTaskBean.getSceneName());
                }
                if (!TextUtils.isEmpty(mTaskBean.getDescription())) {
                    holder.mTaskDesc.setText(mTaskBean.getDescription());
                }

                break;

            case 2:
                if (!TextUtils.isEmpty(mTaskBean.getDeviceName())) {
                    holder.mTaskDeviceName.setText(mTaskBean.getDeviceName());
                }
                break;
        }

        // A delay string such as "5" is shown as "5s后"; a null or empty delay shows "立即".
        if (!TextUtils.isEmpty(mTaskBean.getDelayTime())) {
            holder.mTaskTimeName.setText(mTaskBean.getDelayTime() + "s后");
        } else {
            holder.mTaskTimeName.setText("立即");
        }

        // Status 1 picks the armed or open label, any other status picks the disarmed or closed
        // label. The device type is upper-cased first, so "0d12" becomes "0D12", contains "0D" and
        // gets the arming strings.
        if (mTaskBean.getDeviceStatus() == 1) {
            if (mTaskBean.getDeviceType().toUpperCase().contains("0D")) {
                holder.mActionTv.setText(com.ixdavo.lib_sdk.R.string.device_action_bufang_desc);
            } else {
                holder.mActionTv.setText(com.ixdavo.lib_sdk.R.string.device_action_open_desc);
            }
        } else {

            if (mTaskBean.getDeviceType().toUpperCase().contains("0D")) {
                holder.mActionTv.setText(com.ixdavo.lib_sdk.R.string.device_action_chefang_desc);
            } else {
                holder.mActionTv.setText(com.ixdavo.lib_sdk.R.string.device_action_close_desc);
            }
        }

        // All three views share the tag key linkage_task_del, because onClick reads that one key
        // before it checks which view was tapped.
        holder.mTaskDel.setTag(R.id.linkage_task_del, position);
        holder.mTaskDel.setOnClickListener(this);
        holder.mTimeRel.setTag(R.id.linkage_task_del, position);
        holder.mTimeRel.setOnClickListener(this);
        holder.mActionRel.setTag(R.id.linkage_task_del, position);
        holder.mActionRel.setOnClickListener(this);

        // The task's icon value is passed straight to the asset loader, with no lookup map as the
        // room and scene adapters use.
        holder.mDeviceIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext,mTaskBean.getDeviceIcon()));
        return convertView;
    }

    class ViewHolder {

        @ViewInject(R.id.item_task_rel)
        private RelativeLayout mTaskRel;
        @ViewInject(R.id.item_task_lin)
        private LinearLayout mTaskLin;
        @ViewInject(R.id.item_linkage_task_device_del)
        private ImageView mTaskDel;
        @ViewInject(R.id.linkage_task_device_name)
        private TextView mTaskDeviceName;
        @ViewInject(R.id.linkage_task_device_room)
        private TextView mTaskDesc;
        @ViewInject(R.id.linkage_task_run_time)
        private TextView mTaskTimeName;
        @ViewInject(R.id.linkage_task_run_action)
        private TextView mActionTv;
        @ViewInject(R.id.linkage_task_device_icon)
        private ImageView mDeviceIcon;
        @ViewInject(R.id.linkage_task_run_time_rel)
        private RelativeLayout mTimeRel;
        @ViewInject(R.id.linkage_task_run_action_rel)
        private RelativeLayout mActionRel;

    }

    @Override
    public void onClick(View view) {
        int position = 0;
        // The tag is read before the switch, so every view registered with this listener must
        // carry linkage_task_del, or the cast fails.
        position = (int) view.getTag(R.id.linkage_task_del);
        switch (view.getId()) {
            case R.id.linkage_task_run_time_rel:
                onEditItemListener.itemTimeClick(position);
                break;

            case R.id.linkage_task_run_action_rel:
                onEditItemListener.itemActionClick(position);
                break;
            case R.id.item_linkage_task_device_del:
                onEditItemListener.itemDel(position);
                break;
        }
    }


    /**
     * 列表item点击事件接口
     */
    public interface OnDelItemListener {
        /**
         * Each callback gets the row position, and the caller reads that task from its own list.
         */
        void itemTimeClick(int position);
        void itemActionClick(int position);
        void itemDel(int position);
    }
}
