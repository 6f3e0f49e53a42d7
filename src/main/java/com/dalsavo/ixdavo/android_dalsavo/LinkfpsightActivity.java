/*
 * Lets the user tick scenes, locks or a room's devices to use as linkage actions, and writes the
 * result into the static list NewprintlinActivity.linkItems. initData reads the house JSON in
 * MyService.houseItem and the "ADDTYPE" extra, fills the parallel lists adds and select, and
 * pre-ticks rows already present as link items. LinkSightAdapter shows one checkbox per row and
 * writes each toggle back into select. finishOk adds ticked rows missing from linkItems, removes
 * unticked rows found there, refreshes NewprintlinActivity.linkDeviceAdapter and closes. A
 * receiver registered in onCreate and released in onDestroy handles finish and home broadcasts.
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

public class LinkfpsightActivity extends BaseActivity {

	private ListView lv_link_sight;
	/**
	 * adds and select are parallel lists: select.get(i) is the tick state of adds.get(i), so every
	 * add to one list is paired with an add to the other.
	 */
	ArrayList<JSONObject> adds = new ArrayList<>();
	ArrayList<Boolean> select = new ArrayList<>();
	/**
	 * Holds "sight", "lock" or "device" from the ADDTYPE extra and picks the branch in initData,
	 * finishOk and getView; any other value leaves the list empty, and finishOk then only
	 * refreshes and closes.
	 */
	private String addtype;
	private TextView tv_title;
	private FinishReceiver finishReceiver;
	private JSONObject houseItem;
	/**
	 * Room code parsed in device mode and matched against the areaNo of ctrlDev link items; it
	 * stays 0 in the other modes.
	 */
	private int areaNo = 0;
	private LinkSightAdapter linkSightAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// setContentView comes after requestWindowFeature because Android rejects a window feature
		// request once content has been added.
		setContentView(R.layout.activity_linksight);

		tv_title = (TextView) findViewById(R.id.tv_title);
		// initData runs after tv_title is found because it sets the title, and before the adapter
		// is attached so getCount already sees the filled lists.
		initData();
		lv_link_sight = (ListView) findViewById(R.id.lv_link_sight);
		linkSightAdapter = new LinkSightAdapter();
		lv_link_sight.setAdapter(linkSightAdapter);

		// 在创建的时候去注册接收者
		finishReceiver = new FinishReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("FINISH_ACTION");
		intentFilter.addAction("HOME_ACTION");
		// On API 33 and later the flagged overload is used; RECEIVER_NOT_EXPORTED keeps broadcasts
		// from other apps away from this receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, intentFilter);
		}
	}

	/**
	 * Both lists are cleared first so a repeated call does not duplicate rows; when houseItem is
	 * null the lists stay empty and the title is left unchanged.
	 */
	private void initData() {
		adds.clear();
		select.clear();
		houseItem = MyService.houseItem;
		if (houseItem == null) {
			return;
		}
		Intent intent = getIntent();
		addtype = intent.getStringExtra("ADDTYPE");
		// 如果当前添加的是情景模式
		if ("sight".equals(addtype)) {
			tv_title.setText(getResources().getString(R.string.select_scene));

			try {
				JSONArray sceneItems = houseItem.getJSONArray("sceneItems");
				for (int i = 0; i < sceneItems.length(); i++) {
					JSONObject object = (JSONObject) sceneItems.get(i);
					adds.add(object);
					select.add(false);
				}
				for (int i = 0; i < adds.size(); i++) {
					JSONObject scene = adds.get(i);
					// A scene is pre-ticked when a link item with action "ctrlScene" or "ctrScene"
					// has devNo equal to the scene's "no"; for example scene no 3 and
					// {action:"ctrlScene", devNo:3} set select[i] to true, and break stops at the
					// first match.
					int no = scene.getInt("no");
					for (int j = 0; j < NewprintlinActivity.linkItems.size(); j++) {
						JSONObject linkItem = NewprintlinActivity.linkItems.get(j);
						String action = linkItem.getString("action");

						int devNo = linkItem.getInt("devNo");
						if ("ctrlScene".equals(action) || "ctrScene".equals(action)) {
							if (no == devNo) {
								select.set(i, true);
								break;
							}
						}
					}

				}
			} catch (JSONException e) {
				// A JSON error stops filling midway; rows added so far stay paired in adds and
				// select.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("lock".equals(addtype)) {
			tv_title.setText(getResources().getString(R.string.select_lock));
			String deviceNo = intent.getStringExtra("deviceNo");
			Log.e("deviceNo", deviceNo);
			try {
				// Locks come only from the zone whose code is "-1", and the loop breaks after that
				// zone; only device types 12 and 13 are kept, and the device named by the
				// "deviceNo" extra is left out.
				JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
				for (int i = 0; i < roomZoneItems.length(); i++) {
					JSONObject object = (JSONObject) roomZoneItems.get(i);
					String code = object.getString("code");
					if ("-1".equals(code)) {
						JSONArray deviceItems = object.getJSONArray("deviceItems");
						for (int j = 0; j < deviceItems.length(); j++) {
							JSONObject deviceItem = (JSONObject) deviceItems.get(j);
							int deviceType = deviceItem.getInt("deviceType");
							String deviceNo1 = deviceItem.getString("deviceNo");
							Log.e("deviceNo1", deviceNo1);
							if (deviceType == 12 || deviceType == 13) {
								// 如果不是当前这个设备
								if (!deviceNo1.equals(deviceNo)) {
									adds.add(deviceItem);
									select.add(false);
								}
							}
						}
						break;
					}
				}
				for (int i = 0; i < adds.size(); i++) {
					JSONObject device = adds.get(i);
					String deviceNo1 = device.getString("deviceNo");
					int lockType = device.getInt("deviceType");
					// A lock is pre-ticked when a ctrlDev link item has areaNo -1, the same
					// deviceType, and a devNo whose decimal text equals the lock's deviceNo
					// string; for example "5" with type 12 matches {devNo:5, areaNo:-1,
					// deviceType:12}.
					for (int j = 0; j < NewprintlinActivity.linkItems.size(); j++) {
						JSONObject linkItem = NewprintlinActivity.linkItems.get(j);
						// 判断是不是联动动作
						String action = linkItem.getString("action");
						// 得到联动的设备编号
						int devNo = linkItem.getInt("devNo");
						if ("ctrlDev".equals(action)) {
							if (("" + devNo).equals(deviceNo1) && linkItem.getInt("areaNo") == -1
									&& linkItem.getInt("deviceType") == lockType) {
								select.set(i, true);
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
		}
		else if ("device".equals(addtype)) {
			// The "room" extra picks the zone by code; every device in that zone is listed with no
			// type filter, and the zone name becomes the title.
			String code = intent.getStringExtra("room");
			try {
				JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
				for (int i = 0; i < roomZoneItems.length(); i++) {
					JSONObject object = (JSONObject) roomZoneItems.get(i);
					String code1 = object.getString("code");
					if (code.equals(code1)) {
						String name = object.getString("name");
						// The code is parsed to an int, so a non-numeric code throws
						// NumberFormatException, which the generic catch below handles; if several
						// zones share the code, areaNo ends as the last one.
						areaNo = Integer.valueOf(object.getString("code"));
						tv_title.setText(name);
						JSONArray deviceItems = object.getJSONArray("deviceItems");
						for (int j = 0; j < deviceItems.length(); j++) {
							JSONObject deviceItem = (JSONObject) deviceItems.get(j);
							adds.add(deviceItem);
							select.add(false);
						}
					}
				}
				for (int i = 0; i < adds.size(); i++) {
					JSONObject device = adds.get(i);
					String deviceNo = device.getString("deviceNo");
					int deviceType = device.getInt("deviceType");
					for (int j = 0; j < NewprintlinActivity.linkItems.size(); j++) {
						JSONObject linkItem = NewprintlinActivity.linkItems.get(j);
						// 判断是不是联动动作
						String action = linkItem.getString("action");
						if ("ctrlDev".equals(action)) {

							int deviceType1 = linkItem.getInt("deviceType");
							// 得到联动的设备编号
							int devNo = linkItem.getInt("devNo");
							if (("" + devNo).equals(deviceNo)) {
								int areaNo1 = linkItem.getInt("areaNo");
								// A device is pre-ticked only when room, device type and device
								// number all match the link item.
								if (areaNo1 == areaNo && deviceType == deviceType1) {
									select.set(i, true);
									break;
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

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void back(View view) {
		// Closes without touching linkItems, so ticks made on this screen are dropped.
		finish();
	}

	/**
	 * Each mode runs two passes in this order: the add pass puts ticked rows missing from
	 * linkItems, then the remove pass deletes link items that match an unticked row, so newly
	 * added items are never removed in the same call.
	 */
	public void finishOk(View view) {
		// 1.得到选择了所有条目中那些是有效的
		if ("sight".equals(addtype)) {
			// 2.遍历有效的情景模式，如果联动动作中已经存在，就不再添加了，如果联动动作中没有，就添加
			// 存放所有联动动作中的情景模式
			ArrayList<JSONObject> sights = new ArrayList<>();
			// Reset after each ticked row so a match for one row does not block adding a later
			// one.
			boolean isContain = false;
			// sights is gathered before any adding, so scene items appended during the loop below
			// are not checked against.
			for (int i = 0; i < NewprintlinActivity.linkItems.size(); i++) {
				JSONObject linkItem = NewprintlinActivity.linkItems.get(i);
				try {
					String action = linkItem.getString("action");
					// 判断当前联动动作是否是情景模式联动动作，如果是，添加到集合中
					if ("ctrlScene".equals(action) || "ctrScene".equals(action)) {
						sights.add(linkItem);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			for (int i = 0; i < adds.size(); i++) {
				if (select.get(i)) {
					JSONObject scene = adds.get(i);
					try {
						String name = scene.getString("name");
						int no = scene.getInt("no");
						// 遍历联动动作中的情景模式集合总判断，如果存在，就不添加了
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
						// 如果联动动作中没有存在它
						if (!isContain) {
							// 添加到联动集合中
							JSONObject object = AddData.addlinkageActionItems("", "ctrlScene", "", no, name, 0);
							// The new item is built by AddData.addlinkageActionItems with action
							// "ctrlScene" and the scene's no and name.
							NewprintlinActivity.linkItems.add(object);
						}
						isContain = false;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// 遍历所有的选中项，如果出现它在联动集合中存在，但是它的选项没有被选中的，就移除
			for (int i = 0; i < NewprintlinActivity.linkItems.size(); i++) {
				JSONObject linkItem = NewprintlinActivity.linkItems.get(i);
				try {
					String action = linkItem.getString("action");
					// 判断当前联动动作是否是情景模式联动动作
					if ("ctrlScene".equals(action) || "ctrScene".equals(action)) {
						int devNo = linkItem.getInt("devNo");
						for (int j = 0; j < adds.size(); j++) {
							if (!select.get(j)) {
								JSONObject scene = adds.get(j);
								int no = scene.getInt("no");
								if (devNo == no) {
									// Removing at i and stepping i back keeps the index on the
									// item that shifted into slot i: with [A,B,C] and B removed at
									// i=1, i becomes 0 and the loop then reads C at 1; break
									// leaves the inner loop since the item is gone.
									NewprintlinActivity.linkItems.remove(i);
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
		} else if ("lock".equals(addtype)) {
			// 2.遍历当前选中的锁，再次遍历联动集合中是否已经存在，存在就不再添加，不存在就添加
			boolean isContain = false;
			for (int i = 0; i < adds.size(); i++) {
				if (select.get(i)) {
					JSONObject device = adds.get(i);
					try {

						String deviceNo = device.getString("deviceNo");
						// deviceNo and deviceType are read as strings and parsed so they compare
						// with the int fields of link items.
						int deviceNo1 = Integer.valueOf(deviceNo);
						String deviceType = device.getString("deviceType");
						int deviceType1 = Integer.valueOf(deviceType);
						for (int j = 0; j < NewprintlinActivity.linkItems.size(); j++) {
							JSONObject linkItem = NewprintlinActivity.linkItems.get(j);
							try {
								// 判断是否是锁相关
								// 动作
								String action = linkItem.getString("action");
								// 如果是联动动作
								if ("ctrlDev".equals(action)) {
									int areaNo1 = linkItem.getInt("areaNo");
									int deviceType2 = linkItem.getInt("deviceType");
									int devNo = linkItem.getInt("devNo");
									// Lock actions are recognised by areaNo -1 plus matching
									// device type and number.
									if (areaNo1 == -1 && deviceType2 == deviceType1 && devNo == deviceNo1) {
										isContain = true;
										break;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (!isContain) {
							// 设备名称
							String deviceName = device.getString("deviceName");
							// 房间名称
							String roomZoneName = device.getString("roomZoneName");
							// 完整设备名称
							deviceName = roomZoneName + "-" + deviceName;
							// The action gets areaNo -1, the same marker used for matching, and a
							// name of the form room name, dash, device name, for example
							// "Hall-Front door".
							JSONObject addlinkageActionItems = AddData.addlinkageActionItems("", "ctrlDev", "", deviceType1, deviceNo1, deviceName, -1, 0);
							NewprintlinActivity.linkItems.add(addlinkageActionItems);
						}
						isContain = false;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			for (int i = 0; i < NewprintlinActivity.linkItems.size(); i++) {
				JSONObject linkItem = NewprintlinActivity.linkItems.get(i);
				try {
					String action = linkItem.getString("action");
					// 判断当前联动动作是否是控制设备联动动作
					if ("ctrlDev".equals(action)) {
						int devNo = linkItem.getInt("devNo");
						// This local areaNo hides the field; the lock branch compares it only with
						// -1.
						int areaNo = linkItem.getInt("areaNo");
						int deviceType = linkItem.getInt("deviceType");
						for (int j = 0; j < adds.size(); j++) {
							if (!select.get(j)) {
								JSONObject scene = adds.get(j);
								String no = scene.getString("deviceNo");
								String deviceType1 = scene.getString("deviceType");
								int deviceType2 = Integer.valueOf(deviceType1);
								int no1 = Integer.valueOf(no);
								if (-1 == areaNo && deviceType == deviceType2 && devNo == no1) {
									NewprintlinActivity.linkItems.remove(i);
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
		}else if ("device".equals(addtype)) {
			// 2.遍历当前选中的设备，再次遍历联动集合中是否已经存在，存在就不再添加，不存在就添加
			boolean isContain = false;
			for (int i = 0; i < adds.size(); i++) {
				if (select.get(i)) {
					JSONObject device = adds.get(i);
					try {

						String deviceNo = device.getString("deviceNo");
						int deviceNo1 = Integer.valueOf(deviceNo);
						String deviceType = device.getString("deviceType");
						int deviceType1 = Integer.valueOf(deviceType);
						for (int j = 0; j < NewprintlinActivity.linkItems.size(); j++) {
							JSONObject linkItem = NewprintlinActivity.linkItems.get(j);
							try {
								// 判断是否是同一设备
								// 动作
								String action = linkItem.getString("action");
								// 如果是联动动作
								if ("ctrlDev".equals(action)) {
									int areaNo1 = linkItem.getInt("areaNo");
									int deviceType2 = linkItem.getInt("deviceType");
									int devNo = linkItem.getInt("devNo");
									// Here areaNo is the field, the room chosen in initData, so
									// only actions of that room count as present.
									if (areaNo1 == areaNo && deviceType2 == deviceType1 && devNo == deviceNo1) {
										isContain = true;
										break;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (!isContain) {
							// 设备名称
							String deviceName = device.getString("deviceName");
							// 房间名称
							String roomZoneName = device.getString("roomZoneName");
							// 完整设备名称
							deviceName = roomZoneName + "-" + deviceName;
							// Passing the field areaNo ties the new action to the chosen room.
							JSONObject addlinkageActionItems = AddData.addlinkageActionItems("", "ctrlDev", "", deviceType1, deviceNo1, deviceName, areaNo, 0);
							NewprintlinActivity.linkItems.add(addlinkageActionItems);
						}
						isContain = false;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			for (int i = 0; i < NewprintlinActivity.linkItems.size(); i++) {
				JSONObject linkItem = NewprintlinActivity.linkItems.get(i);
				try {
					String action = linkItem.getString("action");
					// 判断当前联动动作是否是控制设备联动动作
					if ("ctrlDev".equals(action)) {
						int devNo = linkItem.getInt("devNo");
						int areaNo1 = linkItem.getInt("areaNo");
						int deviceType1 = linkItem.getInt("deviceType");
						for (int j = 0; j < adds.size(); j++) {
							if (!select.get(j)) {
								JSONObject scene = adds.get(j);
								String no = scene.getString("deviceNo");
								String deviceType = scene.getString("deviceType");
								int deviceType2 = Integer.valueOf(deviceType);
								int no1 = Integer.valueOf(no);
								// areaNo is the field again because this branch names the link
								// item's value areaNo1.
								if (areaNo == areaNo1 && deviceType1 == deviceType2 && devNo == no1) {
									NewprintlinActivity.linkItems.remove(i);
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
		
		// Refreshes the list on NewprintlinActivity through its static adapter so the edited
		// linkItems show when that screen returns.
		NewprintlinActivity.linkDeviceAdapter.notifyDataSetChanged();
		finish();

	}

	@Override
	protected void onDestroy() {
		// Releases the receiver registered in onCreate; each instance registers exactly one.
		super.onDestroy();
		// 在销毁的时候去注销接收者
		unregisterReceiver(finishReceiver);
	}

	/**
	 * FINISH_ACTION closes this screen; HOME_ACTION passes this activity to MyToast.disable.
	 */
	class FinishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("FINISH_ACTION".equals(intent.getAction())) {
				LinkfpsightActivity.this.finish();
			} else if ("HOME_ACTION".equals(intent.getAction())) {
				MyToast.disable(LinkfpsightActivity.this);

			}
		}

	}
	/**
	 * Rows are read straight from adds and select by position; getItem and getItemId supply no
	 * data.
	 */
	class LinkSightAdapter extends BaseAdapter{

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
			// A new row is inflated on every call and convertView is not reused, so each row gets
			// its own checkbox and listener.
			View view = getLayoutInflater().inflate(R.layout.item_link_sight, null);
			CheckBox cbSight = (CheckBox) view.findViewById(R.id.checkBox1);
			Boolean aBoolean = select.get(position);
			// The tick is restored before the listener is attached, so setting it does not write
			// back into select.
			cbSight.setChecked(aBoolean);
			JSONObject scene = adds.get(position);
			// Scenes are labelled by "name" and locks and devices by "deviceName"; on a JSON error
			// the label stays empty.
			if ("sight".equals(addtype)) {
				String name ="";
				try {
					name = scene.getString("name");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				cbSight.setText(name);
			}else if ("lock".equals(addtype)) {
				String deviceName ="";
				try {
					deviceName = scene.getString("deviceName");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				cbSight.setText(deviceName);
			}
			else if ("device".equals(addtype)) {
				String deviceName ="";
				try {
					deviceName = scene.getString("deviceName");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				cbSight.setText(deviceName);
			}
			// 给CheckBox设置点击监听
			cbSight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The captured final position makes each checkbox update its own slot, which
					// finishOk later reads.
					select.set(position, isChecked);
				}
			});
			
			return view;
		}
		
	}
}
