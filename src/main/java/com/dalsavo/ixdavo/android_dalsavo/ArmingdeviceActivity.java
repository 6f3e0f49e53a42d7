/*
 * Lists the devices found in the room zone whose code is "-1" that have device type 14, 15, 16,
 * 17, 24 or 25. The data comes from MyService.houseItem and is split into the static list arming
 * plus one static list per type. onCreate fills these lists, binds LockAdapter and registers
 * DeviceReceiver. Tapping a row opens NewlockActivity to edit that device. A row's slide-out
 * delete holder asks for confirmation; sava then removes the device from the stored house JSON and
 * saves it, and the dialog drops it from the in-memory lists. DeviceReceiver redraws the list on
 * DEVICE_ACTION, closes the screen on FINISH_ACTION and calls MyToast.disable on HOME_ACTION.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.MyDeviceImg;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.dalsavo.ixdavo.weigth.SilderListView;
import com.dalsavo.ixdavo.weigth.SliderView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 布防设备的列表界面。
 */
public class ArmingdeviceActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	private SilderListView lv_lock;
	private LockAdapter lockAdapter;
	/**
	 * Static, so other classes can reach it and it outlives the activity; it holds every matching
	 * device in the order found, and the adapter and click handler index it by list position.
	 */
	public static ArrayList<JSONObject> arming = new ArrayList<JSONObject>();
	/**
	 * Each of these per-type lists holds only devices of the type in its name, so every item in
	 * arming also sits in exactly one of them.
	 */
	public static ArrayList<JSONObject> arming14 = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> arming15 = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> arming16 = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> arming17 = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> arming24 = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> arming25 = new ArrayList<JSONObject>();
	public JSONObject houseItem;
	private DeviceReceiver deviceReceiver;	//“设备”广播接收器
	private RelativeLayout relative_null;
	/** 一个设备“deviceItem”信息的标识，用来删除用 */
	String deviceNo="", roomZoneNo="-1", deviceName="";
	/**
	 * Set from the chosen item just before sava runs; sava matches a stored device only when both
	 * deviceNo and this type agree.
	 */
	int deviceType=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so the title bar is removed
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lockdevice);

		TextView tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.protective_device));
		relative_null = (RelativeLayout) findViewById(R.id.relative_null);
		lv_lock = (SilderListView) findViewById(R.id.lv_lock);
		//读取已有的设备数据
		initData();
		// Shows the empty-state layout instead of the list when no matching device was found.
		if(arming.size()>0){
			relative_null.setVisibility(View.GONE);
			lv_lock.setVisibility(View.VISIBLE);
		}else{
			relative_null.setVisibility(View.VISIBLE);
			lv_lock.setVisibility(View.GONE);
		}
		lockAdapter=new LockAdapter();
		lv_lock.setAdapter(lockAdapter);
		lv_lock.setOnItemClickListener(this);
		lv_lock.setOnItemLongClickListener(this);
		//注册deviceReceiver广播
		deviceReceiver=new DeviceReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction("DEVICE_ACTION");
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		// On API 33 and above the receiver is registered as not exported, so broadcasts from other
		// apps are not delivered to it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(deviceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(deviceReceiver, filter);
		}
	}

	/** 读取数据 */
	private void initData(){
		//先清空 
		arming.clear();
		// The lists are static and survive earlier visits, so clearing them first keeps devices
		// from being added twice.
		arming14.clear();
		arming15.clear();
		arming16.clear();
		arming17.clear();
		arming24.clear();
		arming25.clear();

		// If the shared house object is null, every list stays empty and onCreate shows the
		// empty-state layout.
		houseItem=MyService.houseItem;
		try {
			//从本地取出房间列表
			if((houseItem!=null)){
				JSONArray roomZoneItems=houseItem.getJSONArray("roomZoneItems");
				for (int i = 0; i < roomZoneItems.length(); i++) {
					JSONObject roomZoneItem=(JSONObject)roomZoneItems.get(i);
					String code=roomZoneItem.getString("code");
					//-1是“防护”
					if("-1".equals(code)){
						// Only the first zone with code "-1" is read, because the loop breaks
						// after handling it.
						JSONArray deviceItems=roomZoneItem.getJSONArray("deviceItems");
						for (int j = 0; j < deviceItems.length(); j++) {
							JSONObject deviceItem=(JSONObject)deviceItems.get(j);
							// Devices of any other type are skipped; for example, types 14, 3 and
							// 25 put two items in arming and one each in arming14 and arming25.
							int deviceType=deviceItem.getInt("deviceType");
							//取“报警”设备
							if(deviceType==14){
								arming14.add(deviceItem);
								arming.add(deviceItem);
							} else if(deviceType==15){
								arming15.add(deviceItem);
								arming.add(deviceItem);
							} else if(deviceType==16){
								arming16.add(deviceItem);
								arming.add(deviceItem);
							} else if(deviceType==17){
								arming17.add(deviceItem);
								arming.add(deviceItem);
							} else if(deviceType==24){
								arming24.add(deviceItem);
								arming.add(deviceItem);
							} else if(deviceType==25){
								arming25.add(deviceItem);
								arming.add(deviceItem);
							}
						}
						break;
					}
				}
			}
		} catch (JSONException e) {
			// A JSON error partway through leaves the lists holding only the devices read before
			// the failure.
			e.printStackTrace();
		}
	}
	
	public void back(View v){
		finish();
	}
	
	/** 跳转到添加设备界面 */
	public void nullAdd(View v){
		// nullAdd and addLock start the same intent; "ADD" set to "new" marks adding, while
		// onItemClick sends "old" for editing.
		Intent intent=new Intent(ArmingdeviceActivity.this,NewlockActivity.class);
		intent.putExtra("ADD", "new");
		intent.putExtra("DEVICE_TYPE", "arming");
		startActivity(intent);
	}
	
	/** 添加设备 */
	public void addLock(View v){
		Intent intent=new Intent(ArmingdeviceActivity.this,NewlockActivity.class);
		intent.putExtra("ADD", "new");
		intent.putExtra("DEVICE_TYPE", "arming");
		startActivity(intent);
	}
	
	/** 删除设备的确认对话框 */
	private void setDialog(final int position, final JSONObject deviceItem) {
		// The cancel button has no listener, so it only closes the dialog.
		AlertDialog.Builder mDialog=new AlertDialog.Builder(this)
		.setMessage(getResources().getString(R.string.delete_the_device))
		.setNegativeButton(getResources().getString(R.string._cancel), null)
		.setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// These fields are copied first because sava reads them rather than taking
					// parameters.
					deviceNo = deviceItem.getString("deviceNo");
					roomZoneNo = deviceItem.getString("roomZoneNo");
					deviceType = deviceItem.getInt("deviceType");
					// sava catches its own exceptions, so the in-memory removal below still runs
					// even if updating the stored data fails.
					sava();
					// position is the one captured when the row was built; notifyDataSetChanged
					// rebuilds the rows, so later deletes capture fresh positions.
					arming.remove(position);
					lockAdapter.notifyDataSetChanged();
					if(arming.size()==0){
						relative_null.setVisibility(View.VISIBLE);
						lv_lock.setVisibility(View.GONE);
					}
					//从对应类型的列表中移除该设备
					ArrayList<JSONObject> typeList = null;
					// For a type outside the six, typeList stays null and no per-type list is
					// changed.
					if(deviceType==14){
						typeList = arming14;
					} else if(deviceType==15){
						typeList = arming15;
					} else if(deviceType==16){
						typeList = arming16;
					} else if(deviceType==17){
						typeList = arming17;
					} else if(deviceType==24){
						typeList = arming24;
					} else if(deviceType==25){
						typeList = arming25;
					}
					if(typeList!=null){
						// Only the first entry with the same deviceNo is removed; each list
						// already holds a single type.
						for (int i = 0; i < typeList.size(); i++) {
							String deviceNo1 = typeList.get(i).getString("deviceNo");
							if(deviceNo1.equals(deviceNo)){
								typeList.remove(i);
								break;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		mDialog.show();
	}

	/** 删除设备 */
	private void sava(){
		try {
			// Works on the house object read from the local file "houseItem.json" under its "data"
			// key, not on MyService.houseItem.
			JSONObject houseItem=LocalData.readData("houseItem.json").getJSONObject("data");
			JSONArray roomZoneItems=(JSONArray) houseItem.get("roomZoneItems");
			//遍历房间列表
			for (int i = 0; i < roomZoneItems.length(); i++) {
				JSONObject roomZoneItem=(JSONObject)roomZoneItems.get(i);
				String code=roomZoneItem.getString("code");
				//找到设备所在的房间
				if(code.equals(roomZoneNo)){
					//取设备列表
					JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
					// JSONArray.remove exists only from API 19; on older versions the array is
					// rebuilt without the matching device.
					if (MyService.sdkVersionNumber >= 19) {
						//遍历设备信息
						for (int j = 0; j < deviceItems.length(); j++) {
							JSONObject deviceItem = (JSONObject) deviceItems.get(j);
							String deviceNo1 = deviceItem.getString("deviceNo");
							int deviceType1 = deviceItem.getInt("deviceType");
							//data中某个设备信息被删除了，
							//如果此设备信息等于这个设备，就remove
							if(deviceNo1.equals(deviceNo) && deviceType1==deviceType){
								// Removes only the first match, whereas the rebuild branch drops
								// every entry with the same number and type.
								deviceItems.remove(j);
								roomZoneItem.put("deviceItems", deviceItems);
								break;
							}
						}
					} else {
						//新建设备信息
						JSONArray deviceItems1 = new JSONArray();
						//遍历设备信息
						for (int j = 0; j < deviceItems.length(); j++) {
							JSONObject deviceItem = (JSONObject) deviceItems.get(j);
							String deviceNo1 = deviceItem.getString("deviceNo");
							int deviceType1 = deviceItem.getInt("deviceType");
							//data中某个设备信息被删除了，
							//新建json数组 如果此设备信息不等于这个设备，就添加到新的json数组
							if(!(deviceNo1.equals(deviceNo) && deviceType1==deviceType)){
								deviceItems1.put(deviceItem);
							}
						}
						roomZoneItem.put("deviceItems", deviceItems1);
					}
					// Writes the changed zone back at the same index and puts the array back on
					// the house object.
					roomZoneItems.put(i, roomZoneItem);
					houseItem.put("roomZoneItems", roomZoneItems);
					LocalData.isLogin=false;
					//保存房间信息
					SimpleAsyncTask myTask=new SimpleAsyncTask();
					// The updated object goes to SimpleAsyncTask and also becomes
					// MyService.houseItem, so a later initData reads the version without the
					// device.
					myTask.execute(houseItem);
					MyService.houseItem=houseItem;
					// Stops at the first zone whose code equals roomZoneNo; a device in another
					// zone with the same number is left alone.
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// A general catch also covers exceptions other than JSON parsing, so a failure here
			// never escapes into the dialog.
			e.printStackTrace();
		}
	}
	
	/**
	 * getItem returns null and getItemId returns 0, so callers read rows from arming by position
	 * instead.
	 */
	class LockAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return arming.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call without reusing convertView, and is wrapped in a
			// SliderView whose holder view acts as the delete button.
			View itemView=getLayoutInflater().inflate(R.layout.layout_item, null);
			SliderView slideView=new SliderView(ArmingdeviceActivity.this);
			slideView.setContentView(itemView);
			ViewGroup deleteHolder=(ViewGroup) slideView.findViewById(R.id.holder);
			ImageView iv_img=(ImageView) slideView.findViewById(R.id.iv_listitem_img); 	//设备类型图标
			TextView tv_name=(TextView) slideView.findViewById(R.id.tv_listitem_name); 	//设备信息
			final JSONObject deviceItem=arming.get(position);
			Log.e("deviceItem"+position, deviceItem.toString());
			//初始化
			String deviceName = "", img = "";
			// Defaults if keys are missing; getString throws on a missing key, so if "deviceType"
			// is absent the type stays 0 and img stays "".
			int deviceType = 0;
			try {
				deviceName = deviceItem.getString("deviceName");
				deviceType = deviceItem.getInt("deviceType");
				img=deviceItem.getString("img");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// 设置图标
			String imgAddr = MyDeviceImg.imgAddr(deviceType, img, "");
			// The icon path is built from the type and "img" value and loaded as a bitmap from the
			// app assets.
			iv_img.setImageBitmap(ImageFomeAssets.getAssetsImag(ArmingdeviceActivity.this, imgAddr));
			// 设置设备名称
			tv_name.setText(deviceName);
			
			deleteHolder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the position and device captured when this row was built.
					setDialog(position, deviceItem);
				}
			});
			return slideView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The device is passed as a JSON string together with "ADD" set to "old", so
		// NewlockActivity opens it for editing.
		JSONObject deviceItem=arming.get(position);
		Intent intent=new Intent(ArmingdeviceActivity.this,NewlockActivity.class);
		intent.putExtra("ADD", "old");
		intent.putExtra("DEVICE_TYPE", "arming");
		intent.putExtra("deviceItem", deviceItem.toString());
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		// Returning true consumes the long press, so no item click follows it; nothing else is
		// done.
		return true;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate.
		unregisterReceiver(deviceReceiver);	//销毁广播
	}
	
	/** 广播接收器 */
	class DeviceReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if("DEVICE_ACTION".equals(intent.getAction())){
				// initData is not called here, so the list shows only what the static arming list
				// holds when the broadcast arrives.
				if(arming.size() > 0){
					relative_null.setVisibility(View.GONE);
					lv_lock.setVisibility(View.VISIBLE);
				}else{
					relative_null.setVisibility(View.VISIBLE);
					lv_lock.setVisibility(View.GONE);
				}
				lockAdapter.notifyDataSetChanged();
			}else if("FINISH_ACTION".equals(intent.getAction())){
				finish();
			}else if("HOME_ACTION".equals(intent.getAction())){
				MyToast.disable(ArmingdeviceActivity.this);
			}
		}
	}
}
