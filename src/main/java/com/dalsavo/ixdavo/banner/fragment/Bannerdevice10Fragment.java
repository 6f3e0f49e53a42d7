/*
 * Shows one page of a paged grid of category-10 devices, three per page, copied from a static list
 * that the "device" argument selects: 1 reads DevicejiajuActivity.deviceType10, 0 reads
 * AreaActivity.deviceType10. The "position" argument is the page index, and grid position p maps
 * to list index position*3+p. A tap opens FreshActivity in mode 0 or NewdeviceActivity in mode 1.
 * In mode 1 a long press confirms a delete. The delete removes the device from the house JSON read
 * through LocalData, hands the data to SimpleAsyncTask and MyService.houseItem, then removes it
 * from the static list and broadcasts "DEVICE_ACTION".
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
import com.dalsavo.ixdavo.android_dalsavo.FreshActivity;
import com.dalsavo.ixdavo.android_dalsavo.NewdeviceActivity;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.MyDeviceImg;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bannerdevice10Fragment extends Fragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	//GridView
	private GridView gridView_banner;
	/**
	 * Public and registered in MyBannerList.myGridAdapters10, so other code can reach this page's
	 * adapter.
	 */
	public MyGridAdapter myGridAdapter;
	/**
	 * Page count, the list size divided by three and rounded up: 7 devices give 7/3+1 = 3 pages.
	 */
	private int BannerNum;
	/**
	 * Index of the page this fragment shows; its first device sits at list index mPosition*3.
	 */
	private int mPosition;
	/**
	 * Mode from the arguments; a value other than 0 or 1 leaves devices empty and makes taps do
	 * nothing.
	 */
	private int device;
	/**
	 * Total device count, which getCount needs to size the last page.
	 */
	private int NUM;
	/**
	 * Holds the whole category list, not just this page, so every lookup adds the page offset.
	 */
	public ArrayList<JSONObject> devices = new ArrayList<JSONObject>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bannerdevice, null);
		gridView_banner = (GridView) view.findViewById(R.id.gridView_banner);
		
		// Must run before the adapter is attached, because getCount reads BannerNum, NUM and
		// mPosition.
		initData();
		myGridAdapter = new MyGridAdapter();
		gridView_banner.setAdapter(myGridAdapter);
		gridView_banner.setOnItemClickListener(this);
		gridView_banner.setOnItemLongClickListener(this);
		// Adds this adapter only while the shared list has fewer entries than there are pages, so
		// it never grows past BannerNum.
		if( MyBannerList.myGridAdapters10.size()< BannerNum ){
			MyBannerList.myGridAdapters10.add(myGridAdapter);
		}
		return view;
	}
	/**
	 * Needs arguments set on the fragment; getArguments() returning null would throw here.
	 */
	private void initData(){
		// Cleared so that a recreated view does not append the list a second time.
		devices.clear();
		Bundle bundle = this.getArguments();
		mPosition = bundle.getInt("position");
		device = bundle.getInt("device");
		if( device == 1 ){
			devices.addAll(DevicejiajuActivity.deviceType10);
		}else if(device == 0){
			devices.addAll(AreaActivity.deviceType10);
		}
		if( devices.size()%3 == 0 )
			BannerNum = devices.size()/3;
		else
			BannerNum = devices.size()/3+1;
		
		NUM = devices.size();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Converts the grid cell to a list index: page 2, cell 1 gives 2*3+1 = 7.
		JSONObject deviceItem = devices.get(mPosition*3+position);
		if(device == 0){
			// These defaults stay in place if a key is missing or deviceNo is not numeric, and
			// FreshActivity is still started with them.
			String roomZone = ""; int deviceNO = 0;
			try {
				roomZone = deviceItem.getString("roomZoneNo");
				// A non-numeric deviceNo throws NumberFormatException, which the generic catch
				// below absorbs.
				deviceNO = Integer.valueOf(deviceItem.getString("deviceNo"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent = new Intent( getActivity(),FreshActivity.class);
			intent.putExtra("ROOM_NO", roomZone);	
			intent.putExtra("DEVICE_NO", deviceNO);
			
			startActivity(intent);
		}else if( device == 1 ){
			Intent intent = new Intent(getActivity(), NewdeviceActivity.class);
			// The device goes over as its JSON text, and "old" in ADD tells the editor it is an
			// existing entry.
			intent.putExtra("deviceItem", deviceItem.toString());
			intent.putExtra("TYPE", 10);
			intent.putExtra("ADD", "old");
	 		startActivity(intent);
		}
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if( device == 1 ){
			JSONObject deviceItem = devices.get(mPosition*3+position);
			setDialog( mPosition*3+position ,deviceItem);
		}
		// Returning true consumes the long press, so no click is also delivered, and this holds in
		// mode 0 too.
		return true;
	}
	/**
	 * The position parameter is the absolute index into the category list, not the grid cell.
	 */
	private void setDialog(final int position,final JSONObject deviceItem){
		
		new  AlertDialog.Builder(getActivity())
		.setMessage(getResources().getString(R.string.delete_the_device))
		.setNegativeButton(getResources().getString(R.string._cancel),null)
		.setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			try {
				// Copied into fields because save() reads these fields rather than taking
				// parameters, so they must be set first.
				deviceNo = deviceItem.getString("deviceNo");//键值
				roomZoneNo = deviceItem.getString("roomZoneNo");
				deviceType = deviceItem.getInt("deviceType");
					
				save();
				// The list and the broadcast change only when save() threw nothing; if no room
				// code matches, nothing is written but the entry is still removed here.
				if (saveFailed) return;
				// The absolute index matches DevicejiajuActivity.deviceType10 only while that list
				// is unchanged since initData copied it.
				DevicejiajuActivity.deviceType10.remove(position);
				Intent intent = new Intent();
				intent.setAction("DEVICE_ACTION");		
				getActivity().sendBroadcast(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
		})
		.show();
	}
	String deviceNo="";
	String roomZoneNo="";
	int deviceType = 0;
	/**
	 * Reset at the start of each save() and set by any exception inside it.
	 */
	private boolean saveFailed = false;
	/**
	 * Finds the first room whose code equals roomZoneNo and drops the device whose deviceNo and
	 * deviceType both match. It writes the room back and passes the data object to SimpleAsyncTask
	 * and MyService.houseItem.
	 */
	public void save(){
		saveFailed = false;
		try {
			JSONObject houseItemObj = LocalData.readData("houseItem.json");
			JSONObject jsonObject = houseItemObj.getJSONObject("data");
			JSONArray roomZoneItems = (JSONArray) jsonObject.get("roomZoneItems");
			
			for( int i=0;i<roomZoneItems.length();i++ ){
				JSONObject obj = (JSONObject) roomZoneItems.get(i);
				String code = obj.getString("code");
				if( code.equals(roomZoneNo)){
					JSONArray deviceItems = obj.getJSONArray("deviceItems");
					// On API 19 and up only the first match is removed; the rebuild branch drops
					// every match, so two identical entries give one versus zero left.
					if( MyService.sdkVersionNumber >= 19 ){
							for( int j=0;j<deviceItems.length();j++ ){
								JSONObject deviceObj = (JSONObject) deviceItems.get(j);
								String deviceNo1 = deviceObj.getString("deviceNo");
								int deviceType1 = deviceObj.getInt("deviceType");
								if( deviceNo1.equals(deviceNo) && deviceType1 == deviceType ){
									// The loop stops after removing because the later items shift
									// down one index.
									deviceItems.remove(j);
									obj.put("deviceItems", deviceItems);
									break;
								}
							}
					}else{
							// JSONArray.remove is unavailable below API 19, so rebuild the array without the device
							JSONArray newDevice = new JSONArray();
							for( int j=0;j<deviceItems.length();j++ ){
								JSONObject deviceObj = (JSONObject) deviceItems.get(j);
								String deviceNo1 = deviceObj.getString("deviceNo");
								int deviceType1 = deviceObj.getInt("deviceType");
								if( !(deviceNo1.equals(deviceNo) && deviceType1 == deviceType) ){
									newDevice.put(deviceObj);
								}
							}
							obj.put("deviceItems", newDevice);
					}
					
					roomZoneItems.put(i, obj);
					
					LocalData.isLogin = false;
					SimpleAsyncTask myTask = new SimpleAsyncTask();
					myTask.execute(jsonObject);
					MyService.houseItem = jsonObject;
					break;
				}
				
			}				
					
		} catch (JSONException e) {
			saveFailed = true;
			e.printStackTrace();
		}catch (Exception e) {
			saveFailed = true;
			e.printStackTrace();
		}
	}
	/**
	 * GridView适配器
	 */
	class MyGridAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			// the last page holds the remaining devices, the others three each
			return mPosition == (BannerNum-1)?NUM-(BannerNum-1)*3:3;
		}

		@Override
		public Object getItem(int position) {
			// Clicks and rendering index devices directly, so no item or id is supplied here.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call; convertView is not reused.
			View view = getActivity().getLayoutInflater().inflate(R.layout.grid_item_device, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_tubiao);
			TextView tv_name = (TextView) view
					.findViewById(R.id.tv_name);
			
			JSONObject deviceItem = devices.get(mPosition*3+position);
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
			// The asset path comes from the type and img values; a missing key leaves "" or 0 to
			// be passed in.
			String imgAddr = MyDeviceImg.imgAddr(deviceType, img,"");	
			tv_name.setText(deviceName);
			imageView.setImageBitmap(ImageFomeAssets.getAssetsImag(getActivity(), imgAddr));
			return view;
		}
	}
}
