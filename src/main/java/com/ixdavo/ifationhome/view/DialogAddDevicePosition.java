/*
 * Lets the user pick a floor and then a room on that floor from two NumberPickers in a bottom
 * sheet, and reports the pair through DevicePositionInterface. Floors come from the FloorBean list
 * given at construction. Rooms come from initRoomBeans and are filtered to the selected floor by
 * matching floor ids. Turning the floor picker posts a message to mHander, which rebuilds the room
 * picker for the new floor and resets the room index. getRoomNameArray rewrites the shared
 * roomArray and mRoomBeansTemp on every call, so the room index, picker entries and both fields
 * always follow the last filtered floor.
 */
package com.ixdavo.ifationhome.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdavo.ifationhome.bean.http.FloorBean;
import com.ixdavo.ifationhome.bean.local.ZoneItemBean;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义 楼层-房间名 弹出框
 */
public class DialogAddDevicePosition implements NumberPicker.OnValueChangeListener, View.OnClickListener{
	private Context mContext;
	private DevicePositionInterface mListener;
	private LayoutInflater inflater;
	private View view;
	private TextView cancleBtn;
	private TextView sureBtn;
	private NumberPicker mFloorPicker;
	private NumberPicker mRoomPicker;
	private AlertDialog dialog;
	private String[] floorArray = null;      //楼层名称
	private String[] roomArray = null;       //房间名

	private int mCurrentFloorValue = 0;
	private int mCurrentRoomValue = 0;
	/**
	 * Caller's position, stored by setValue and passed back untouched as pos in positionSelect.
	 */
	private int clickPos = 0;

	/**
	 * Stays empty with the listener-only constructor, which leaves the floor picker invisible and
	 * makes confirm show the toast.
	 */
	private List<FloorBean> mFloorBeans = new ArrayList<>();
	private List<ZoneItemBean> mRoomBeans = new ArrayList<>();
	/**
	 * Rooms of the currently filtered floor, in the same order as roomArray, so one room picker
	 * index selects both a name and a zone id.
	 */
	private List<ZoneItemBean> mRoomBeansTemp = new ArrayList<>();

	public DialogAddDevicePosition(Context context, DevicePositionInterface mListener){
		this.mContext = context;
		this.mListener = mListener;
		initView();
		initDialog();
		initFloorPickerData();
	}

	public DialogAddDevicePosition(Context context,  List<FloorBean> floorBeanList, DevicePositionInterface mListener){
		this.mContext = context;
		this.mListener = mListener;
		mFloorBeans = floorBeanList;
		initView();
		initDialog();
		initFloorPickerData();
	}


	/**
	 * Until this runs the room list is empty, so confirm only shows the toast. floorId chooses
	 * which floor's rooms fill the room picker first.
	 */
	public void initRoomBeans( List<ZoneItemBean> roomBeans,  String floorId){
		this.mRoomBeans = roomBeans;
		//初始化roomPicker的data
		initRoomPickerData(floorId);
	}

	private void initView(){
		inflater = LayoutInflater.from(mContext);
		view = inflater.inflate(R.layout.dialog_add_device_position,null);
		mFloorPicker = (NumberPicker) view.findViewById(R.id.floorPicker);
		mRoomPicker = (NumberPicker) view.findViewById(R.id.roomPicker);

		mFloorPicker.setOnValueChangedListener(this);
		mRoomPicker.setOnValueChangedListener(this);

		cancleBtn = (TextView) view.findViewById(R.id.dialog_cancle_btn);
		sureBtn = (TextView) view.findViewById(R.id.dialog_confirm_btn);
		cancleBtn.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
	}

	private void initDialog(){
		dialog = new AlertDialog.Builder(mContext).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	private void initFloorPickerData(){
		mCurrentFloorValue = 0;
		String[] nameArr = getFloorNameArray();
		// An empty floor list hides the picker instead of giving it a range.
		if(nameArr.length > 0){
			mFloorPicker.setMaxValue(nameArr.length-1);
			mFloorPicker.setMinValue(0);
			mFloorPicker.setDisplayedValues(nameArr);
			mFloorPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		}else{
			mFloorPicker.setVisibility(View.INVISIBLE);
		}
	}

	private void initRoomPickerData(String floorId){
		mCurrentRoomValue = 0;
		String[] nameArr = getRoomNameArray(floorId);
		if(nameArr.length > 0){
			mRoomPicker.setVisibility(View.VISIBLE);
			// Resetting here and in mCurrentRoomValue starts every newly loaded floor at its first
			// room.
			mRoomPicker.setValue(0);
			mRoomPicker.setMinValue(0);
			mRoomPicker.setDisplayedValues(nameArr);
			mRoomPicker.setMaxValue(nameArr.length-1);
			mRoomPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		}else{
			// A floor with no rooms hides the room picker, and confirm then refuses with a toast.
			mRoomPicker.setVisibility(View.INVISIBLE);
		}
	}

	public void show(){
		if(dialog != null && !dialog.isShowing()){
			dialog.show();

			WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = display.getWidth();
			dialog.getWindow().setAttributes(lp);

			Window window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.popMenuAnimation);
			window.setContentView(view);
		}
	}

	public void cancel(){
		if(dialog != null && dialog.isShowing()){
			dialog.cancel();
		}
	}

	/**
	 * At least one floor is required. initRoomPickerData loads the selected floor's rooms and zeroes
	 * mCurrentRoomValue, so the stored indexes are assigned after that call.
	 */
	public void setValue(int floorTypeValue, int roomTypeValue, int clickPos){
		mFloorPicker.setValue(floorTypeValue);
		this.initRoomPickerData(mFloorBeans.get(floorTypeValue).getFloorId());
		mRoomPicker.setValue(roomTypeValue);
		this.mCurrentFloorValue = floorTypeValue;
		this.mCurrentRoomValue = roomTypeValue;
		this.clickPos = clickPos;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText mEditText) {
		switch (picker.getId()){
			case R.id.floorPicker:
				this.mCurrentFloorValue = newVal;
				// The room list is rebuilt from mHander after this callback returns, not inside
				// it. mHander handles message 1 on the looper of the thread that created this
				// dialog.
				mHander.sendEmptyMessage(1);
				break;
			case R.id.roomPicker:
				this.mCurrentRoomValue = newVal;
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.dialog_confirm_btn:
				// Filtering again here refreshes roomArray and mRoomBeansTemp for the chosen floor
				// before they are indexed. For a floor named "1F" with rooms Kitchen and Bedroom
				// and room index 1, the label is "1F-Bedroom". A floor with an empty name is
				// labelled "默认", while its raw empty name is passed as floorName.
				if(!mFloorBeans.isEmpty() && getRoomNameArray(mFloorBeans.get(mCurrentFloorValue).getFloorId()).length > 0){
					mListener.positionSelect(floorArray[mCurrentFloorValue]+"-"+roomArray[mCurrentRoomValue], clickPos, mFloorBeans.get(mCurrentFloorValue).getFloorId(),
							mRoomBeansTemp.get(mCurrentRoomValue).getZoneId(), mFloorBeans.get(mCurrentFloorValue).getFloorName(),
							mRoomBeansTemp.get(mCurrentRoomValue).getZoneName());
					cancel();
				}else {
					Toast.makeText(mContext,"请选择房间",Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.dialog_cancle_btn:
				this.cancel();
				break;
			default:
				break;
		}
	}

	/**
	 * Fills floorArray, which onClick reads for the label, with each floor's name, and uses "默认"
	 * when the name is null or empty.
	 */
	private String[] getFloorNameArray(){
		floorArray = new String[mFloorBeans.size()];
		for (int i = 0; i < mFloorBeans.size(); i++){
			String floorName = mFloorBeans.get(i).getFloorName();
			if (TextUtils.isEmpty(floorName)){
				floorArray[i] = "默认";
			} else {
				floorArray[i] = floorName;
			}
		}
		return floorArray;
	}

	/**
	 * Keeps the rooms in their original order. floorId must not be null since equals is called on
	 * it, while rooms whose own floor id is null simply do not match.
	 */
	private void getRoomsByFloorId(String floorId){
		mRoomBeansTemp.clear();
		for (int i = 0; i < mRoomBeans.size(); i++){
			if (floorId.equals(mRoomBeans.get(i).getFloorId())){
				mRoomBeansTemp.add(mRoomBeans.get(i));
			}
		}
	}

	/**
	 * Each call replaces both mRoomBeansTemp and roomArray, so they always describe the floor id
	 * passed last.
	 */
	private String[] getRoomNameArray(String floorId){
		getRoomsByFloorId(floorId);
		roomArray = new String[mRoomBeansTemp.size()];
		for (int i = 0; i < mRoomBeansTemp.size(); i++){
			roomArray[i] = mRoomBeansTemp.get(i).getZoneName();
		}
		return roomArray;
	}

	/**
	 * 传递数据的回调接口
	 */
	public interface DevicePositionInterface {
		void positionSelect(String positionValue, int pos, String floorId,String roomId, String floorName, String roomName);
	}

	private Handler mHander = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 1:
					// Rebuilds the rooms for whichever floor is selected when the message runs,
					// and sets the room index back to 0.
					initRoomPickerData(mFloorBeans.get(mCurrentFloorValue).getFloorId());
					break;
				default:
					break;
			}
		}
	};
}
