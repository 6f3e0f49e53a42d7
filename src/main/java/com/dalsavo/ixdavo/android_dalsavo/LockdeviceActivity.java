/*
 * Lists the lock devices of device type 12 or 13 found in the shared house JSON and lets the user
 * delete, rename or open them. initData fills the static locks list from MyService.houseItem, and
 * LockAdapter draws one sliding row per entry. setDialog deletes through save() and setNameDialog
 * renames through save2(); both rewrite the "data" object read from houseItem.json and put the
 * result back into MyService.houseItem. The dialog handlers pass the chosen device to those
 * methods through the fields deviceNo, roomZoneNo, deviceType and deviceName, so the fields must
 * be set before each call. A receiver registered in onCreate and unregistered in onDestroy
 * refreshes the list, closes the screen or calls MyToast.disable on broadcasts.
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
import com.dalsavo.ixdavo.fragment.HomeFragment;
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

public class LockdeviceActivity extends BaseActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

	/**
	 * Static, so the list outlives this activity and every instance shares it; initData clears and
	 * refills it on each onCreate, and back() and the delete handler copy it into
	 * HomeFragment.locks.
	 */
	public static ArrayList<JSONObject> locks=new ArrayList<JSONObject>();
	public static JSONObject houseItem;
	
	private DeviceReceiver deviceReceiver;	//接收器

	private LockAdapter lockAdapter;
	private SilderListView lv_lock;
	private RelativeLayout relative_null;
	
	/**
	 * Scratch state rather than parameters: the dialog handlers write these values just before
	 * save() or save2() run, and those methods read them back.
	 */
	String deviceNo="";
	String roomZoneNo="-1";
	String deviceName="";
	int deviceType=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView adds any content, so both
		// window calls come before the layout is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lockdevice);
		TextView tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string._lock));
		relative_null=(RelativeLayout) findViewById(R.id.relative_null);
		lv_lock=(SilderListView) findViewById(R.id.lv_lock);
		initData();
		// With no locks, the placeholder layout replaces the list; DeviceReceiver repeats this
		// same check when DEVICE_ACTION arrives.
		if (locks.size()>0) {
			relative_null.setVisibility(View.GONE);
			lv_lock.setVisibility(View.VISIBLE);
		}else {
			relative_null.setVisibility(View.VISIBLE);
			lv_lock.setVisibility(View.GONE);
		}
		lockAdapter = new LockAdapter();
		lv_lock.setAdapter(lockAdapter);
		lv_lock.setOnItemClickListener(this);
		lv_lock.setOnItemLongClickListener(this);
		
		//动态注册接收器监听内容
		deviceReceiver = new DeviceReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("DEVICE_ACTION");
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		// Context.RECEIVER_NOT_EXPORTED exists only from API 33, so older versions fall back to
		// the two-argument registration.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(deviceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(deviceReceiver, filter);
		}
	}
	

	/**
	 * Takes only the first room zone whose code is "-1" and keeps its devices of type 12 or 13.
	 * For example, types [12, 5, 13] give two locks. A null houseItem leaves the list empty, and a
	 * JSONException stops the scan with whatever was added so far.
	 */
	private void initData() {
	    locks.clear();
		houseItem=MyService.houseItem;
		if (houseItem!=null) {
			try {
				JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
				for (int i = 0; i < roomZoneItems.length(); i++) {
					JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
					String code = roomZoneItem.getString("code");
					if ("-1".equals(code)) {
						JSONArray deviceItems=roomZoneItem.getJSONArray("deviceItems");
						for (int j = 0; j < deviceItems.length(); j++) {
							JSONObject deviceItem=(JSONObject) deviceItems.get(j);
							int deviceType=deviceItem.getInt("deviceType");
							if (deviceType==12 || deviceType==13) {
								locks.add(deviceItem);
							}
						}
						// Later zones are never scanned once the "-1" zone has been handled.
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Copies the current locks into HomeFragment before closing. NUM becomes the lock count plus
	 * one, so 3 locks give NUM 4, and then sendNotif runs.
	 */
	public void back(View v) {
		HomeFragment.locks.clear();
		HomeFragment.locks.addAll(locks);
		HomeFragment.NUM=HomeFragment.locks.size()+1;
		HomeFragment.sendNotif();
		finish();
	}
	
	public void nullAdd(View v) {
		Intent intent = new Intent(LockdeviceActivity.this, NewlockActivity.class);
		// "new" and "addnew" open NewlockActivity in add mode; onItemLongClick passes "old"
		// together with the device JSON instead.
		intent.putExtra("ADD", "new");
		intent.putExtra("WHERE", "addnew");
		intent.putExtra("DEVICE_TYPE", "lock");
		startActivity(intent);
	}
	
	public void addLock(View v) {
		Intent intent = new Intent(LockdeviceActivity.this, NewlockActivity.class);
		intent.putExtra("ADD", "new");
		intent.putExtra("WHERE", "addnew");
		intent.putExtra("DEVICE_TYPE", "lock");
		startActivity(intent);
	}
	
	
	/**
	 * Each call to getView inflates a fresh row wrapped in a SliderView and ignores convertView.
	 * The delete click is attached to the row's holder child, not to the list item.
	 */
	class LockAdapter extends BaseAdapter {
		//显示门锁的数量
		@Override
		public int getCount() {
			return locks.size();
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
		public View getView(final int  position, View convertView, ViewGroup parent) {
			View itemView=getLayoutInflater().inflate(R.layout.layout_item,null);
			SliderView slideView = new SliderView(LockdeviceActivity.this);
			slideView.setContentView(itemView);
			ViewGroup deleteHolder = (ViewGroup) slideView.findViewById(R.id.holder);
			ImageView iv_img=(ImageView) slideView.findViewById(R.id.iv_listitem_img);
			TextView tv_name=(TextView) slideView.findViewById(R.id.tv_listitem_name);
			String deviceName="";
			// If a key is missing, the row keeps its defaults: an empty name, type 0 and an empty
			// img. These still go to MyDeviceImg.imgAddr.
			final JSONObject deviceItem=locks.get(position);
			int deviceType=0;
			String img="";
			try {
				deviceName=deviceItem.getString("deviceName");
				deviceType=deviceItem.getInt("deviceType");
				img=deviceItem.getString("img");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String imgAddr=MyDeviceImg.imgAddr(deviceType,img,"");
			iv_img.setImageBitmap(ImageFomeAssets.getAssetsImag(LockdeviceActivity.this,imgAddr));
			tv_name.setText(deviceName);
			// position and deviceItem are final so that this listener keeps the values of its own
			// row.
			deleteHolder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setDialog(position,deviceItem);
				}
			});
			return slideView;
		}
	}

	/**
	 * Confirmation dialog for deleting a lock. The cancel button has a null listener and only
	 * dismisses the dialog.
	 */
	private void setDialog(final int position ,final JSONObject deviceItem){
		//询问是否删除设备
		AlertDialog.Builder builder=new AlertDialog.Builder(LockdeviceActivity.this);
		builder.setMessage(getResources().getString(R.string.delete_the_device)).setNegativeButton(getResources().getString(R.string._cancel), null)
		.setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// These fields must be set before save() runs, because save() matches the
					// stored device by them. If a key is missing, the JSONException skips both the
					// save and the removal.
					deviceNo=deviceItem.getString("deviceNo");
					roomZoneNo=deviceItem.getString("roomZoneNo");
					deviceType=deviceItem.getInt("deviceType");
					save();
					// Removal by index happens after save(), so the list and the stored JSON stay
					// in the same order of operations as the user sees.
					locks.remove(position);
					lockAdapter.notifyDataSetChanged();
					if(locks.size()==0){
						relative_null.setVisibility(View.VISIBLE);
						lv_lock.setVisibility(View.GONE);
					}
					HomeFragment.locks.clear();
					HomeFragment.locks.addAll(locks);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).show();
	}
	
	public void setNameDialog(final int position ,final JSONObject deviceItem){
		//修改设备名称
		View layout = getLayoutInflater().inflate(R.layout.setname_layout, null);
		final EditText editText1=(EditText) layout.findViewById(R.id.editText1);
		try {
			// Pre-fills the edit box with the current name. If the key is missing, the name left
			// over from the previous use of the field is shown.
			deviceName=deviceItem.getString("deviceName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		editText1.setText(deviceName);
		final AlertDialog.Builder builder=new AlertDialog.Builder(LockdeviceActivity.this);
		builder.setTitle(getResources().getString(R.string.change_device_name)).setView(layout).setNegativeButton(getResources().getString(R.string._cancel), null)
		.setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deviceName=editText1.getText().toString().trim();
				// After trim the text is never null, so only blank input reaches the toast; the
				// dialog still closes and nothing is saved.
				if (deviceName==null || "".equals(deviceName)) {
					Toast.makeText(LockdeviceActivity.this, getResources().getString(R.string.device_name_cannot_be_blank), Toast.LENGTH_SHORT).show();
				}else {
					try {
						deviceNo=deviceItem.getString("deviceNo");
						roomZoneNo=deviceItem.getString("roomZoneNo");
						deviceType=deviceItem.getInt("deviceType");
						// deviceItem is the same object that locks holds, so this put already
						// renames the list entry; locks.set stores that same reference again.
						deviceItem.put("deviceName", deviceName);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					save2();
					locks.set(position, deviceItem);
					lockAdapter.notifyDataSetChanged();
				}
			}
		}).show();
	}
	
	
	/**
	 * Deletes one device from the stored house data and also drops every password, fingerprint and
	 * card item linked to its number. Only the zone whose code equals roomZoneNo is touched, and
	 * within it the device must match both deviceNo and deviceType.
	 */
	public void save() {
		String file="houseItem.json";
		
		try {
			JSONObject json=LocalData.readData(file);
			JSONObject jsonhouseItem=json.getJSONObject("data");
			JSONArray roomZoneItems=(JSONArray) jsonhouseItem.get("roomZoneItems");
			JSONArray passwordItems=(JSONArray) jsonhouseItem.get("passwordItems");
			JSONArray fingerprintItems=(JSONArray) jsonhouseItem.get("fingerprintItems");
			JSONArray cardItems=(JSONArray) jsonhouseItem.get("cardItems");
			
			//删除底层设备
			for (int i = 0; i < roomZoneItems.length(); i++) {
				JSONObject roomZoneItem=(JSONObject) roomZoneItems.get(i);
				String code=roomZoneItem.getString("code");
				if (code.equals(roomZoneNo)) {
					JSONArray deviceItems=roomZoneItem.getJSONArray("deviceItems");
					// JSONArray.remove(int) exists only from API 19. Older versions rebuild the
					// array without matches, which drops every matching device rather than only
					// the first.
					if (MyService.sdkVersionNumber>=19) {
						for (int j = 0; j < deviceItems.length(); j++) {
							JSONObject deviceItem=(JSONObject) deviceItems.get(j);
							String devicNO=deviceItem.getString("deviceNo");
							int deviceTyoe=deviceItem.getInt("deviceType");
							if (devicNO.equals(deviceNo) && deviceTyoe==deviceType) {
								// The loop stops right after removing, because indices shift once
								// an element is gone.
								deviceItems.remove(j);
								roomZoneItem.put("deviceItems", deviceItems);
								break;
							}
						}
					}else {
						JSONArray newDevice=new  JSONArray();
						for (int j = 0; j < deviceItems.length(); j++) {
							JSONObject deviceItem=(JSONObject) deviceItems.get(j);
							String devicNO=deviceItem.getString("deviceNo");
							int deviceTyoe=deviceItem.getInt("deviceType");
							if (!(devicNO.equals(deviceNo) && deviceTyoe==deviceType)) {
								newDevice.put(deviceItem);
							}
						}
						roomZoneItem.put("deviceItems", newDevice);
					}
					roomZoneItems.put(i, roomZoneItem);
					jsonhouseItem.put("roomZoneItems", roomZoneItems);
					break;
				}
			}
			JSONArray passwordItems2=new JSONArray();
			//删除底层门锁密码
			for (int i = 0; i < passwordItems.length(); i++) {
				JSONObject item=(JSONObject) passwordItems.get(i);
				int devNo=item.getInt("devNo");
				// devNo is compared as its decimal string. For example, devNo 7 matches deviceNo
				// "7" but would not match "07".
				if (!(devNo+"").equals(deviceNo)) {
					passwordItems2.put(item);
				}
			}
			JSONArray fingerprintItems2=new JSONArray();
			//删除底层门锁指纹
			for (int i = 0; i < fingerprintItems.length(); i++) {
				JSONObject item=(JSONObject) fingerprintItems.get(i);
				int devNo=item.getInt("devNo");
				Log.e("devNo", devNo+"");
				if (!(devNo+"").equals(deviceNo)) {
					fingerprintItems2.put(item);
				}
			}
			JSONArray cardItems2=new JSONArray();
			//删除底层门锁卡
			for (int i = 0; i < cardItems.length(); i++) {
				JSONObject item=(JSONObject) cardItems.get(i);
				int devNo=item.getInt("devNo");
				Log.e("devNo", devNo+"");
				if (!(devNo+"").equals(deviceNo)) {
					cardItems2.put(item);
				}
			}
			jsonhouseItem.put("passwordItems", passwordItems2);
			jsonhouseItem.put("fingerprintItems", fingerprintItems2);
			jsonhouseItem.put("cardItems", cardItems2);
			SimpleAsyncTask myTask = new SimpleAsyncTask();//开启异步
			myTask.execute(jsonhouseItem);//保存数据到本地
			// Replacing the shared house item lets the next initData, here or in another screen,
			// see the change without reading the file again.
			MyService.houseItem=jsonhouseItem;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	
	/**
	 * Renames the first device in the "-1" zone whose deviceNo equals the field and whose type is
	 * 12 or 13. It writes the file through LocalData.saveData, hands the same data to
	 * SimpleAsyncTask, updates MyService.houseItem and returns. If nothing matches, nothing is
	 * written.
	 */
	public void save2() {
		String file="houseItem.json";
		try {
			JSONObject json=LocalData.readData(file);
			JSONObject jsonhouseItem=json.getJSONObject("data");
			JSONArray roomZoneItems=(JSONArray) jsonhouseItem.get("roomZoneItems");
			//改变底层设备名称
			for (int i = 0; i < roomZoneItems.length(); i++) {
				JSONObject roomZoneItem=(JSONObject) roomZoneItems.get(i);
				String code=roomZoneItem.getString("code");
				Log.e("code", ""+code);
				if ("-1".equals(code)) {
					JSONArray deviceItems=roomZoneItem.getJSONArray("deviceItems");
					for (int j = 0; j < deviceItems.length(); j++) {
						JSONObject deviceItem=(JSONObject) deviceItems.get(j);
						String devicNO=deviceItem.getString("deviceNo");
						int deviceTyoe=deviceItem.getInt("deviceType");
						if (devicNO.equals(deviceNo) && (deviceTyoe==12 || deviceTyoe==13)) {
							deviceItem.put("deviceName", deviceName);
							deviceItems.put(j, deviceItem);
							roomZoneItem.put("deviceItems", deviceItems);
							roomZoneItems.put(i, roomZoneItem);
							jsonhouseItem.put("roomZoneItems", roomZoneItems);
							LocalData.saveData(jsonhouseItem, file);//保存到本地
							SimpleAsyncTask myTask = new SimpleAsyncTask();//开启异步
							myTask.execute(jsonhouseItem);//保存数据到本地
							MyService.houseItem=jsonhouseItem;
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
		// Only type 12 opens LockdataActivity with the lock serialized as a string; any other
		// type, such as 13, shows a toast. A JSONException is swallowed without any feedback.
		JSONObject lock=locks.get(position);
		try {
			if (lock.getInt("deviceType")==12) {
				Intent intent=new Intent(LockdeviceActivity.this,LockdataActivity.class);
				intent.putExtra("lock", lock.toString());
				startActivity(intent);
			}else {
				Toast.makeText(this, getResources().getString(R.string.not_included_in_auxiliary_lock), Toast.LENGTH_SHORT).show();
			}
			
		} catch (JSONException e) {
		}
	
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		JSONObject lock=locks.get(position);
		Intent intent=new Intent(LockdeviceActivity.this,NewlockActivity.class);
		intent.putExtra("ADD", "old");
		intent.putExtra("DEVICE_TYPE", "lock");
		intent.putExtra("deviceItem",lock.toString());
		startActivity(intent);
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; a receiver left registered would leak this
		// activity.
		unregisterReceiver(deviceReceiver);
		
	}
	//广播接收器
	class DeviceReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// DEVICE_ACTION redraws from the current static locks without calling initData again,
			// so it only reflects changes that were already written into that list.
			if ("DEVICE_ACTION".equals(intent.getAction())) {//消息
				if (locks.size()>0) {
					relative_null.setVisibility(View.GONE);
					lv_lock.setVisibility(View.VISIBLE);
				}else {
					relative_null.setVisibility(View.VISIBLE);
					lv_lock.setVisibility(View.GONE);
				}
				lockAdapter.notifyDataSetChanged();
			}else if ("FINISH_ACTION".equals(intent.getAction())){	
				finish();
			}else if ("HOME_ACTION".equals(intent.getAction())){
				MyToast.disable(LockdeviceActivity.this);
			}
		}
		
	}
	

}
