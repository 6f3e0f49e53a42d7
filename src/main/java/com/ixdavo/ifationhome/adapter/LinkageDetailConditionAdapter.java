/*
 * Renders a linkage's conditions as swipeable rows laid out by condition type: 1 for a time
 * window, 2 for a scene, 3 for a device. Row height is half the value passed to getListViewSize,
 * so that call has to come before the list is drawn. The adapter listens to the swipe-revealed
 * holder and to the row switch, both tagged with the row position. It forwards their clicks to
 * OnConditionItemDelListener as a delete or an action. The device icon map comes from the caller.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.gardarel.community.view.widget.ExpandLayoutView;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.gardarel.community.R;

import java.util.List;
import java.util.Map;

public class LinkageDetailConditionAdapter extends CommonAdapter<LinkageItemBean.LinkageConditionList> implements View.OnClickListener {
	
	private Map<String, String> mDeviceIconMap;
	private OnConditionItemDelListener mListener;
	private boolean isEdit = false;
	/**
	 * Starts at 0, so rows get height 0 until getListViewSize sets it.
	 */
	private int height = 0;

	/**
	 * 自定义的开关接口
	 */
	public interface OnConditionItemDelListener {
		void conditionDelete(int position);
		void conditionAction(int position);
	}

	public LinkageDetailConditionAdapter(Context mContext, List<LinkageItemBean.LinkageConditionList> mDatas,
			Map<String, String> mDeviceIconMap,OnConditionItemDelListener mListener) {
		super(mContext, mDatas);
		this.mListener = mListener;
		this.mDeviceIconMap = mDeviceIconMap;
	}
	public void getListViewSize(int height){
		this.height = height;
		Log.e("当前高度",height+"");
	}
	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpandLayoutView slideView = (ExpandLayoutView) convertView;
		ViewHolder holder;
		if (slideView == null) {
			View itemView = LayoutInflater.from(mContext).inflate(
					R.layout.item_linkage_detail_condition, null);
			slideView = new ExpandLayoutView(mContext);
			slideView.setContentView(itemView);
			holder = new ViewHolder(slideView);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		slideView.shrink();// 初始状态关闭菜单，否则默认状态打开的
		// For example, a height of 800 gives each condition row 400 px. The cast requires the
		// row's parent to be a LinearLayout.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.mLinkageConditionRel.getLayoutParams(); 
		linearParams.height = height/2;
		holder.mLinkageConditionRel.setLayoutParams(linearParams);
		// Reset to visible first because a reused row may have been hidden by a lock row of type
		// 3.
		holder.mSwRel.setVisibility(View.VISIBLE);
		LinkageItemBean.LinkageConditionList mBean=mDatas.get(position);
		switch (mBean.getConditionType()) {
		case 1:
			// For example, start "08:00", end "09:00" and cycle "135" show "08:00-->09:00" and
			// "周135".
			holder.mConditionName.setText(mBean.getStartTime()+"-->"+mBean.getEndTime());
			holder.mTimeFlag.setText("周"+mBean.getCycle());
			break;
		case 2:
			holder.mConditionName.setText(mBean.getSceneName());
			holder.mTimeFlag.setText(mBean.getDescription());
			break;
		case 3:
			String mSetAction="";
			String mSetMan="";
			// Device rows clear the second line so a reused row keeps no old time or description.
			holder.mTimeFlag.setText("");
			// Only for device type "0E02" is the extra attributes JSON parsed for the unlock type
			// and user name, and the switch area hidden. Other devices leave both strings empty
			// and fall through to the plain device name.
			if("0E02".equals(mBean.getDeviceType())){
				String lockstatusenum=mBean.getExtraAttributesJson();
				JSONObject mLook=JSON.parseObject(lockstatusenum);
				mSetAction=mLook.getString("type");
				mSetMan=mLook.getString("uNm");
				holder.mSwRel.setVisibility(View.GONE);
			}else{
				holder.mSwRel.setVisibility(View.VISIBLE);
			}
			if ("1".equals(mSetAction)) {// 指纹开锁:1，密码开锁:8，门卡开锁:16
				holder.mConditionName.setText(mBean.getDeviceName()+" "+mSetMan+"指纹");
			}else if ("8".equals(mSetAction)) {
				holder.mConditionName.setText(mBean.getDeviceName()+" "+mSetMan+"密码");
			}else if("16".equals(mSetAction)){
				holder.mConditionName.setText(mBean.getDeviceName()+" "+mSetMan+"门卡");
			}else {
				holder.mConditionName.setText(mBean.getDeviceName());
			}
			break;
		default:
			break;
		}
		if (mBean.getConditionType()==1) {
			holder.mDeviceIcon.setImageResource(R.mipmap.timimg_icon);
		}else{
			// Scene rows and device rows both look up their icon by device type; a type missing
			// from the map passes null to the asset loader.
			holder.mDeviceIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, mDeviceIconMap.get(mDatas.get(position).getDeviceType())));
		}
		if (mBean.getDeviceStatus()==1) {
			holder.mSw.open();
		}else{
			holder.mSw.close();
		}
		// Both clickable views get the position under the same key, so onClick can read it before
		// checking which view was hit.
		holder.deleteHolder.setOnClickListener(this);
		holder.deleteHolder.setTag(R.id.linkage_condition_del, position);
		holder.mSw.setOnClickListener(this);
		holder.mSw.setTag(R.id.linkage_condition_del, position);
		return slideView;
	}

	class ViewHolder {
		public ViewGroup deleteHolder;
		private TextView mConditionName;
		private ImageView mDeviceIcon;
		private TextView mTimeFlag;
		private RelativeLayout mLinkageConditionRel;
		private RelativeLayout mItemRel,mSwRel;
		private SwitchButton mSw;
		
		ViewHolder(View view) {
			mConditionName = (TextView) view.findViewById(R.id.linkage_detail_condition_name);
			mTimeFlag = (TextView) view.findViewById(R.id.linkage_detail_condition_time_flag);
			mLinkageConditionRel = (RelativeLayout) view.findViewById(R.id.linkage_detail_condition_rel);
			mSwRel = (RelativeLayout) view.findViewById(R.id.sw_rel);
			mSw = (SwitchButton) view.findViewById(R.id.item_switch);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
			mDeviceIcon = (ImageView) view.findViewById(R.id.linkage_detail_condition_icon);
			
		}
	}
	@Override
	public void onClick(View v) {
		// Every view this adapter listens to carries the position under linkage_condition_del.
		int positionDel = (Integer) v.getTag(R.id.linkage_condition_del);
		switch (v.getId()) {
		case R.id.holder:
			mListener.conditionDelete(positionDel);
			break;
		case R.id.item_switch:
			mListener.conditionAction(positionDel);
			break;
		}
	}

}
