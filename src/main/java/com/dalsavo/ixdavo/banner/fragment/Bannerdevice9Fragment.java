/*
 * Shows one page of up to three devices in a grid, one fragment per page, and lets the user open
 * or delete them. The arguments give the page index and a source flag. initData copies the
 * matching static device list and computes the page count, and the adapter and the click handlers
 * turn a grid cell into list index page*3+position. For source 1, a confirmed long press copies
 * the item's keys into fields. save then rewrites the stored house data before the shared list
 * entry is removed and a broadcast is sent.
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
import com.dalsavo.ixdavo.android_dalsavo.MusicActivity;
import com.dalsavo.ixdavo.android_dalsavo.NewdeviceActivity;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.MyDeviceImg;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 背景音乐
 */
public class Bannerdevice9Fragment extends Fragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	private GridView gridView_banner;
	/**
	 * Public so it can be reached through MyBannerList.myGridAdapters9, where onCreateView may
	 * register it so other code can refresh this page.
	 */
	public MyGridAdapter myGridAdapter;

	/**
	 * Zero-based page index from the "position" argument; the first item on this page is
	 * devices[mPosition*3].
	 */
	private int mPosition;
	public ArrayList<JSONObject> devices = new ArrayList<JSONObject>();
	private int BannerNum;// 判断一共有多少页
	private int NUM;// 用于取余展示数量
	/**
	 * Source flag from the "device" argument: 1 reads DevicejiajuActivity.deviceType9 and enables
	 * edit and delete, 0 reads AreaActivity.deviceType9 and opens the music screen, and any other
	 * value leaves the list empty.
	 */
	private int device;

	/**
	 * Set by the delete dialog just before save(), which matches stored devices against these
	 * three values, so they must be assigned before each call.
	 */
	String deviceNo = "";
	String roomZoneNo = "";
	int deviceType = 0;
	/**
	 * Result of the last save(): true unless reading or editing the JSON threw, and the dialog
	 * removes the list entry only when it is true.
	 */
	private boolean saved;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_bannerdevice, null);
		gridView_banner = (GridView) layout.findViewById(R.id.gridView_banner);
		initData();
		myGridAdapter = new MyGridAdapter();
		gridView_banner.setAdapter(myGridAdapter);
		gridView_banner.setOnItemClickListener(this);
		gridView_banner.setOnItemLongClickListener(this);
		// Registers the adapter only while the shared list holds fewer than BannerNum adapters,
		// which caps its size at the page count.
		if(MyBannerList.myGridAdapters9.size() < BannerNum)
			MyBannerList.myGridAdapters9.add(myGridAdapter);
		return layout;
	}

	private void initData() {
		// Cleared first so a recreated view does not append the source list a second time.
		devices.clear();
		Bundle bundle = getArguments();
		mPosition = bundle.getInt("position");
		device = bundle.getInt("device");
		if(device == 1)
			devices.addAll(DevicejiajuActivity.deviceType9);
		else if(device == 0)
			devices.addAll(AreaActivity.deviceType9);
		// The page count is ceil(size/3): 7 devices give 7/3+1 = 3 pages, 6 give 2, and an empty
		// list gives 0.
		if (devices.size() % 3 == 0)
			BannerNum = devices.size() / 3;
		else
			BannerNum = devices.size() / 3 + 1;
		NUM = devices.size();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is relative to this page, so tapping the third cell (position 2) on page 1
		// reads index 5.
		JSONObject deviceItem = devices.get(mPosition * 3 + position);
		if(device == 0){
			String roomZoneNo = "";
			int deviceNo = 0;
			try {
				roomZoneNo = deviceItem.getString("roomZoneNo");
				// deviceNo is stored as a string and parsed to int; if it is missing or not
				// numeric, the exception is logged and the defaults ("" and 0) are still sent.
				deviceNo = Integer.valueOf(deviceItem.getString("deviceNo"));
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(getActivity(), MusicActivity.class);
			intent.putExtra("ROOM_NO", roomZoneNo);
			intent.putExtra("DEVICE_NO", deviceNo);
			startActivity(intent);
		}else if(device == 1){
			// Passes the whole item as JSON text, with type 9 and "old", to the device screen.
			Intent intent = new Intent(getActivity(), NewdeviceActivity.class);
			intent.putExtra("deviceItem", deviceItem.toString());
			intent.putExtra("TYPE", 9);
			intent.putExtra("ADD", "old");
			startActivity(intent);
		}
	}

	class MyGridAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Every page shows 3 cells except the last: with 7 devices and BannerNum 3, page 2
			// shows 7 - 2*3 = 1.
			return mPosition == BannerNum - 1 ? NUM - (BannerNum - 1) * 3 : 3;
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
			// Inflates a fresh cell on every call rather than reusing convertView.
			View layout = getActivity().getLayoutInflater().inflate(R.layout.grid_item_device, null);
			ImageView imageView = (ImageView)layout.findViewById(R.id.iv_tubiao);
			TextView tv_name = (TextView)layout.findViewById(R.id.tv_name);
			JSONObject deviceItem = devices.get(mPosition * 3 + position);
			String deviceName = "";
			int deviceType = 0;
			String img = "";
			// If a key is missing, the exception stops the remaining reads and later values keep
			// their defaults ("" name, type 0, "" img) before the image address is built.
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
			return layout;
		}	
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if(device == 1){
			final JSONObject deviceItem = devices.get(mPosition * 3 + position);
			setDialog(mPosition * 3 + position, deviceItem);
		}
		// Returning true consumes the long press for both sources, so no click follows it; only
		// source 1 shows the dialog.
		return true;
	}
	
	/**
	 * position is the absolute index into devices, and the same index is removed from
	 * DevicejiajuActivity.deviceType9; the two line up because initData copied that list in order.
	 */
	private void setDialog(final int position, final JSONObject deviceItem){
		new AlertDialog.Builder(getActivity())
				.setMessage(getResources().getString(R.string.delete_the_device))
				.setNegativeButton(getResources().getString(R.string._cancel), null)
				.setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							deviceNo = deviceItem.getString("deviceNo");
							roomZoneNo = deviceItem.getString("roomZoneNo");
							deviceType = deviceItem.getInt("deviceType");						
							// save must run after the three fields are set; if it reports failure,
							// the in-memory list and the UI stay unchanged.
							save();
							if (!saved)
								return;
							DevicejiajuActivity.deviceType9.remove(position);
							Intent intent = new Intent();
							// Broadcasts "DEVICE_ACTION" so receivers can rebuild the pages after
							// the removal.
							intent.setAction("DEVICE_ACTION");
							getActivity().sendBroadcast(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).show();
	}
	
	/**
	 * Finds the room in houseItem.json's "data" whose code equals roomZoneNo and removes the
	 * device with the matching deviceNo and deviceType. It then passes the updated data to
	 * SimpleAsyncTask and makes it MyService.houseItem. If no room code matches, nothing changes
	 * and saved stays true.
	 */
	public void save(){
		saved = true;
		try {
			JSONObject jsonData = LocalData.readData("houseItem.json").getJSONObject("data");
			
			JSONArray roomZoneItems = (JSONArray) jsonData.get("roomZoneItems");
			for (int i = 0; i < roomZoneItems.length(); i++) {
				JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
				String code = roomZoneItem.getString("code");
				if(code.equals(roomZoneNo)){
					JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
					// JSONArray.remove(int) exists only from Android API 19, so older versions
					// rebuild the array without the match; that path drops every matching entry,
					// while the API 19 path drops only the first.
					if (MyService.sdkVersionNumber >= 19) {
						for (int j = 0; j < deviceItems.length(); j++) {
							JSONObject deviceItem = (JSONObject) deviceItems.get(j);
							String deviceNo1 = deviceItem.getString("deviceNo");
							int deviceType1 = deviceItem.getInt("deviceType");
							if(deviceNo1.equals(deviceNo) && deviceType1 == deviceType){
								deviceItems.remove(j);
								roomZoneItem.put("deviceItems", deviceItems);
								break;
							}
						}								
					}else {
						JSONArray newDevice = new JSONArray();
						for (int j = 0; j < deviceItems.length(); j++) {
							JSONObject deviceItem = (JSONObject) deviceItems.get(j);
							String deviceNo1 = deviceItem.getString("deviceNo");
							int deviceType1 = deviceItem.getInt("deviceType");
							if(!(deviceNo1.equals(deviceNo) && deviceType1 == deviceType)){
								newDevice.put(deviceItem);								
							}
						}	
						roomZoneItem.put("deviceItems", newDevice);
					}
					// Writes the edited room back at the same index; only the first room with a
					// matching code is handled because of the break below.
					roomZoneItems.put(i, roomZoneItem);
					LocalData.isLogin = false;
					SimpleAsyncTask myTask = new SimpleAsyncTask();
					myTask.execute(jsonData);
					MyService.houseItem = jsonData;		
					break;
				}
			}		
		} catch (JSONException e) {
			// Any failure, such as missing "data" or "roomZoneItems", marks the save as failed so
			// the dialog skips the removal.
			saved = false;
			e.printStackTrace();
		}catch (Exception e) {
			saved = false;
			e.printStackTrace();
		}	
	}
}
