/*
 * Shows a checkbox list of scenes, lock devices or one room's devices taken from the shared house
 * JSON in MyService.houseItem, and writes the choices back into the shared
 * NewtimerlinkActivity.linkItems list. initData fills the parallel lists adds and select and
 * pre-checks entries that already have a matching link item. LinkSightAdapter draws one checkbox
 * per entry and writes each toggle back into select. finishOk then adds link items for checked
 * entries that have none, removes link items that match unchecked entries, refreshes
 * NewtimerlinkActivity.linkDeviceAdapter and closes. A broadcast receiver, registered in onCreate
 * and unregistered in onDestroy, closes the screen on FINISH_ACTION.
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

public class LinktimersightActivity extends BaseActivity {
	/**
	 * Taken from the "ADDTYPE" extra and matched against "sight", "lock" and "device"; any other
	 * value leaves the list empty, and finishOk then only refreshes the other adapter and
	 * finishes.
	 */
	private String addtype;
	private JSONObject houseItem;
	/**
	 * adds and select are parallel: select.get(i) is the checkbox state of adds.get(i), and the
	 * adapter and finishOk index both lists by the same position, so every append to one is paired
	 * with an append to the other.
	 */
	ArrayList<JSONObject> adds = new ArrayList<JSONObject>();
	ArrayList<Boolean> select = new ArrayList<Boolean>();
	/**
	 * In "device" mode this holds the chosen room's numeric code; finishOk uses it both to match
	 * existing link items and as the area of new ones. In the other modes it stays 0.
	 */
	private int areaNo = 0;
	private LinkSightAdapter linkSightAdapter;
	private ListView lv_link_sight;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_linksight);
		// The title view is looked up before initData because initData sets its text.
		tv_title = (TextView) findViewById(R.id.tv_title);
		initData();
		lv_link_sight = (ListView) findViewById(R.id.lv_link_sight);
		// The adapter is built after initData, so its first getCount already sees the filled
		// lists.
		linkSightAdapter = new LinkSightAdapter();
		lv_link_sight.setAdapter(linkSightAdapter);
		finishReceiver = new FinishReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("FINISH_ACTION");
		intentFilter.addAction("HOME_ACTION");
		// The RECEIVER_NOT_EXPORTED flag exists from API 33; older releases use the two-argument
		// overload.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, intentFilter);
		}
	}

	/**
	 * Rebuilds adds and select from houseItem for the current mode and then pre-checks entries
	 * against linkItems. If houseItem is null, both lists stay empty and the title is left
	 * unchanged.
	 */
	private void initData() {
		adds.clear();
		select.clear();
		houseItem = MyService.houseItem;
		if (houseItem != null) {
			Intent intent = getIntent();
			addtype = intent.getStringExtra("ADDTYPE");
			if ("sight".equals(addtype)) {
				tv_title.setText(getResources().getString(R.string.select_scene));
				try {
					JSONArray sceneItems = houseItem.getJSONArray("sceneItems");
					for (int i = 0; i < sceneItems.length(); i++) {
						JSONObject sceneItem = (JSONObject) sceneItems.get(i);
						adds.add(sceneItem);
						select.add(false);
					}
					// Scene k starts checked when any link item whose action is "ctrlScene" or
					// "ctrScene" has devNo equal to the scene's "no". For example, scene no 5 and
					// {action:"ctrlScene", devNo:5} set select[k] to true.
					for (int k = 0; k < adds.size(); k++) {
						JSONObject sceneItem = adds.get(k);
						int no = sceneItem.getInt("no");
						for (int i = 0; i < NewtimerlinkActivity.linkItems
								.size(); i++) {
							JSONObject linkItem = NewtimerlinkActivity.linkItems
									.get(i);
							String action = linkItem.getString("action");
							int devNo = linkItem.getInt("devNo");
							if ("ctrlScene".equals(action)
									|| "ctrScene".equals(action)) {
								if (no == devNo) {
									select.set(k, true);
									break;
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("lock".equals(addtype)) {
				tv_title.setText(getResources().getString(R.string.select_lock));
				try {
					JSONArray roomZoneItems = houseItem
							.getJSONArray("roomZoneItems");
					for (int i = 0; i < roomZoneItems.length(); i++) {
						JSONObject roomZoneItem = (JSONObject) roomZoneItems
								.get(i);
						String code = roomZoneItem.getString("code");
						// Only the first room whose code is "-1" is read, because of the break
						// below, and from it only devices whose deviceType is 12 or 13 are listed.
						if ("-1".equals(code)) {
							JSONArray deviceItems = roomZoneItem
									.getJSONArray("deviceItems");
							for (int j = 0; j < deviceItems.length(); j++) {
								JSONObject deviceItem = (JSONObject) deviceItems
										.get(j);
								int deviceType = deviceItem
										.getInt("deviceType");
								String deviceNo = deviceItem
										.getString("deviceNo");
								Log.e("deviceNo1",deviceNo);
								if (deviceType == 12 || deviceType == 13) {
									adds.add(deviceItem);
									select.add(false);
								}
							}
							break;
						}
					}
					for (int k = 0; k < adds.size(); k++) {
						JSONObject deviceItems1 = adds.get(k);
						String deviceNo1 = deviceItems1.getString("deviceNo");
						for (int i = 0; i < NewtimerlinkActivity.linkItems.size(); i++) {
							JSONObject linkItem = NewtimerlinkActivity.linkItems
									.get(i);
							String action = linkItem.getString("action");
							int devNo = linkItem.getInt("devNo");
							// A lock device counts as linked when a "ctrlDev" item has devNo equal
							// to deviceNo as text, areaNo -1 and the same deviceType. For example,
							// {deviceNo:"7", deviceType:12} matches {devNo:7, areaNo:-1,
							// deviceType:12}.
							if ("ctrlDev".equals(action)) {
								if ((devNo + "").equals(deviceNo1)
										&& linkItem.getInt("areaNo") == -1
										&& linkItem.getInt("deviceType") == deviceItems1
												.getInt("deviceType")) {
									select.set(k, true);
									break;
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("device".equals(addtype)) {
				// The room code comes from the "room" extra. If the extra is absent, code.equals
				// throws, the generic catch below takes the exception, and the list stays empty.
				String code = intent.getStringExtra("room");
				try {
					JSONArray roomZoneItems = houseItem
							.getJSONArray("roomZoneItems");
					for (int i = 0; i < roomZoneItems.length(); i++) {
						JSONObject roomZoneItem = (JSONObject) roomZoneItems
								.get(i);
						String code1 = roomZoneItem.getString("code");
						// No break follows a match, so every room with this code contributes
						// devices, and areaNo and the title end up taken from the last match.
						if (code.equals(code1)) {
							String name = roomZoneItem.getString("name");
							areaNo = Integer.valueOf(roomZoneItem
									.getString("code"));
							tv_title.setText(name);
							JSONArray deviceItems = roomZoneItem
									.getJSONArray("deviceItems");
							for (int j = 0; j < deviceItems.length(); j++) {
								JSONObject deviceItem = (JSONObject) deviceItems
										.get(j);
								adds.add(deviceItem);
								select.add(false);
							}
						}
					}
					for (int k = 0; k < adds.size(); k++) {
						JSONObject deviceItems1 = adds.get(k);
						String deviceNo = deviceItems1.getString("deviceNo");
						int deviceType = deviceItems1.getInt("deviceType");
						for (int i = 0; i < NewtimerlinkActivity.linkItems
								.size(); i++) {
							JSONObject linkItem = NewtimerlinkActivity.linkItems
									.get(i);
							String action = linkItem.getString("action");
							if ("ctrlDev".equals(action)) {
								int deviceType1 = linkItem.getInt("deviceType");
								int devNo = linkItem.getInt("devNo");
								// In device mode a link item matches when devNo as text equals
								// deviceNo, its areaNo equals this room's areaNo and the
								// deviceTypes are equal.
								if ((devNo + "").equals(deviceNo)) {
									int areaNo1 = linkItem.getInt("areaNo");
									if (areaNo1 == areaNo) {
										if (deviceType == deviceType1) {
											select.set(k, true);
											break;
										}
									}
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
		}
	}

	public void back(View view) {
		this.finish();

	}

	/**
	 * Reconciles linkItems with the checkboxes in two passes: first add what is checked but
	 * missing, then remove what matches an unchecked entry. Link items that match no listed entry
	 * are left untouched.
	 */
	public void finishOk(View view) {
		if ("sight".equals(addtype)) {
			boolean isContain = false;
			// Snapshot of the scene link items present before any additions, used for the
			// duplicate check below.
			ArrayList<JSONObject> sights = new ArrayList<JSONObject>();
			for (int i = 0; i < NewtimerlinkActivity.linkItems.size(); i++) {
				JSONObject linkItem = NewtimerlinkActivity.linkItems.get(i);
				try {
					String action = linkItem.getString("action");
					if ("ctrlScene".equals(action) || "ctrScene".equals(action)) {
						sights.add(linkItem);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			for (int i = 0; i < adds.size(); i++) {
				if (select.get(i)) {
					JSONObject sceneItem = adds.get(i);
					try {
						String name = sceneItem.getString("name");
						int no = sceneItem.getInt("no");
						for (int j = 0; j < sights.size(); j++) {
							JSONObject linkItem = sights.get(j);
							try {
								int devNo = linkItem.getInt("devNo");
								if (devNo == no) {
									isContain = true;
									break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (!isContain) {
							JSONObject  linkItem = AddData.addlinkageActionItems("",
									"ctrlScene", "", no, name, 0);
							NewtimerlinkActivity.linkItems.add(linkItem);
						}
						// isContain is shared across iterations, so it must be reset here or one
						// found scene would suppress additions for every later one.
						isContain = false;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Removal pass: after remove(k) the next element shifts into index k, so k-- makes the
			// loop revisit it. For example, removing at k=2 moves the old index 3 to 2, and k--
			// then k++ checks index 2 again.
			for (int k = 0; k < NewtimerlinkActivity.linkItems.size(); k++) {
				JSONObject linkItem = NewtimerlinkActivity.linkItems.get(k);
				try {
					String action = linkItem.getString("action");
					if ("ctrlScene".equals(action) || "ctrScene".equals(action)) {
						int devNo = linkItem.getInt("devNo");
						for (int j = 0; j < adds.size(); j++) {
							if (!select.get(j)) {
								JSONObject sceneItem = adds.get(j);
								int no = sceneItem.getInt("no");
								if (devNo == no) {
									NewtimerlinkActivity.linkItems.remove(k);
									k--;
									break;
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if ("lock".equals(addtype)) {
			boolean isContain = false;
			for (int i = 0; i < adds.size(); i++) {
				if (select.get(i)) {
					JSONObject deviceItem = adds.get(i);
					try {
						// Device number and type are read as strings and parsed so they can be
						// compared with the integer fields of link items.
						int deviceNo = Integer.valueOf(deviceItem
								.getString("deviceNo"));
						int deviceType = Integer.valueOf(deviceItem
								.getString("deviceType"));
						for (int j = 0; j < NewtimerlinkActivity.linkItems
								.size(); j++) {
							JSONObject linkItem = NewtimerlinkActivity.linkItems
									.get(j);
							try {
								String action = linkItem.getString("action");
								if ("ctrlDev".equals(action)) {
									int areaNo = linkItem.getInt("areaNo");
									int deviceType1 = linkItem
											.getInt("deviceType");
									int devNo = linkItem.getInt("devNo");
									if (areaNo == -1) {
										if (deviceType1 == deviceType
												&& devNo == deviceNo) {
											isContain = true;
											break;
										}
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
							// New lock items are named "roomZoneName-deviceName", for example
							// "Hall-Lock1", and are created with area -1, the same value the
							// matching and removal code test for.
							String name = roomZoneName + "-" + deviceName;
							JSONObject linkItem = AddData
									.addlinkageActionItems("", "ctrlDev", "",
											deviceType, deviceNo, name, -1, 0);
							NewtimerlinkActivity.linkItems.add(linkItem);
						}
						// Reset per device for the same reason as in the scene branch.
						isContain = false;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			for (int i = 0; i < NewtimerlinkActivity.linkItems.size(); i++) {
				JSONObject linkItem = NewtimerlinkActivity.linkItems.get(i);
				try {
					String action = linkItem.getString("action");
					if ("ctrlDev".equals(action)) {
						int devNo = linkItem.getInt("devNo");
						int areaNo = linkItem.getInt("areaNo");
						int deviceType1 = linkItem.getInt("deviceType");
						for (int j = 0; j < adds.size(); j++) {
							if (!select.get(j)) {
								JSONObject deviceItem = adds.get(j);
								int deviceNo = Integer.valueOf(deviceItem
										.getString("deviceNo"));
								int deviceType = Integer.valueOf(deviceItem
										.getString("deviceType"));
								// Only "ctrlDev" items with areaNo -1 are candidates here, so
								// device links of other areas are never removed from this mode.
								if (-1 == areaNo) {
									if (deviceType1 == deviceType
											&& devNo == deviceNo) {
										NewtimerlinkActivity.linkItems
												.remove(i);
										i--;
										break;
									}
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if ("device".equals(addtype)) {
			boolean isContain = false;
			for (int i = 0; i < adds.size(); i++) {
				if (select.get(i)) {
					JSONObject deviceItem = adds.get(i);
					try {
						int deviceNo = Integer.valueOf(deviceItem
								.getString("deviceNo"));
						int deviceType = Integer.valueOf(deviceItem
								.getString("deviceType"));
						for (int j = 0; j < NewtimerlinkActivity.linkItems
								.size(); j++) {
							JSONObject linkItem = NewtimerlinkActivity.linkItems
									.get(j);
							try {
								String action = linkItem.getString("action");
								if ("ctrlDev".equals(action)) {
									int areaNo1 = linkItem.getInt("areaNo");
									int deviceType1 = linkItem
											.getInt("deviceType");
									int devNo = linkItem.getInt("devNo");
									// Matching is limited to link items in the room chosen in
									// initData, through the areaNo field.
									if (areaNo1 == areaNo) {
										if (deviceType1 == deviceType
												&& devNo == deviceNo) {
											isContain = true;
											break;
										}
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
							String name = roomZoneName + "-" + deviceName;
							JSONObject linkItem = AddData
									.addlinkageActionItems("", "ctrlDev", "",
											deviceType, deviceNo, name, areaNo, 0);
							NewtimerlinkActivity.linkItems.add(linkItem);
						}
						isContain = false;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			for (int i = 0; i < NewtimerlinkActivity.linkItems.size(); i++) {
				JSONObject linkItem = NewtimerlinkActivity.linkItems.get(i);
				try {
					String action = linkItem.getString("action");
					if ("ctrlDev".equals(action)) {
						int devNo = linkItem.getInt("devNo");
						int areaNo1 = linkItem.getInt("areaNo");
						int deviceType1 = linkItem.getInt("deviceType");
						for (int j = 0; j < adds.size(); j++) {
							if (!select.get(j)) {
								JSONObject deviceItem = adds.get(j);
								int deviceNo = Integer.valueOf(deviceItem
										.getString("deviceNo"));
								int deviceType = Integer.valueOf(deviceItem
										.getString("deviceType"));
								// Removal is likewise limited to this room's area, so identical
								// device numbers in other rooms keep their links.
								if (areaNo == areaNo1) {
									if (deviceType1 == deviceType
											&& devNo == deviceNo) {
										NewtimerlinkActivity.linkItems
												.remove(i);
										i--;
										break;
									}
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// NewtimerlinkActivity.linkDeviceAdapter is static; notifying it makes the previous screen
		// redraw the updated linkItems before this one closes.
		NewtimerlinkActivity.linkDeviceAdapter.notifyDataSetChanged();
		this.finish();
	}

	/**
	 * Rows are addressed purely by position, so getItem and getItemId carry no data, and getView
	 * inflates a fresh row on every call instead of reusing convertView.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View inflate = getLayoutInflater().inflate(
					R.layout.item_link_sight, null);
			CheckBox checkBox = (CheckBox) inflate
					.findViewById(R.id.checkBox1);
			Boolean aBoolean = select.get(position);
			// The checked state is set before the listener is attached on a newly inflated row, so
			// this initial set never writes back into select.
			checkBox.setChecked(aBoolean);
			JSONObject scene = adds.get(position);
			// Scenes show their "name"; lock and room devices show "deviceName", and a missing key
			// shows an empty label.
			if ("sight".equals(addtype)) {
				String name = "";
				try {
					name = scene.getString("name");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				checkBox.setText(name);
			} else if ("lock".equals(addtype)) {
				String deviceName = "";
				try {
					deviceName = scene.getString("deviceName");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				checkBox.setText(deviceName);
			} else if ("device".equals(addtype)) {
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
					// The captured position stays valid because rows are never recycled; this
					// write is the state finishOk later reads.
					select.set(position, isChecked);
				}
			});
			return inflate;
		}
	}

	/**
	 * Created and registered in onCreate; onDestroy relies on it being non-null when it
	 * unregisters.
	 */
	private FinishReceiver finishReceiver;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(finishReceiver);
	}

	class FinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// FINISH_ACTION closes this screen; HOME_ACTION only calls MyToast.disable with this
			// activity.
			if ("FINISH_ACTION".equals(intent.getAction())) {
				finish();
			} else if ("HOME_ACTION".equals(intent.getAction())) {
				MyToast.disable(LinktimersightActivity.this);
			}
		}
	}
}
