/*
 * Lets the user name a device, either when adding one (ADD "new") or renaming an existing one (ADD
 * "old"), with the mode and data taken from intent extras in initData. Both end and next check the
 * name with a locale-dependent length count and, for types 12 and 13, check HomeFragment.locks for
 * a duplicate name. end writes the name into the house JSON via save, which updates
 * MyService.houseItem, replaces the device in the matching in-memory list and broadcasts
 * DEVICE_ACTION. next instead forwards the same extras to DevicepictureActivity, and a receiver
 * registered in onCreate and unregistered in onDestroy closes the screen on FINISH_ACTION.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.fragment.HomeFragment;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.weigth.ContainsEmojiEditText;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//添加设备后设置设备名称
public class DevicenameActivity extends BaseActivity {
	private ContainsEmojiEditText et_name;        //设备名的输入框
	private RelativeLayout relate_end;
	private String deviceName = "";
	private String areaName = "";
	/**
	 * Filled only in "new" mode and forwarded as CODE by next.
	 */
	private String code = "0";
	private String add = "new";
	private JSONObject deviceItem;
	private String roomZoneNo = "0";
	private int deviceNo = 0;
	private int type = 0;
	private int tg = 0;
	/**
	 * Forwarded as WHERE only for types 12 and 13; a missing or empty extra falls back to this
	 * default.
	 */
	private String where = "addnew";
	private FinishReceiver finishReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
		        WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_devicename);   //设置视图
		et_name =  (ContainsEmojiEditText) findViewById(R.id.et_name);
		relate_end = (RelativeLayout) findViewById(R.id.relative_end);
		// Must run after relate_end is found, because it toggles its visibility, and before
		// setText, so the name from the extras is shown.
		initData();
		et_name.setText(deviceName);
		finishReceiver = new FinishReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("FINISH_ACTION");
		intentFilter.addAction("HOME_ACTION");
		// From API 33 a runtime receiver can be given an export flag; RECEIVER_NOT_EXPORTED keeps
		// broadcasts from other apps out.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, intentFilter);
		}
	}
	
	private void initData(){
		Intent intent = getIntent();
		type = intent.getIntExtra("TYPE", 0);
		tg = intent.getIntExtra("TG", 0);
		// If ADD is absent, add becomes null and neither branch runs, so the name field starts
		// empty and the other fields keep their defaults.
		add = intent.getStringExtra("ADD");
		if("new".equals(add)){
			relate_end.setVisibility(View.GONE);
			code = intent.getStringExtra("CODE");
			areaName = intent.getStringExtra("areaName");
			deviceName = intent.getStringExtra("NAME");
		}else if("old".equals(add)){
			relate_end.setVisibility(View.VISIBLE);
			String item_deviceItem = intent.getStringExtra("deviceItem");
			// A malformed item or a non-numeric deviceNo is only logged, and fields not yet read
			// keep their defaults.
			try {
				deviceItem = new JSONObject(item_deviceItem);
				deviceName = deviceItem.getString("deviceName");
				roomZoneNo = deviceItem.getString("roomZoneNo");
				deviceNo = Integer.valueOf(deviceItem.getString("deviceNo"));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		if(type == 12 || type == 13){
			where = intent.getStringExtra("WHERE");
			if(where == null || "".equals(where)){
				where = "addnew";
			}
		}
		
	}
	
	public void back(View v){
		finish();
	}
	
	public void end(View v){
		String devicename = et_name.getText().toString().trim();//此行代码将输入框中的内容（即设备名）获取，放到变量devicename中
		int nub = 0;
		// Outside English and Ukrainian, nub is the character count, so up to 6 characters pass.
		// In those two languages nub is 5 for names under 15 characters and 8 otherwise, so a
		// 14-character name passes and a 15-character name is rejected.
		if(!"en".equals(Locale.getDefault().getLanguage()) && !"uk".equals(Locale.getDefault().getLanguage())){
			nub = devicename.length();
		}else{
			if(devicename.length()<15){
				nub = 5;
			}else{
				nub = 8;
			}
		}
		
		if("".equals(devicename)){
			MyToast.showToast(this, getResources().getString(R.string.device_name_cannot_be_blank), Toast.LENGTH_SHORT);
		}else if(nub > 6){//当设备名超过6个字时，弹出一个提示
			MyToast.showToast(this, getResources().getString(R.string.device_name_is_limited_to_6_words), Toast.LENGTH_SHORT);
		}else{
			// A name already held by another entry in HomeFragment.locks is rejected. The entry
			// whose deviceNo matches this device's is skipped, so keeping the current name is
			// allowed; deviceNo is compared as a string, e.g. 3 becomes "3".
			if(type == 12 || type == 13){
				for (int i = 0; i < HomeFragment.locks.size(); i++) {
					JSONObject deviceItem = HomeFragment.locks.get(i);
					try {
						String deviceName1 = deviceItem.getString("deviceName");
						String deviceNo1 = deviceItem.getString("deviceNo");
						if(deviceName1.equals(devicename) && !(deviceNo+"").equals(deviceNo1) ){
							MyToast.showToast(this, getResources().getString(R.string.name_already_exists), Toast.LENGTH_SHORT);
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// save finishes the activity itself when it finds the device; this finish also covers
			// the case where no entry matched.
			save();
			finish();			
		}
			
		
	}
	
	public void next(View v){
		String devicename = et_name.getText().toString().trim();
		int nub = 0;
		if(!"en".equals(Locale.getDefault().getLanguage()) && !"uk".equals(Locale.getDefault().getLanguage())){
			nub = devicename.length();
		}else{
			if(devicename.length()<15){
				nub = 5;
			}else{
				nub = 8;
			}
		}
		if("".equals(devicename)){
			Toast.makeText(this, getResources().getString(R.string.device_name_cannot_be_blank), Toast.LENGTH_SHORT).show();
		}else if(nub>6){//当设备名超过6个字时，弹出一个提示
			Toast.makeText(this, getResources().getString(R.string.device_name_is_limited_to_6_words), Toast.LENGTH_SHORT).show();
		}else{
			// Unlike end, this check applies only when adding and skips no entry, so any lock with
			// the same name blocks the new one.
			if("new".equals(add) && (type == 12 ||type == 13)){
				for (int i = 0; i < HomeFragment.locks.size(); i++) {
					JSONObject deviceItem = HomeFragment.locks.get(i);
					try {
						String deviceName1 = deviceItem.getString("deviceName");
						if(deviceName1.equals(devicename)){
							MyToast.showToast(this, getResources().getString(R.string.name_already_exists), Toast.LENGTH_SHORT);
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			Intent intent = new Intent(DevicenameActivity.this,DevicepictureActivity.class);//创建 intent。DevicepictureActivity是一个界面的.class
			intent.putExtra("NAME", et_name.getText().toString().trim());//在第一个参数位置提供一个键名，在第二个参数位置填写一个值。
			intent.putExtra("TYPE", type);
			intent.putExtra("TG", tg);
			intent.putExtra("ADD", add);
			// In "old" mode the parsed item from initData is passed on; in "new" mode the code and
			// area name go instead.
			if("old".equals(add)){
				intent.putExtra("deviceItem", deviceItem.toString());
			}else if("new".equals(add)){
				intent.putExtra("CODE", code);
				intent.putExtra("areaName", areaName);
				
			}
			
			
			if(type == 12 || type == 13){
				intent.putExtra("WHERE", where);
			}
			
			startActivity(intent);//启动新的activity.
			finish();
		}
			
	}
	
	/**
	 * Walks roomZoneItems in houseItem.json for the zone whose code equals roomZoneNo, then that
	 * zone's deviceItems for the entry matching both deviceNo and type. It rewrites that entry's
	 * name, type and showLight, which is "true" only when tg is 1. Only the first match is
	 * changed, nothing is written when none matches, and any exception is only logged.
	 */
	public void save(){
		try {
			JSONObject houseItem_JSONObject=LocalData.readData("houseItem.json").getJSONObject("data");
			JSONArray nub = ((JSONArray) houseItem_JSONObject.get("roomZoneItems"));
			for (int i = 0; i < nub.length(); i++) {
				JSONObject dev = (JSONObject)nub.get(i);
				String code = dev.getString("code");
				if (roomZoneNo.equals(code)) {
					JSONArray deviceitems = dev.getJSONArray("deviceItems");
					for (int j = 0; j < deviceitems.length(); j++) {
						JSONObject dev2 = (JSONObject) deviceitems.get(j);
						int deviceNo = Integer.valueOf(dev2.getString("deviceNo"));
						int deviceType = dev2.getInt("deviceType");
						if (deviceNo==this.deviceNo && deviceType==type) {
							String tg = "false";
							if(this.tg == 1){
								tg = "true";
							}

							dev2.put("deviceName", et_name.getText().toString().trim());
							dev2.put("deviceType", type);
							dev2.put("showLight",tg);
							deviceitems.put(j, dev2);
							nub.put(i, dev);
							LocalData.isLogin = false;
							
							SimpleAsyncTask myTask = new SimpleAsyncTask();//创建一个异步任务对象 myTask
					        // The same updated house object is handed to the async task and also
					        // replaces MyService.houseItem.
					        myTask.execute(houseItem_JSONObject);

					        MyService.houseItem = houseItem_JSONObject;
							// Passes the deviceNo read from the stored entry, which equals
							// this.deviceNo at this point.
							addNewDevice2(deviceNo, deviceType, dev2);
							
							finish();
							return;
						}
					}
					
				}
		}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Picks the static list that holds devices of this type. Types 0 to 5, 9, 10 and 11 each have
	 * their own DevicejiajuActivity list, and 6 to 8 share deviceType6. Types 12 and 13 use
	 * LockdeviceActivity.locks, 14 to 17 use ArmingdeviceActivity.arming, and 18 and 19 use
	 * EnvironmentActivity.environment. Any other type updates no list, but DEVICE_ACTION is still
	 * broadcast.
	 */
	private void addNewDevice2(int deviceNo, int deviceType, JSONObject object){
		if(deviceType == 0){	
			addNewDevice2Sub(deviceNo, object, DevicejiajuActivity.deviceType0);
		}else if(deviceType == 1){
			addNewDevice2Sub(deviceNo, object, DevicejiajuActivity.deviceType1);
		}else if(deviceType == 2){
			addNewDevice2Sub(deviceNo, object, DevicejiajuActivity.deviceType2);
		}else if(deviceType == 3){
			addNewDevice2Sub(deviceNo, object, DevicejiajuActivity.deviceType3);
		}else if(deviceType == 4){
			addNewDevice2Sub(deviceNo, object, DevicejiajuActivity.deviceType4);
		}else if(deviceType == 5){
			addNewDevice2Sub(deviceNo, object, DevicejiajuActivity.deviceType5);
		}else if(deviceType == 6 || deviceType == 7 || deviceType == 8){
			addNewDevice2Sub(deviceNo, object, DevicejiajuActivity.deviceType6);
		}else if(deviceType == 9){
			addNewDevice2Sub(deviceNo, object, DevicejiajuActivity.deviceType9);
		}else if(deviceType == 10){
			addNewDevice2Sub(deviceNo, object, DevicejiajuActivity.deviceType10);
		}else if(deviceType == 11){
			addNewDevice2Sub(deviceNo, object, DevicejiajuActivity.deviceType11);
		}else if(deviceType == 12 || deviceType == 13){
			addNewDevice2Sub(deviceNo, object, LockdeviceActivity.locks);
		}else if(deviceType == 14 || deviceType == 15 || deviceType == 16 || deviceType == 17){
			addNewDevice2Sub(deviceNo, object, ArmingdeviceActivity.arming);
		}else if(deviceType == 18 || deviceType == 19){
			addNewDevice2Sub(deviceNo, object, EnvironmentActivity.environment);
		}

		Intent intent=new Intent();
						
		intent.setAction("DEVICE_ACTION");
						
		sendBroadcast(intent);
	}
	
	/**
	 * Replaces every entry whose deviceNo and deviceType match with the updated object; the type
	 * is compared with the activity's type field, not a parameter. Entries that fail to parse are
	 * logged and left alone.
	 */
	private void addNewDevice2Sub(int deviceNo, JSONObject object, ArrayList<JSONObject> objects){
		for (int i = 0; i < objects.size(); i++) {
			JSONObject deviceItem = objects.get(i);
			try {
				int deviceNo1 = Integer.valueOf(deviceItem.getString("deviceNo"));
				int deviceType = deviceItem.getInt("deviceType");
				if(deviceNo == deviceNo1 && deviceType == type){
					objects.set(i, object);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(finishReceiver);
	}





	/**
	 * FINISH_ACTION closes this screen; HOME_ACTION calls MyToast.disable with this activity and
	 * leaves the screen open.
	 */
	class FinishReceiver extends BroadcastReceiver{

			@Override
			public void onReceive(Context context, Intent intent) {
				if("FINISH_ACTION".equals(intent.getAction())){
					finish();
				}else if("HOME_ACTION".equals(intent.getAction())){
					MyToast.disable(DevicenameActivity.this);
				}
				
			}
			
			
		}
}
