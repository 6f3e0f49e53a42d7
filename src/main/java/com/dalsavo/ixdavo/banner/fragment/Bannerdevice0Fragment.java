/*
 * Shows one page of up to three device icons, either home devices from
 * DevicejiajuActivity.deviceType0 (flag 1) or area lights from AreaActivity.deviceType0 (flag 0).
 * For home devices, a click opens NewdeviceActivity and a long click deletes through save(), as in
 * the sibling page fragment. For area lights, icons reflect AreaActivity.currLightState; a click
 * toggles the light and a long click can open a brightness slider, both sending a "light" request
 * through HttpAsyncTask. Each page's adapter is kept in the shared MyBannerList.myGridAdapters0,
 * and a SCAN_ACTION broadcast makes upSate refresh every registered page at once.
 */
package com.dalsavo.ixdavo.banner.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.android_dalsavo.AreaActivity;
import com.dalsavo.ixdavo.android_dalsavo.DevicejiajuActivity;
import com.dalsavo.ixdavo.android_dalsavo.NewdeviceActivity;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.MyDeviceImg;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bannerdevice0Fragment extends Fragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	private GridView gridView_banner;
	public MyGridAdapter myGridAdapter;
	/**
	 * Number of three-icon pages needed for the whole list, rounded up in initData; also caps how
	 * many adapters are kept in the shared list.
	 */
	private int BannerNum;
	private int NUM;
    /**
     * Page index from the arguments; mPosition*3 + position turns a grid slot into an index into
     * devices and AreaActivity.currLightState.
     */
    private int mPosition;
    /**
     * 1 selects home devices, 0 selects area lights; any other value leaves the list empty.
     */
    private int device;
    public ArrayList<JSONObject> devices = new ArrayList<>();
	/**
	 * Kept so it can be unregistered both when the view is rebuilt and in onDestroy.
	 */
	private ScanReceiver scanReceiver;//扫描状态广播
	
    //Toast提示框
	private Toast toast= null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_bannerdevice, null);
        gridView_banner = (GridView)rootView.findViewById(R.id.gridView_banner);

		// Must run before the adapter is set, because getCount reads BannerNum, NUM and mPosition.
		initData();

		//适配器
		MyBannerList.myGridAdapters0.remove(myGridAdapter);
		myGridAdapter= new MyGridAdapter();
		gridView_banner.setAdapter(myGridAdapter);
		gridView_banner.setOnItemClickListener(this);				//单击监听
		gridView_banner.setOnItemLongClickListener(this);			//长按监听

		// Keeps at most one adapter per page: with 7 devices (3 pages) no more than 3 are stored.
		if(MyBannerList.myGridAdapters0.size()<BannerNum){
			MyBannerList.myGridAdapters0.add(myGridAdapter);	//存放设备图标适配器
		}

        //注册扫描状态广播
	    if(scanReceiver != null){
	    	// Avoids a second registration when the view is created again for the same fragment.
	    	getActivity().unregisterReceiver(scanReceiver);
	    }
	    scanReceiver = new ScanReceiver();
	    IntentFilter intentFilter= new IntentFilter();
	    intentFilter.addAction("SCAN_ACTION");
	    getActivity().registerReceiver(scanReceiver, intentFilter);

	    // Refreshes all registered pages right away so their icons match the current light state.
	    upSate();
		return rootView;
	}
	
    /*
     * 初始化
     */
    private void initData()
    {
    	 devices.clear();
    	
        // Bundle.getInt yields 0 for a missing key, so absent arguments mean page 0 and the
        // area-light list.
        Bundle bundle = getArguments();
        mPosition = bundle.getInt("position");
        device	  = bundle.getInt("device");

    	 if(device == 1){
    		 devices.addAll(DevicejiajuActivity.deviceType0);		//家居设备
    	 }else if(device == 0){
    		 devices.addAll(AreaActivity.deviceType0);		//区域设备(0级)
    	 }
        // Ceiling division by three: 6 devices give 2 pages, 7 give 6/3 + 1 = 3.
        if(devices.size() %3 == 0){
         	BannerNum = devices.size() /3;
        }else{
        	BannerNum = devices.size() /3 +1;
        }
        NUM = devices.size();		//图标总数
    }

    //适配器
	class MyGridAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// The last page holds only the remainder: 7 devices over 3 pages leave 7 - 2*3 = 1
			// icon on page 2.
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
			int deviceType = 0;
			String img = "";
            // If a key is missing, the earlier values stay, so deviceType 0 and an empty image
            // name feed the path lookup.
            try {
                deviceName = deviceItem.getString("deviceName");
				deviceType=deviceItem.getInt("deviceType");
            	img = deviceItem.getString("img");
            }catch (JSONException e){
                e.printStackTrace();
            }

        	String imgAddr = MyDeviceImg.imgAddr(deviceType,img,"");
        	if(device == 1){

        		imgAddr = MyDeviceImg.imgAddr(deviceType,img,"");
        	}else if(device ==0){
				// For area lights a state of 0 shows the normal icon, and any positive state,
				// including a dimmed level, shows the selected icon.
				if(AreaActivity.currLightState[mPosition*3 + position] ==0){	//区域设备
					imgAddr = MyDeviceImg.imgAddr(deviceType, img,"");
				}else if(AreaActivity.currLightState[mPosition*3 + position] >0){
					imgAddr = MyDeviceImg.imgSelectAddr(deviceType, img,"");
				}
			}

    		imageView.setImageBitmap(ImageFomeAssets.getAssetsImag(getActivity(), imgAddr));
            tv_name.setText(deviceName);	

			return view;
		} 
	}
	
  
    //设备单击
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
    	if(device == 0){		//区域设备(0级设备)
			//点击了灯
			if(!AreaActivity.isScan)
			{//扫描状态图标无效

				// Reset on every command sent, here and after a slider change.
				AreaActivity.checkCounter = 0;		//扫描超时标记

				JSONObject deviceItem = devices.get(mPosition*3 + position);
				
				int deviceNo = 0;
				int roomZoneNo = 0;

				try {
					// Both numbers arrive as strings; if a key is missing or the text is not an
					// integer, the value stays 0 and the request is still sent with it.
					deviceNo=Integer.valueOf(deviceItem.getString("deviceNo"));
					roomZoneNo=Integer.valueOf(deviceItem.getString("roomZoneNo"));
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				int status = 0;
				// Toggle rule: off (0) becomes 1, any level above 0 becomes 0; a negative state
				// leaves status at 0.
				if(AreaActivity.currLightState[mPosition*3 + position] ==0){	//关闭
					status = 1;
				}else if(AreaActivity.currLightState[mPosition*3 + position] >0){
					status = 0;
				}

				//改变数据(立马响应)
				AreaActivity.currLightState[mPosition*3 + position] = status;

				JSONObject jsonInfo = new JSONObject();
				try {
					jsonInfo.put("deviceNo", deviceNo);
					jsonInfo.put("roomZoneNo", roomZoneNo);
					jsonInfo.put("status", status);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sends deviceNo, roomZoneNo and status as integers under the "light" request
				// type.
				HttpAsyncTask myTask = new HttpAsyncTask("light");
				myTask.execute(jsonInfo);

				//结果提示框
				MyPopupWindow.setPopup(getActivity(), getActivity().findViewById(R.id.rl_area));
			}else{
				MyToast.showToast(getActivity(),getResources().getString(R.string.refreshing_device_status), Toast.LENGTH_LONG);
			}
    	}
    	else if(device==1 ){

			// Home devices open the edit screen with TYPE 0, where the sibling fragment for the
			// other list passes TYPE 1.
			JSONObject deviceItem = devices.get(mPosition*3 + position);
	    	Intent intent = new Intent(getActivity(), NewdeviceActivity.class);
	    	intent.putExtra("deviceItem", deviceItem.toString());
	    	intent.putExtra("TYPE",0);
	    	intent.putExtra("ADD", "old");
	    	startActivity(intent);
		}
		
	}
	
	//设备长按
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		//false 表示长按与短按都生效，先执行长按，再执行短按。
		//true 长按生效，短按无效。

		if(device ==1 ){//家居设备
			JSONObject deviceItem = devices.get(mPosition*3 + position);
			setDialog(mPosition*3 + position,deviceItem);
		}

		if(device ==0 ){	//区域

			JSONObject deviceItem = devices.get(mPosition*3 + position);

			String showLight = "false";
			try {
				showLight=deviceItem.getString("showLight");
			} catch (JSONException e) {

				e.printStackTrace();
			}

			// The slider only opens when the item's showLight value is the string "true"; a
			// missing key keeps "false".
			if("true".equals(showLight)){
				// Passes the slot on this page, not the list index; the dialog adds mPosition*3
				// itself.
				setDialogShowlihgt(position);
			}

		}
		return true;
	}
	
	/**
	 * Confirmation dialog for deleting a home device; on OK it fills deviceNo, roomZoneNo and
	 * deviceType, calls save(), and only on success removes the entry from the shared list and
	 * broadcasts DEVICE_ACTION.
	 */
	private void setDialog(final int position, final JSONObject deviceItem)
	{
		new AlertDialog.Builder(getActivity())
		.setMessage(getResources().getString(R.string.delete_the_device))          //设置提示消息
		.setNegativeButton(getResources().getString(R.string._cancel), null)      //设置反面按钮，
		.setPositiveButton(getResources().getString(R.string._ok),new DialogInterface.OnClickListener() {						//设置确定按钮
			public void onClick(DialogInterface dialog, int which) {
					 try {
			            	deviceNo = deviceItem.getString("deviceNo");
			            	roomZoneNo = deviceItem.getString("roomZoneNo");
							deviceType=deviceItem.getInt("deviceType");
							save();
							// On a failed save the shared list is left as it is and no broadcast
							// goes out.
							if (saveFailed) return;
							DevicejiajuActivity.deviceType0.remove(position);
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
	
	//打开灯光调节
	private void setDialogShowlihgt(final int position)
	{
		try {
			View loginView = getActivity().getLayoutInflater().inflate(R.layout.showlight, null);
			final SeekBar seekBar= (SeekBar)loginView.findViewById(R.id.seekBar);
			final TextView tv_prent= (TextView)loginView.findViewById(R.id.tv_prent);

			// The current state doubles as the slider position and the percentage label, so a
			// state of 1 shows as 1%.
			seekBar.setProgress(AreaActivity.currLightState[mPosition*3 + position]);
			tv_prent.setText(AreaActivity.currLightState[mPosition*3 + position]+"%");

			AlertDialog alertDialog= new AlertDialog.Builder(getActivity())
					.setView(loginView)
					.create();

			Window window= alertDialog.getWindow();

			//属性调节
			WindowManager.LayoutParams lp = window.getAttributes();


			//对话框位置偏移
			lp.x =100;
			// Moves the dialog away from its default position on screen.
			lp.y =-300;

			window.setAttributes(lp);

			alertDialog.show();

			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				// Starts from the stored state so releasing the slider without moving it resends
				// the same level.
				private int progress = AreaActivity.currLightState[mPosition*3 + position];

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					AreaActivity.checkCounter = 0;		//扫描超时标记

					JSONObject deviceItem = devices.get(position+ mPosition*3);

					int deviceNo = 0;
					int roomZoneNo = 0;

					try {
						deviceNo=Integer.valueOf(deviceItem.getString("deviceNo"));
						roomZoneNo=Integer.valueOf(deviceItem.getString("roomZoneNo"));
					} catch (JSONException e) {
						e.printStackTrace();
					}catch (Exception e) {
						e.printStackTrace();
					}
					//改变数据(立马响应)
					AreaActivity.currLightState[position+ mPosition*3] = progress;
					JSONObject jsonInfo = new JSONObject();
					try {
						jsonInfo.put("deviceNo", deviceNo);
						jsonInfo.put("roomZoneNo", roomZoneNo);
						// The slider value is sent as status, so 0 turns the light off and any
						// positive value sets its level.
						jsonInfo.put("status", progress);

					} catch (JSONException e) {
						e.printStackTrace();
					}
					HttpAsyncTask myTask = new HttpAsyncTask("light");
					myTask.execute(jsonInfo);

					//结果提示框
					MyPopupWindow.setPopup(getActivity(), getActivity().findViewById(R.id.rl_area));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
											  boolean fromUser) {
					tv_prent.setText(progress+"%");
					// Cached for onStopTrackingTouch, which sends only the final value once the
					// finger lifts, not every step.
					this.progress = progress;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Key of the device being deleted; written by the confirm handler just before save() reads it.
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

        for(int i=0;i<roomZoneItems.length();i++){
        	JSONObject roomZoneItem=(JSONObject) roomZoneItems.get(i);
        	String code = roomZoneItem.getString("code");
        	if(code.equals(roomZoneNo)){
        		JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
				// JSONArray.remove exists on Android only from API level 19, so older versions
				// rebuild the array without the matching entries.
				if(MyService.sdkVersionNumber >= 19){
					for(int j = 0;j < deviceItems.length();j++){
						JSONObject deviceItem = (JSONObject)deviceItems.get(j);
						String deviceNo1 = deviceItem.getString("deviceNo");
						int deviceType1 = deviceItem.getInt("deviceType");
						// Needs both deviceNo and deviceType to agree; this path removes only the
						// first match, while the rebuild path drops every match.
						if(deviceNo1.equals(deviceNo)&& deviceType1==deviceType){
							deviceItems.remove(j);
							roomZoneItem.put("deviceItems", deviceItems);
							break;
						}
					}
				}else{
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
        		// saveFailed stays false, so the caller still removes the entry.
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

	//更新设备状态
	public void upSate(){
		// Notifies every page adapter in the shared list, not just this fragment's, so one call
		// redraws all pages from the current light state.
		for(int i=0;i<MyBannerList.myGridAdapters0.size();i++){
			MyBannerList.myGridAdapters0.get(i).notifyDataSetChanged();
		}
	}
  
	//扫描状态广播
	  class ScanReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only SCAN_ACTION is registered, but the action is still checked before refreshing.
			if("SCAN_ACTION".equals(intent.getAction())){
				upSate();
			}
		}
	  }

	  @Override
	    public void onDestroy() {
		  super.onDestroy();
		  // Pairs with the registration in onCreateView; clearing the field lets a later view
		  // creation register a new receiver.
		  getActivity().unregisterReceiver(scanReceiver);
		  scanReceiver = null;
	  }

	  //Toast提示
	   	protected	void    showToast(String msg,int length){
    		// Reuses one Toast, so repeated messages replace the text of the visible toast instead
    		// of queuing new ones.
    		if(toast == null){
    		      toast = Toast.makeText(getActivity(),msg,length);
    	        }else{
    	        	toast.setText(msg);
    	        }
    	        toast.show();
    	}
}
