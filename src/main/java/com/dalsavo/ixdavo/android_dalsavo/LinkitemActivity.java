/*
 * Shows the linkage entries of one category, picked by the LIANDONG extra, for the house held in
 * MyService.houseItem, and lets the user open, add or delete them. initData filters the house's
 * linkageItems into links by action code and sorts the whole-house zone's devices into arming and
 * locks. The adapter draws rows from links, and onItemClick uses arming or locks to check that the
 * linked device still exists before opening an editor. A delete goes through a confirmation dialog
 * that records the item's id; deleteLink then asks DeviceComm to remove the item and, on success,
 * save drops that id from the stored house data. A receiver registered in onCreate and removed in
 * onDestroy lets broadcasts refresh the list, close the screen or call MyToast.disable.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.dalsavo.ixdavo.weigth.SilderListView;
import com.dalsavo.ixdavo.weigth.SliderView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the list's click listener, so a tap on a row opens that linkage for editing, or
 * offers to delete it when its device is gone.
 */
public class LinkitemActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private LianDongAdapter lianDongAdapter;

	private SilderListView lv_liandong;
	private TextView tv_title;

	/**
	 * Category label from the LIANDONG extra. Every branch compares it with the same five literal
	 * strings, so any other value leaves the list empty and makes addLink, row text and deleteLink
	 * do nothing.
	 */
	private String liandong = "";
	/**
	 * Both lists are static, so their contents outlive this activity instance and initData clears
	 * them before refilling. links holds only the current category and backs the adapter by
	 * position; allLinks holds every linkage item of the house.
	 */
	public static ArrayList<JSONObject> links = new ArrayList<JSONObject>();
	public static ArrayList<JSONObject> allLinks = new ArrayList<JSONObject>();
	/**
	 * Snapshot taken in initData; onItemClick passes it to the editor screens as a JSON string.
	 */
	JSONObject houseItem;

	private LiandongReceiver liandongReceiver;
	/**
	 * Filled from the whole-house zone in initData; onItemClick searches arming for the protection
	 * category and locks for the three lock-based categories.
	 */
	public ArrayList<JSONObject> arming = new ArrayList<JSONObject>();
	public ArrayList<JSONObject> locks = new ArrayList<JSONObject>();
	/**
	 * Id of the linkage picked for deletion. The dialogs set it just before calling deleteLink,
	 * and save reads it to find the stored entry, so save relies on one of the dialogs having run
	 * first.
	 */
	int id = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or Android throws when it is
		// requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_linkitem);
		
		// Runs before the title is set because liandong is only read from the intent here.
		initData();
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_liandong = (SilderListView) findViewById(R.id.lv_liandong);

		tv_title.setText(liandong);
		lianDongAdapter = new LianDongAdapter();
		lv_liandong.setAdapter(lianDongAdapter);
		lv_liandong.setOnItemClickListener(this);

		liandongReceiver = new LiandongReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("LINK_ACTION");
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		// From API 33 a receiver must state whether it is exported; RECEIVER_NOT_EXPORTED limits
		// it to broadcasts sent from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(liandongReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(liandongReceiver, filter);
		}
	}

	private void initData() {
		// Clearing first keeps a second launch from adding entries on top of the previous screen's
		// lists.
		links.clear();
		allLinks.clear();
		houseItem = MyService.houseItem;
		Intent intent = getIntent();
		liandong = intent.getStringExtra("LIANDONG");

		// Collect arming devices and locks from the whole-house zone (code "-1")
		try {
			JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
			for (int i = 0; i < roomZoneItems.length(); i++) {
				JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
				String code = roomZoneItem.getString("code");
				if ("-1".equals(code)) {
					JSONArray deviceItems = roomZoneItem
							.getJSONArray("deviceItems");
					for (int j = 0; j < deviceItems.length(); j++) {
						JSONObject deviceItem = (JSONObject) deviceItems.get(j);
						int deviceType = deviceItem.getInt("deviceType");
						// Types are compared as ints; a device of any other type is skipped.
						if (deviceType == 14 || deviceType == 15
								|| deviceType == 16 || deviceType == 17
								|| deviceType == 24 || deviceType == 25) {
							arming.add(deviceItem);
						} else if (deviceType == 12) {
							locks.add(deviceItem);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			JSONArray linkageItems = houseItem.getJSONArray("linkageItems");
			// Each of the five branches has the same shape and differs only in the action code
			// kept. For example, items with actions fpLink, pwdLink and fpLink under the first
			// label give links two entries and allLinks three.
			if ("指纹联动".equals(liandong)) {
				for (int i = 0; i < linkageItems.length(); i++) {
					JSONObject linkageItem = (JSONObject) linkageItems.get(i);
					String action = linkageItem.getString("action");
					if ("fpLink".equals(action)) {
						links.add(linkageItem);
					}
					allLinks.add(linkageItem);
				}
			} else if ("密码联动".equals(liandong)) {
				for (int i = 0; i < linkageItems.length(); i++) {
					JSONObject linkageItem = (JSONObject) linkageItems.get(i);
					String action = linkageItem.getString("action");
					if ("pwdLink".equals(action)) {
						links.add(linkageItem);
					}
					allLinks.add(linkageItem);
				}
			} else if ("防护联动".equals(liandong)) {
				for (int i = 0; i < linkageItems.length(); i++) {
					JSONObject linkageItem = (JSONObject) linkageItems.get(i);
					String action = linkageItem.getString("action");
					if ("defLink".equals(action)) {
						links.add(linkageItem);
					}
					allLinks.add(linkageItem);
				}
			} else if ("定时联动".equals(liandong)) {
				for (int i = 0; i < linkageItems.length(); i++) {
					JSONObject linkageItem = (JSONObject) linkageItems.get(i);
					String action = linkageItem.getString("action");
					if ("timerLink".equals(action)) {
						links.add(linkageItem);
					}
					allLinks.add(linkageItem);
				}
			} else if ("门卡联动".equals(liandong)) {
				for (int i = 0; i < linkageItems.length(); i++) {
					JSONObject linkageItem = (JSONObject) linkageItems.get(i);
					String action = linkageItem.getString("action");
					if ("cardLink".equals(action)) {
						links.add(linkageItem);
					}
					allLinks.add(linkageItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void back(View v) {
		finish();
	}

	/**
	 * Opens the editor for the current category with ADD set to "new" and no linkage item or
	 * position, which sets it apart from the "old" launch in onItemClick.
	 */
	public void addLink(View v) {
		if ("指纹联动".equals(liandong)) {
			Intent intent = new Intent(this, NewprintlinActivity.class);
			intent.putExtra("ADD", "new");
			startActivity(intent);
		} else if ("密码联动".equals(liandong)) {
			Intent intent = new Intent(this, NewpasswordlinkActivity.class);
			intent.putExtra("ADD", "new");
			startActivity(intent);

		} else if ("门卡联动".equals(liandong)) {
			Intent intent = new Intent(this, NewcardlinkActivity.class);
			intent.putExtra("ADD", "new");
			startActivity(intent);
		} else if ("防护联动".equals(liandong)) {
			Intent intent = new Intent(this, NewarminglinkActivity.class);
			intent.putExtra("ADD", "new");
			startActivity(intent);
		} else if ("定时联动".equals(liandong)) {
			Intent intent = new Intent(this, NewtimerlinkActivity.class);
			intent.putExtra("ADD", "new");
			startActivity(intent);
		}
	}

	/**
	 * Rows are addressed only by position into links; getItem and getItemId return placeholders
	 * because nothing here calls them.
	 */
	class LianDongAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return links.size();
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
			// A new row is inflated on every call and convertView is ignored, and each row is
			// wrapped in a SliderView whose holder area acts as the delete button.
			View mLayout = getLayoutInflater().inflate(R.layout.list_item3,
					null);

			SliderView slideView = new SliderView(LinkitemActivity.this);
			slideView.setContentView(mLayout);

			ViewGroup deleteHolder = (ViewGroup) slideView
					.findViewById(R.id.holder);
			TextView tv_id = (TextView) slideView.findViewById(R.id.tv_id);
			TextView tv_userName = (TextView) slideView.findViewById(R.id.tv_userName);
			TextView tv_time = (TextView) slideView.findViewById(R.id.tv_time);

			final JSONObject link = links.get(position);
			if ("指纹联动".equals(liandong)) {
				try {
					int fpNo = link.getInt("fpNo");
					String username = link.getString("username");
					String startTime = link.getString("startTime");
					String endTime = link.getString("endTime");
					String ID;
					// Numbers below ten get a leading zero, so 7 shows as "07" and 12 as "12". If
					// a key is missing, the JSONException leaves the row's text views as the
					// layout set them.
					if (fpNo < 10) {
						ID = "0" + fpNo;
					} else {
						ID = "" + fpNo;
					}
					tv_id.setText(ID);
					tv_userName.setText(username);
					tv_time.setText(startTime + "-" + endTime);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if ("密码联动".equals(liandong)) {
				try {
					int pwdNo = link.getInt("pwdNo");
					String username = link.getString("username");
					String startTime = link.getString("startTime");
					String endTime = link.getString("endTime");
					String ID;
					if (pwdNo < 10) {
						ID = "0" + pwdNo;
					} else {
						ID = "" + pwdNo;
					}
					tv_id.setText(ID);
					tv_userName.setText(username);
					tv_time.setText(startTime + "-" + endTime);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if ("门卡联动".equals(liandong)) {
				try {
					int cardNo = link.getInt("cardNo");
					String username = link.getString("username");
					String startTime = link.getString("startTime");
					String endTime = link.getString("endTime");
					String ID;
					if (cardNo < 10) {
						ID = "0" + cardNo;
					} else {
						ID = "" + cardNo;
					}
					tv_id.setText(ID);
					tv_userName.setText(username);
					tv_time.setText(startTime + "-" + endTime);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if ("防护联动".equals(liandong)) {
				try {
					// The protection category shows only the device name and blanks the other two
					// fields.
					String devName = link.getString("devName");
					tv_id.setText(devName);
					tv_userName.setText("");
					tv_time.setText("");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if ("定时联动".equals(liandong)) {
				try {
					// Timer rows put the time string in the user-name slot.
					String devName = link.getString("devName");
					String time = link.getString("time");
					tv_id.setText(devName);
					tv_userName.setText(time);
					tv_time.setText("");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// position and link are captured per row, so the dialog deletes the entry this row was
			// drawn from.
			deleteHolder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setDialog(position, link);
				}
			});

			return slideView;

		}

	}

	/**
	 * Confirms a delete from the row's delete area. The negative button has no listener, so it
	 * only dismisses the dialog.
	 */
	private void setDialog(final int position,final JSONObject link) {
		new AlertDialog.Builder(this).setMessage("确定删除该联动？")
		.setNegativeButton("取消", null)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// id must be set before deleteLink, because save, called from deleteLink,
					// removes the stored entry with this id.
					id = link.getInt("id");
					deleteLink(position,link);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).show();
	}

	/**
	 * Same flow as setDialog with a different message; onItemClick opens it when no device in
	 * arming or locks matches the linkage.
	 */
	private void setNnDevDialog(final int position,final JSONObject link) {
		new AlertDialog.Builder(this).setMessage("设备不存在，删除该联动？")
		.setNegativeButton("取消", null)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					id = link.getInt("id");
					deleteLink(position,link);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).show();
	}

	/**
	 * Sends one category-specific delete request built from the item's fields and acts on the
	 * returned JSON. The lock-based categories pass the range as startTime and endTime joined by a
	 * hyphen, protection passes devNo and devType, and timers pass only timerNo.
	 */
	public void deleteLink(final int position,final JSONObject link) {

		JSONObject resultJson = null;
		// Creates the shared DeviceComm on first use so the delete calls below have an instance.
		if (MyService.deviceComm == null) {
			MyService.deviceComm = new DeviceComm();
		}
		if ("指纹联动".equals(liandong)) {
			try {
				int fpNo = link.getInt("fpNo");
				int devNo = link.getInt("devNo");
				String endTime = link.getString("endTime");
				String startTime = link.getString("startTime");
				resultJson = MyService.deviceComm.delFp(devNo, fpNo,
						startTime + "-" + endTime);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("密码联动".equals(liandong)) {
			try {
				int pwdNo = link.getInt("pwdNo");
				int devNo = link.getInt("devNo");
				String endTime = link.getString("endTime");
				String startTime = link.getString("startTime");
				resultJson = MyService.deviceComm.delPwd(devNo, pwdNo,
						startTime + "-" + endTime);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if ("门卡联动".equals(liandong)) {
			try {
				int cardNo = link.getInt("cardNo");
				int devNo = link.getInt("devNo");
				String endTime = link.getString("endTime");
				String startTime = link.getString("startTime");
				resultJson = MyService.deviceComm.delCardLink(devNo, cardNo,
						startTime + "-" + endTime);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if ("防护联动".equals(liandong)) {
			try {
				int devNo = link.getInt("devNo");
				String devType = link.getString("devType");
				resultJson = MyService.deviceComm.delDef(devNo, devType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("定时联动".equals(liandong)) {
			try {
				int timerNo = link.getInt("timerNo");
				resultJson = MyService.deviceComm.delTimer(timerNo);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// A null result, from an unknown category or a missing key, ends the method without any
		// toast.
		if (resultJson != null) {
			String result;
			try {
				result = resultJson.getString("result");
				String msg = resultJson.getString("msg");
				if ("ok".equals(result)) {
					MyToast.showToast(this, "操作成功", Toast.LENGTH_SHORT);
					// Removing by position shifts later rows down; notifying afterwards redraws
					// the list, and save then updates the stored copy.
					links.remove(position);
					lianDongAdapter.notifyDataSetChanged();
					save();
				} else {
					try {
						// A failure reply with no errno shows the generic failure toast instead of
						// msg.
						int errno = resultJson.getInt("errno");
						// errno 104 is treated as a successful deletion
						if (errno == 104) {
							MyToast.showToast(this, "操作成功", Toast.LENGTH_SHORT);
							links.remove(position);
							lianDongAdapter.notifyDataSetChanged();
							save();
						} else {
							MyToast.showToast(this, msg, Toast.LENGTH_SHORT);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						MyToast.showToast(this, "操作失败", Toast.LENGTH_SHORT);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rewrites the stored house data without the linkage whose id matches the id field, then hands
	 * it to SimpleAsyncTask and makes it the new MyService.houseItem.
	 */
	public void save() {
		try {
			JSONObject jsonData = LocalData.readData("houseItem.json")
					.getJSONObject("data");
			JSONArray linkageItems = (JSONArray) jsonData.get("linkageItems");
			// JSONArray.remove only exists from API 19, so older versions rebuild the array
			// without the entries that match.
			if (MyService.sdkVersionNumber >= 19) {
				for (int i = 0; i < linkageItems.length(); i++) {
					JSONObject linkageItem = (JSONObject) linkageItems.get(i);
					int id1 = linkageItem.getInt("id");
					if (id1 == id) {
						// This path stops at the first matching entry; the rebuild path below
						// drops every entry with that id.
						linkageItems.remove(i);
						jsonData.put("linkageItems", linkageItems);
						break;
					}
				}
			} else {
				JSONArray newLinkage = new JSONArray();
				for (int i = 0; i < linkageItems.length(); i++) {
					JSONObject linkageItem = (JSONObject) linkageItems.get(i);
					int id1 = linkageItem.getInt("id");
					if (id1!= id) {
						newLinkage.put(linkageItem);
					}
				}
				jsonData.put("linkageItems", newLinkage);
			}
			// The edited data object also becomes MyService.houseItem, so screens reading it later
			// see the deletion.
			LocalData.isLogin = false;
			SimpleAsyncTask myTask = new SimpleAsyncTask();
			myTask.execute(new JSONObject[] { jsonData });
			MyService.houseItem = jsonData;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each lock-based branch looks for a device in locks with the same deviceType whose
		// deviceNo string equals devNo as text, then opens the matching editor with ADD "old", the
		// position and both JSON strings.
		JSONObject linkageItem = links.get(position);
		if ("指纹联动".equals(liandong)) {
			try {
				int deviceType =  linkageItem.getInt("deviceType");
				int devNo = linkageItem.getInt("devNo");
				for (int i = 0; i < locks.size(); i++) {
					JSONObject deviceItem = locks.get(i);
					int deviceType1 = deviceItem.getInt("deviceType");
					String deviceNo = deviceItem.getString("deviceNo");
					// The number is turned into text before comparing, so devNo 3 matches deviceNo
					// "3" but not "03".
					if ((devNo+"").equals(deviceNo)&& deviceType==deviceType1) {
						Intent intent = new Intent(LinkitemActivity.this,NewprintlinActivity.class);
						intent.putExtra("houseItem", houseItem.toString());
						intent.putExtra("ADD", "old");
						intent.putExtra("position", position);
						intent.putExtra("linkageItem", linkageItem.toString());
						startActivity(intent);
						return;
					}
				}
				// Reached only when no device matched, as a return follows each editor launch
				// above.
				setNnDevDialog(position, linkageItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("密码联动".equals(liandong)) {
			try {
				int deviceType =  linkageItem.getInt("deviceType");
				int devNo = linkageItem.getInt("devNo");
				for (int i = 0; i < locks.size(); i++) {
					JSONObject deviceItem = locks.get(i);
					int deviceType1 = deviceItem.getInt("deviceType");
					String deviceNo = deviceItem.getString("deviceNo");
					if ((devNo+"").equals(deviceNo)&& deviceType==deviceType1) {
						Intent intent = new Intent(LinkitemActivity.this,NewpasswordlinkActivity.class);
						intent.putExtra("houseItem", houseItem.toString());
						intent.putExtra("ADD", "old");
						intent.putExtra("position", position);
						intent.putExtra("linkageItem", linkageItem.toString());
						startActivity(intent);
						return;
					}
				}
				setNnDevDialog(position, linkageItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("门卡联动".equals(liandong)) {
			try {
				int deviceType =  linkageItem.getInt("deviceType");
				int devNo = linkageItem.getInt("devNo");
				for (int i = 0; i < locks.size(); i++) {
					JSONObject deviceItem = locks.get(i);
					int deviceType1 = deviceItem.getInt("deviceType");
					String deviceNo = deviceItem.getString("deviceNo");
					if ((devNo+"").equals(deviceNo)&& deviceType==deviceType1) {
						Intent intent = new Intent(LinkitemActivity.this,NewcardlinkActivity.class);
						intent.putExtra("houseItem", houseItem.toString());
						intent.putExtra("ADD", "old");
						intent.putExtra("position", position);
						intent.putExtra("linkageItem", linkageItem.toString());
						startActivity(intent);
						return;
					}
				}
				setNnDevDialog(position, linkageItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("防护联动".equals(liandong)) {
			try {
				int deviceType =  linkageItem.getInt("deviceType");
				int devNo = linkageItem.getInt("devNo");
				// Protection links are checked against arming instead of locks.
				for (int i = 0; i < arming.size(); i++) {
					JSONObject deviceItem = arming.get(i);
					int deviceType1 = deviceItem.getInt("deviceType");
					String deviceNo = deviceItem.getString("deviceNo");
					if ((devNo+"").equals(deviceNo)&& deviceType==deviceType1) {
						Intent intent = new Intent(LinkitemActivity.this,NewarminglinkActivity.class);
						intent.putExtra("houseItem", houseItem.toString());
						intent.putExtra("ADD", "old");
						intent.putExtra("position", position);
						intent.putExtra("linkageItem", linkageItem.toString());
						startActivity(intent);
						return;
					}
				}
				setNnDevDialog(position, linkageItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if ("定时联动".equals(liandong)) {
			// Timer links open without any device check.
			Intent intent = new Intent(LinkitemActivity.this,NewtimerlinkActivity.class);
			intent.putExtra("houseItem", houseItem.toString());
			intent.putExtra("ADD", "old");
			intent.putExtra("position", position);
			intent.putExtra("linkageItem", linkageItem.toString());
			startActivity(intent);
		
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(liandongReceiver);
	}

	class LiandongReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// LINK_ACTION only redraws from the current contents of links and does not reread
			// houseItem; FINISH_ACTION closes this screen.
			if ("LINK_ACTION".equals(intent.getAction())) {
				lianDongAdapter.notifyDataSetChanged();
			} else if ("FINISH_ACTION".equals(intent.getAction())) {
				finish();
			} else if ("HOME_ACTION".equals(intent.getAction())) {
				MyToast.disable(LinkitemActivity.this);
			}
		}

	}
}
