/*
 * Shows one page of up to three device icons from DevicejiajuActivity.deviceType1 and lets the
 * user open or delete a device. initData copies the shared list and works out the page count,
 * which MyGridAdapter uses to size this page and map each grid slot to a list index. A click opens
 * NewdeviceActivity for the item. A long click asks for confirmation, then save() strips the
 * device from the stored house data before the entry leaves the shared list and a DEVICE_ACTION
 * broadcast is sent. Both only act when the "device" argument is 1.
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
import com.dalsavo.ixdavo.android_dalsavo.DevicejiajuActivity;
import com.dalsavo.ixdavo.android_dalsavo.NewdeviceActivity;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.MyDeviceImg;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bannerdevice01Fragment extends Fragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	private GridView gridView_banner;
	public MyGridAdapter myGridAdapter;
	/**
	 * Number of three-icon pages needed for the whole list, rounded up in initData.
	 */
	private int BannerNum;
	private int NUM;
    /**
     * Page index from the arguments; combined with a grid slot it gives the list index mPosition*3
     * + position used by the adapter and every handler.
     */
    private int mPosition;
    /**
     * Only the value 1 enables the click and long-click actions below.
     */
    private int device;
    /**
     * Snapshot of the shared list; removing an entry from DevicejiajuActivity.deviceType1 later
     * does not change this copy until initData runs again.
     */
    public ArrayList<JSONObject> devices = new ArrayList<>();
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_bannerdevice, null);
        gridView_banner = (GridView)rootView.findViewById(R.id.gridView_banner);

		// Must run before the adapter is set, because getCount reads BannerNum, NUM and mPosition.
		initData();

		//适配器
		myGridAdapter= new MyGridAdapter();
		gridView_banner.setAdapter(myGridAdapter);
		gridView_banner.setOnItemClickListener(this);				//单击监听
		gridView_banner.setOnItemLongClickListener(this);			//长按监听

		return rootView;
	}
	   	
    /*
     * 初始化
     */
   private void initData()
   {
   	 devices.clear();
	   	
     // Bundle.getInt yields 0 for a missing key, so absent arguments mean page 0 and a device flag
     // that disables both actions.
     Bundle bundle = getArguments();
     mPosition = bundle.getInt("position");
     device	  = bundle.getInt("device");

   	 devices.addAll(DevicejiajuActivity.deviceType1);
   	 // Ceiling division by three: 6 devices give 2 pages, 7 devices give 6/3 + 1 = 3 pages.
   	 if(devices.size() %3 == 0){
       	BannerNum = devices.size() /3;
       }else{
       	BannerNum = devices.size() /3 +1;
       }
       NUM = devices.size();
       NUM = devices.size();		//图标总数
   }

	class MyGridAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// The last page holds only the remainder: with 7 devices and 3 pages, page 2 shows 7 -
			// 2*3 = 1 icon, while pages 0 and 1 show 3.
			if(mPosition == BannerNum - 1)
				return NUM -(BannerNum - 1)*3;
			else
				return  3;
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
			View view = getActivity().getLayoutInflater().inflate(R.layout.grid_item_device, null);
			ImageView imageView = (ImageView)view.findViewById(R.id.iv_tubiao);
			TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
			JSONObject deviceItem = devices.get(mPosition*3 + position);
			String deviceName = "";
			String img = "";
            // If either key is missing, the name or image stays an empty string and the icon is
            // still drawn.
            try {
                deviceName=deviceItem.getString("deviceName");
            	img = deviceItem.getString("img");
            }catch (JSONException e){
                e.printStackTrace();
            }
            tv_name.setText(deviceName);	
            
        	// The asset path always uses type 1 and the "close" state, whatever the item's own
        	// deviceType is.
        	String imgAddr = MyDeviceImg.imgAddr(1, img,"close");
    		imageView.setImageBitmap(ImageFomeAssets.getAssetsImag(getActivity(), imgAddr));
			return view;
		} 
	}
  
    //设备单击
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if(device ==1 ){
			//家居
			JSONObject deviceItem = devices.get(mPosition*3 + position);
	    	Intent intent = new Intent(getActivity(), NewdeviceActivity.class);
	    	intent.putExtra("deviceItem", deviceItem.toString());
	    	intent.putExtra("TYPE",1);
	    	intent.putExtra("ADD", "old");
	    	startActivity(intent);
		}
		
	}
	
	//设备长按
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if(device ==1 ){
			JSONObject deviceItem = devices.get(mPosition*3 + position);
			// Passes the absolute list index so the confirm handler can remove the same position
			// from the shared list.
			setDialog(mPosition*3 + position,deviceItem);	
		}

		return true;
	}
	
	private void setDialog(final int position,final JSONObject deviceItem)
	{
		new AlertDialog.Builder(getActivity())
		.setMessage(getResources().getString(R.string.delete_the_device))          //设置提示消息
		.setNegativeButton(getResources().getString(R.string._cancel), null)      //设置反面按钮，
		.setPositiveButton(getResources().getString(R.string._ok),new DialogInterface.OnClickListener() {						//设置确定按钮
			public void onClick(DialogInterface dialog, int which) {
					 try {
			            	// These fields are set here because save() reads them to find the
			            	// stored entry.
			            	deviceNo = deviceItem.getString("deviceNo");
			            	roomZoneNo = deviceItem.getString("roomZoneNo");
			            	deviceType = deviceItem.getInt("deviceType");
							save();
							// On a failed save the shared list is left as it is and no broadcast
							// goes out.
							if (saveFailed) return;
							// Remove by index first, then broadcast, so receivers of DEVICE_ACTION
							// see the shortened list.
							DevicejiajuActivity.deviceType1.remove(position);
							                //发送广播
										    Intent intent = new Intent();
										    intent.setAction("DEVICE_ACTION");
										    getActivity().sendBroadcast(intent);
					     } catch (JSONException e) {
							
							e.printStackTrace();
					}
				}
			} ).show();
	}
	/**
	 * Key of the device being deleted; written by the confirm handler just before save().
	 */
	String deviceNo = "";
	String roomZoneNo = "";
	int deviceType = 0;
	/**
	 * Set by save() when reading or editing the stored data throws; checked by the caller right
	 * after the call.
	 */
	private boolean saveFailed = false;
	
	/**
	 * 保存到本地
	 */
	public void save()
	{
		// Cleared on every call so an earlier failure does not block a later delete.
		saveFailed = false;
		try {
		// houseItem.json is expected to hold data.roomZoneItems, each zone with a "code" and a
		// "deviceItems" array.
		JSONObject jsonData = LocalData.readData("houseItem.json").getJSONObject("data");
        JSONArray roomZoneItems=(JSONArray) jsonData.get("roomZoneItems");
        Log.e("roomZoneItems1", roomZoneItems.length()+"");
        for(int i=0;i<roomZoneItems.length();i++){
        	JSONObject roomZoneItem=(JSONObject) roomZoneItems.get(i);
        	String code = roomZoneItem.getString("code");
        	// The zone is matched by comparing its code string with the device's roomZoneNo.
        	if(code.equals(roomZoneNo)){
        		JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
        		// JSONArray.remove exists on Android only from API level 19, so older versions
        		// rebuild the array instead.
        		if(MyService.sdkVersionNumber >= 19){
                    for(int j = 0;j < deviceItems.length();j++){
                            JSONObject deviceItem = (JSONObject)deviceItems.get(j);
                            String deviceNo1 = deviceItem.getString("deviceNo");
        			        int deviceType1 = deviceItem.getInt("deviceType");
                            // A device matches only when both deviceNo and deviceType agree; only
                            // the first match is removed.
                            if(deviceNo1.equals(deviceNo)&& deviceType1==deviceType){
       				            deviceItems.remove(j);
        				        roomZoneItem.put("deviceItems", deviceItems);
        				        break;
        			        }
        		        }
        		 }else{
        			   // Copies every entry that does not match, so on this path all matching
        			   // entries are dropped.
        			   JSONArray newDevice = new JSONArray();
                       for(int j = 0;j < deviceItems.length();j++){
                            JSONObject deviceItem = (JSONObject)deviceItems.get(j);
                            String deviceNo1 = deviceItem.getString("deviceNo");
        			        int deviceType1 = deviceItem.getInt("deviceType");
                            if(!deviceNo1.equals(deviceNo)|| deviceType1!=deviceType){
       				            newDevice.put(deviceItem);
        			        }
        			  }
                      roomZoneItem.put("deviceItems", newDevice);
        		 }
        		roomZoneItems.put(i, roomZoneItem);

                // The edited data is written by SimpleAsyncTask off the UI thread, and
                // MyService.houseItem is replaced with the same object.
                LocalData.isLogin = false;
   		        SimpleAsyncTask myTask = new SimpleAsyncTask();
   		        myTask.execute(jsonData);
   		        MyService.houseItem = jsonData;

        		// Stops after the first matching zone; if no zone matches, nothing is written and
        		// saveFailed stays false, so the caller still removes the list entry.
        		return;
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

	
}
