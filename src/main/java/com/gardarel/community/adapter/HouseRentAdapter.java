/*
 * Lists a user's houses. Each UserInfoBean.DATA row shows the community name, building, unit and
 * room, plus an apply-for-rent button whose look, clickability and meaning depend on the row's
 * SHZT and FJZT strings. Each bind stores the row position and a rent type in tags on the button,
 * and the adapter itself is the click listener, so onClick reads those tags back and passes them
 * to the OnApplyRentClickListener given to the constructor. mDatas, mInflater and mContext come
 * from CommonAdapter.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;
import com.gardarel.community.model.UserInfoBean;

import java.util.List;

/**
 * 申请房屋出租
 */
public class HouseRentAdapter extends CommonAdapter<UserInfoBean.DATA> implements View.OnClickListener{

	private String communityName;
	private OnApplyRentClickListener mApplyRentClickListener;

	public HouseRentAdapter(Context context) {
		super(context);
	}

	public HouseRentAdapter(Context context, List<UserInfoBean.DATA> mDatas, String communityName, OnApplyRentClickListener applyRentClickListener) {
		super(context, mDatas);
		this.communityName = communityName;
		this.mApplyRentClickListener = applyRentClickListener;
	}

	class ViewHolder {
		@ViewInject(R.id.community_name)
		private TextView mCommunityName;
		@ViewInject(R.id.house_state)
		private TextView mHouseStateTv;
		@ViewInject(R.id.floor_tv)
		private TextView mFloorTv;
		@ViewInject(R.id.unit_code_tv)
		private TextView mUnitTv;
		@ViewInject(R.id.house_tv)
		private TextView mHouseCodeTv;
		@ViewInject(R.id.apply_house_rent_tv)
		private TextView mApplyRentTv;
        /**等待审核*/
		@ViewInject(R.id.cancle_house_rent_tv)
		private TextView mCheckingTv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_house_rent_item, parent, false);
			holder = new ViewHolder();
			// Injection runs once per inflated row; recycled rows reuse the filled holder from the
			// tag.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mCommunityName.setText(communityName);
		holder.mFloorTv.setText(mDatas.get(position).getLH());
		holder.mUnitTv.setText(mDatas.get(position).getDY());
		holder.mHouseCodeTv.setText(mDatas.get(position).getFJH());
		// The position goes into a keyed tag, so onClick can find the row without the adapter
		// keeping per-row state.
		holder.mApplyRentTv.setTag(R.id.rent_list,position);
		// setOnClickListener makes the view clickable, so any setClickable(false) must come after
		// it, as in case "1" below.
		holder.mApplyRentTv.setOnClickListener(this);
		// A null status gets the else branch: the apply button is enabled with rent type 1 and the
		// waiting text is hidden.
		if (mDatas.get(position).getSHZT() != null){
			switch (mDatas.get(position).getSHZT()){
				// "1" grays the button, disables it and shows the waiting text.
				case "1":
					holder.mApplyRentTv.setText("申请租赁");
					holder.mApplyRentTv.setTextColor(mContext.getResources().getColor(R.color.dark_gray_third));
					holder.mApplyRentTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_gray_stroke));
					holder.mApplyRentTv.setClickable(false);
					holder.mCheckingTv.setVisibility(View.VISIBLE);
					holder.mCheckingTv.setText("等待审核");
					break;
				// "3" enables a new request with rent type 1 and hides the waiting text.
				case "3":
					holder.mApplyRentTv.setText("申请租赁");
					holder.mApplyRentTv.setTextColor(mContext.getResources().getColor(R.color.title_bg_color));
					holder.mApplyRentTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_orange_stroke));
					holder.mApplyRentTv.setClickable(true);
					holder.mApplyRentTv.setTag(R.id.rent_type,1);
					holder.mCheckingTv.setVisibility(View.GONE);
					break;
				// "2" depends on FJZT: "3" gives the apply text and type 1, and any other value
				// shows the rented text, type 2 and the reviewed label; both stay clickable.
				case "2":
					holder.mCheckingTv.setVisibility(View.GONE);
					if ("3".equals(mDatas.get(position).getFJZT())){
                        holder.mApplyRentTv.setText("申请租赁");
						holder.mApplyRentTv.setTag(R.id.rent_type,1);
                    }else {
                        holder.mApplyRentTv.setText("已租");
						holder.mApplyRentTv.setTag(R.id.rent_type,2);
                        holder.mCheckingTv.setVisibility(View.VISIBLE);
                        holder.mCheckingTv.setText("已审核");
                    }
					holder.mApplyRentTv.setTextColor(mContext.getResources().getColor(R.color.title_bg_color));
					holder.mApplyRentTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_orange_stroke));
					holder.mApplyRentTv.setClickable(true);
					break;
				// Other status values change nothing on the row.
				default:
					break;
			}
		}else{
			holder.mApplyRentTv.setText("申请租赁");
			holder.mApplyRentTv.setTextColor(mContext.getResources().getColor(R.color.title_bg_color));
			holder.mApplyRentTv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_orange_stroke));
			holder.mApplyRentTv.setClickable(true);
			holder.mApplyRentTv.setTag(R.id.rent_type,1);
			holder.mCheckingTv.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Both values were stored as Integer tags in getView; the switch forwards only clicks from
		// the apply button.
		Integer position = (Integer) v.getTag(R.id.rent_list);
		Integer rentType = (Integer)v.getTag(R.id.rent_type);
		switch (v.getId()){
			case R.id.apply_house_rent_tv:
				mApplyRentClickListener.gotoRentApply(position,rentType);
				break;
		}
	}

	/**租赁*/
	public interface OnApplyRentClickListener{
		/**
		 * position indexes mDatas; rentType is 1 for a new request or 2 for rows shown as rented,
		 * as set in getView.
		 */
		void gotoRentApply(int position, int rentType);
	}
}
