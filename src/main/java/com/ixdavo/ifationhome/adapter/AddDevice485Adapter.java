/*
 * Backs a list of 485 devices in which each row has an editable name, a position label and a test
 * switch. Typed names go into mData (one map per row, keyed by KeyConfig.DEVICE_NAME), and switch
 * states go into mStatus (row index to boolean); both are rebuilt from the bean list in the
 * constructor and in updateAdapter. Position taps and switch taps are passed to
 * OnDevice485Listener with the row index. The row index stored in view tags connects each recycled
 * EditText, label and switch back to its entries in mData and mStatus.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description: 添加485设备列表适配器
 */
public class AddDevice485Adapter extends CommonAdapter<AddDeviceBean>implements OnClickListener{

	/**
	 * Has one map per row, in the same order as mDatas. getView and DeviceNameWatcher look rows up
	 * by index, so its size must match mDatas.
	 */
	private List<Map<String, Object>> mData = new ArrayList<>();	//设备
	private List<String>deviceNames = new ArrayList<>();
	/**
	 * Every row index must have an entry here once the map is non-empty. getView and the switch
	 * listener unbox get(position) directly.
	 */
	private Map<Integer,Boolean> mStatus = new HashMap<>();
	private OnDevice485Listener onDevice485Listener;
	
	public AddDevice485Adapter(Context context, List<AddDeviceBean> mDatas,OnDevice485Listener onDevice485Listener) {
		super(context, mDatas);
		this.onDevice485Listener = onDevice485Listener;
		initDeviceList(mDatas);
		init(mDatas);
	}
	
	/**
	 * mData is rebuilt with empty names and every status is reset to false, so names typed before
	 * the update are cleared.
	 */
	public void updateAdapter(List<AddDeviceBean> mDatas){
		initDeviceList(mDatas);
		init(mDatas);
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the live per-row maps, which hold the names typed so far, not the deviceNames list.
	 */
	public List<Map<String, Object>> getDeviceNames(){
		return this.mData;
	}
	
	private void init(List<AddDeviceBean> mDatas){
		mData.clear();
		for (int i = 0; i < mDatas.size(); i++) {
			Map<String,Object> m = new HashMap<>();
			m.put(KeyConfig.DEVICE_NAME, "");
			mData.add(m);
		}
	}

	/**
	 * Copies each bean's isDeviceStatus into mStatus by index, replacing the false values set by
	 * initDeviceList.
	 */
	public void setStatus(List<AddDeviceBean> mDatas) {
		for (int j = 0; j < mDatas.size(); j++) {
			mStatus.put(j, mDatas.get(j).isDeviceStatus());
		}
	}
	
	/**
	 * Appends to deviceNames without clearing it, then sets every row's status to false.
	 */
	public void initDeviceList(List<AddDeviceBean> mDatas){
		for (int i = 0; i < mDatas.size(); i++) {
			deviceNames.add(mDatas.get(i).getDeviceName());
		}
		for (int j = 0; j < mDatas.size(); j++) {
			mStatus.put(j, false);
		}
	}
	
	class ViewHolder{
		@ViewInject(R.id.device_name_et)
		private EditText mDeviceName;
		
		@ViewInject(R.id.device_position_tv)
		private TextView mDevicePos;
		
		@ViewInject(R.id.device_test_switch)
		private SwitchButton mSwitch;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_add_device_485_item, parent, false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			// Each EditText gets one watcher when its view is created. The watcher finds its row
			// through the tag that is set on every bind.
			holder.mDeviceName.addTextChangedListener(new DeviceNameWatcher(holder));
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		AddDeviceBean bean = mDatas.get(position);
		holder.mDevicePos.setText(bean.getDevicePosition());
		
		// The tag has to be updated before setText below. setText fires afterTextChanged, which
		// would otherwise write this row's name into the previous row the recycled view showed.
		holder.mDeviceName.setTag(position);
		holder.mDeviceName.clearFocus();
		// If mData is shorter than mDatas, the name field keeps its old text and the exception is
		// only printed.
		try {
			if (!TextUtils.isEmpty((CharSequence)mData.get(position).get(KeyConfig.DEVICE_NAME))) {
					holder.mDeviceName.setText((CharSequence)mData.get(position).get(KeyConfig.DEVICE_NAME));
				}else {
					holder.mDeviceName.setText("");
				}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		
		holder.mDevicePos.setTag(R.id.device_pos_click, position);
		holder.mDevicePos.setOnClickListener(this);
		
		// The size check only covers an empty map. A non-empty map missing this position would
		// fail on unboxing.
		if (mStatus.size() > 0) {
			if (mStatus.get(position)) {
				holder.mSwitch.open();
			}else {
				holder.mSwitch.close();
			}
		}else {
			holder.mSwitch.close();
		}
		
		final ViewHolder holder1 = holder;
		holder.mSwitch.setTag(position);
		// A new listener replaces the old one on each bind. It flips the view first, then toggles
		// mStatus for the tagged row, then tells the listener. For example, a row at index 2 that
		// is open becomes false.
		holder.mSwitch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				holder1.mSwitch.setStatus();
				
				boolean hold = mStatus.get((Integer)v.getTag());
				mStatus.put((Integer)v.getTag(), !hold);
				onDevice485Listener.itemSwitch(position);
			}
		});
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		int positionDev;
		switch (v.getId()) {
			case R.id.device_position_tv:
				// The row index comes from the keyed tag set in getView, separate from any plain
				// tag.
				positionDev = (Integer) v.getTag(R.id.device_pos_click);
				onDevice485Listener.itemPositionClick(positionDev);
				break;
			default:
				break;
		}
	
	}
	
	class DeviceNameWatcher implements TextWatcher{
		
		private ViewHolder mHolder;
		
		public DeviceNameWatcher(ViewHolder holder) {
			mHolder = holder;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The current text, empty included, is stored for the row in mData.
			if (s != null) {
				// This is the row index set by the latest getView bind for this holder.
				int position = (Integer) mHolder.mDeviceName.getTag();
				mData.get(position).put(KeyConfig.DEVICE_NAME, s.toString());
			}
		}
	}
	
	public interface OnDevice485Listener{
		void itemPositionClick(int position);
		void itemSwitch(int position);
	}
	
	
}
