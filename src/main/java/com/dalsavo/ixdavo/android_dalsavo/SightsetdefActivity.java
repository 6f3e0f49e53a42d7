/*
 * Lets the user pick, for one room of the scene being edited, which of that room's devices of type
 * 15 or 16 are ignored and whether each is switched on or off. initData reads the room chosen by
 * the "position" extra and the scene from ArealistActivity's static fields. It builds one row
 * object per matching device in defs, taking isIgnore and action from any earlier entry in
 * ArealistActivity.defs. SetAdapter shows the rows, and each row's checkbox and switch listeners
 * write straight back into that row's JSON object. finishOk swaps the earlier entries in
 * ArealistActivity.defs for the edited rows and closes the screen.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.AddData;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.MyDeviceImg;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.ixdavo.ifationhome.view.SwitchButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SightsetdefActivity extends BaseActivity{

	private TextView tv_title;
	private ListView lv_def;
    private FinishReceiver finishReceiver;//关闭

    /**
     * Row objects edited on this screen, one per device of type 15 or 16 in the room; the row
     * listeners mutate these objects in place, and finishOk appends them to ArealistActivity.defs.
     */
    ArrayList<JSONObject> defs = new ArrayList<JSONObject>();
    ArrayList<JSONObject> sceneConfigItems = new ArrayList<JSONObject>();
    private JSONObject room;
    private JSONObject scene;
    /**
     * Zone number passed to every row built here; "-1" is also the value matched when reading
     * earlier settings and when finishOk removes the old entries.
     */
    private String roomZoneNo = "-1";
    private String areaName = "防护设备";
    /**
     * Scene number taken from ArealistActivity.scene, used to find that scene among houseItem's
     * sceneItems.
     */
    private int no;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_sightsetdef);
		tv_title = (TextView)findViewById(R.id.tv_title);
		// initData has to run before the adapter is set, because getCount reads defs directly.
		initData();
		lv_def = (ListView)findViewById(R.id.lv_def);
		lv_def.setAdapter(new SetAdapter());
		tv_title.setText(""+areaName);
		
		  //绑定广播Action
        finishReceiver = new FinishReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FINISH_ACTION");
            intentFilter.addAction("HOME_ACTION");
        // The three-argument registerReceiver with RECEIVER_NOT_EXPORTED exists from API 33; it
        // keeps the receiver to broadcasts sent from inside the app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, intentFilter);
        }
	}
	
	/*
	 * 初始化数据
	 */
	private void initData() {
		
		sceneConfigItems.clear();
		defs.clear();
		Intent intent = getIntent();
		int position = intent.getIntExtra("position", 0);
		// A missing "position" extra defaults to 0 and so selects the first room;
		// ArealistActivity.rooms and ArealistActivity.scene must already be filled before this
		// activity starts.
		room = ArealistActivity.rooms.get(position);
		scene = ArealistActivity.scene;
		try {
			no = scene.getInt("no");
			
			// With no houseItem loaded, nothing is read and the list stays empty.
			if(MyService.houseItem!=null){
	
				try {
					// Copies the config items of the first scene whose "no" equals this scene's
					// number; a JSONException partway leaves the items copied so far and moves on
					// to the devices.
					JSONArray sceneItems = MyService.houseItem.getJSONArray("sceneItems");
					for(int i=0;i<sceneItems.length();i++){
						JSONObject sceneItem = (JSONObject) sceneItems.get(i);
						int no_1 = sceneItem.getInt("no"); 
						if(no_1 == no){
							JSONArray sceneConfigItems_1 = sceneItem.getJSONArray("sceneConfigItems");
							for(int j=0;j<sceneConfigItems_1.length();j++){
								JSONObject sceneConfigItem = (JSONObject) sceneConfigItems_1.get(j);
								sceneConfigItems.add(sceneConfigItem);
							}
							break;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A room without "deviceItems" throws here and reaches the outer catch, leaving
				// defs empty.
				JSONArray deviceItems = room.getJSONArray("deviceItems");
				for(int i=0;i<deviceItems.length();i++){
				  // Each device has its own try, so a device with a missing or bad field is
				  // skipped while the rest are still listed.
				  try {
					JSONObject deviceItem = (JSONObject) deviceItems.get(i);
					int deviceType = deviceItem.getInt("deviceType");
					String deviceNo = deviceItem.getString("deviceNo");
					String deviceName = deviceItem.getString("deviceName");
					String showLight = deviceItem.getString("showLight");
					// A non-numeric "img" throws here. The catch around this device receives it,
					// so only this device is left out.
					int deviceImgId = Integer.valueOf(deviceItem.getString("img"));
					// Defaults used when ArealistActivity.defs holds no earlier setting for this
					// device: not ignored, action off.
					String isIgnore = "false";
					String action = "0";
					
					if(deviceType == 15 || deviceType == 16){
						
						// The first entry with the same type, device number and roomZoneNo "-1"
						// supplies the earlier setting. Example: device type 15, number "3", and
						// an entry {deviceType 15, deviceNo "3", roomZoneNo "-1", isIgnore "true",
						// action "1"} give a row with the checkbox ticked and the switch on.
						for(int j=0;j<ArealistActivity.defs.size();j++){
							JSONObject sceneConfigItem = ArealistActivity.defs.get(j);
							int deviceType_1 = sceneConfigItem.getInt("deviceType");
							String deviceNo_1 = sceneConfigItem.getString("deviceNo");
							String roomZoneNo_1 = sceneConfigItem.getString("roomZoneNo");
							if(deviceType_1 == deviceType && deviceNo_1.equals(deviceNo) && roomZoneNo_1.equals("-1")){
								isIgnore = sceneConfigItem.getString("isIgnore");
								action = sceneConfigItem.getString("action");
								break;
							}
						}
						JSONObject sightDevice = AddData.addSightDevice(deviceNo, deviceName, deviceType, showLight, roomZoneNo, deviceImgId, isIgnore, action);
						defs.add(sightDevice);
					}
				  } catch (Exception e) {
					e.printStackTrace();
				  }
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class SetAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return defs.size();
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
			
			View v;
			// Each call inflates a new row and ignores convertView, so the listeners attached
			// below belong only to this position's JSON object.
			v = getLayoutInflater().inflate(R.layout.list_device_item2, null);
			ImageView iv_img = (ImageView)v.findViewById(R.id.iv_device_img);
			TextView tv_name = (TextView)v.findViewById(R.id.tv_device_name);
			CheckBox checkBox = (CheckBox)v.findViewById(R.id.checkBox);
			SwitchButton switchButton = (SwitchButton)v.findViewById(R.id.switch1);
		
			JSONObject sightDevice = defs.get(position);
			String deviceName = "";
			int deviceImgId = 0;
			int deviceType = 0;
			String isIgnore = "false";
			int action = 0;
			// Fields are read in order, so the first failure leaves every later field at its
			// default. Example: action "abc" throws NumberFormatException, which is caught; action
			// stays 0 and the switch shows off.
			try {
				deviceName = sightDevice.getString("deviceName");
				deviceType = sightDevice.getInt("deviceType");
				deviceImgId = sightDevice.getInt("deviceImgId");
				sightDevice.getString("showLight");
				isIgnore = sightDevice.getString("isIgnore");
				action = Integer.valueOf(sightDevice.getString("action"));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			String imgAddr = MyDeviceImg.imgAddr(deviceType, deviceImgId+"", "");
			Bitmap bitmap = ImageFomeAssets.getAssetsImag(getApplication(), imgAddr);
			setSwitch(defs.get(position), switchButton);
			iv_img.setImageBitmap(bitmap);
			tv_name.setText(deviceName);
			// Boolean.valueOf gives true only for "true" in any letter case; any other text shows
			// unticked.
			checkBox.setChecked(Boolean.valueOf(isIgnore));
			if(action == 0){
				switchButton.setSwitch(false);
			}else{
				switchButton.setSwitch(true);
			}
			// The listener is attached after setChecked, so setting the initial value does not
			// write back into the row object.
			setCheckBoxListener(defs.get(position), checkBox);
			
			return v;
		}
	}
	
	/*
	 * 返回
	 */
	public void back(View v) {
		finish();
	}
		
	/**
	 * Stores action as the string "1" when the switch is on the right and "0" otherwise, the same
	 * form getView parses with Integer.valueOf.
	 */
	private void setSwitch(final JSONObject jsonObject, SwitchButton switchButton2) {
		
		switchButton2.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
			
			@Override
			public boolean onSwitch(SwitchButton view, boolean isRight) {
				try {
					if(isRight){
						jsonObject.put("action", "1");
					}else{
						jsonObject.put("action", "0");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return false;
			}
		});
	}
	
	/**
	 * Stores isIgnore as the string "true" or "false", the form getView reads back with
	 * Boolean.valueOf.
	 */
	private void setCheckBoxListener(final JSONObject jsonObject, CheckBox checkBox) {
		
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        	
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	try {
                	jsonObject.put("isIgnore", isChecked+"");
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
        });
	}

	public void finishOk(View v) {
		
		for(int i=0;i<ArealistActivity.defs.size();i++){
			JSONObject object = ArealistActivity.defs.get(i);
			try {
				// After a removal, i-- keeps the index on the element that shifted into the slot.
				// Example: [A(-1), B(-1), C(2)]: A is removed at i=0, i becomes -1 and then 0, so
				// B is checked next and removed, leaving [C]. An entry without roomZoneNo throws,
				// is caught and is kept.
				if(object.getString("roomZoneNo").equals("-1")){
					ArealistActivity.defs.remove(i);
					i--;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// The edited rows are appended after the remaining entries, and the objects themselves are
		// added, so the list holds the same objects this screen edited.
		ArealistActivity.defs.addAll(defs);
		finish();
	}
	
    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        super.onDestroy();
        //注销广播
        unregisterReceiver(finishReceiver);
    }
    //广播接收器
    class FinishReceiver extends BroadcastReceiver {
 
        @Override
        public void onReceive(Context context, Intent intent) {
            // FINISH_ACTION closes this screen; HOME_ACTION only calls MyToast.disable and leaves
            // the screen open.
            if("FINISH_ACTION".equals(intent.getAction())){
                //结束Activity&从堆栈中移除
                finish();
            }else if("HOME_ACTION".equals(intent.getAction())){
                MyToast.disable(SightsetdefActivity.this);
            }
        }
    }
}
