/*
 * This activity lets the user tick scenes, door locks or one room's devices, chosen by the
 * "ADDTYPE" extra, and writes the result back into the shared NewpasswordlinkActivity.linkItems
 * list. initData reads the house JSON held in MyService.houseItem and fills the parallel lists
 * adds and select. It pre-ticks entries that already have a matching link item. The adapter shows
 * one checkbox per entry and stores each toggle in select. finishOk adds link items for newly
 * ticked entries, removes those for unticked ones, refreshes
 * NewpasswordlinkActivity.linkDeviceAdapter and closes the screen, while a broadcast receiver can
 * close it early on "FINISH_ACTION".
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.AddData;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkpwdsightActivity extends BaseActivity{
	private LinkSightAdapter linkSightAdapter;
	/**
	 * adds and select are parallel lists: select.get(i) is the tick state of adds.get(i). Every
	 * append goes to both lists, so their sizes stay equal, which getView and finishOk rely on
	 * when they index them together.
	 */
	ArrayList<JSONObject> adds=new ArrayList<JSONObject>();
	ArrayList<Boolean> select=new ArrayList<Boolean>();
	private ListView lv_link_sight;
	private TextView tv_title;
	private FinishReceiver finishReceiver;
	private JSONObject houseItem;
	private String addtype;
	/**
	 * Set only in "device" mode, from the chosen room's code. It is used both to match existing
	 * ctrlDev link items and to build new ones for that room, and it stays 0 in the other modes.
	 */
	private int areaNo=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
		setContentView(R.layout.activity_linksight);
		tv_title = (TextView)this.findViewById(R.id.tv_title);
		// initData needs tv_title already found because it sets the title. It also runs before the
		// adapter is attached, so the first getCount sees the filled lists.
		initData();
		lv_link_sight=(ListView) findViewById(R.id.lv_link_sight);
		linkSightAdapter=new  LinkSightAdapter();
		lv_link_sight.setAdapter(linkSightAdapter);
		finishReceiver=new FinishReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		// From API 33 a runtime receiver must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED keeps other apps from sending it these actions.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver,filter);
		}
	}
	/**
	 * Both lists are cleared first, so a repeat call rebuilds them instead of appending
	 * duplicates. With no houseItem the method returns before addtype is read, leaving the lists
	 * empty and the title unset.
	 */
	private void initData(){
		adds.clear();
		select.clear();
		houseItem = MyService.houseItem;
		if (houseItem == null) {
			return;
		}
		Intent intent=getIntent();
		addtype=intent.getStringExtra("ADDTYPE");
		if("sight".equals(addtype)){//场景
			tv_title.setText(getResources().getString(R.string.select_scene));
			try {
				JSONArray sceneItems = houseItem.getJSONArray("sceneItems");
				for (int i = 0; i < sceneItems.length(); i++) {
					JSONObject sceneItem = (JSONObject) sceneItems.get(i);
					adds.add(sceneItem);
					select.add(false);
				}	
				
				// Pre-tick pass: a scene is ticked when some link item with action "ctrlScene" or
				// "ctrScene" has a devNo equal to the scene's "no". For example, scene no 3 and
				// link item {action:"ctrlScene", devNo:3} tick that row.
				for (int i = 0; i < adds.size(); i++) {
					JSONObject sceneItem=adds.get(i);
					int no = sceneItem.getInt("no");
					// getString and getInt throw when a key is absent, and the catch sits outside
					// both loops, so one link item without "action" or "devNo" ends the whole
					// pre-tick pass.
					for (int j = 0; j < NewpasswordlinkActivity.linkItems.size(); j++) {
						JSONObject linkItem=NewpasswordlinkActivity.linkItems.get(j);
						String action = linkItem.getString("action");
						int devNo  = linkItem.getInt("devNo");
						if("ctrlScene".equals(action)||"ctrScene".equals(action)){
							if (no==devNo) {
								select.set(i,true);
								break;
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else if ("lock".equals(addtype)) {//门锁
			tv_title.setText(getResources().getString(R.string.select_lock));
			// The lock with this deviceNo is left out of the list offered below.
			String deviceNo = intent.getStringExtra("deviceNo");
			Log.e("deviceNo", deviceNo);
			try {				
				JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
				for (int i = 0; i < roomZoneItems.length(); i++) {
					JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
					String code = roomZoneItem.getString("code");//区域编号

					// Only the zone whose code is "-1" is searched, and the break after it means
					// only the first such zone counts. From it, devices of type 12 or 13 are
					// listed, except the one whose deviceNo equals the extra.
					if ("-1".equals(code)) {
						JSONArray deviceItems = roomZoneItem
								.getJSONArray("deviceItems");// 加载对应的设备

						for (int j = 0; j < deviceItems.length(); j++) {
							JSONObject deviceItem = (JSONObject) deviceItems.get(j);
							int deviceType = deviceItem.getInt("deviceType");//获取该设备的类型
							String deviceNo1 = deviceItem.getString("deviceNo");
							Log.e("deviceNo1", deviceNo1);
							if ((deviceType == 12||deviceType == 13)&&!deviceNo1.equals(deviceNo)) {
								adds.add(deviceItem);
								select.add(false);
							}
						}
						break;
					}
				}
				for (int i = 0; i < adds.size(); i++) {
					JSONObject deviceItem = adds.get(i);
					String deviceNo1 = deviceItem.getString("deviceNo");
					int lockType = deviceItem.getInt("deviceType");
					
					for (int j = 0; j < NewpasswordlinkActivity.linkItems.size(); j++) {
						JSONObject linkItem = NewpasswordlinkActivity.linkItems.get(j);
						String action = linkItem.getString("action");
						int devNo  = linkItem.getInt("devNo");
						// A lock is pre-ticked by a ctrlDev link item whose devNo, turned into
						// text, equals the device's deviceNo, with areaNo -1 and the same
						// deviceType. For example, devNo 5 becomes "5" and matches deviceNo "5".
						if("ctrlDev".equals(action)){
							if ((devNo+"").equals(deviceNo1) && linkItem.getInt("areaNo") == -1
									&& linkItem.getInt("deviceType") == lockType) {
								select.set(i, true);
								break;
							}
						}
					}
				}
				
				
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			
			
		}else if ("device".equals(addtype)){
			// The "room" extra is a zone code. Every zone with that code contributes its devices,
			// because there is no break, and the zone's name becomes the title. Its code, parsed
			// as an integer, becomes areaNo.
			String code = intent.getStringExtra("room");
			try {
				
				JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
				for (int i = 0; i < roomZoneItems.length(); i++) {
					JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
					String code1 = roomZoneItem.getString("code");//区域编号
					if (code.equals(code1)) {
						String name = roomZoneItem.getString("name");//获取区域名称
						areaNo = Integer.valueOf(roomZoneItem.getString("code"));
						tv_title.setText(name);
						JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");//加载对应的设备
						for (int j = 0; j < deviceItems.length(); j++) {
							JSONObject deviceItem = (JSONObject) deviceItems.get(j);
							adds.add(deviceItem);
							select.add(false);
						}
					}
				}
				for (int i = 0; i < adds.size(); i++) {
					JSONObject deviceItem = adds.get(i);
					String deviceNo = deviceItem.getString("deviceNo");
					int deviceType = deviceItem.getInt("deviceType");
					
					for (int j = 0; j < NewpasswordlinkActivity.linkItems.size(); j++) {
						JSONObject linkItem = NewpasswordlinkActivity.linkItems.get(j);
						String action = linkItem.getString("action");
						if("ctrlDev".equals(action)){
							int deviceType1 = linkItem.getInt("deviceType");
							int devNo  = linkItem.getInt("devNo");
							// A device is pre-ticked when a ctrlDev link item has the same number,
							// the same deviceType and this room's areaNo. The same device number
							// in another room does not tick it.
							if ((devNo+"").equals(deviceNo)) {
								int areaNo1 = linkItem.getInt("areaNo");
								if (areaNo1==areaNo&&deviceType==deviceType1) {
									select.set(i, true);
									break;
								}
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
	}
	
	public void back(View v){
		finish();
	}
	/**
	 * Each mode syncs in two passes over NewpasswordlinkActivity.linkItems. The first adds a link
	 * item for every ticked entry that has none yet, and the second removes link items that match
	 * an unticked entry.
	 */
	public void finishOk(View v){
		if ("sight".equals(addtype)) {
			// sights is a snapshot of the scene link items taken before any are added, so the
			// duplicate check below only looks at items that existed when the button was pressed.
			ArrayList<JSONObject> sights=new ArrayList<JSONObject>();
			for (int i = 0; i < NewpasswordlinkActivity.linkItems.size(); i++) {
				JSONObject linkItem = NewpasswordlinkActivity.linkItems.get(i);
				try {
					String action = linkItem.getString("action");
					if ("ctrlScene".equals(action)||"ctrScene".equals(action)) {
						sights.add(linkItem);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			boolean isContain = false;
			for (int i = 0; i < adds.size(); i++) {
				if (select.get(i)) {
					JSONObject sceneItem = adds.get(i);
					try {
						String name = sceneItem.getString("name");
						int no = sceneItem.getInt("no");
						for (int j = 0; j < sights.size(); j++) {
							JSONObject linkItem = sights.get(j);
							try {
								int devNo  = linkItem.getInt("devNo");
								if (devNo==no) {
									isContain = true;
									break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}					
						}
						if (!isContain) {
							// New scene links always use the action "ctrlScene", although both
							// spellings are matched when reading.
							JSONObject linkItem = AddData.addlinkageActionItems("", "ctrlScene", "", no, name, 0);
							NewpasswordlinkActivity.linkItems.add(linkItem);
						}
						// isContain is reset after each ticked entry so that a hit for one scene
						// does not stop the next one from being added.
						isContain = false;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			
			// Removal walks linkItems by index. After remove(i) the loop steps i back by one, so
			// the item that shifted into slot i is checked next: removing at 2 sets i to 1, and
			// the next pass reads the former index 3.
			for (int i = 0; i < NewpasswordlinkActivity.linkItems.size(); i++) {
				JSONObject linkItem = NewpasswordlinkActivity.linkItems.get(i);
				try {
					String action = linkItem.getString("action");
					if("ctrlScene".equals(action)||"ctrScene".equals(action)){
						int devNo = linkItem.getInt("devNo");
						// Only unticked entries can cause a removal. Link items for scenes that
						// are not in adds are left untouched.
						for (int j = 0; j < adds.size(); j++) {
							if (!select.get(j)) {
								JSONObject sceneItem = adds.get(j);
								int no = sceneItem.getInt("no");
								if(devNo==no){
									NewpasswordlinkActivity.linkItems.remove(i);
									--i;
									break;
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		else if ("lock".equals(addtype)) {
			boolean isContain = false;
			for (int i = 0; i < adds.size(); i++) {
				if (select.get(i)) {
					JSONObject deviceItem = adds.get(i);
					try {
						// deviceType and deviceNo are read as strings and parsed. The comparisons
						// below are int against Integer, so the values are unboxed and compared by
						// number, not by reference.
						Integer deviceType = Integer.valueOf(deviceItem
								.getString("deviceType"));
						Integer deviceNo = Integer.valueOf(deviceItem
								.getString("deviceNo"));
						for (int j = 0; j < NewpasswordlinkActivity.linkItems
								.size(); j++) {
							JSONObject linkItem = NewpasswordlinkActivity.linkItems
									.get(j);
							try {
								String action = linkItem.getString("action");
								if ("ctrlDev".equals(action)) {
									// This local areaNo shadows the field and holds the link
									// item's area. Lock links are recognised by area -1.
									int areaNo = linkItem.getInt("areaNo");
									int deviceType1 = linkItem
											.getInt("deviceType");
									int devNo = linkItem.getInt("devNo");
									if (areaNo == -1
											&& deviceType1 == deviceType
											&& devNo == deviceNo) {
										isContain = true;
										break;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (!isContain) {
							String deviceName = deviceItem.getString("deviceName");
							String roomZoneName = deviceItem.getString("roomZoneName");
							// The link's display name joins room and device, e.g. "Hall" and
							// "Front door" give "Hall-Front door". Lock links are created with
							// area -1.
							String deviceName1 = roomZoneName + "-" + deviceName;
							JSONObject linkItem = AddData.addlinkageActionItems("",
									"ctrlDev", "", deviceType, deviceNo,deviceName1, -1,
									0);
							NewpasswordlinkActivity.linkItems.add(linkItem);
						}
						isContain = false;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			for (int i = 0; i < NewpasswordlinkActivity.linkItems.size(); i++) {
				JSONObject linkItem = NewpasswordlinkActivity.linkItems.get(i);
				try {
					String action = linkItem.getString("action");
					if ("ctrlDev".equals(action)) {
						int devNo = linkItem.getInt("devNo");
						int areaNo = linkItem.getInt("areaNo");
						int deviceType1 = linkItem
								.getInt("deviceType");
						for (int j = 0; j < adds.size(); j++) {
							if (!select.get(j)) {
								JSONObject deviceItem = adds.get(j);
								Integer deviceType2 = Integer
										.valueOf(deviceItem
												.getString("deviceType"));
								Integer deviceNo2 = Integer
										.valueOf(deviceItem
												.getString("deviceNo"));
								// An unticked lock removes only a ctrlDev link item that has area
								// -1 and the same type and number.
								if (-1 == areaNo
										&& deviceType1 == deviceType2
										&& devNo == deviceNo2) {
									NewpasswordlinkActivity.linkItems
											.remove(i);
									--i;
									break;
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	
		else if ("device".equals(addtype)) {
			// This branch follows the lock branch, but it matches and creates link items with the
			// room's areaNo field instead of -1.
			boolean isContain = false;
			for (int i = 0; i < adds.size(); i++) {
				if (select.get(i)) {
					JSONObject deviceItem = adds.get(i);
					try {
						Integer deviceType = Integer.valueOf(deviceItem
								.getString("deviceType"));
						Integer deviceNo = Integer.valueOf(deviceItem
								.getString("deviceNo"));
						for (int j = 0; j < NewpasswordlinkActivity.linkItems
								.size(); j++) {
							JSONObject linkItem = NewpasswordlinkActivity.linkItems
									.get(j);
							try {
								String action = linkItem.getString("action");
								if ("ctrlDev".equals(action)) {
									int areaNo1 = linkItem.getInt("areaNo");
									int deviceType1 = linkItem
											.getInt("deviceType");
									int devNo = linkItem.getInt("devNo");
									if (areaNo1==areaNo
											&& deviceType1 == deviceType
											&& devNo == deviceNo) {
										isContain = true;
										break;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (!isContain) {
							String deviceName = deviceItem
									.getString("deviceName");
							String roomZoneName = deviceItem
									.getString("roomZoneName");
							String deviceName1 = roomZoneName + "-"
									+ deviceName;
							JSONObject linkItem = AddData
									.addlinkageActionItems("", "ctrlDev", "",
											deviceType, deviceNo, deviceName1,
											areaNo, 0);
							NewpasswordlinkActivity.linkItems.add(linkItem);
						}
						isContain = false;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			for (int i = 0; i < NewpasswordlinkActivity.linkItems.size(); i++) {
				JSONObject linkItem = NewpasswordlinkActivity.linkItems.get(i);
				try {
					String action = linkItem.getString("action");
					if ("ctrlDev".equals(action)) {
						int devNo = linkItem.getInt("devNo");
						int areaNo1 = linkItem.getInt("areaNo");
						int deviceType1 = linkItem
								.getInt("deviceType");
						for (int j = 0; j < adds.size(); j++) {
							if (!select.get(j)) {
								JSONObject deviceItem = adds.get(j);
								Integer deviceType2 = Integer
										.valueOf(deviceItem
												.getString("deviceType"));
								Integer deviceNo2 = Integer
										.valueOf(deviceItem
												.getString("deviceNo"));
								// Here the field areaNo (the room) is compared with the link
								// item's area, so links for the same device in other rooms
								// survive.
								if (areaNo == areaNo1
										&& deviceType1 == deviceType2
										&& devNo == deviceNo2) {
									NewpasswordlinkActivity.linkItems
											.remove(i);
									--i;
									break;
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
		// The other activity's static adapter is refreshed so its list shows the synced linkItems
		// once this screen closes.
		NewpasswordlinkActivity.linkDeviceAdapter.notifyDataSetChanged();
		finish();
	}
	@Override
	protected void onDestroy() {		
		super.onDestroy();
		// This unregisters the receiver registered in onCreate. The two calls are paired across
		// the activity's lifetime.
		unregisterReceiver(finishReceiver);
	}
	
	
	
	/**
	 * Closes this screen on "FINISH_ACTION". On "HOME_ACTION" it calls MyToast.disable with this
	 * activity and leaves the screen open.
	 */
	class FinishReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {

			
			if ("FINISH_ACTION".equals(intent.getAction())) {
				finish();
			}else if ("HOME_ACTION".equals(intent.getAction())) {
				MyToast.disable(LinkpwdsightActivity.this);
			}
			
		}

		
	}
	
	
	class LinkSightAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return adds.size();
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
			// A new row is inflated on every call and convertView is not reused. setChecked
			// therefore runs before any listener is attached, so showing the stored state never
			// writes back into select.
			View v = getLayoutInflater().inflate(R.layout.item_link_sight,null);
			CheckBox cb = (CheckBox)v.findViewById(R.id.checkBox1);
			Boolean aBoolean = select.get(position);
			cb.setChecked(aBoolean);
			JSONObject scene = adds.get(position);
			// Scene rows are labelled from "name", and lock and device rows from "deviceName". A
			// missing key leaves the label empty.
			if ("sight".equals(addtype)) {
				String name="";
				try {
					name = scene.getString("name");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				cb.setText(name);
			}else if ("lock".equals(addtype)) {
				String deviceName="";
				try {
					deviceName = scene.getString("deviceName");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				cb.setText(deviceName);
			}
		      else if ("device".equals(addtype)) {
		    	  String deviceName="";
					try {
						deviceName = scene.getString("deviceName");
					} catch (JSONException e) {
						e.printStackTrace();
					}
						cb.setText(deviceName);
			      }
			// Each toggle is stored at this row's position in select, which finishOk reads when
			// deciding what to add or remove.
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					select.set(position, isChecked);					
				}
			});		
			return v;
		}
	
	}
}
