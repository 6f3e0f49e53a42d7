/*
 * Shows one page of up to three type-6 devices in a grid, copied from DevicejiajuActivity or
 * AreaActivity according to the "device" argument. In area mode (device 0), a tap opens TvActivity
 * for device types 6 or 8, or AcActivity for type 7. In device mode (device 1), a tap opens
 * NewdeviceActivity and a long press offers deletion. onCreateView must run initData before it
 * builds the adapter, because paging reads mPosition, BannerNum and NUM. A deletion fills
 * deviceNo, roomZoneNo and deviceType, calls save() to edit the stored house JSON, and only then
 * changes the static list and broadcasts DEVICE_ACTION.
 */
package com.dalsavo.ixdavo.banner.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.dalsavo.ixdavo.android_dalsavo.AcActivity;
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

public class Bannerdevice6Fragment extends Fragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private GridView gridView_banner;
	/**
	 * Zero-based page index; grid item i on this page is devices[mPosition * 3 + i].
	 */
	private int mPosition;
	/**
	 * Number of pages: the device count divided by three, rounded up, and 0 when there are no
	 * devices.
	 */
	private int BannerNum;
	public MyGridAdapter myGridAdapter;
	private int device;
	public ArrayList<JSONObject> devices = new ArrayList<JSONObject>();
	private int NUM;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_bannerdevice, null);
		gridView_banner = (GridView) layout.findViewById(R.id.gridView_banner);

		initData();
		myGridAdapter = new MyGridAdapter();
		gridView_banner.setAdapter(myGridAdapter);

		gridView_banner.setOnItemClickListener(this);
		gridView_banner.setOnItemLongClickListener(this);
		// Adds this adapter to the shared list only while the list holds fewer entries than there
		// are pages, so building a page view again after the list is full does not add it twice.
		if (MyBannerList.myGridAdapters6.size() < BannerNum) {
			MyBannerList.myGridAdapters6.add(myGridAdapter);
		}
		return layout;
	}

	private void initData() {
		// Cleared first so that a repeated onCreateView does not append the source list a second
		// time.
		devices.clear();
		Bundle bundle = getArguments();
		// Arguments must be set before the view is created, because getArguments() is dereferenced
		// directly.
		mPosition = bundle.getInt("position");
		device = bundle.getInt("device");
		// Any other device value leaves the list empty, which makes BannerNum and NUM both 0.
		if (device == 1) {
			devices.addAll(DevicejiajuActivity.deviceType6);
		} else if (device == 0) {
			devices.addAll(AreaActivity.deviceType6);
		}
		// Ceiling division by three. With 5 devices BannerNum is 2, and the adapter shows 3 items
		// on page 0 and 5 - 3 = 2 on page 1.
		if (devices.size() % 3 == 0) {
			BannerNum = devices.size() / 3;
		} else {
			BannerNum = devices.size() / 3 + 1;
		}
		NUM = devices.size();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Converts the grid position to the absolute index; on page 1, position 2 maps to 1*3 + 2
		// = 5.
		JSONObject deviceItem = devices.get(mPosition * 3 + position);
		// Defaults to 6, so if the type cannot be read, area mode opens the TV screen and device
		// mode passes TYPE 6.
		int deviceType = 6;
		try {
			deviceType = deviceItem.getInt("deviceType");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (device == 0) {// 房间条目点击事件
			String roomZoneNo = "";
			// Stays 0 if the key is missing or its text is not an integer; the
			// NumberFormatException from Integer.valueOf is caught by the general handler.
			int deviceNo = 0;
			try {
				roomZoneNo = deviceItem.getString("roomZoneNo");
				deviceNo = Integer.valueOf(deviceItem.getString("deviceNo"));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// In area mode, types other than 6, 7 and 8 start nothing.
			if (deviceType == 6 || deviceType == 8) {
				Intent intent = new Intent(getActivity(), TvActivity.class);
				intent.putExtra("ROOM_NO", roomZoneNo);
				intent.putExtra("DEVICE_NO", deviceNo);
				this.startActivity(intent);
			} else if (deviceType == 7) {
				Intent intent = new Intent(getActivity(), AcActivity.class);
				// AC_TYPE is always 7 here, because only that type reaches this branch.
				intent.putExtra("AC_TYPE", deviceType);
				intent.putExtra("ROOM_NO", roomZoneNo);
				intent.putExtra("DEVICE_NO", deviceNo);
				this.startActivity(intent);
			}
		} else if (device == 1) {
			Intent intent = new Intent(getActivity(), NewdeviceActivity.class);
			intent.putExtra("deviceItem", deviceItem.toString());
			// TYPE carries the type read from the item, not a fixed value.
			intent.putExtra("TYPE", deviceType);
			intent.putExtra("ADD", "old");
			this.startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (device == 1) {
			JSONObject deviceItem = devices.get(mPosition * 3 + position);
			setDialog(mPosition * 3 + position, deviceItem);
		}
		// Returns true in every mode, which consumes the long press even when nothing is done.
		return true;
	}

	private void setDialog(final int position, final JSONObject deviceItem) {
		new AlertDialog.Builder(getActivity())
				.setMessage(getResources().getString(R.string.delete_the_device))
				.setNegativeButton(getResources().getString(R.string._cancel), null)
				.setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// These fields are the inputs that save() reads, so they must be set
							// before the call.
							deviceNo = deviceItem.getString("deviceNo");
							roomZoneNo = deviceItem.getString("roomZoneNo");
							deviceType = deviceItem.getInt("deviceType");
							save();
							if (saveFailed) return;
							// position is the absolute index, and devices was copied from this
							// list in the same order. save() logs its own errors and sets
							// saveFailed, so this removal and the broadcast run only after the
							// house data was read and parsed.
							DevicejiajuActivity.deviceType6.remove(position);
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
	 * Shared between the dialog handler, which sets them, and save(), which matches against them.
	 */
	String deviceNo = "";
	String roomZoneNo = "";
	int deviceType = 0;
	private boolean saveFailed = false;

	public void save() {
		// Reset on each call so that an earlier failure does not block a later deletion.
		saveFailed = false;
		try {
			// A missing key or a failed cast ends in the catch blocks and sets saveFailed. If no
			// zone code equals roomZoneNo, nothing is written and saveFailed stays false.
			JSONObject jsonData = LocalData.readData("houseItem.json").getJSONObject("data");
			JSONArray roomZoneItems = (JSONArray) jsonData.get("roomZoneItems");
			Log.e("roomZoneItems1", "" + roomZoneItems.length());
			for (int i = 0; i < roomZoneItems.length(); i++) {
				JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
				String code1 = roomZoneItem.getString("code");
				if (code1.equals(roomZoneNo)) {
					JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
					// JSONArray.remove exists only from API 19, so older versions rebuild the
					// array instead. The in-place branch removes the first entry whose deviceNo
					// and deviceType both match, while the rebuild drops every such entry.
					if (MyService.sdkVersionNumber >= 19) {
						for (int j = 0; j < deviceItems.length(); j++) {
							JSONObject deviceItem = (JSONObject) deviceItems.get(j);
							String deviceNo1 = deviceItem.getString("deviceNo");
							int deviceType1 = deviceItem.getInt("deviceType");
							if (deviceNo1.equals(deviceNo) && deviceType1 == deviceType) {
								deviceItems.remove(j);//删除指定条目
								roomZoneItem.put("deviceItems", deviceItems);
								break;
							}
						}
					}else{
						JSONArray newDevice = new JSONArray();
						for (int j = 0; j < deviceItems.length(); j++) {
							JSONObject deviceItem = (JSONObject) deviceItems.get(j);
							String deviceNo1 = deviceItem.getString("deviceNo");
							int deviceType1 = deviceItem.getInt("deviceType");
							if (!(deviceNo1.equals(deviceNo) && deviceType1 == deviceType)) {
								newDevice.put(deviceItem);
							}
						}
						roomZoneItem.put("deviceItems", newDevice);
					}
					// The edited data is written out asynchronously by SimpleAsyncTask and also
					// kept as MyService.houseItem, and the loop stops at the first matching zone.
					roomZoneItems.put(i, roomZoneItem);
					LocalData.isLogin = false;
					SimpleAsyncTask myTask = new SimpleAsyncTask();
					myTask.execute(jsonData);
					MyService.houseItem = jsonData;
					break;
				}
			}
		} catch (JSONException e) {
			saveFailed = true;
			e.printStackTrace();
		} catch (Exception e) {
			saveFailed = true;
			e.printStackTrace();
		}
	}

	// 重写adapter（重写getView（）方法）
	class MyGridAdapter extends BaseAdapter {
		// 要 适配的view的数量
		@Override
		public int getCount() {
			// 最后一页显示剩余条目，其余每页3个
			return (mPosition == BannerNum - 1) ? (NUM - (BannerNum - 1) * 3) : 3;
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
			View layout = getActivity().getLayoutInflater().inflate(R.layout.grid_item_device, null);
			ImageView imageView = (ImageView) layout.findViewById(R.id.iv_tubiao);
			TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);
			// If a key is missing, the name stays empty and the type stays 0, and those defaults
			// still go to the image lookup.
			JSONObject deviceItem = devices.get(mPosition * 3 + position);
			String deviceName = "";
			int deviceType = 0;
			String img = "";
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
}
