/*
 * Lets the user pick a picture for one smart-home device of a given type, then records that device
 * under a room in the locally stored house data. onCreate reads the device kind, and whether the
 * device is new or being edited, from the launching Intent. It fills parallel lists of asset image
 * paths and names and shows them in a grid, where the picked cell gets a yellow background. Saving
 * finds the room in houseItem.json, then either appends a freshly numbered device or replaces the
 * matching one, mirrors the change into static device lists held by other screens, broadcasts
 * DEVICE_ACTION and finishes. A broadcast receiver lets other components close the screen, or
 * trigger a save that leads on to a binding screen.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.fragment.HomeFragment;
import com.dalsavo.ixdavo.utils.AddData;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State shared across methods: initData sets type, add, img, roomZoneNo and deviceNo from the
 * Intent, the grid click changes img, and save reads all of them to build the stored device.
 */
public class DevicepictureActivity extends BaseActivity {

	/**
	 * Each image array is paired by index with a name array; initData loops over the image array's
	 * length and reads the name at the same index, so a name array must be at least as long as the
	 * image array it is used with.
	 */
	String[] lightImgAdrr={"img/device/light/light1.png", "img/device/light/light2.png", "img/device/light/light3.png"};
	/**
	 * These literals are only starting values; initDeviceName overwrites every entry of every name
	 * array from string resources before initData copies them.
	 */
	String[] lightName={"白炽灯", "吊灯", "台灯"};
	
	String[] windowImgAdrr={"img/device/window/window1Close.png", "img/device/window/window2Close.png"};
	String[] windowName={"百叶窗帘", "普通窗帘"};
	
	String[] switchImgAdrr={"img/device/switch/chazuo1.png",
			"img/device/switch/coffee.png", "img/device/switch/cooker.png", 
			"img/device/switch/fanner.png", "img/device/switch/kettle.png",
			"img/device/switch/reshuiqi.png", "img/device/switch/shuilongtou2.png",
};
	String[] switchName={"插座", "咖啡机", "电饭煲", "电风扇", "热水壶", "热水器", "水龙头"};
	
	String[] musicImgAdrr={"img/device/newDevice/yinyue.png"};
	String[] musicName={"背景音乐"};
	
	String[] ACImgAdrr={"img/device/air/airCtrl.png", "img/device/air/airCtrl1.png"};
	String[] ACName={"空调", "空调1"};
	
	String[] lockImgAdrr={"img/device/lock/lock1.png"};
	String[] lockName={"门锁"};
	
	String[] TVImgAdrr={"img/device/tv/tv.png"};
	String[] TVName={"电视"};
	
	/**
	 * IRName and TVBoxName have no image arrays of their own: type 7 shows ACImgAdrr pictures and
	 * type 8 shows TVImgAdrr pictures.
	 */
	String[] IRName={"红外空调", "红外空调1"};
	
	String[] TVBoxName={"机顶盒"};
	
	String[] freshName={"新风"};
	String[] freshImgAdrr={"img/device/newDevice/xinfeng.png"};
	
	String[] floorName={"地暖"};
	String[] floorImgAdrr={"img/device/newDevice/dinuan.png"};
	
	/**
	 * The numeric suffixes on the arming and environment arrays match the type codes that
	 * initData, addNewDevice and getDeviceNo test for.
	 */
	String[] armingName14={"燃气探测"};
	String[] armingImgAdrr14={"img/device/arming/ranqi.png"};
	String[] armingName15={"门磁探测"};
	String[] armingImgAdrr15={"img/device/arming/menci.png"};
	String[] armingName16={"红外探测"};
	String[] armingImgAdrr16={"img/device/arming/hongwai.png"};
	String[] armingName17={"水浸探测"};
	String[] armingImgAdrr17={"img/device/arming/shuijin.png"};
	String[] armingName24={"烟感探测"};
	String[] armingImgAdrr24={"img/device/arming/yangan.png"};
	String[] armingName25={"紧急按钮"};
	String[] armingImgAdrr25={"img/device/arming/jinji.png"};
	
	String[] environmentName18={"水精灵"};
	String[] environmentImgAdrr18={"img/device/environment/shuijingling.png"};
	String[] environmentName19={"空气宝"};
	String[] environmentImgAdrr19={"img/device/environment/kongqibao.png"};
	
	/**
	 * Parallel to deviceNames: position n in the grid shows the image at index n here and the name
	 * at index n there; initData rebuilds both for the current type.
	 */
	ArrayList<String> deviceImgAdrrs=new ArrayList<String>();

	ArrayList<String> deviceNames=new ArrayList<String>();
	
	/**
	 * One drawable id per grid cell, built by allImage with the same length as deviceImgAdrrs;
	 * getView indexes it by position, so it must be rebuilt after the device list changes.
	 */
	ArrayList<Integer> allBgImages=new ArrayList<Integer>();
	
	private String deviceName;
	/**
	 * Device type code from the TYPE extra; a missing extra leaves 0, which shows the light
	 * pictures. The code picks the picture arrays, the static lists that are updated, and the
	 * numbering scope.
	 */
	private int type=0;
	/**
	 * Only the value 1 turns showLight to "true"; any other value, including a missing extra,
	 * gives "false".
	 */
	private int tg=0;//Mark whether the need for long light
	/**
	 * Grid index of the chosen picture; it is saved as a string in the device item and read back
	 * from its "img" field when editing.
	 */
	private int img=0;//Mark which picture is selected
	
	/**
	 * Matched against each room's "code" in save to find the room that receives the device.
	 */
	private String roomZoneNo="0";
	/**
	 * For a new device, save assigns it from getDeviceNo; for an edited device, initData parses it
	 * from the item's "deviceNo".
	 */
	private int deviceNo=0;
	private String showLight="false";//Check here whether there is long light tag
	private GridView gv_device;
	private DeviceAdapter deviceAdapter;
	/**
	 * Expected to be "new" or "old"; with any other value neither branch in initData or save
	 * touches a device, though save still rewrites and uploads the room data.
	 */
	private String add;
	private JSONObject deviceItem;//Devices need to be revised
	private String roomZoneName="";//Device editing function, will modify the belonging to the room
	
	private FinishReceiver finishReceiver;//Monitoring receiver for broadcast
	
	/**
	 * Overwritten only for lock types 12 and 13. "addnew" targets LockdeviceActivity.locks and
	 * "home" targets HomeFragment.locks; any other value, including null from a missing extra,
	 * makes getDeviceNo return 0 and addNewDevice skip both lists.
	 */
	private String where="home";//Marked from home or elsewhere
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: initDeviceName must run before initData copies the names, and
		// initData must fill deviceImgAdrrs before allImage sizes the background list that the
		// adapter reads.
		super.onCreate(savedInstanceState);
		// set full screen
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature and the window flags come before setContentView, because Android
		// rejects window features requested after content is set.
		setContentView(R.layout.activity_devicepicture);
		
		initDeviceName();
		TextView tv_title=(TextView)findViewById(R.id.tv_title);
		initData();
		if(type==12 || type==13){
		Log.e("where", this.where);
		}
		// Highlights the stored picture when editing, or the first cell for a new device, since
		// initData sets img to 0 in that case.
		allImage(img);
		tv_title.setText(deviceName);
		gv_device=(GridView)findViewById(R.id.gv_device);
		deviceAdapter=new DeviceAdapter();
		gv_device.setAdapter(deviceAdapter);
		
		gvAllOnItemClickListener();
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// this activity.
		finishReceiver=new FinishReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("FINISH_ACTION");
		intentFilter.addAction("HOME_ACTION");
		intentFilter.addAction("BIND");
		// From API 33 the overload with a flag is used; RECEIVER_NOT_EXPORTED keeps other apps
		// from delivering these custom actions to the receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, intentFilter);
		}
	}
	
	/**
	 * Replaces the hard-coded names with localized resource strings, writing into the same array
	 * slots that initData later copies into deviceNames.
	 */
	private void initDeviceName() {
		 Resources resources=getResources();
		 lightName[0]=resources.getString(R.string.filament_lamp);
		 lightName[1]=resources.getString(R.string._droplight);
		 lightName[2]=resources.getString(R.string.table_lamp);
		 windowName[0]=resources.getString(R.string._blind);
		 windowName[1]=resources.getString(R.string.common_curtain);
		 switchName[0]=resources.getString(R.string._socket);
		 switchName[1]=resources.getString(R.string.coffee_machine);
		 switchName[2]=resources.getString(R.string.electric_cooker);
		 switchName[3]=resources.getString(R.string.fan);
		 switchName[4]=resources.getString(R.string.kettle);
		 switchName[5]=resources.getString(R.string.water_heater);
		 switchName[6]=resources.getString(R.string._tap);
		 // Both air-conditioner variants share one base string, so "1" and "2" are appended to
		 // tell the two grid cells apart; the infrared names get the same treatment.
		 ACName[0]=resources.getString(R.string.Central_Aircon)+"1";
		 ACName[1]=resources.getString(R.string.Central_Aircon)+"2";
		 IRName[0]=resources.getString(R.string.Infrared_Air_con)+"1";
		 IRName[1]=resources.getString(R.string.Infrared_Air_con)+"2";
		 lockName[0]=resources.getString(R.string._lock);
		 TVName[0]=resources.getString(R.string.TV);
		 TVBoxName[0]=resources.getString(R.string.STB);
		 musicName[0]=resources.getString(R.string.Music);
		 freshName[0]=resources.getString(R.string._ventilation);
		 floorName[0]=resources.getString(R.string.floor_heating);
		 armingName14[0]=resources.getString(R.string.Gas_Detector);
		 armingName15[0]=resources.getString(R.string.Door_Magnetic_Detector);
		 armingName16[0]=resources.getString(R.string.Infrared_Detector);
		 armingName17[0]=resources.getString(R.string.Water_Immersion_Sensor);
		 armingName24[0]=resources.getString(R.string.Smoke_Detector);
		 armingName25[0]=resources.getString(R.string.Panic_Button);
		 environmentName18[0]=resources.getString(R.string.Water_Quality_Monitor);
		 environmentName19[0]=resources.getString(R.string.Air_Quality_Monitor);
	}

	/**
	 * Both lists are cleared first so the grid holds only the entries for the current type, then
	 * the chain below appends one picture and name pair per index.
	 */
	private void initData() {
		deviceImgAdrrs.clear();
		deviceNames.clear();
		
		Intent intent1=getIntent();
		deviceName=intent1.getStringExtra("NAME");
		add=intent1.getStringExtra("ADD");//add为new和old
		
		// Type codes not handled below, such as 20 to 23, match no branch and leave the grid
		// empty.
		type=intent1.getIntExtra("TYPE", 0);
		tg=intent1.getIntExtra("TG", 0);
		// Converts the integer flag into the "true"/"false" string that AddData.addAreaDevice
		// receives when the device is saved.
		if(tg==1){
			showLight="true";
		}else{
			showLight="false";
		}
		
			if(type==0){
				for(int i=0;i<lightImgAdrr.length;i++){
					deviceImgAdrrs.add(lightImgAdrr[i]);
					deviceNames.add(lightName[i]);
				}
			}else if(type==1){
				for(int i=0;i<windowImgAdrr.length;i++){
					deviceImgAdrrs.add(windowImgAdrr[i]);
					deviceNames.add(windowName[i]);
				}
			}else if(type==2){
				for(int i=0;i<switchImgAdrr.length;i++){
					deviceImgAdrrs.add(switchImgAdrr[i]);
					deviceNames.add(switchName[i]);
				}
			}else if(type==3){
				for(int i=0;i<musicImgAdrr.length;i++){
					deviceImgAdrrs.add(musicImgAdrr[i]);
					deviceNames.add(musicName[i]);
				}
			}else if(type==4){
				for(int i=0;i<ACImgAdrr.length;i++){
					deviceImgAdrrs.add(ACImgAdrr[i]);
					deviceNames.add(ACName[i]);
				}
			}else if(type==5){
				for(int i=0;i<lockImgAdrr.length;i++){
					deviceImgAdrrs.add(lockImgAdrr[i]);
					deviceNames.add(lockName[i]);
				}
			}else if(type==6){
				for(int i=0;i<TVImgAdrr.length;i++){
					deviceImgAdrrs.add(TVImgAdrr[i]);
					deviceNames.add(TVName[i]);
				}
			}else if(type==7){
				// Infrared air conditioners reuse the central air-conditioner pictures with their
				// own names; both arrays hold two entries, so indexes 0 and 1 line up.
				for(int i=0;i<ACImgAdrr.length;i++){
					deviceImgAdrrs.add(ACImgAdrr[i]);
					deviceNames.add(IRName[i]);
				}
			}else if(type==8){
				
				// The set-top box reuses the TV picture; TVImgAdrr and TVBoxName each hold one
				// entry.
				for(int i=0;i<TVImgAdrr.length;i++){
					deviceImgAdrrs.add(TVImgAdrr[i]);
					deviceNames.add(TVBoxName[i]);
				}
			
			}
			else if(type==9){
				
				// Type 9 shows the same background-music entry as type 3.
				for(int i=0;i<musicImgAdrr.length;i++){
					deviceImgAdrrs.add(musicImgAdrr[i]);
					deviceNames.add(musicName[i]);
				}			
			}
			else if(type==10){
				
				for(int i=0;i<freshImgAdrr.length;i++){
					deviceImgAdrrs.add(freshImgAdrr[i]);
					deviceNames.add(freshName[i]);
				}			
			}
			else if(type==11){
				
				for(int i=0;i<floorImgAdrr.length;i++){
					deviceImgAdrrs.add(floorImgAdrr[i]);
					deviceNames.add(floorName[i]);
				}			
			}else if(type==12 || type==13){
				
				// Both lock codes show the single lock picture, and only these types read WHERE,
				// which later decides which lock list is numbered and extended.
				for(int i=0;i<lockImgAdrr.length;i++){
					deviceImgAdrrs.add(lockImgAdrr[i]);
					deviceNames.add(lockName[i]);
				}			
				
				where=intent1.getStringExtra("WHERE");//Mark from home page or from elsewhere
			}else if(type==14){
				
				for(int i=0;i<armingImgAdrr14.length;i++){
					deviceImgAdrrs.add(armingImgAdrr14[i]);
					deviceNames.add(armingName14[i]);
				}			
			}else if(type==15){
				
				for(int i=0;i<armingImgAdrr15.length;i++){
					deviceImgAdrrs.add(armingImgAdrr15[i]);
					deviceNames.add(armingName15[i]);
				}			
			}else if(type==16){
				
				for(int i=0;i<armingImgAdrr16.length;i++){
					deviceImgAdrrs.add(armingImgAdrr16[i]);
					deviceNames.add(armingName16[i]);
				}			
			}else if(type==17){
				
				for(int i=0;i<armingImgAdrr17.length;i++){
					deviceImgAdrrs.add(armingImgAdrr17[i]);
					deviceNames.add(armingName17[i]);
				}			
			}
			else if(type==24){
				
				for(int i=0;i<armingImgAdrr24.length;i++){
					deviceImgAdrrs.add(armingImgAdrr24[i]);
					deviceNames.add(armingName24[i]);
				}			
			}
			else if(type==25){
				
				for(int i=0;i<armingImgAdrr25.length;i++){
					deviceImgAdrrs.add(armingImgAdrr25[i]);
					deviceNames.add(armingName25[i]);
				}			
			}
			else if(type==18){
				for(int i=0;i<environmentImgAdrr18.length;i++){
					deviceImgAdrrs.add(environmentImgAdrr18[i]);
					deviceNames.add(environmentName18[i]);
				}						
			}else if(type==19){
				for(int i=0;i<environmentImgAdrr19.length;i++){
					deviceImgAdrrs.add(environmentImgAdrr19[i]);
					deviceNames.add(environmentName19[i]);
				}						
			}
		
		//Editing devices or new devices, from different interfaces will get different device information
		if("new".equals(add)){
			// A new device starts with the first picture selected and takes its room from the CODE
			// and areaName extras.
			img=0;
			roomZoneNo=intent1.getStringExtra("CODE");
			roomZoneName=intent1.getStringExtra("areaName");
		}
				else if("old".equals(add)){
					// The edited item arrives as a JSON string whose numbers are stored as strings
					// and parsed here. If parsing fails, only the fields read before the failure
					// change; for example, a "deviceNo" of "x" sets both room fields but leaves
					// deviceNo and img at 0.
					String deviceItemStr=intent1.getStringExtra("deviceItem");
					try {
						deviceItem=new JSONObject(deviceItemStr);
						roomZoneNo=deviceItem.getString("roomZoneNo");
						roomZoneName=deviceItem.getString("roomZoneName");
						deviceNo=Integer.valueOf(deviceItem.getString("deviceNo"));
						img=Integer.valueOf(deviceItem.getString("img"));
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					
				}
	}
	
	//GridView机身点击事件
	public void gvAllOnItemClickListener(){
		// A tap records the new selection in img, which save later stores, and repaints the grid
		// with the new highlight.
		gv_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The background list has to be rebuilt before notifyDataSetChanged, because
				// getView reads allBgImages while redrawing the cells.
				allImage(position);
				img=position;
				deviceAdapter.notifyDataSetChanged();//Notification update, don't update, can only select for the first time
			}
		});
	}
	
	//全部机身图修改 Revision of Full Body
	public void allImage(int position){
		// Example: with three light pictures and position 1 the list becomes gray, yellow, gray; a
		// position outside the list, such as a stored img beyond its size, leaves every cell gray.
		allBgImages.clear();
		for(int i=0;i<deviceImgAdrrs.size();i++){
			if(i==position){
				allBgImages.add(R.drawable.yellow);
			}else{
				allBgImages.add(R.drawable.gray);
			}
		}
	}
	
	//返回   return
	public void back(View v){
		// Leaves without saving, so the room data and the static device lists stay unchanged.
		finish();
	}
	
	
	//绑定界面跳转   Binding Interface Jump
	public void bind(View v){
		// Starts the "bind" request and shows the popup anchored on rlayout; the actual save for
		// binding happens only when a BIND broadcast reaches FinishReceiver, which calls
		// save("bind").
		HttpAsyncTask myTask=new HttpAsyncTask("bind");
		myTask.execute();
		MyPopupWindow.setPopup(this, findViewById(R.id.rlayout));
	}
	
	//完成功能   Completion function
	public void end(View v){
		// save finishes the activity itself on success; when it returns early, for example a
		// device number above 99 or no matching room, this finish still closes the screen, and
		// nothing is stored.
		save("end");
		finish();
	}
	
	//替换设备列表中的设备   Replacing the device in the device lists
	private void addNewDevice2(int deviceNo,int deviceType1,JSONObject newDevice){
		// Chooses the static list for the edited device's type: types 7 and 8 share deviceType6
		// with type 6. Both lock codes always go to LockdeviceActivity.locks here, whatever the
		// value of where.
		if(deviceType1==0){
			addNewDevice2Sub(deviceNo,newDevice, DevicejiajuActivity.deviceType0);
		}else if(deviceType1==1){
			addNewDevice2Sub(deviceNo,newDevice, DevicejiajuActivity.deviceType1);
		}else if(deviceType1==2){
			addNewDevice2Sub(deviceNo,newDevice, DevicejiajuActivity.deviceType2);
		}else if(deviceType1==3){
			addNewDevice2Sub(deviceNo,newDevice, DevicejiajuActivity.deviceType3);
		}else if(deviceType1==4){
			addNewDevice2Sub(deviceNo,newDevice, DevicejiajuActivity.deviceType4);
		}else if(deviceType1==5){
			addNewDevice2Sub(deviceNo,newDevice, DevicejiajuActivity.deviceType5);
		}else if(deviceType1==6){
			addNewDevice2Sub(deviceNo,newDevice, DevicejiajuActivity.deviceType6);
		}else if(deviceType1==7){
			addNewDevice2Sub(deviceNo,newDevice, DevicejiajuActivity.deviceType6);
		}else if(deviceType1==8){
			addNewDevice2Sub(deviceNo,newDevice, DevicejiajuActivity.deviceType6);
		}else if(deviceType1==9){
			addNewDevice2Sub(deviceNo,newDevice, DevicejiajuActivity.deviceType9);
		}else if(deviceType1==10){
			addNewDevice2Sub(deviceNo,newDevice, DevicejiajuActivity.deviceType10);
		}else if(deviceType1==11){
			addNewDevice2Sub(deviceNo,newDevice, DevicejiajuActivity.deviceType11);
		}
		
		else if(deviceType1==12 || deviceType1==13){
			addNewDevice2Sub(deviceNo,newDevice, LockdeviceActivity.locks);
		}
		
		else if(   deviceType1==14 
				|| deviceType1==15
				|| deviceType1==16
				|| deviceType1==17
				|| deviceType1==24
				|| deviceType1==25){
			addNewDevice2Sub(deviceNo,newDevice, ArmingdeviceActivity.arming);
		}
		
		else if(deviceType1==18
				|| deviceType1==19
				|| deviceType1==20){
			addNewDevice2Sub(deviceNo,newDevice, EnvironmentActivity.environment);
		}
		
		// Sending Service Actions, Ensuring Synchronous Changes in Devices
		Intent intent1 = new Intent();
		intent1.setAction("DEVICE_ACTION");
		sendBroadcast(intent1);
		
	}
	
	/**
	 * Replaces every entry with the same device number and a deviceType equal to the field type;
	 * save calls this only after matching deviceType1 to type, so the two agree. The loop keeps
	 * going after a match, so duplicate entries are all replaced. Entries whose "deviceNo" is not
	 * numeric, or that lack "deviceType", are skipped through the catch blocks.
	 */
	private void addNewDevice2Sub(int deviceNo, JSONObject newDevice, ArrayList<JSONObject> devices) {
		for(int i=0;i<devices.size();i++){
			JSONObject deviceItem = devices.get(i);
			try {
				int deviceNo1 = Integer.valueOf(deviceItem.getString("deviceNo"));
				int deviceType = deviceItem.getInt("deviceType");
				if(deviceNo==deviceNo1 && deviceType==type){
					devices.set(i, newDevice);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
	}

	//保存   save
	public void save(String action){
		// Stays null until a device is built; for an edited device with no matching entry it is
		// still null when the bind step reads it.
		JSONObject newDevice=null;
		try {
			// The whole house document is read from local storage, edited in place, then published
			// and handed to the async task below.
			JSONObject jsonhouseItem=LocalData.readData("houseItem.json");
			JSONObject jsonData=jsonhouseItem.getJSONObject("data");
			JSONArray roomZoneItems=(JSONArray) jsonData.get("roomZoneItems");
			for(int i=0;i<roomZoneItems.length();i++){
				JSONObject roomZoneItem=(JSONObject) roomZoneItems.get(i);
				String code=roomZoneItem.getString("code");
				// Only the first room whose code matches is changed, because the break after
				// finish stops the scan; if no room matches, nothing is saved and the screen stays
				// open.
				if(roomZoneNo.equals(code)){
					JSONArray deviceItems= roomZoneItem.getJSONArray("deviceItems");
					if("new".equals(add)){
						// Numbers a new device with the lowest number not yet used in the static
						// list for its type.
						deviceNo=getDeviceNo();	
						// Numbers above 99 are refused with a toast before anything is written,
						// and save returns without finishing.
						if(deviceNo>99){
							MyToast.showToast(DevicepictureActivity.this, getResources().getString(R.string.data_error), Toast.LENGTH_SHORT);
							return;
						}
						// All numeric values are passed as strings, matching how initData and
						// addNewDevice2Sub parse "deviceNo" and "img" back with Integer.valueOf.
						newDevice = AddData.addAreaDevice(deviceNo+"", img+"", deviceName, type, showLight,roomZoneNo+"", roomZoneName);
						// The in-memory list is updated before the JSON array, inserting at index
						// deviceNo, which getDeviceNo keeps no larger than that list's size.
						addNewDevice(newDevice,deviceNo );
						deviceItems.put(newDevice);
					}else if("old".equals(add)){
						// Only the first item with the same number and type is replaced, and it is
						// written back at index j, so the order of the room's device array is
						// kept.
						for(int j=0;j<deviceItems.length();j++){
							JSONObject deviceItem= (JSONObject) deviceItems.get(j);
							int deviceNo1=Integer.valueOf(deviceItem.getString("deviceNo"));
							int deviceType1=deviceItem.getInt("deviceType");
							if(deviceNo1==deviceNo && deviceType1==type){
								newDevice = AddData.addAreaDevice(deviceNo+"", img+"", deviceName, type, showLight,roomZoneNo, roomZoneName);
								addNewDevice2(deviceNo1,deviceType1,newDevice);
								deviceItems.put(j, newDevice);
								break;
							}
						}
					}
					// Writes the room object back at its own index; the room was already edited in
					// place through deviceItems.
					roomZoneItems.put(i, roomZoneItem);
					// Publishes the edited data object through the static field that other
					// components share.
					MyService.houseItem=jsonData;
					
					LocalData. isLogin=false;
					// Hands the edited data object to SimpleAsyncTask, which runs in the
					// background; finish below does not wait for it.
					SimpleAsyncTask myTask = new SimpleAsyncTask();
					myTask.execute(jsonData);
					
					// TV, infrared air-conditioner and set-top-box devices (types 6 to 8) open
					// BindirActivity; every other type opens BindActivity, and both receive the
					// saved device as a JSON string.
					if("bind".equals(action)){
						if(type==6 || type==7 || type==8){
							Intent intent1=new Intent(this,BindirActivity.class);
							intent1.putExtra("newDevice", newDevice.toString());
							startActivity(intent1);
						}else{
							Intent intent1=new Intent(this,BindActivity.class);
							intent1.putExtra("newDevice", newDevice.toString());
							startActivity(intent1);
						}
					}
					
					finish();
					break;
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//添加设备   Adding Devices
	private void addNewDevice(JSONObject newDevice, int deviceNo){		
		// Inserts the new device at position deviceNo. List.add with an index needs deviceNo to be
		// at most the list size; for types 0 to 11 and the locks, getDeviceNo scanned the same
		// list, so this holds. Example: numbers 0, 1 and 3 give deviceNo 2, so the device goes in
		// at index 2.
		if(type==0){
			DevicejiajuActivity.deviceType0.add(deviceNo, newDevice);
		}else if(type==1){
			DevicejiajuActivity.deviceType1.add(deviceNo, newDevice);
		}else if(type==2){
			DevicejiajuActivity.deviceType2.add(deviceNo, newDevice);
		}else if(type==3){
			DevicejiajuActivity.deviceType3.add(deviceNo, newDevice);
		}else if(type==4){
			DevicejiajuActivity.deviceType4.add(deviceNo, newDevice);
		}else if(type==5){
			DevicejiajuActivity.deviceType5.add(deviceNo, newDevice);
		}else if(type==6){
			DevicejiajuActivity.deviceType6.add(deviceNo, newDevice);
		}else if(type==7){
			DevicejiajuActivity.deviceType6.add(deviceNo, newDevice);
		}else if(type==8){
			DevicejiajuActivity.deviceType6.add(deviceNo, newDevice);
		}else if(type==9){
			DevicejiajuActivity.deviceType9.add(deviceNo, newDevice);
		}else if(type==10){
			DevicejiajuActivity.deviceType10.add(deviceNo, newDevice);
		}else if(type==11){
			DevicejiajuActivity.deviceType11.add(deviceNo, newDevice);
		}
		
		else if(type==12 || type==13){
			// Both lock codes pick the list named by where; when it is neither "addnew" nor
			// "home", no list is updated, but the broadcast below is still sent.
			if("addnew".equals(where)){
			LockdeviceActivity.locks.add(deviceNo, newDevice);
			}else if("home".equals(where)){
				HomeFragment.locks.add(deviceNo, newDevice);
				// NUM is set from the lock list size after the insert, then HomeFragment is
				// notified.
				HomeFragment.NUM=HomeFragment.locks.size()+1;
				HomeFragment.sendNotif();
			}
		}
		
		
		else if(   type==14 
				|| type==15
				|| type==16
				|| type==17
				|| type==24
				|| type==25){
				// Arming devices go into the combined arming list and into their own per-type
				// list, both at index deviceNo, which was numbered from the per-type list only.
				ArmingdeviceActivity.arming.add(deviceNo, newDevice);
				if(type==14){				
					ArmingdeviceActivity.arming14.add(deviceNo, newDevice);			
				}
				else if(type==15){				
					ArmingdeviceActivity.arming15.add(deviceNo, newDevice);
				}
				else if(type==16){				
					ArmingdeviceActivity.arming16.add(deviceNo, newDevice);
				}
				else if(type==17){				
					ArmingdeviceActivity.arming17.add(deviceNo, newDevice);
				}
				else if(type==24){				
					ArmingdeviceActivity.arming24.add(deviceNo, newDevice);
				}
				else if(type==25){				
					ArmingdeviceActivity.arming25.add(deviceNo, newDevice);
				}
		}
		
		else if(type==18
				|| type==19
				|| type==20){
			// Environment devices follow the same two-list pattern; type 20 reaches only the
			// combined list.
			EnvironmentActivity.environment.add(deviceNo, newDevice);
			if(type==18){
				EnvironmentActivity.environment18.add(deviceNo, newDevice);				
			}
			else if(type==19){
				EnvironmentActivity.environment19.add(deviceNo, newDevice);				
			}
		}
		
		// Sending Service Actions, Ensuring Synchronous Changes in Devices
		Intent intent1 = new Intent();
		// Sent on every call, even when no branch above matched the type.
		intent1.setAction("DEVICE_ACTION");
		sendBroadcast(intent1);
	}
	
	//获取设备编号   Lowest number not used by a device of this type; a pass without a match also moves on to the next number
	public int getDeviceNo(){
		// Example for list numbers "0","1","3": pass one matches 0 and moves to 1, pass two
		// matches 1 and moves to 2, and pass three finds no 2, so it returns 2 at the last entry.
		// Each pass adds at most one, so the result never exceeds the list size; an empty list
		// returns 0.
		int deviceNo=0;
		if(type==0){
			for(int i=0;i<DevicejiajuActivity.deviceType0.size();i++){
				int j;
				for(j=0;j<DevicejiajuActivity.deviceType0.size();j++){
					try {
						String deviceNo1=DevicejiajuActivity. deviceType0.get(j).getString("deviceNo");
						// Compared as strings, so a stored "01" does not count as 1.
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						// Reaching the last entry without a match means the current number is
						// unused, and it is returned at once.
						if(j==DevicejiajuActivity. deviceType0.size()-1){
							return deviceNo;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// j equals the size only when the inner loop ended without a break or a return,
				// which happens when reading the last entry threw.
				if(j==DevicejiajuActivity.deviceType0.size()){
					deviceNo++;
				}
			}
		}else if(type==1){
			for(int i=0;i<DevicejiajuActivity.deviceType1.size();i++){
				int j;
				for(j=0;j<DevicejiajuActivity.deviceType1.size();j++){
					try {
						String deviceNo1=DevicejiajuActivity.deviceType1.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==DevicejiajuActivity.deviceType1.size()-1){
							return deviceNo;
						}						
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==DevicejiajuActivity.deviceType1.size()){
					deviceNo++;
				}
			}
		}else if(type==2){
			for(int i=0;i<DevicejiajuActivity.deviceType2.size();i++){
				int j;
				for(j=0;j<DevicejiajuActivity.deviceType2.size();j++){
					try {
						String deviceNo1=DevicejiajuActivity. deviceType2.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==DevicejiajuActivity. deviceType2.size()-1){
							return deviceNo;
						}					
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==DevicejiajuActivity.deviceType2.size()){
					deviceNo++;
				}
			}
		}else if(type==3){
			for(int i=0;i<DevicejiajuActivity.deviceType3.size();i++){
				int j;
				for(j=0;j<DevicejiajuActivity.deviceType3.size();j++){
					try {
						String deviceNo1=DevicejiajuActivity.deviceType3.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==DevicejiajuActivity.deviceType3.size()-1){
							return deviceNo;
						}					
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==DevicejiajuActivity.deviceType3.size()){
					deviceNo++;
				}
			}
		}else if(type==4){
			for(int i=0;i<DevicejiajuActivity.deviceType4.size();i++){
				int j;
				for(j=0;j<DevicejiajuActivity.deviceType4.size();j++){
					try {
						String deviceNo1=DevicejiajuActivity.deviceType4.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==DevicejiajuActivity.deviceType4.size()-1){
							return deviceNo;
						}					
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==DevicejiajuActivity.deviceType4.size()){
					deviceNo++;
				}
			}
		}else if(type==5){
			for(int i=0;i<DevicejiajuActivity.deviceType5.size();i++){
				int j;
				for(j=0;j<DevicejiajuActivity.deviceType5.size();j++){
					try {
						String deviceNo1=DevicejiajuActivity.deviceType5.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==DevicejiajuActivity.deviceType5.size()-1){
							return deviceNo;
						}					
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==DevicejiajuActivity.deviceType5.size()){
					deviceNo++;
				}
			}
		}else if(type==6){
			for(int i=0;i<DevicejiajuActivity.deviceType6.size();i++){
				int j;
				for(j=0;j<DevicejiajuActivity.deviceType6.size();j++){
					try {
						String deviceNo1=DevicejiajuActivity.deviceType6.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==DevicejiajuActivity.deviceType6.size()-1){
							return deviceNo;
						}					
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==DevicejiajuActivity.deviceType6.size()){
					deviceNo++;
				}
			}
		}else if(type==7){
			// Types 6, 7 and 8 all number against deviceType6, so TV, infrared air-conditioner and
			// set-top-box numbers never collide.
			for(int i=0;i<DevicejiajuActivity.deviceType6.size();i++){
				int j;
				for(j=0;j<DevicejiajuActivity.deviceType6.size();j++){
					try {
						String deviceNo1=DevicejiajuActivity.deviceType6.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==DevicejiajuActivity.deviceType6.size()-1){
							return deviceNo;
						}					
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==DevicejiajuActivity.deviceType6.size()){
					deviceNo++;
				}
			}
		}else if(type==8){
			for(int i=0;i<DevicejiajuActivity.deviceType6.size();i++){
				int j;
				for(j=0;j<DevicejiajuActivity.deviceType6.size();j++){
					try {
						String deviceNo1=DevicejiajuActivity.deviceType6.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==DevicejiajuActivity.deviceType6.size()-1){
							return deviceNo;
						}					
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==DevicejiajuActivity.deviceType6.size()){
					deviceNo++;
				}
			}
		}else if(type==9){
			for(int i=0;i<DevicejiajuActivity.deviceType9.size();i++){
				int j;
				for(j=0;j<DevicejiajuActivity.deviceType9.size();j++){
					try {
						String deviceNo1=DevicejiajuActivity.deviceType9.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==DevicejiajuActivity.deviceType9.size()-1){
							return deviceNo;
						}					
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==DevicejiajuActivity.deviceType9.size()){
					deviceNo++;
				}
			}
		}else if(type==10){
			for(int i=0;i<DevicejiajuActivity.deviceType10.size();i++){
				int j;
				for(j=0;j<DevicejiajuActivity.deviceType10.size();j++){
					try {
						String deviceNo1=DevicejiajuActivity.deviceType10.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==DevicejiajuActivity.deviceType10.size()-1){
							return deviceNo;
						}					
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==DevicejiajuActivity.deviceType10.size()){
					deviceNo++;
				}
			}
		}else if(type==11){
			for(int i=0;i<DevicejiajuActivity.deviceType11.size();i++){
				int j;
				for(j=0;j<DevicejiajuActivity.deviceType11.size();j++){
					try {
						String deviceNo1=DevicejiajuActivity.deviceType11.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==DevicejiajuActivity.deviceType11.size()-1){
							return deviceNo;
						}					
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==DevicejiajuActivity.deviceType11.size()){
					deviceNo++;
				}
			}
		}
				else if(type==12 || type==13){
					// The list searched depends on where; with any other value neither branch runs
					// and 0 is returned.
					if("addnew".equals(where)){
					for(int i=0;i<LockdeviceActivity.locks.size();i++){
						int j;
						for(j=0;j<LockdeviceActivity.locks.size();j++){
							try {
								String deviceNo1=LockdeviceActivity.locks.get(j).getString("deviceNo");
								if((deviceNo+"").equals(deviceNo1)){
									deviceNo++;
									break;
								}
								if(j==LockdeviceActivity.locks.size()-1){
									return deviceNo;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if(j==LockdeviceActivity.locks.size()){
							deviceNo++;
						}
					}
					}else if("home".equals(where)){
						for(int i=0;i<HomeFragment.locks.size();i++){
							int j;
							for(j=0;j<HomeFragment.locks.size();j++){
								try {
									String deviceNo1=HomeFragment.locks.get(j).getString("deviceNo");
									if((deviceNo+"").equals(deviceNo1)){
										deviceNo++;
										break;
									}
									if(j==HomeFragment.locks.size()-1){
										return deviceNo;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							if(j==HomeFragment.locks.size()){
								deviceNo++;
							}
						}
					}
				}				
				else if(type==14){
			// Arming numbers are unique only within each per-type list, not across the combined
			// arming list.
			for(int i=0;i<ArmingdeviceActivity.arming14.size();i++){
				int j;
				for(j=0;j<ArmingdeviceActivity.arming14.size();j++){
					try {
						String deviceNo1=ArmingdeviceActivity.arming14.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==ArmingdeviceActivity.arming14.size()-1){
							return deviceNo;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==ArmingdeviceActivity.arming14.size()){
					deviceNo++;
				}
			}		
		}
		
		else if(type==15){
			for(int i=0;i<ArmingdeviceActivity.arming15.size();i++){
				int j;
				for(j=0;j<ArmingdeviceActivity.arming15.size();j++){
					try {
						String deviceNo1=ArmingdeviceActivity.arming15.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==ArmingdeviceActivity.arming15.size()-1){
							return deviceNo;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==ArmingdeviceActivity.arming15.size()){
					deviceNo++;
				}
			}		
		}
		else if(type==16){
			for(int i=0;i<ArmingdeviceActivity.arming16.size();i++){
				int j;
				for(j=0;j<ArmingdeviceActivity.arming16.size();j++){
					try {
						String deviceNo1=ArmingdeviceActivity.arming16.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==ArmingdeviceActivity.arming16.size()-1){
							return deviceNo;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==ArmingdeviceActivity.arming16.size()){
					deviceNo++;
				}
			}		
		}
		else if(type==17){
			for(int i=0;i<ArmingdeviceActivity.arming17.size();i++){
				int j;
				for(j=0;j<ArmingdeviceActivity.arming17.size();j++){
					try {
						String deviceNo1=ArmingdeviceActivity.arming17.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==ArmingdeviceActivity.arming17.size()-1){
							return deviceNo;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==ArmingdeviceActivity.arming17.size()){
					deviceNo++;
				}
			}		
		}
		else if(type==24){
			for(int i=0;i<ArmingdeviceActivity.arming24.size();i++){
				int j;
				for(j=0;j<ArmingdeviceActivity.arming24.size();j++){
					try {
						String deviceNo1=ArmingdeviceActivity.arming24.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==ArmingdeviceActivity.arming24.size()-1){
							return deviceNo;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==ArmingdeviceActivity.arming24.size()){
					deviceNo++;
				}
			}		
		}
		else if(type==25){
			for(int i=0;i<ArmingdeviceActivity.arming25.size();i++){
				int j;
				for(j=0;j<ArmingdeviceActivity.arming25.size();j++){
					try {
						String deviceNo1=ArmingdeviceActivity.arming25.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==ArmingdeviceActivity.arming25.size()-1){
							return deviceNo;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==ArmingdeviceActivity.arming25.size()){
					deviceNo++;
				}
			}		
		}
		else if(type==18){
			for(int i=0;i<EnvironmentActivity.environment18.size();i++){
				int j;
				for(j=0;j<EnvironmentActivity.environment18.size();j++){
					try {
						String deviceNo1=EnvironmentActivity.environment18.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==EnvironmentActivity.environment18.size()-1){
							return deviceNo;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==EnvironmentActivity.environment18.size()){
					deviceNo++;
				}
			}		
		}
		else if(type==19){
			for(int i=0;i<EnvironmentActivity.environment19.size();i++){
				int j;
				for(j=0;j<EnvironmentActivity.environment19.size();j++){
					try {
						String deviceNo1=EnvironmentActivity.environment19.get(j).getString("deviceNo");
						if((deviceNo+"").equals(deviceNo1)){
							deviceNo++;
							break;
						}
						if(j==EnvironmentActivity.environment19.size()-1){
							return deviceNo;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(j==EnvironmentActivity.environment19.size()){
					deviceNo++;
				}
			}		
		}
		
		// Reached for an empty list (0), for a type with no branch (0), or when every pass
		// matched; for example, "0","1","2" gives 3.
		return deviceNo;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(finishReceiver);
	}
	
	//Monitoring acceptor for broadcast
	class FinishReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// FINISH_ACTION closes the screen, HOME_ACTION passes this activity to
			// MyToast.disable, and BIND runs the full save with the bind step, which starts the
			// matching binding activity and then finishes.
			if("FINISH_ACTION".equals(intent.getAction())){
				finish();
			}else if("HOME_ACTION".equals(intent.getAction())){
				MyToast.disable(DevicepictureActivity.this);
			}else if("BIND".equals(intent.getAction())){
				save("bind");
			}
		}		
	}
	
	//机身显示Adapter  Adapter of Body Display
	class DeviceAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// One cell per picture of the current type; the count follows deviceImgAdrrs, so
			// allBgImages must have at least as many entries.
			return deviceImgAdrrs.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions are not mapped to objects; the click listener uses the position directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell layout is inflated on every call, so each redraw builds the cell again
			// from the three lists.
			View layout=getLayoutInflater().inflate(R.layout.grid_item_add, null);
			ImageView iv_tubiao=(ImageView) layout.findViewById(R.id.iv_tubiao);
			TextView tv_name=(TextView) layout.findViewById(R.id.tv_name);
			RelativeLayout relative_grid=(RelativeLayout) layout.findViewById(R.id.relative_grid);
			
			// The picture is loaded from the app's assets by its relative path, not from drawable
			// resources.
			iv_tubiao.setImageBitmap(ImageFomeAssets.getAssetsImag(DevicepictureActivity.this,deviceImgAdrrs.get(position)));
			tv_name.setText(deviceNames.get(position));
			// The yellow or gray background marks the selection and comes from the list that
			// allImage last built.
			relative_grid.setBackgroundResource(allBgImages.get(position));
			return layout;
		}
		
	}
}
