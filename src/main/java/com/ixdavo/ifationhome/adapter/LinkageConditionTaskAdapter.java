/*
 * Turns a list of linkage task items into swipeable rows, each an ExpandLayoutView wrapping the
 * inflated task layout. getView fills a row according to the item's task type (scene or device
 * fields), its delay text and its device status. It then tags four clickable views with the row
 * position under one shared tag key. The adapter is the click listener for all four: onClick reads
 * the position back and forwards it to the OnDelItemListener given at construction. Both icon
 * lookup maps are built once in the constructor and reused for every row.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.gardarel.community.view.widget.ExpandLayoutView;
import com.gardarel.community.R;

import java.util.List;
import java.util.Map;

public class LinkageConditionTaskAdapter extends CommonAdapter<LinkageItemBean.LinkageTaskList> implements View.OnClickListener {
	private OnDelItemListener onEditItemListener;// 点击开关监听
	private int height = 0;
	/**
	 * Scene icon asset paths keyed by scene number as a string, used for type 1 rows.
	 */
	private Map<String, String> mSceneIconList;
	/**
	 * Device icon asset paths keyed by device type, used for type 2 rows.
	 */
	private Map<String, String> mDeviceIconMap;

	/**
	 * 自定义的开关接口
	 */
	public interface OnDelItemListener {
		/**
		 * Called when the holder view revealed by swiping a row is clicked.
		 */
		void itemDel(int position);
		/**
		 * Called both for the row's status image and for its action area.
		 */
		void itemActionClick(int position);
		/**
		 * Called when the delay-time area of a row is clicked.
		 */
		void itemTimeClick(int position);
	}

	public LinkageConditionTaskAdapter(Context mContext, List<LinkageItemBean.LinkageTaskList> mDatas, OnDelItemListener onEditItemListener) {
		super(mContext, mDatas);
		this.onEditItemListener = onEditItemListener;
		mSceneIconList = CommonToolUtils.setSceneIconMap(mContext);
		mDeviceIconMap = CommonToolUtils.setImageIconMap();
	}
	public void getListViewSize(int height){
		this.height = height;
		Log.e("当前高度",height+"");
	}
	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is cast directly, so every view the list hands back must be one this method
		// created, which is always an ExpandLayoutView.
		ExpandLayoutView slideView = (ExpandLayoutView) convertView;
		ViewHolder holder;
		if (slideView == null) {
			View itemView = LayoutInflater.from(mContext).inflate(
					R.layout.item_linkage_scene_task, null);
			slideView = new ExpandLayoutView(mContext);
			slideView.setContentView(itemView);
			holder = new ViewHolder(slideView);
			// Keeping the holder on the wrapper lets reused rows skip the findViewById lookups.
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		slideView.shrink();// 初始状态关闭菜单，否则默认状态打开的
		LinkageItemBean.LinkageTaskList mTaskBean=mDatas.get(position);
		// Type 1 rows show scene fields and type 2 rows show device fields. The texts are cleared
		// first; any other type leaves only the icon that the reused view already had.
		holder.mTaskDeviceName.setText("");
		holder.mTaskDesc.setText("");
		switch (mTaskBean.getTaskType()) {
		case 1:
			// Texts are set only when non-empty, so an empty value leaves the text cleared above.
			if(!TextUtils.isEmpty(mTaskBean.getSceneName())){
				holder.mTaskDeviceName.setText(mTaskBean.getSceneName());
			}
			if(!TextUtils.isEmpty(mTaskBean.getDescription())){
				holder.mTaskDesc.setText(mTaskBean.getDescription());
			}
			
			// Scene rows hide the status image; INVISIBLE keeps its space so the row layout does
			// not shift.
			holder.mTaskDel.setVisibility(View.INVISIBLE);
			// The key is the scene number as a string, so scene 3 looks up "3".
			holder.mDeviceIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext,mSceneIconList.get(""+mTaskBean.getSceneNum())));
			break;
		case 2:
			// The zone text is set only together with a non-empty device name; otherwise both
			// lines stay cleared.
			if(!TextUtils.isEmpty(mTaskBean.getDeviceName())){
				holder.mTaskDeviceName.setText(mTaskBean.getDeviceName());
				holder.mTaskDesc.setText(mTaskBean.getZoneName());
			}
			holder.mTaskDel.setVisibility(View.VISIBLE);
			holder.mDeviceIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, mDeviceIconMap.get(mDatas.get(position).getDeviceType())));
			break;
		default:
			break;
		}
		// A delay of "5" shows as "5s后". An empty value clears the text so a reused row does not
		// keep the previous item's delay.
		if(!TextUtils.isEmpty(mTaskBean.getDelayTime())){
			holder.mTaskTimeName.setText(mTaskBean.getDelayTime()+"s后");
		}else{
			holder.mTaskTimeName.setText("");
		}
		// Status 1 selects icon_off_normal and any other value selects icon_on_n. This runs for
		// every task type, even when the image is hidden.
		if(mTaskBean.getDeviceStatus()==1){
			holder.mTaskDel.setImageResource(R.drawable.icon_off_normal);
		}else{
			holder.mTaskDel.setImageResource(R.drawable.icon_on_n);
		}
		// Listeners and tags are set again on every call because a recycled row may now stand for
		// a different position.
		holder.deleteHolder.setOnClickListener(this);
		holder.deleteHolder.setTag(R.id.linkage_task_del, position);
		holder.mTaskDel.setTag(R.id.linkage_task_del, position);
		holder.mTaskDel.setOnClickListener(this);
		holder.mTimeRel.setTag(R.id.linkage_task_del, position);
		holder.mTimeRel.setOnClickListener(this);
		holder.mActionRel.setTag(R.id.linkage_task_del, position);
		holder.mActionRel.setOnClickListener(this);
		return slideView;
	}

	/**
	 * Caches the child views of one inflated row; built once per new ExpandLayoutView.
	 */
	class ViewHolder{//ItemView
		private TextView mTaskDeviceName,mTaskTimeName,mTaskDesc;
		private ImageView mTaskDel,mDeviceIcon;
		private RelativeLayout mTaskRel,mTimeRel,mActionRel;
		private LinearLayout mTaskLin;
		private TextView mActionTv;
		public ViewGroup deleteHolder;
		ViewHolder(View view) {
			mTaskDeviceName = (TextView) view.findViewById(R.id.linkage_task_device_name);
			mTaskTimeName = (TextView) view.findViewById(R.id.linkage_task_run_time);
			mTaskDesc = (TextView) view.findViewById(R.id.linkage_task_device_room);
			mTaskDel = (ImageView) view.findViewById(R.id.item_linkage_task_device_del);
			mTaskRel = (RelativeLayout) view.findViewById(R.id.item_task_rel);
			mTaskLin = (LinearLayout) view.findViewById(R.id.linkage_detail_task_rel);
			mTimeRel = (RelativeLayout) view.findViewById(R.id.linkage_task_run_time_rel);
			mActionRel = (RelativeLayout) view.findViewById(R.id.linkage_task_run_action_rel);
			mDeviceIcon = (ImageView) view.findViewById(R.id.linkage_task_device_icon);
			mActionTv = (TextView) view.findViewById(R.id.linkage_task_run_action);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
		}
	}
	@Override
	public void onClick(View v) {
		// Every view wired in getView carries the position under linkage_task_del, so this lookup
		// works for all four ids. Both the status image and the action area lead to
		// itemActionClick.
		int position = (Integer) v.getTag(R.id.linkage_task_del);
		switch (v.getId()) {
		case R.id.holder:
			onEditItemListener.itemDel(position);
			break;
		case R.id.item_linkage_task_device_del:
			onEditItemListener.itemActionClick(position);
			break;
		case R.id.linkage_task_run_time_rel:
			onEditItemListener.itemTimeClick(position);
			break;
		case R.id.linkage_task_run_action_rel:
			onEditItemListener.itemActionClick(position);
			break;
		}
	}

}
