/*
 * Builds the rows of a device list in two layouts. One is a plain row with name, zone and icon.
 * The other is a linkage row with pair, unbind, switch and single/double bind-type controls.
 * getItemViewType picks the layout for each position and getViewTypeCount reports two, so a
 * recycled row comes back carrying the holder of its own type in its tag. Every row is wrapped in
 * an ExpandLayoutView. Clicks and touches in linkage rows are turned back into list positions
 * through view tags set on each bind, then passed to the OnItemPairListener given by the caller.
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
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.view.ExpandLayoutView;
import com.ixdavo.ifationhome.view.SwitchView;
import com.gardarel.community.R;

import java.util.List;
import java.util.Map;

public class AddDevicePanelDetailAdapter extends CommonAdapter<AddDeviceBean> implements View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Receives the position-based callbacks from onClick and onTouch; they call it without a null
	 * check, so the constructor must be given one.
	 */
	private OnItemPairListener onItemPairListener;
	/**
	 * View type values returned by getItemViewType; the list requires them to run from 0 to
	 * TYPE_ITEM_COUNT - 1, so adding a type also means raising the count.
	 */
	private static final int TYPE_LIGHT = 0;
	private static final int TYPE_LINKAGE = 1;
	private static final int TYPE_ITEM_COUNT = 2;
	/**
	 * Maps a device type string to the asset image path drawn in plain rows.
	 */
	private Map<String, String> mDeviceIconMap;


	/**
	 * Each callback receives only the adapter position of the row that was acted on.
	 */
	public interface OnItemPairListener {
		void itemPair(int position);

		void itemUnPair(int position);

		void itemSwitch(int position);

		/**
		 * bindType is 1 for the single button and 2 for the double button, the same codes getView
		 * reads back from getBindType.
		 */
		void itemBindType(int position, int bindType);
	}

	public AddDevicePanelDetailAdapter(Context context, List<AddDeviceBean> mDatas, Map<String, String> mDeviceIconMap,
			OnItemPairListener onItemPairListener) {
		super(context, mDatas);
		this.mDeviceIconMap = mDeviceIconMap;
		this.onItemPairListener = onItemPairListener;
	}

	@SuppressWarnings("ResourceType")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because every row this adapter returns is an ExpandLayoutView; the holder
		// in its tag has the right class only because the list recycles rows by view type.
		ExpandLayoutView slideView = (ExpandLayoutView) convertView;
		ViewHole viewHole;
		ViewHoleLinkage viewHoleLinkage;
		int type = getItemViewType(position);
		switch (type) {
		case TYPE_LIGHT:
			if (slideView == null) {
				View itemView = mInflater.inflate(R.layout.item_device_panel_detail, null);
				slideView = new ExpandLayoutView(mContext);
				slideView.setContentView(itemView);
				viewHole = new ViewHole(slideView);
				slideView.setCanScroll(false);
				slideView.setTag(viewHole);
			} else {
				viewHole = (ViewHole) slideView.getTag();
			}
			// shrink runs on new and recycled rows alike, so a row reused from another position
			// starts from the same state.
			slideView.shrink();
			viewHole.mDeviceName.setText(mDatas.get(position).getDeviceName());
			viewHole.mZoneTv.setText(mDatas.get(position).getZoneName());
			// The icon path is looked up in mDeviceIconMap by the item's device type.
			viewHole.mDeviceIv.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext,
					mDeviceIconMap.get(mDatas.get(position).getDeviceType())));
			break;
		case TYPE_LINKAGE:
			if (slideView == null) {
				View itemView = mInflater.inflate(R.layout.activity_add_device_light_linkage_item, null);
				slideView = new ExpandLayoutView(mContext);
				slideView.setContentView(itemView);
				viewHoleLinkage = new ViewHoleLinkage(slideView);
				slideView.setCanScroll(true);
				slideView.setTag(viewHoleLinkage);
			} else {
				viewHoleLinkage = (ViewHoleLinkage) slideView.getTag();
			}
			slideView.shrink();
			viewHoleLinkage.mDeviceName.setText(mDatas.get(position).getDeviceName());
			// Listeners and position tags are set again on every bind because a recycled row may
			// last have shown another position; each tag uses its own key id so onClick reads the
			// one that belongs to the clicked view.
			viewHoleLinkage.deleteHolder.setOnClickListener(this);
			viewHoleLinkage.deleteHolder.setTag(R.id.device_unpair_click, position);
			viewHoleLinkage.mPairRel.setOnClickListener(this);
			viewHoleLinkage.mPairRel.setTag(R.id.device_pair_click, position);
			viewHoleLinkage.mHolderTv.setText("解除绑定");
			viewHoleLinkage.mSwitch.setTag(R.id.device_switch_click, position);
			viewHoleLinkage.mSwitch.setOnTouchListener(this);
			// The switch is hidden in both branches; the pair row visibility set here is
			// overwritten further down by the device-type check.
			if (mDatas.get(position).getDeviceSelectPosition() == 1) {
				viewHoleLinkage.mPairRel.setVisibility(View.GONE);
				viewHoleLinkage.mSwitch.setVisibility(View.GONE);
				viewHoleLinkage.mBindTypeRel.setVisibility(View.VISIBLE);
			} else {
				viewHoleLinkage.mPairRel.setVisibility(View.VISIBLE);
				viewHoleLinkage.mSwitch.setVisibility(View.GONE);
				viewHoleLinkage.mBindTypeRel.setVisibility(View.VISIBLE);
			}
			// 1 highlights single and 2 highlights double. Any other value highlights neither and
			// clears the label.
			switch (mDatas.get(position).getBindType()) {
			case 1:
				viewHoleLinkage.mSingleBindType.setTextColor(mContext.getResources().getColor(R.color.white));
				viewHoleLinkage.mDoubleBindType.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
				viewHoleLinkage.mSingleBindType.setBackgroundResource(R.drawable.point_bg_enable);
				viewHoleLinkage.mDoubleBindType.setBackgroundResource(R.drawable.point_bg_normal);
				viewHoleLinkage.mCurrentItemType.setText(com.ixdavo.lib_sdk.R.string.bind_type_single);
				break;
			case 2:
				viewHoleLinkage.mSingleBindType.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
				viewHoleLinkage.mDoubleBindType.setTextColor(mContext.getResources().getColor(R.color.white));
				viewHoleLinkage.mSingleBindType.setBackgroundResource(R.drawable.point_bg_normal);
				viewHoleLinkage.mDoubleBindType.setBackgroundResource(R.drawable.point_bg_enable);
				viewHoleLinkage.mCurrentItemType.setText(com.ixdavo.lib_sdk.R.string.bind_type_double);
				break;

			default:
				viewHoleLinkage.mSingleBindType.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
				viewHoleLinkage.mDoubleBindType.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
				viewHoleLinkage.mSingleBindType.setBackgroundResource(R.drawable.point_bg_normal);
				viewHoleLinkage.mDoubleBindType.setBackgroundResource(R.drawable.point_bg_normal);
				viewHoleLinkage.mCurrentItemType.setText("");
				break;
			}
			// The single and double buttons are tagged under keys equal to their own view ids,
			// which onClick uses both to dispatch and to read the position.
			viewHoleLinkage.mSingleBindType.setTag(R.id.single_bind_type, position);
			viewHoleLinkage.mSingleBindType.setOnClickListener(this);
			viewHoleLinkage.mDoubleBindType.setTag(R.id.double_bind_type, position);
			viewHoleLinkage.mDoubleBindType.setOnClickListener(this);
			// An empty (null or "") device type shows the bind-type buttons and makes them
			// clickable, and hides the current-type label; any non-empty type does the reverse.
			viewHoleLinkage.mSingleBindType.setClickable(TextUtils.isEmpty(mDatas.get(position).getDeviceType()));
			viewHoleLinkage.mDoubleBindType.setClickable(TextUtils.isEmpty(mDatas.get(position).getDeviceType()));
			viewHoleLinkage.mSingleBindType.setVisibility(TextUtils.isEmpty(mDatas.get(position).getDeviceType()) ? View.VISIBLE
					: View.GONE);
			viewHoleLinkage.mDoubleBindType.setVisibility(TextUtils.isEmpty(mDatas.get(position).getDeviceType()) ? View.VISIBLE
					: View.GONE);
			viewHoleLinkage.mCurrentItemType.setVisibility(TextUtils.isEmpty(mDatas.get(position).getDeviceType()) ? View.GONE
					: View.VISIBLE);
			// This last write decides the pair row's visibility, whatever deviceSelectPosition set
			// above.
			viewHoleLinkage.mPairRel.setVisibility(TextUtils.isEmpty(mDatas.get(position).getDeviceType()) ? View.VISIBLE : View.GONE);
			break;
		default:
			break;
		}

		return slideView;
	}


	@SuppressWarnings("ResourceType")
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id and reads the position from the tag getView stored
		// on that same view.
		switch (v.getId()) {
		case R.id.add_device_linkage_pair_rel:
			int positionPair = (Integer) v.getTag(R.id.device_pair_click);
			onItemPairListener.itemPair(positionPair);
			break;
		case R.id.holder:
			int positionDel = (Integer) v.getTag(R.id.device_unpair_click);
			onItemPairListener.itemUnPair(positionDel);
			break;
		case R.id.single_bind_type:
			int singlePos = (Integer) v.getTag(R.id.single_bind_type);
			// Single reports bind type 1 and double reports 2, matching the cases getView
			// highlights.
			onItemPairListener.itemBindType(singlePos, 1);
			break;
		case R.id.double_bind_type:
			int doublePos = (Integer) v.getTag(R.id.double_bind_type);
			onItemPairListener.itemBindType(doublePos, 2);
			break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// A switch toggle is reported only on ACTION_UP, so one tap reports once; returning false
		// leaves the touch unconsumed, so the switch still handles it itself.
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_UP:
			int positionCk = (Integer) view.getTag(R.id.device_switch_click);
			onItemPairListener.itemSwitch(positionCk);
			break;
		}
		return false;
	}

	/**
	 * Holder for plain rows; its views are looked up once when the row is created and then kept in
	 * the row's tag.
	 */
	class ViewHole {
		private TextView mDeviceName;
		private ImageView mDeviceIv;
		private TextView mZoneTv;

		ViewHole(View view) {
			this.mDeviceName = (TextView) view.findViewById(R.id.item_device_panel_detail_name_tv);
			this.mDeviceIv = (ImageView) view.findViewById(R.id.item_device_panel_detail_icon);
			this.mZoneTv = (TextView) view.findViewById(R.id.item_device_panel_detail_zone_tv);

		}
	}

	/**
	 * Holder for linkage rows; AddDeviceSceneLinkageAdapter uses the same layout and ids.
	 */
	class ViewHoleLinkage {
		private TextView mDeviceName;
		private ViewGroup deleteHolder;
		private TextView mHolderTv;
		private ImageView mDeviceIv;
		private SwitchView mSwitch;
		private RelativeLayout mPairRel;
		private TextView mSingleBindType;
		private TextView mDoubleBindType;
		private RelativeLayout mBindTypeRel;
		private TextView mCurrentItemType;

		ViewHoleLinkage(View view) {
			this.mDeviceName = (TextView) view.findViewById(R.id.add_device_linkage_msg);
			this.deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
			this.mHolderTv = (TextView) view.findViewById(R.id.delete);
			this.mDeviceIv = (ImageView) view.findViewById(R.id.add_device_linkage_icon);
			this.mSwitch = (SwitchView) view.findViewById(R.id.add_device_linkage_switch);
			this.mPairRel = (RelativeLayout) view.findViewById(R.id.add_device_linkage_pair_rel);
			this.mSingleBindType = (TextView) view.findViewById(R.id.single_bind_type);
			this.mDoubleBindType = (TextView) view.findViewById(R.id.double_bind_type);
			this.mBindTypeRel = (RelativeLayout) view.findViewById(R.id.bind_type_rel);
			this.mCurrentItemType = (TextView) view.findViewById(R.id.add_device_linkage_type_tv);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// A null isShow counts as "0". With "0", device type "1100" gives a plain row and any
		// other type gives a linkage row; any other isShow value gives a plain row. Example:
		// isShow null with type "1100" gives TYPE_LIGHT, and isShow "1" with any type gives
		// TYPE_LIGHT.
		String isShow = mDatas.get(position).getIsShow() == null ? "0" : mDatas.get(position).getIsShow();
		return isShow.equals("0") ? (mDatas.get(position).getDeviceType().equals("1100") ? TYPE_LIGHT
				: TYPE_LINKAGE)
				: TYPE_LIGHT;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct TYPE_ values, since the list keeps one recycle pool
		// per type.
		return TYPE_ITEM_COUNT;
	}
}
