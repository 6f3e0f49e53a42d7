/*
 * Lets the user tick scenes, door locks, or the devices of one room, taken from the house data in
 * MyService.houseItem, and writes the choice into the shared list NewarminglinkActivity.linkItems.
 * initData fills the parallel lists adds and select according to the ADDTYPE extra, pre-ticking
 * entries that already have a matching link action. The adapter shows one checkbox per entry and
 * stores every toggle back into select. finishOk adds link actions for ticked entries not yet
 * present, removes those for unticked entries, refreshes NewarminglinkActivity.linkDeviceAdapter
 * and closes. A receiver closes the screen on FINISH_ACTION and calls MyToast.disable on
 * HOME_ACTION.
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

public class LinkarmingsightActivity extends BaseActivity {
	private TextView tv_title;
	private ListView lv_link_sight;
	private LinkSightAdapter linkSightAdapter;
	/**
	 * Snapshot of the house data read from MyService when initData runs.
	 */
	private JSONObject houseItem;
	/**
	 * Candidate entries shown as rows; select holds the tick state at the same index, so both
	 * lists are cleared and appended together.
	 */
	ArrayList<JSONObject> adds = new ArrayList<JSONObject>();
	ArrayList<Boolean> select = new ArrayList<Boolean>();
	/**
	 * Mode from the ADDTYPE extra: "sight", "lock" or "device"; any other value leaves the list
	 * empty, and finishOk then only refreshes the caller and finishes.
	 */
	private String addtype;
	private FinishReceiver finishReceiver;
	/**
	 * Set only in device mode from the chosen room's code; it stays 0 in the other modes.
	 */
	private int areaNo = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_linksight);
		tv_title=(TextView) findViewById(R.id.tv_title);
		// initData sets tv_title's text, so the title view has to be looked up first.
		initData();
		lv_link_sight = (ListView) findViewById(R.id.lv_link_sight);
		linkSightAdapter = new LinkSightAdapter();
		lv_link_sight.setAdapter(linkSightAdapter);


		finishReceiver=new FinishReceiver();
		IntentFilter finishfilter = new IntentFilter();
		finishfilter.addAction("FINISH_ACTION");
		finishfilter.addAction("HOME_ACTION");
		// The RECEIVER_NOT_EXPORTED flag exists from API 33 and keeps other apps from sending
		// these actions to the receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, finishfilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, finishfilter);
		}

	}
	/**
	 * With no house data, both lists stay empty and the screen shows no rows.
	 */
	private void initData() {
		adds.clear();
		select.clear();
		houseItem = MyService.houseItem;
		if(houseItem != null){
			Intent intent=getIntent();
			addtype= intent.getStringExtra("ADDTYPE");		
			if("sight".equals(addtype)){
				tv_title.setText(getResources().getString(R.string.select_scene));
				try {
					// Every scene is listed unticked, then ticked if some link item with action
					// ctrlScene or ctrScene has a devNo equal to the scene's "no"; both spellings
					// are accepted here and in finishOk.
					JSONArray sceneItems=houseItem.getJSONArray("sceneItems");
					for (int i = 0; i < sceneItems.length(); i++) {
						JSONObject sceneItem = (JSONObject) sceneItems.get(i);
						adds.add(sceneItem);
						select.add(false);
					}
					for (int i = 0; i < adds.size(); i++) {
						JSONObject sceneItem = adds.get(i);
						int no = sceneItem.getInt("no");
						for (int j = 0; j < NewarminglinkActivity.linkItems.size(); j++) {
							JSONObject linkItem = NewarminglinkActivity.linkItems.get(j);
							String action = linkItem.getString("action");
							int devNo = linkItem.getInt("devNo");
							if(("ctrlScene".equals(action) || "ctrScene".equals(action)) && (no == devNo)){
								select.set(i, true);
								break;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if("lock".equals(addtype)){
				tv_title.setText(getResources().getString(R.string.select_lock));
				try {
					// Only the first room zone with code "-1" is scanned, and only its devices of
					// type 12 or 13 are listed.
					JSONArray roomZoneItems=houseItem.getJSONArray("roomZoneItems");
					for (int i = 0; i < roomZoneItems.length(); i++) {
						JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
						String code = roomZoneItem.getString("code");
						if("-1".equals(code)){
							JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
							for (int j = 0; j < deviceItems.length(); j++) {
								JSONObject deviceItem = (JSONObject) deviceItems.get(j);
								int deviceType = deviceItem.getInt("deviceType");
								String deviceNo1 = deviceItem.getString("deviceNo");
								Log.e("deviceNo1", deviceNo1);
								if(deviceType == 12 || deviceType == 13){
									adds.add(deviceItem);
									select.add(false);
								}
							}
							// Stops after the "-1" zone, so any later zone with the same code is
							// ignored.
							break;
						}
					}

					for (int i = 0; i < adds.size(); i++) {
						JSONObject deviceItem = adds.get(i);
						String deviceNo1 = deviceItem.getString("deviceNo");
						int deviceType = deviceItem.getInt("deviceType");
						for (int j = 0; j < NewarminglinkActivity.linkItems.size(); j++) {
							JSONObject linkItem = NewarminglinkActivity.linkItems.get(j);
							String action = linkItem.getString("action");
							int devNo = linkItem.getInt("devNo");
							// devNo is compared as text with the device's deviceNo string, so
							// devNo 5 matches "5" but not "05"; the link must also carry areaNo -1
							// and the same deviceType.
							if("ctrlDev".equals(action) && ((devNo+"").equals(deviceNo1))
									&& linkItem.getInt("areaNo") == -1 && linkItem.getInt("deviceType") == deviceType){
								select.set(i, true);
								break;
							}
						}
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else if("device".equals(addtype)){
				// Room code passed by the caller; every zone whose code equals it contributes all
				// of its devices, whatever their type.
				String code= intent.getStringExtra("room");
				try {
					JSONArray roomZoneItems =houseItem.getJSONArray("roomZoneItems");
					for(int i=0;i<roomZoneItems.length();i++)
					{
						JSONObject roomZoneItem =(JSONObject) roomZoneItems.get(i);
						String code1 = roomZoneItem.getString("code");

						if(code.equals(code1))
						{
							String name=roomZoneItem.getString("name");
							// The room code is parsed as the area number, for example "3" gives 3;
							// finishOk uses it to match and create device links.
							areaNo =Integer.valueOf(roomZoneItem.getString("code"));
							tv_title.setText(name);
							JSONArray deviceItems =roomZoneItem.getJSONArray("deviceItems");

							for(int j=0;j<deviceItems.length();j++)
							{
								JSONObject deviceItem =(JSONObject) deviceItems.get(j);
								adds.add(deviceItem);
								select.add(false);
							}
						}
					}

					for (int i = 0; i < adds.size(); i++) {
						JSONObject deviceItem = adds.get(i);
						String deviceNo = deviceItem.getString("deviceNo");
						int deviceType = deviceItem.getInt("deviceType");
						for (int j = 0; j < NewarminglinkActivity.linkItems.size(); j++) {
							JSONObject linkItem = NewarminglinkActivity.linkItems.get(j);
							String action = linkItem.getString("action");
							// A device counts as linked only when devNo, areaNo and deviceType all
							// match, so one device number can appear in different rooms or types
							// without clashing.
							if("ctrlDev".equals(action)){
								int deviceType1 = linkItem.getInt("deviceType");
								int devNo = linkItem.getInt("devNo");
								if((devNo+"").equals(deviceNo)){
									int areaNo1 = linkItem.getInt("areaNo");
									if(areaNo1 == areaNo && deviceType == deviceType1){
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


	}

	public void back(View v) {
		finish();
	}
	/**
	 * Each mode works in two passes over the shared list: first it adds links for ticked entries,
	 * then it removes links for unticked ones. Links for entries not shown on this screen are left
	 * as they are.
	 */
	public void finishOk(View v) {
		if("sight".equals(addtype)){
			ArrayList<JSONObject> sights = new ArrayList<JSONObject>();
			// Collects the existing scene links before any are added, so the check below only
			// finds links that were present when the button was pressed.
			for (int i = 0; i < NewarminglinkActivity.linkItems.size(); i++) {
				JSONObject linkItem = NewarminglinkActivity.linkItems.get(i);
				try {
					String action = linkItem.getString("action");
					if("ctrlScene".equals(action) || "ctrScene".equals(action)){
						sights.add(linkItem);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			boolean isContain = false;
			for (int i = 0; i < adds.size(); i++) {
				if(select.get(i)){
					JSONObject sceneItem = adds.get(i);
					try {
						String name = sceneItem.getString("name");
						int no = sceneItem.getInt("no");
						
						for(int j = 0;j<sights.size();j++){
							JSONObject linkItem = sights.get(j);
							
							try {
								int devNo = linkItem.getInt("devNo");
								if(devNo == no){
									isContain = true;
									break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						if(!isContain){
							// A new scene link carries the scene number as devNo and the scene
							// name.
							JSONObject linkItem = AddData.addlinkageActionItems("", "ctrlScene", "", no, name, 0);
							NewarminglinkActivity.linkItems.add(linkItem);
						}
						// Reset for the next ticked entry, since the flag is shared across the
						// loop.
						isContain = false;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			// Removing index i shifts the rest left, so i-- makes the next pass visit the element
			// that moved into slot i. For example, removing index 2 of 5 moves the old index 3 to
			// 2, and the loop checks index 2 again.
			for (int i = 0; i < NewarminglinkActivity.linkItems.size(); i++) {
				JSONObject linkItem = NewarminglinkActivity.linkItems.get(i);
				try {
					String action = linkItem.getString("action");
					if("ctrlScene".equals(action) || "ctrScene".equals(action)){
						int devNo = linkItem.getInt("devNo");
						for (int j = 0; j < adds.size(); j++) {
							if(!select.get(j)){
								JSONObject sceneItem = adds.get(j);
								int no = sceneItem.getInt("no");
								if(devNo == no){
									NewarminglinkActivity.linkItems.remove(i);
									i--;
									break;
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else if("lock".equals(addtype)){
			boolean isContain = false;
			for (int i = 0; i < adds.size(); i++) {
				if(select.get(i)){
					JSONObject deviceItem = adds.get(i);
					try {
						// deviceNo and deviceType are read as strings and parsed, so the values
						// are compared as numbers with the link's integer fields.
						int deviceNo = Integer.valueOf(deviceItem.getString("deviceNo")); 
						int deviceType = Integer.valueOf(deviceItem.getString("deviceType")); 
						for (int j = 0; j < NewarminglinkActivity.linkItems.size(); j++) {
							JSONObject linkItem = NewarminglinkActivity.linkItems.get(j);
							try {
								String action = linkItem.getString("action");
								if("ctrlDev".equals(action)){
									int areaNo1 = linkItem.getInt("areaNo");
									int deviceType1 = linkItem.getInt("deviceType");
									int devNo = linkItem.getInt("devNo");
									if(areaNo1 == -1 && deviceType1 == deviceType && devNo == deviceNo){
										isContain = true;
										break;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if(!isContain){
							String deviceName = deviceItem.getString("deviceName");
							String roomZoneName = deviceItem.getString("roomZoneName");
							// The link name combines room and device, for example "Hall" and
							// "Door" give "Hall-Door".
							deviceName = roomZoneName+"-"+deviceName;
							// Lock links are created with areaNo -1, which is how initData and the
							// removal pass below recognize them.
							JSONObject linkItem = AddData.addlinkageActionItems("", "ctrlDev", "", 
									deviceType, deviceNo, deviceName, -1, 0);
							NewarminglinkActivity.linkItems.add(linkItem);
						}
						isContain = false;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Drops any lock link whose areaNo is -1 and whose deviceType and devNo match an
			// unticked listed lock.
			for (int i = 0; i < NewarminglinkActivity.linkItems.size(); i++) {
				JSONObject linkItem = NewarminglinkActivity.linkItems.get(i);
				try {
					String action = linkItem.getString("action");
					if("ctrlDev".equals(action)){
						int devNo = linkItem.getInt("devNo");
						int areaNo1 = linkItem.getInt("areaNo");
						int deviceType1 = linkItem.getInt("deviceType");
						for (int j = 0; j < adds.size(); j++) {
							if(!select.get(j)){
								JSONObject deviceItem = adds.get(j);
								int deviceNo = Integer.valueOf(deviceItem.getString("deviceNo"));
								int deviceType = Integer.valueOf(deviceItem.getString("deviceType"));
								if(-1 == areaNo1 && deviceType1 == deviceType && devNo == deviceNo){
									NewarminglinkActivity.linkItems.remove(i);
									i--;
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
		else if("device".equals(addtype)){
			// Same add-then-remove logic as the lock branch, but matched on the room's areaNo
			// instead of -1.
			boolean isContain = false;
			for (int i = 0; i < adds.size(); i++) {
				if(select.get(i)){
					JSONObject deviceItem = adds.get(i);
					try {
						int deviceNo = Integer.valueOf(deviceItem.getString("deviceNo"));
						int deviceType = Integer.valueOf(deviceItem.getString("deviceType"));
						for (int j = 0; j < NewarminglinkActivity.linkItems.size(); j++) {
							JSONObject linkItem = NewarminglinkActivity.linkItems.get(j);
							try {
								String action = linkItem.getString("action");
								if("ctrlDev".equals(action)){
									int areaNo1 = linkItem.getInt("areaNo");
									int deviceType1 = linkItem.getInt("deviceType");
									int devNo = linkItem.getInt("devNo");
									if(areaNo1 == areaNo && deviceType1 == deviceType && devNo == deviceNo){
										isContain = true;
										break;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if(!isContain){
							String deviceName = deviceItem.getString("deviceName");
							String roomZoneName = deviceItem.getString("roomZoneName");
							deviceName = roomZoneName+"-"+deviceName;
							// The new device link is tied to the selected room through areaNo.
							JSONObject linkItem = AddData.addlinkageActionItems("", "ctrlDev", "", deviceType, deviceNo, deviceName, areaNo, 0);
							NewarminglinkActivity.linkItems.add(linkItem);
						}
						isContain = false;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Only links of the shown room are removed, because areaNo must equal that room's
			// number.
			for (int i = 0; i < NewarminglinkActivity.linkItems.size(); i++) {
				JSONObject linkItem = NewarminglinkActivity.linkItems.get(i);
				try {
					String action = linkItem.getString("action");
					if("ctrlDev".equals(action)){
						int devNo = linkItem.getInt("devNo");
						int areaNo1 = linkItem.getInt("areaNo");
						int deviceType1 = linkItem.getInt("deviceType");
						for (int j = 0; j < adds.size(); j++) {
							if(!select.get(j)){
								JSONObject deviceItem = adds.get(j);
								int deviceNo = Integer.valueOf(deviceItem.getString("deviceNo"));
								int deviceType = Integer.valueOf(deviceItem.getString("deviceType"));
								if(areaNo == areaNo1 && deviceType1 == deviceType && devNo == deviceNo){
									NewarminglinkActivity.linkItems.remove(i);
									i--;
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
		
		// linkItems was changed in place, so the previous screen's adapter is told to redraw
		// before this screen closes.
		NewarminglinkActivity.linkDeviceAdapter.notifyDataSetChanged();
		finish();
	}

	/**
	 * Rows come straight from adds and select by position; getItem and getItemId are not used to
	 * look entries up.
	 */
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View linkView = getLayoutInflater().inflate(R.layout.item_link_sight, null);
			CheckBox checkBox = (CheckBox) linkView.findViewById(R.id.checkBox1);
			Boolean aBoolean = select.get(position);
			// The checkbox state is set before the listener is attached, so restoring a row does
			// not write back into select.
			checkBox.setChecked(aBoolean);
			JSONObject scene = adds.get(position);
			// Scenes show their "name" field, while locks and devices show "deviceName"; a missing
			// field leaves the label empty.
			if("sight".equals(addtype)){
				String name = "";
				try {
					name = scene.getString("name");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				checkBox.setText(name);
			}else if("lock".equals(addtype)){
				String deviceName = "";
				try {
					deviceName = scene.getString("deviceName");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				checkBox.setText(deviceName);
			}else if("device".equals(addtype)){
				String deviceName = "";
				try {
					deviceName = scene.getString("deviceName");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				checkBox.setText(deviceName);
			}
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The listener captures this row's position, so a toggle updates exactly the
					// matching select entry that finishOk reads.
					select.set(position, isChecked);
				}
			});
			return linkView;
		}
	}
	/**
	 * Handles the two actions registered in onCreate: FINISH_ACTION closes this screen and
	 * HOME_ACTION calls MyToast.disable.
	 */
	class FinishReceiver  extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("FINISH_ACTION".equals(intent.getAction()))
			{
				LinkarmingsightActivity.this.finish();
			}
			else if("HOME_ACTION".equals(intent.getAction())){
				MyToast.disable(LinkarmingsightActivity.this);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would stay registered
		// after the activity is destroyed.
		unregisterReceiver(finishReceiver);
	}
}
