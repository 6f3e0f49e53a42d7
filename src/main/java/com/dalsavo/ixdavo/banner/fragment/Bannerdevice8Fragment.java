/*
 * Shows one page of up to three devices from the static deviceType8 list of DevicejiajuActivity or
 * AreaActivity, picked by the "device" argument. initData copies the list and computes the page
 * count before MyGridAdapter is bound. The adapter maps each cell to index page*3+cell. A tap
 * opens TvActivity in area mode or NewdeviceActivity in device mode. In device mode a confirmed
 * long press runs save() to remove the device from houseItem.json. Only on success is it dropped
 * from the static list and DEVICE_ACTION broadcast.
 */
package com.dalsavo.ixdavo.banner.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.android_dalsavo.AreaActivity;
import com.dalsavo.ixdavo.android_dalsavo.DevicejiajuActivity;
import com.dalsavo.ixdavo.android_dalsavo.NewdeviceActivity;
import com.dalsavo.ixdavo.android_dalsavo.TvActivity;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.MyDeviceImg;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bannerdevice8Fragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	
	/**
	 * Zero-based page index, taken from the "position" argument.
	 */
	private int mPosition;
	private GridView gridView_banner;
	public MyGridAdapter myGridAdapter;
	/**
	 * Page count, equal to the device count divided by three and rounded up.
	 */
	private int BannerNum;
	private int NUM;
	
	private int device;//1:设备界面进入,0：区域界面进入
	
	/**
	 * Copy of the source list; its positions line up with the static list as it was when copied,
	 * which the delete dialog depends on.
	 */
	public ArrayList<JSONObject> devices = new ArrayList<JSONObject>();
		
	/**
	 * These three fields carry the device chosen for deletion from the dialog into save().
	 */
	String deviceNo = "";
	String roomZoneNo = "";
	/**
	 * Starts false by Java default; save() sets it when an exception is thrown, and the dialog
	 * then keeps the device.
	 */
	private boolean saveFailed;
	int	deviceType = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bannerdevice, null);
		gridView_banner = (GridView) view.findViewById(R.id.gridView_banner);
		
		// Runs before the adapter exists, since getCount depends on the values it sets.
		initData();
		
		myGridAdapter = new MyGridAdapter();
		gridView_banner.setAdapter(myGridAdapter);
		gridView_banner.setOnItemClickListener(this);
		gridView_banner.setOnItemLongClickListener(this);
		// Registers this adapter in the shared list only while that list is shorter than the page
		// count.
		if(MyBannerList.myGridAdapters8.size() < BannerNum){
			MyBannerList.myGridAdapters8.add(myGridAdapter);
		}
		return view;
	}
	
	private void initData() {
		devices.clear();
		// A null Bundle throws here; missing keys read as 0, which selects page 0 and area mode.
		Bundle bundle = getArguments();
		mPosition = bundle.getInt("position");
		device = bundle.getInt("device");
		if(device == 1){
			devices.addAll(DevicejiajuActivity.deviceType8);
		}else if(device == 0) {
			devices.addAll(AreaActivity.deviceType8);
		}
		// Rounds the page count up. With 4 devices, 4%3 = 1 gives 4/3 + 1 = 2 pages: three
		// devices, then one.
		if(devices.size()%3 == 0){
			BannerNum = devices.size()/3;
		}else{
			BannerNum = devices.size()/3 + 1;
		}
		NUM = devices.size();
	}
	
	class MyGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
				// The last page shows NUM-(BannerNum-1)*3 cells, the others three. For example,
				// NUM = 4, BannerNum = 2, mPosition = 1 gives 4 - 3 = 1.
				return mPosition == BannerNum-1 ? (NUM-(BannerNum-1)*3):3;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getActivity().getLayoutInflater().inflate(
					R.layout.grid_item_device, null);
			ImageView imageView = (ImageView)view.findViewById(R.id.iv_tubiao);
			TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
			// Converts the cell to a list index. Cell 2 on page 1 becomes devices[1*3+2] =
			// devices[5].
			JSONObject deviceItem = devices.get(mPosition*3+position);
			String deviceName = "";
			int deviceType = 0;
			String img="";
			try {
				deviceName = deviceItem.getString("deviceName");
				deviceType = deviceItem.getInt("deviceType");
				img = deviceItem.getString("img");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String imgAddr = MyDeviceImg.imgAddr(deviceType, img, "");
			tv_name.setText(deviceName);
			imageView.setImageBitmap(ImageFomeAssets.getAssetsImag(getActivity(), imgAddr));
			return view;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		JSONObject deviceItem = devices.get(mPosition*3+position);
		// Area mode sends only the room and device number to TvActivity. Device mode sends the
		// full JSON item to NewdeviceActivity marked as an existing ("old") type 8 device.
		if(device == 0){
			String roomZoneNo = "";
			int deviceNo = 0;
			try {
				roomZoneNo = deviceItem.getString("roomZoneNo");
				// A non-numeric deviceNo throws NumberFormatException, caught below, so DEVICE_NO
				// is sent as 0 while the room number already read is kept.
				deviceNo = Integer.valueOf(deviceItem.getString("deviceNo"));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				  e.printStackTrace();
			}
			Intent i = new Intent(getActivity(), TvActivity.class);
			i.putExtra("ROOM_NO", roomZoneNo);
			i.putExtra("DEVICE_NO", deviceNo);
			startActivity(i);
		}else 
			if(device == 1){
		Intent i = new Intent(getActivity(), NewdeviceActivity.class);
		i.putExtra("deviceItem", deviceItem.toString());
		i.putExtra("TYPE", 8);
		i.putExtra("ADD", "old");
		startActivity(i);
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Deletion is offered only in device mode; the long press is consumed in every case.
		if(device == 1){
		JSONObject deviceItem = devices.get(mPosition*3+position);
		setDialog(mPosition*3+position, deviceItem);
		}
		return true;
	}
	//删除设备对话框
	private void setDialog(final int position, final JSONObject deviceItem){
		new AlertDialog.Builder(getActivity()).setMessage(getResources()
				.getString(R.string.delete_the_device))
				.setNegativeButton(getResources().getString(R.string._cancel), null)
				.setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// save() reads the fields set here. The static list and broadcast are
						// touched only when save() reports no failure.
						try {
							deviceNo = deviceItem.getString("deviceNo");
							roomZoneNo = deviceItem.getString("roomZoneNo");
							deviceType = deviceItem.getInt("deviceType");
							save();
							if(saveFailed){
								return;
							}
							// Removes by global index, which assumes the static list has not
							// changed since initData copied it.
							DevicejiajuActivity.deviceType8.remove(position);
							Intent intent = new Intent();
							intent.setAction("DEVICE_ACTION");
							getActivity().sendBroadcast(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).show();
	}
	/**
	 * Reads houseItem.json, finds the zone whose code matches roomZoneNo, removes the entry with
	 * equal deviceNo and deviceType, then passes the data to a SimpleAsyncTask and sets
	 * MyService.houseItem. With no matching zone nothing is written and no failure is flagged.
	 */
	public void save() {
		saveFailed = false;
		try {
			JSONObject jsonData = LocalData.readData("houseItem.json").getJSONObject("data");
			JSONArray roomZoneItems = (JSONArray) jsonData.get("roomZoneItems");
			for(int i=0;i<roomZoneItems.length();i++){
				JSONObject roomZoneItem = (JSONObject)roomZoneItems.get(i);
				String code1 = roomZoneItem.getString("code");
				if(code1.equals(roomZoneNo)){
					JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
					// From API 19 JSONArray.remove is used, removing the first match only. Earlier
					// versions copy every non-matching entry into a new array, which drops all
					// matches.
					if(MyService.sdkVersionNumber>=19){
						for(int j=0;j<deviceItems.length();j++){
							JSONObject deviceItem = (JSONObject) deviceItems.get(j);
							String deviceNo1 = deviceItem.getString("deviceNo");
							int deviceType1 = deviceItem.getInt("deviceType");
							if(deviceNo1.equals(deviceNo)&&deviceType1 == deviceType){
								deviceItems.remove(j);
								roomZoneItem.put("deviceItems", deviceItems);
								break;
							}
						}	
					}else{
						JSONArray newDevice = new JSONArray();
						for(int j=0;j<deviceItems.length();j++){
							JSONObject deviceItem = (JSONObject) deviceItems.get(j);
							String deviceNo1 = deviceItem.getString("deviceNo");
							int deviceType1 = deviceItem.getInt("deviceType");
							if(!(deviceNo1.equals(deviceNo)&&deviceType1 == deviceType)){
								newDevice.put(deviceItem);
							}
						}
						roomZoneItem.put("deviceItems", newDevice);
					}
					roomZoneItems.put(i, roomZoneItem);
					LocalData.isLogin = false;
					SimpleAsyncTask myTask = new SimpleAsyncTask();
					myTask.execute(jsonData);
					MyService.houseItem = jsonData;
					// Only the first zone with a matching code is edited.
					break;
				}
				
			}
		} catch (JSONException e) {
			// Any thrown exception, such as a missing key or unreadable file, flags the save as
			// failed.
			saveFailed = true;
			e.printStackTrace();
		} catch (Exception e) {
			saveFailed = true;
			e.printStackTrace();
		}
		
	}

}
