/*
 * Binds a list of AddDeviceBean devices into swipeable rows, each row an inflated item wrapped in
 * an ExpandLayoutView, and passes user actions to an OnRoomOfDeviceListener as a row position. A
 * per-position on/off map decides whether each row's switch is drawn open or closed. The
 * constructor fills that map with false, setStatus overwrites it from the beans, and the switch
 * click handlers flip an entry before notifying the listener. Rows of device type "0202" show
 * curtain open, close and stop buttons plus a percentage. Curtain and delete clicks go through
 * this adapter's own onClick, which reads the position back from a keyed view tag.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.gardarel.community.view.widget.ExpandLayoutView;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.gardarel.community.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseDeviceListAdpter extends CommonAdapter<AddDeviceBean> implements View.OnClickListener,View.OnTouchListener{
	
	/**
	 * Maps an image type from getImgType() to the asset name passed to SourceFomeAssets; it is
	 * held as given by the constructor.
	 */
	private Map<String, String> mDeviceIconMap;
	
	/**
	 * Switch state is keyed by list index, not by device, so setStatus must be called again
	 * whenever the list order or length changes; getView reads the entry for its position and the
	 * switch handlers toggle it.
	 */
	private Map<Integer, Boolean> mStatus = new HashMap<>();
	
	/**
	 * Copies each bean's isDeviceStatus into the map at its index. Existing keys are overwritten,
	 * while keys beyond the new list's size keep their values from earlier calls.
	 */
	public void setStatus(List<AddDeviceBean> mDatas) {
		for (int j = 0; j < mDatas.size(); j++) {
			mStatus.put(j, mDatas.get(j).isDeviceStatus());
		}
	}
	
	/**
	 * Every index starts as off, so until setStatus is called every switch is drawn closed.
	 */
	private void initSatus(List<AddDeviceBean> mDatas){
		for (int i = 0; i < mDatas.size(); i++) {
			mStatus.put(i, false);
		}
	}
	
	/**
	 * Callbacks receive the row position. itemCurtain also gets an action code: 0 for close, 1 for
	 * open and 3 for stop, as sent by onClick.
	 */
	public interface OnRoomOfDeviceListener{
		void deviceDelete(int position);
		void deviceEdit(int position);
		void deviceDec(int position);
		void deviceSwitch(int position);
		void itemCurtain(int type , int position);
	}
	
	private OnRoomOfDeviceListener onRoomOfDeviceListener;
	
	public HouseDeviceListAdpter(Context context, List<AddDeviceBean> mDatas,Map<String, String> mDeviceIconMap,OnRoomOfDeviceListener onRoomOfDeviceListener) {
		super(context, mDatas);
		this.mDeviceIconMap = mDeviceIconMap;
		this.onRoomOfDeviceListener = onRoomOfDeviceListener;
		initSatus(mDatas);
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup viewGroup) {
		// The cast holds because the recycled view is the ExpandLayoutView this method returned
		// earlier; the holder's views are found inside the wrapped item view.
		ExpandLayoutView slideView = (ExpandLayoutView) convertView;
		final ViewHolder holder;
		if (slideView == null) {
			View itemView = mInflater.inflate(R.layout.item_house_device_list,viewGroup,false);
			slideView = new ExpandLayoutView(mContext);
			slideView.setContentView(itemView);
			holder = new ViewHolder(slideView);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		slideView.shrink();
		AddDeviceBean deviceListBean = mDatas.get(i);
		final String deviceName = deviceListBean.getDeviceName();
		// The icon asset is looked up by image type in the caller's map; a type with no entry
		// passes null to getAssetsImag.
		holder.mDeviceIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext,mDeviceIconMap.get(deviceListBean.getImgType())));
		// Each listener captures the final parameter i. Because a fresh listener is set on every
		// bind, a recycled view always reports the row it was last bound to.
		holder.mDeviceIcon.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onRoomOfDeviceListener.deviceEdit(i);
			}
		});
		holder.item_device_detail_click.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				onRoomOfDeviceListener.deviceDec(i);
			}
			
		});
		holder.mDeviceName.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onRoomOfDeviceListener.deviceEdit(i);
			}	
		});
		// Type "0202" gets the curtain panel and percentage instead of the switch. The switch
		// visibility set in this branch is replaced by the type check at the end of this method.
		if("0202".equals(deviceListBean.getDeviceType())){
			holder.mDeviceCurtainRel.setVisibility(View.VISIBLE);
			holder.mDeviceSw.setVisibility(View.GONE);
			holder.mSwRel.setVisibility(View.GONE);
			holder.mCurtainValue.setVisibility(View.VISIBLE);
	
		} else {
			holder.mDeviceCurtainRel.setVisibility(View.GONE);
			holder.mDeviceSw.setVisibility(View.VISIBLE);
			holder.mSwRel.setVisibility(View.VISIBLE);
			holder.mCurtainValue.setVisibility(View.GONE);
			
		}
		// An empty map draws the switch closed; otherwise the stored state for this position
		// decides open or closed.
		if(mStatus.size()>0&&mStatus.get(i)){
	    	holder.mDeviceSw.open();
		}else {
	    	holder.mDeviceSw.close();
		}

		// The position tag lets the click handler find the map entry. The handler calls setStatus
		// on the widget, flips the entry, then notifies deviceSwitch.
		holder.mDeviceSw.setTag(i);
		holder.mDeviceSw.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
	        	holder.mDeviceSw.setStatus();
	        	boolean status = mStatus.get((Integer) v.getTag());
	        	mStatus.put((Integer) v.getTag(), !status);
				onRoomOfDeviceListener.deviceSwitch(i);
			}
		});
		
		// The surrounding layout runs the same toggle as the switch itself, so a tap on either one
		// flips the same map entry once.
		holder.mSwRel.setTag(i);
		holder.mSwRel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
	        	holder.mDeviceSw.setStatus();
	        	boolean status = mStatus.get((Integer) v.getTag());
	        	mStatus.put((Integer) v.getTag(), !status);
				onRoomOfDeviceListener.deviceSwitch(i);
			}
		});
		// Converts the raw curtain value to a percentage, with 127 shown as exactly 50. For
		// example, 254 gives 100, 64 gives 6400/254 truncated to 25, and 0 gives 0.
		holder.mCurtainValue.setText("(开启:" + (deviceListBean.getCurtainValue()==127?50:deviceListBean.getCurtainValue() * 100 / 254) + "%)");
		
		// Highlights one curtain button: stop when isStop is true, otherwise open when the device
		// status is on, otherwise close. The highlighted button gets white text and the enable
		// background.
		if(mDatas.get(i).isStop()){
			holder.mCurtainOpen.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
			holder.mCurtainClose.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
			holder.mCurtainStop.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.mCurtainOpen.setBackgroundResource(R.drawable.point_bg_normal);
			holder.mCurtainClose.setBackgroundResource(R.drawable.point_bg_normal);
			holder.mCurtainStop.setBackgroundResource(R.drawable.point_bg_enable);
		}else if (mDatas.get(i).isDeviceStatus()) {
			holder.mCurtainOpen.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.mCurtainClose.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
			holder.mCurtainStop.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
			holder.mCurtainOpen.setBackgroundResource(R.drawable.point_bg_enable);
			holder.mCurtainClose.setBackgroundResource(R.drawable.point_bg_normal);
			holder.mCurtainStop.setBackgroundResource(R.drawable.point_bg_normal);
		} else {
			holder.mCurtainOpen.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
			holder.mCurtainClose.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.mCurtainStop.setTextColor(mContext.getResources().getColor(R.color.dark_gray_first));
			holder.mCurtainOpen.setBackgroundResource(R.drawable.point_bg_normal);
			holder.mCurtainClose.setBackgroundResource(R.drawable.point_bg_enable);
			holder.mCurtainStop.setBackgroundResource(R.drawable.point_bg_normal);
		}
		// Each curtain button stores its position under its own tag key, and onClick reads it back
		// with the same key, so the key pairs must stay matched.
		holder.mCurtainOpen.setTag(R.id.curtain_open_click, i );
		holder.mCurtainOpen.setOnClickListener(this);
		holder.mCurtainClose.setTag(R.id.curtain_close_click, i );
		holder.mCurtainClose.setOnClickListener(this);
		holder.mCurtainStop.setTag(R.id.curtain_stop_click, i);
		holder.mCurtainStop.setOnClickListener(this);
		
		holder.mDeviceName.setText(deviceName);
		// The delete area inside the swipe holder also uses this adapter as its listener; its
		// position is stored under device_delete_click.
		holder.deleteHolder.setOnClickListener(this);
		holder.deleteHolder.setTag(R.id.device_delete_click, i);
		// Upper-casing makes the check case-insensitive. contains("0D") hides the switch for any
		// type with 0D anywhere, such as "0D01" or "010D", while the other types must match
		// exactly.
		String typeName = mDatas.get(i).getDeviceType().toUpperCase();
		//这些设备类型不显示开关
		holder.mDeviceSw.setVisibility((typeName.contains("0D")||typeName.equals("1000")||typeName.equals("0202")||typeName.equals("0500")||typeName.equals("0B00"))?View.GONE:View.VISIBLE);
		holder.mSwRel.setVisibility((typeName.contains("0D")||typeName.equals("1000")||typeName.equals("0202")||typeName.equals("0500")||typeName.equals("0B00"))?View.GONE:View.VISIBLE);
		return slideView;
	}
	
	/**
	 * Looks up the row's child views once for each newly inflated row, so getView only rebinds
	 * values on recycled rows.
	 */
	class ViewHolder {
		public ViewGroup deleteHolder;
		private TextView mDeviceName;
		private ImageView mDeviceIcon;
		private SwitchButton mDeviceSw;
		private RelativeLayout mDeviceCurtainRel;
		private TextView mCurtainOpen;
		private TextView mCurtainClose;
		private TextView mCurtainStop;
		private TextView mCurtainValue;
		private RelativeLayout mSwRel;
		private LinearLayout item_device_detail_click;
		
		ViewHolder(View view) {
			mDeviceName = (TextView) view.findViewById(R.id.item_house_device_list_name_tv);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
			mDeviceIcon = (ImageView) view.findViewById(R.id.item_house_device_list_imgtype_im);
			mDeviceSw = (SwitchButton) view.findViewById(R.id.item_house_device_list_switch);
			mDeviceCurtainRel = (RelativeLayout) view.findViewById(R.id.curtain_lin);
			mCurtainOpen = (TextView) view.findViewById(R.id.curtain_open);
			mCurtainClose = (TextView) view.findViewById(R.id.curtain_close);
			mCurtainStop = (TextView) view.findViewById(R.id.curtain_stop);
			mCurtainValue = (TextView) view.findViewById(R.id.curtain_open_value);
			mSwRel = (RelativeLayout) view.findViewById(R.id.sw_rel);
			item_device_detail_click = (LinearLayout) view.findViewById(R.id.item_device_detail_click);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by the clicked view's id and reads the position from the tag key getView set
		// for that id; any other id is ignored.
		switch (v.getId()) {
			case R.id.curtain_close:
				int positionClose = (int) v.getTag(R.id.curtain_close_click);
				onRoomOfDeviceListener.itemCurtain(0,positionClose);
				break;
			case R.id.curtain_open:
				int positionOpen = (int) v.getTag(R.id.curtain_open_click);
				onRoomOfDeviceListener.itemCurtain(1,positionOpen);
				break;
			case R.id.curtain_stop:
				int positionStop = (int) v.getTag(R.id.curtain_stop_click);
				onRoomOfDeviceListener.itemCurtain(3,positionStop);
				break;
			case R.id.holder:
				int positionDel = (int) v.getTag(R.id.device_delete_click);
				onRoomOfDeviceListener.deviceDelete(positionDel);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.item_house_device_list_switch:
			int positionSw = (int) v.getTag(R.id.device_switch_click);
			onRoomOfDeviceListener.deviceSwitch(positionSw);
			break;
		default:
			break;
		}
		return false;
	}
	
}
