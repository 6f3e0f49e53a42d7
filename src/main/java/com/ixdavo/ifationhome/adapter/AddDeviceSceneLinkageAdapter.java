/*
 * Builds one scene per row from the linkage row layout inside an ExpandLayoutView, showing the
 * scene name, an unbind control, a pair control and a switch. getView stores the row's position in
 * tags on those views. onClick and onTouch read the tags back to call the OnItemPairListener given
 * at construction. isSceneIconFlag decides whether a row offers the switch or the pair control.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.SceneBean;
import com.ixdavo.ifationhome.view.ExpandLayoutView;
import com.ixdavo.ifationhome.view.SwitchView;
import com.gardarel.community.R;

import java.util.List;

public class AddDeviceSceneLinkageAdapter extends CommonAdapter<SceneBean> implements View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Called without a null check from onClick and onTouch.
	 */
	private OnItemPairListener onItemPairListener;

	public interface OnItemPairListener {
		void itemPair(int position);

		void itemUnPair(int position);

		void itemSwitch(int position);
	}

	public AddDeviceSceneLinkageAdapter(Context context, List<SceneBean> mDatas, OnItemPairListener onItemPairListener) {
		super(context, mDatas);
		this.onItemPairListener = onItemPairListener;
	}

	@SuppressWarnings("ResourceType")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpandLayoutView slideView = (ExpandLayoutView) convertView;
		ViewHole viewHole;
		// A new row is built only when the list offers no recycled one; otherwise the holder
		// stored in its tag is reused.
		if (slideView == null) {
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.activity_add_device_light_linkage_item,
					null);
			slideView = new ExpandLayoutView(mContext);
			slideView.setContentView(itemView);
			viewHole = new ViewHole(slideView);
			slideView.setTag(viewHole);
		} else {
			viewHole = (ViewHole) slideView.getTag();
		}
		slideView.shrink();
		viewHole.mDeviceName.setText(mDatas.get(position).getSceneName());
		// Listeners and position tags are set on every bind, since a recycled row may have shown
		// another scene.
		viewHole.deleteHolder.setOnClickListener(this);
		viewHole.deleteHolder.setTag(R.id.device_unpair_click, position);
		viewHole.mPairRel.setOnClickListener(this);
		viewHole.mPairRel.setTag(R.id.device_pair_click, position);
		viewHole.mHolderTv.setText("解除绑定");
		viewHole.mSwitch.setTag(R.id.device_switch_click, position);
		viewHole.mSwitch.setOnTouchListener(this);
		// Flag 1 shows the switch and hides the pair control; any other value shows the pair
		// control and hides the switch.
		if (mDatas.get(position).getIsSceneIconFlag() == 1) {
			viewHole.mPairRel.setVisibility(View.GONE);
			viewHole.mSwitch.setVisibility(View.VISIBLE);
		} else {
			viewHole.mPairRel.setVisibility(View.VISIBLE);
			viewHole.mSwitch.setVisibility(View.GONE);
		}

		return slideView;
	}


	@Override
	public void onClick(View v) {
		// The delete holder reports unpairing and the pair row reports pairing, each with the
		// position read from its own tag key.
		switch (v.getId()) {
		case R.id.add_device_linkage_pair_rel:
			int positionPair = (Integer) v.getTag(R.id.device_pair_click);
			onItemPairListener.itemPair(positionPair);
			break;
		case R.id.holder:
			int positionDel = (Integer) v.getTag(R.id.device_unpair_click);
			onItemPairListener.itemUnPair(positionDel);
			break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// A toggle is reported on ACTION_UP only; returning false leaves the event to the switch's
		// own handling.
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_UP:
			int positionCk = (Integer) view.getTag(R.id.device_switch_click);
			onItemPairListener.itemSwitch(positionCk);
			break;
		}
		return false;
	}

	class ViewHole {
		private TextView mDeviceName;
		private ViewGroup deleteHolder;
		private TextView mHolderTv;
		private ImageView mDeviceIv;
		private SwitchView mSwitch;
		private RelativeLayout mPairRel;

		ViewHole(View view) {
			this.mDeviceName = (TextView) view.findViewById(R.id.add_device_linkage_msg);
			this.deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
			this.mHolderTv = (TextView) view.findViewById(R.id.delete);
			this.mDeviceIv = (ImageView) view.findViewById(R.id.add_device_linkage_icon);
			this.mSwitch = (SwitchView) view.findViewById(R.id.add_device_linkage_switch);
			this.mPairRel = (RelativeLayout) view.findViewById(R.id.add_device_linkage_pair_rel);
		}
	}

}
