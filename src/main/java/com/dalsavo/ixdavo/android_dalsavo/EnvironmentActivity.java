/*
 * Lists the environment devices (device types 18 and 19) found in the room zone coded "-1" of the
 * house data held by MyService, and lets the user open, delete or rename them. initData fills
 * three static lists from MyService.houseItem, and LockAdapter draws the combined list. The delete
 * and rename dialogs copy the chosen device's number, zone and type into instance fields before
 * save or save2 reads them. Those two methods rewrite the matching entry in the stored
 * houseItem.json data, hand the result to SimpleAsyncTask and put it back in MyService.houseItem.
 * A receiver registered in onCreate and removed in onDestroy refreshes the list or closes the
 * screen on app broadcasts.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class EnvironmentActivity extends BaseActivity implements
AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	private SilderListView lv_lock;
	private LockAdapter lockAdapter;
	/**
	 * Combined list of every type 18 and type 19 device, in the order they appear in the zone; it
	 * backs the adapter, the item click handler and the positions used by the delete and rename
	 * dialogs. Being static, it outlives this activity and is cleared on every initData.
	 */
	public static ArrayList<JSONObject> environment = new ArrayList<JSONObject>();
	/**
	 * Subsets of environment holding only type 18 and only type 19 devices; each device added to
	 * environment also goes into exactly one of these two.
	 */
	public static ArrayList<JSONObject> environment18 = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> environment19 = new ArrayList<JSONObject>();
    private RelativeLayout relative_null;
    private DeviceReceiver deviceReceiver;
	public JSONObject houseItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, which is why this runs ahead
		// of the layout being set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lockdevice);
		
		/**
		 * 改标题
		 */
 		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(
				R.string.environment_monitor));
		
		relative_null = (RelativeLayout) findViewById(R.id.relative_null);
 		
		lv_lock = (SilderListView) findViewById(R.id.lv_lock);
		
		initData();
		// Shows the empty-state layout instead of the list when no environment device was found;
		// DeviceReceiver repeats the same switch.
		if (environment.size() > 0) {
			relative_null.setVisibility(View.GONE);
			lv_lock.setVisibility(View.VISIBLE);
		} else {
			relative_null.setVisibility(View.VISIBLE);
			lv_lock.setVisibility(View.GONE);
		}
		
		lockAdapter = new LockAdapter();
		lv_lock.setAdapter(lockAdapter);
		lv_lock.setOnItemClickListener(this);
		lv_lock.setOnItemLongClickListener(this);
		/**
		 * 注册广播
		 */
		deviceReceiver = new DeviceReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("DEVICE_ACTION");
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		// RECEIVER_NOT_EXPORTED exists only from API 33, so older versions use the two-argument
		// overload; with the flag the receiver only gets broadcasts sent from within the app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(deviceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(deviceReceiver, filter);
		}
	}

	/**
	 * 初始化数据接口
	 */
	private void initData() {
		// Clearing first keeps repeated calls from duplicating entries in the static lists.
		environment.clear();
		environment18.clear();
		environment19.clear();
		houseItem = MyService.houseItem;
		if(houseItem!=null){
			try{
				JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
				for(int i=0;i<roomZoneItems.length();i++){
					JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
					String code = roomZoneItem.getString("code");
					// Only the first zone whose code is "-1" is read; the break below skips any
					// later zone with the same code. For example, devices of types 18, 5 and 19
					// there give environment two entries, environment18 one and environment19 one,
					// and the type 5 device is skipped.
					if("-1".equals(code)){
						JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
						for (int j = 0; j < deviceItems.length(); j++) {
							JSONObject deviceItem = (JSONObject) deviceItems.get(j);
							int deviceType = deviceItem.getInt("deviceType");
								if (deviceType == 18) {
									environment.add(deviceItem);
									environment18.add(deviceItem);
								}else if(deviceType == 19){
									environment.add(deviceItem);
									environment19.add(deviceItem);
								}
						}
						break;
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 点击事件
	 * @param v
	 */
	public void back(View v) {
		finish();
	}

	/**
	 * Opens NewlockActivity in add mode for an environment device; nullAdd below starts the same
	 * screen with the same extras from the empty-state layout.
	 */
	public void addLock(View v) {
		Intent intent = new Intent(this, NewlockActivity.class);
		intent.putExtra("ADD", "new");
		intent.putExtra("DEVICE_TYPE", "environment");
		startActivity(intent);
	}

	/**
	 * 无锁添加
	 * @param v
	 */
	public void nullAdd(View v) {
		Intent intent =new Intent(this, NewlockActivity.class);
		intent.putExtra("ADD", "new");
		intent.putExtra("DEVICE_TYPE", "environment");
		startActivity(intent);
	}
	
	 /**
	  * Each row is read by index straight from environment, so getCount follows that list's size
	  * and every change to it needs notifyDataSetChanged.
	  */
	 class LockAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return environment.size();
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
			// convertView is not reused, so every call inflates a new row and wraps it in a
			// SliderView whose holder view opens the delete dialog.
			View itemView = getLayoutInflater().inflate(R.layout.layout_item,null );
	        SliderView slideView = new SliderView(EnvironmentActivity.this);
	        slideView.setContentView(itemView);
	        final ViewGroup deleteHolder = (ViewGroup) slideView.findViewById(R.id.holder);
			ImageView iv_img = (ImageView) slideView.findViewById(R.id.iv_listitem_img);
			TextView tv_name = (TextView) slideView.findViewById(R.id.tv_listitem_name);
			
			final JSONObject deviceItem = environment.get(position);
			Log.e("deviceItem"+position,deviceItem.toString());
			String deviceName = "";
			int deviceType =0;
			String img="";
			// If a key is missing, the row keeps what was read before the failing key and falls
			// back to an empty name, type 0 or an empty image name for the rest.
			try {
				deviceName = deviceItem.getString("deviceName");
				deviceType = deviceItem.getInt("deviceType");
				img = deviceItem.getString("img");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			String imgAddr = MyDeviceImg.imgAddr(deviceType,img,"");
			
			iv_img.setImageBitmap(ImageFomeAssets.getAssetsImag(EnvironmentActivity.this,imgAddr));
			tv_name.setText(deviceName);
			
			// position and deviceItem are captured when the row is built, so the dialog removes
			// the entry at that index of environment.
			deleteHolder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(EnvironmentActivity.this, "" + position, Toast.LENGTH_SHORT).show();
					setDialog(position,deviceItem);
				}
			});
			return slideView;
		}
    }

	 /**
	  * 删除房间设备的提示框
	  * @param position
	  * @param deviceItem
	  */
	String deviceNo="";
	/**
	 * deviceNo, roomZoneNo and deviceType (and deviceName below) are shared between the dialogs
	 * and save or save2: a dialog sets them from the chosen device, and those methods read them to
	 * find the stored entry, so they must be set before either is called.
	 */
	String roomZoneNo = "-1";
	int deviceType = 0;
	private void setDialog(final int position, final JSONObject deviceItem) {
		new AlertDialog.Builder(this)
				.setMessage(getResources().getString(R.string.delete_the_device))
				.setNegativeButton(getResources().getString(R.string._cancel), null)
				.setPositiveButton(getResources().getString(R.string._ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
									// If any of the three keys is missing, the exception skips
									// save and the removal, leaving both the stored data and the
									// list unchanged.
									try {
										deviceNo = deviceItem.getString("deviceNo");
										roomZoneNo = deviceItem.getString("roomZoneNo");
										deviceType = deviceItem.getInt("deviceType");
									// The stored copy is updated before the row is removed from
									// environment; position indexes environment, not the stored
									// device array.
									save();
									environment.remove(position);
									lockAdapter.notifyDataSetChanged();
									if (environment.isEmpty()) {
										relative_null.setVisibility(View.VISIBLE);
										lv_lock.setVisibility(View.GONE);
									}
									} catch (JSONException e) {
										e.printStackTrace();
									}
							}
						}).show();
	}

	/**
	 * 改名字
	 * @param position
	 * @param deviceItem
	 */
	String deviceName = "";
	/**
	 * Prefills the edit box with the current name; on OK a blank trimmed name only shows a toast,
	 * otherwise the name is written into the given JSON object and reaches save2 through the
	 * deviceName field.
	 */
	public void setNameDialog(final int position,final JSONObject deviceItem) {
		 View layout = getLayoutInflater().inflate(R.layout.setname_layout, null);
		 final EditText editText1 = (EditText) layout.findViewById(R.id.editText1);
		 try {
			 deviceName = deviceItem.getString("deviceName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		editText1.setText(deviceName);
		new AlertDialog.Builder(this).
				setTitle(getResources().getString(R.string.change_device_name))
        		.setView(layout)
				.setNegativeButton(getResources().getString(R.string._cancel), null)
				.setPositiveButton(getResources().getString(R.string._ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deviceName = editText1.getText().toString().trim();
						if(deviceName!=null&&!"".equals(deviceName)){
							try {
								deviceNo = deviceItem.getString("deviceNo");
								roomZoneNo = deviceItem.getString("roomZoneNo");
								deviceType = deviceItem.getInt("deviceType");
								deviceItem.put("deviceName", deviceName);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							save2();
							environment.set(position, deviceItem);
							lockAdapter.notifyDataSetChanged();
						}else{
							Toast.makeText(EnvironmentActivity.this, getResources().getString(R.string.device_name_cannot_be_blank), Toast.LENGTH_SHORT).show();
						}
						
					}
				}).show();
	}
    
    /**
     * 删除设备
     */
    public void save(){
        // Deletes the device matching both deviceNo and deviceType from the zone whose code equals
        // roomZoneNo in houseItem.json. JSONArray.remove(int) exists only from Android API 19, so
        // the other branch copies every non-matching device into a new array; that path drops all
        // matches, while the first stops at the first one. If no zone matches, nothing is saved.
        try {
			JSONObject jsonData = LocalData.readData("houseItem.json").getJSONObject("data");
			JSONArray roomZoneItems = (JSONArray) jsonData.get("roomZoneItems");
			for(int i=0;i<roomZoneItems.length();i++){
				JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
				String code = roomZoneItem.getString("code");
				if(code.equals(roomZoneNo)){
					JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
					/**
					 * 删除设备
					 */
					if(MyService.sdkVersionNumber>=19){
						for(int j=0;j<deviceItems.length();j++){
							JSONObject deviceItem = (JSONObject) deviceItems.get(j);
							String deviceNo1 = deviceItem.getString("deviceNo");
							int deviceType1 = deviceItem.getInt("deviceType");
							if(deviceNo1.equals(deviceNo)&&deviceType1==deviceType){
								deviceItems.remove(j);
								roomZoneItem.put("deviceItems", deviceItems);
							    break;
							}
						}
					}else{
						JSONArray newDevices = new JSONArray();
						for(int j=0;j<deviceItems.length();j++){
							JSONObject deviceItem = (JSONObject) deviceItems.get(j);
							String deviceNo1 = deviceItem.getString("deviceNo");
							int deviceType1 = deviceItem.getInt("deviceType");
							if(!(deviceNo1.equals(deviceNo)&&deviceType1==deviceType)){
								newDevices.put(deviceItem);
							}	
						}
						roomZoneItem.put("deviceItems", newDevices);
					}
					roomZoneItems.put(i,roomZoneItem);
				    jsonData.put("roomZoneItems", roomZoneItems);
				    /**
				     * 保存一下
				     */
			    	LocalData.isLogin = false;
			    	SimpleAsyncTask myTask = new SimpleAsyncTask();
				    myTask.execute(jsonData);
					
				    MyService.houseItem = jsonData;
					break;
				}
			}
			
        } catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		} 
    }
    
    /**
     * 修改设备名字
     */
    public void save2(){
        // Renames the first device in zone "-1" whose number equals deviceNo and whose type is 18,
        // 19 or 20, using the deviceName field; unlike save it does not read roomZoneNo or
        // deviceType. It returns right after saving, so later matches stay as they are, and with
        // no match nothing is saved.
        try {
			JSONObject jsonData = LocalData.readData("houseItem.json").getJSONObject("data");
			JSONArray roomZoneItems = (JSONArray) jsonData.get("roomZoneItems");
			for(int i=0;i<roomZoneItems.length();i++){
				JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
				String code = roomZoneItem.getString("code");
				Log.e("code", code+"");
				if("-1".equals(code)){
					JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
					for(int j=0;j<deviceItems.length();j++){
						JSONObject deviceItem = (JSONObject) deviceItems.get(j);
						//得到设备编号
						String deviceNo1 = deviceItem.getString("deviceNo");
						int deviceType1 = deviceItem.getInt("deviceType");
						if(deviceNo1.equals(deviceNo)&&(deviceType1==18||deviceType1==19||deviceType1==20)){
							deviceItem.put("deviceName", deviceName);
							deviceItems.put(j,deviceItem);
							roomZoneItem.put("deviceItems", deviceItems);
							roomZoneItems.put(i,roomZoneItem);
						    jsonData.put("roomZoneItems", roomZoneItems);
						    /**
						     * 保存一下
						     */
					    	LocalData.isLogin = false;
					    	SimpleAsyncTask myTask = new SimpleAsyncTask();
						    myTask.execute(jsonData);
							
						    MyService.houseItem = jsonData;
							return;
						}
					}
				}
			}
			
        } catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		} 
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Opens NewlockActivity in edit mode ("old"), passing the chosen device as a JSON string.
		JSONObject deviceItem = environment.get(position);
		Intent intent =new Intent(this, NewlockActivity.class);
		intent.putExtra("ADD", "old");
		intent.putExtra("DEVICE_TYPE", "environment");
		intent.putExtra("deviceItem", deviceItem.toString());
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		// Returning true marks the long press as handled, so no item click follows it.
		return true;
	}
	
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	//停止配对
    	Intent intent = new Intent();
    	intent.setAction("UPAIR_ACTION");
		sendBroadcast(intent);
		unregisterReceiver(deviceReceiver);
    }
	
	class DeviceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// DEVICE_ACTION redraws from the current contents of environment without calling
			// initData; FINISH_ACTION closes the screen and HOME_ACTION calls MyToast.disable.
			if("DEVICE_ACTION".equals(intent.getAction())){
				if (environment.size() > 0) {
					relative_null.setVisibility(View.GONE);
					lv_lock.setVisibility(View.VISIBLE);
				} else {
					relative_null.setVisibility(View.VISIBLE);
					lv_lock.setVisibility(View.GONE);
				}
				lockAdapter.notifyDataSetChanged();
			}else if("FINISH_ACTION".equals(intent.getAction())){
				finish();
			}else if("HOME_ACTION".equals(intent.getAction())){
				MyToast.disable(EnvironmentActivity.this);
			}
		}
	}
}
