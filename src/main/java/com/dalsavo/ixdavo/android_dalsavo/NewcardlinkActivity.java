/*
 * Lets the user create or edit a card linkage: a lock device, one of that lock's cards, a
 * start–end time window and a list of action items. initData reads the shared MyService.houseItem
 * and the intent extras first, and setInitSpinner and setInitTime then restore the selections and
 * times from that state. The spinner listeners keep cards, deviceNo and cardNo in step with what
 * is selected. finishOk removes the old link when editing, then sends a "cardlink" request through
 * TcpAsyncTask. A later CARD_LINK broadcast runs save(), which updates LinkitemActivity's static
 * lists, the houseItem.json data and MyService.houseItem, and then closes the screen.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.dalsavo.ixdavo.model.Person;
import com.dalsavo.ixdavo.utils.AddData;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.MyAdapter;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.utils.TcpAsyncTask;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.ixdavo.ifationhome.view.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewcardlinkActivity extends BaseActivity {

	private Spinner spinner_name,spinner_id;
	private RelativeLayout relative_startTime,relative_endTime;
	private TextView tv_startTime,tv_endTime;
	private ListView lv_linkDevice;
	/**
	 * lockId holds one Person per entry of cards, in the same order, with an empty ID and the
	 * card's userName. lockName holds one Person per lock, with the device name stored as the ID.
	 */
	List<Person> lockId = new ArrayList<Person>();
	List<Person> lockName = new ArrayList<Person>();
	/**
	 * Public static so it can be read and changed from outside this class; initData clears it each
	 * time the screen is created.
	 */
	public static ArrayList<JSONObject> linkItems = new ArrayList<JSONObject>();
	/**
	 * locks holds only devices of deviceType 12, and cards holds only the cardItems whose devNo
	 * matches the selected lock, sorted by cardNo.
	 */
	ArrayList<JSONObject> locks = new ArrayList<JSONObject>();
	ArrayList<JSONObject> cards = new ArrayList<JSONObject>();
	/**
	 * Every card of the house, from houseItem's cardItems; it stays null when houseItem is null.
	 */
	private JSONArray cardItems;
	private MyAdapter nameAdapter,idAdapter;
	public static LinkDeviceAdapter linkDeviceAdapter;
	/**
	 * Comes from the "ADD" extra. "new" and "old" pick the create and edit paths; delOld treats
	 * any value other than "new" as an edit.
	 */
	private String add;
	private FinishReceiver finishReceiver;
	/**
	 * Index into LinkitemActivity.links of the link being edited, from the "position" extra
	 * (default 0).
	 */
	private int mPosition;
	/**
	 * The selected lock's deviceNo kept as text. It stays "0" until a lock is selected, and
	 * finishOk and save turn it into an int.
	 */
	private String deviceNo = "0";
	private JSONObject linkageItem;
	/**
	 * The edited link's own id, used to find its entry in allLinks and in the stored linkageItems.
	 */
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_newcardlink);
		// Must run before the adapters are built, because it fills lockName and locks and sets
		// devNameNo, cardNo and the times that setInitSpinner and setInitTime read.
		initData();

		tv_startTime = (TextView)findViewById(R.id.tv_startTime);
		relative_startTime = (RelativeLayout)findViewById(R.id.relative_startTime);
		relative_endTime = (RelativeLayout)findViewById(R.id.relative_endTime);
		tv_endTime = (TextView)findViewById(R.id.tv_endTime);

		spinner_name = (Spinner)findViewById(R.id.spinner_name);
		spinner_id = (Spinner)findViewById(R.id.spinner_id);

		nameAdapter = new MyAdapter(this, lockName);
		spinner_name.setAdapter(nameAdapter);

		lv_linkDevice = (ListView)findViewById(R.id.lv_linkDivice);

		linkDeviceAdapter = new LinkDeviceAdapter();
		lv_linkDevice.setAdapter(linkDeviceAdapter);

		// The lock selection is restored before the listener is attached, so this setSelection
		// call does not go through onItemSelected.
		setInitSpinner();
		setSpinnerListener();
		setInitTime();

		//注册广播  收到关闭信号  关闭页面
		finishReceiver = new FinishReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		filter.addAction("CARD_LINK");
		// From API 33 a runtime receiver must declare whether it is exported.
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, filter);
		}
	}

	/**
	 * Selects the lock at devNameNo, collects that lock's cards, and rebuilds the card spinner
	 * with the card whose cardNo equals cardNo selected. With no locks, nothing is filled, and
	 * cards stays empty, which finishOk and the open methods check.
	 */
	private void setInitSpinner() {
		spinner_name.setSelection(devNameNo,true);
		nameAdapter.notifyDataSetChanged();
		cards.clear();
		if(locks.size()>0){
			JSONObject object = locks.get(devNameNo);
			try {
				deviceNo = object.getString("deviceNo");
				for(int i=0;i<cardItems.length();i++){
					JSONObject cardItem = (JSONObject) cardItems.get(i);
					int devNo = cardItem.getInt("devNo");
					// deviceNo was read with getString, so both sides are compared as text. For
					// example, devNo 3 becomes "3" and matches a deviceNo of "3".
					if((""+devNo).equals(deviceNo)){
						cards.add(cardItem);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			addLockId();
			idAdapter = new MyAdapter(this, lockId);
			spinner_id.setAdapter(idAdapter);

			// A cards index can be used as a spinner index because addLockId builds lockId in the
			// same sorted order as cards.
			for(int i=0;i<cards.size();i++){
				JSONObject object1 = cards.get(i);
				try {
					int cardNo1 = object1.getInt("cardNo");
					if(cardNo1==cardNo){
						spinner_id.setSelection(i,true);
						idAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sorts cards in place by ascending cardNo with a bubble sort, so cardNos 5, 2, 9 become 2, 5,
	 * 9. It then rebuilds lockId from the sorted list. If a card has no cardNo, the exception is
	 * printed and that pair is left unswapped.
	 */
	private void addLockId() {
		lockId.clear();

		for(int i=0;i<cards.size();i++){
			for(int j=0;j<cards.size()-1-i;j++){
				JSONObject object1 = cards.get(j);
				JSONObject object2 = cards.get(j+1);
				try {
					int id1 = object1.getInt("cardNo");
					int id2 = object2.getInt("cardNo");
					if(id1>id2){
						JSONObject object3;
						object3 = object1;
						cards.set(j, object2);
						cards.set(j+1, object3);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// The row indexes of lockId must equal those of cards, because the spinner_id listener
		// reads cards.get(position).
		for(int i=0;i<cards.size();i++){
			String ID = "";
			JSONObject object = cards.get(i);
			try {
				String userName = object.getString("userName");
				lockId.add(new Person(ID, userName));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * "HH:mm" strings. initData fills them from the edited link, setInitTime fills them with the
	 * current time for a new link, and otherwise they stay empty.
	 */
	String startTime = "";
	String endTime = "";
	private void setInitTime() {
		// For a new link both ends start at the current time, padded to two digits, so 9:05 shows
		// as "09:05".
		if("new".equals(add)){
			//获取当前时间
			Calendar ca = Calendar.getInstance();     //设置时间为当前时间
			int hour = ca.get(Calendar.HOUR_OF_DAY);
			int minute = ca.get(Calendar.MINUTE);
			String hours = "";
			if(hour<10){
				hours = "0"+hour;
			}else{
				hours = ""+hour;
			}
			String minutes = "";
			if(minute<10){
				minutes = "0"+minute;
			}else{
				minutes = ""+minute;
			}
			startTime = hours+":"+minutes;
			endTime = hours+":"+minutes;
		}
		tv_startTime.setText(startTime);
		tv_endTime.setText(endTime);

		// The picker writes only the TextView and does not change the startTime and endTime
		// fields. finishOk and save read the TextViews. The dialog opens at the current time, not
		// at the time shown.
		relative_startTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar now = Calendar.getInstance();
				TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(RadialPickerLayout view, int hourOfDay,
							int minute, int second) {
						String hours = "";
						if(hourOfDay<10){
							hours = "0"+hourOfDay;
						}else{
							hours = ""+hourOfDay;
						}
						String minutes = "";
						if(minute<10){
							minutes = "0"+minute;
						}else{
							minutes = ""+minute;
						}
						String getTime = hours + ":" + minutes;
						tv_startTime.setText(getTime);
					}
				}, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
				tpd.setAccentColor(Color.parseColor("#158FD7"));
				tpd.show(getFragmentManager(), "Timepickerdialog");
			}
		});
		relative_endTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar now = Calendar.getInstance();
				TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(RadialPickerLayout view, int hourOfDay,
							int minute, int second) {
						String hours = "";
						if(hourOfDay<10){
							hours = "0"+hourOfDay;
						}else{
							hours = ""+hourOfDay;
						}
						String minutes = "";
						if(minute<10){
							minutes = "0"+minute;
						}else{
							minutes = ""+minute;
						}
						String getTime = hours + ":" + minutes;
						tv_endTime.setText(getTime);
					}
				}, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
				tpd.setAccentColor(Color.parseColor("#158FD7"));
				tpd.show(getFragmentManager(), "Timepickerdialog");
			}
		});
	}

	private void setSpinnerListener() {
		spinner_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {
				// Re-selecting the current lock after the card spinner exists is ignored, so the
				// card restored by setInitSpinner is not reset. While idAdapter is still null, the
				// card list is always rebuilt.
				if(position==devNameNo&&idAdapter!=null){
					return;
				}
				cards.clear();
				devNameNo = position;
				JSONObject object = locks.get(position);
				try {
					deviceNo = object.getString("deviceNo");
					for(int i=0;i<cardItems.length();i++){
						JSONObject pwdItem = (JSONObject) cardItems.get(i);
						int devNo = pwdItem.getInt("devNo");
						if((""+devNo).equals(deviceNo)){
							cards.add(pwdItem);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				addLockId();
				idAdapter = new MyAdapter(NewcardlinkActivity.this, lockId);
				// A new adapter puts the spinner back on its first card, and the spinner_id
				// listener then sets cardNo to that card's number.
				spinner_id.setAdapter(idAdapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinner_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long rowId) {
				// position indexes cards directly, because lockId was built in the same order.
				JSONObject object = cards.get(position);
				try {
					cardNo = object.getInt("cardNo");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Defaults used when nothing is restored: card number 1 and the first lock.
	 */
	private int cardNo = 1;
	private int devNameNo = 0;
	/**
	 * Only devices of deviceType 12 in zones whose code is "-1" count as locks. In edit mode
	 * ("old") the link's times, id, cardNo and actions are loaded, and devNameNo is set to the
	 * lock whose deviceNo equals the link's devNo. If no lock matches, it stays 0.
	 */
	private void initData() {
		// The list is static, so without this, actions left from an earlier instance would show up
		// here.
		linkItems.clear();
		Intent intent = getIntent();
		add = intent.getStringExtra("ADD");
		JSONObject houseItem = MyService.houseItem;
		if(houseItem!=null){
			JSONArray roomZoneItems;
			try {
				roomZoneItems = houseItem.getJSONArray("roomZoneItems");
				cardItems = houseItem.getJSONArray("cardItems");
				for(int i=0;i<roomZoneItems.length();i++){
					JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
					String code = roomZoneItem.getString("code");
					if("-1".equals(code)){
						JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
						for(int j=0;j<deviceItems.length();j++){
							JSONObject deviceItem = (JSONObject) deviceItems.get(j);
							int deviceType = deviceItem.getInt("deviceType");
							if(deviceType==12){
								locks.add(deviceItem);
							}
						}
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			lockName.clear();
			//添加设备名称
			for(int i=0;i<locks.size();i++){
				String deviceName = "";
				JSONObject object = locks.get(i);
				try {
					deviceName = object.getString("deviceName");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The device name goes into the Person ID slot, and save reads it back with getID.
				lockName.add(new Person(deviceName, ""));
			}

			if("old".equals(add)){
				String linkageItemStr = intent.getStringExtra("linkageItem");
				mPosition = intent.getIntExtra("position", 0);
				try {
					linkageItem = new JSONObject(linkageItemStr);
					startTime = linkageItem.getString("startTime");
					endTime = linkageItem.getString("endTime");
					id = linkageItem.getInt("id");
					JSONArray linkageActionItems = linkageItem.getJSONArray("linkageActionItems");
					for(int i=0;i<linkageActionItems.length();i++){
						JSONObject linkageActionItem = (JSONObject) linkageActionItems.get(i);
						linkItems.add(linkageActionItem);
					}

					cardNo = linkageItem.getInt("cardNo");
					int devNo = linkageItem.getInt("devNo");
					// lockName has one entry per lock, so its size is the same as locks.size().
					for(int i=0;i<lockName.size();i++){
						JSONObject object = locks.get(i);
						try {
							int deviceNo = object.getInt("deviceNo");
							if(deviceNo==devNo){
								devNameNo = i;
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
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

	public void back(View v){
		finish();
	}

	/**
	 * Does nothing unless there is at least one lock and one card, and the old link (if any) was
	 * removed. The request carries timeRange as "start-end", for example "08:00-18:30". save() is
	 * not called here; it runs when the CARD_LINK broadcast arrives.
	 */
	public void finishOk(View v){
		if(locks.size()==0){
			MyToast.showToast(this, "没有设备，请先添加！", Toast.LENGTH_SHORT);
			return;
		}
		if(cards.size()==0){
			MyToast.showToast(this, "没有卡，请先添加！", Toast.LENGTH_SHORT);
			return;
		}

		if(delOld()){
			String startTime = tv_startTime.getText().toString().trim();
			String endTime = tv_endTime.getText().toString().trim();
			String timeRange = startTime+"-"+endTime;
			JSONObject jsonFplink = new JSONObject();
			try {
				jsonFplink.put("deviceNo", Integer.valueOf(deviceNo));
				jsonFplink.put("cardNo", cardNo);
				jsonFplink.put("timeRange", timeRange);
				jsonFplink.put("linkItems", linkItems);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			TcpAsyncTask myTask = new TcpAsyncTask("cardlink");
			myTask.execute(jsonFplink);
			MyPopupWindow.setPopup(this, findViewById(R.id.rlayout));
		}
	}

	/**
	 * In edit mode this removes the stored link synchronously before the new one is sent. A
	 * "result" of "ok" or an errno of 104 lets finishOk go on. A null reply, any other errno, a
	 * missing errno or a JSON error returns false, and every case except the null reply shows a
	 * toast.
	 */
	private boolean delOld() {
		if("new".equals(add)){
			//新建
			return true;
		}else{
			//修改   先删除老版本   再添加新版本
			JSONObject jsonLink = LinkitemActivity.links.get(mPosition);
			try {
				int cardNo = jsonLink.getInt("cardNo");
				int devNo = jsonLink.getInt("devNo");
				String endTime = jsonLink.getString("endTime");
				String startTime = jsonLink.getString("startTime");
				//删除CardLink
				if(MyService.deviceComm==null){
					MyService.deviceComm = new DeviceComm();
				}
				// The range is built from the link's stored times, not the edited ones, so the old
				// entry is matched even if the user changed the times.
				JSONObject retObj = MyService.deviceComm.delCardLink(devNo, cardNo, startTime+"-"+endTime);
				if(retObj == null) {
					return false;
				}
				String result = retObj.getString("result");
				String msg = retObj.getString("msg");
				if("ok".equals(result)){
					return true;
				}else{
					try {
						int errno = retObj.getInt("errno");
						if(errno==104){
							return true;
						}else{
							MyToast.showToast(this, msg, Toast.LENGTH_SHORT);
							return false;
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
						MyToast.showToast(this, msg, Toast.LENGTH_SHORT);
						return false;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				MyToast.showToast(this, "操作失败", Toast.LENGTH_SHORT);
				return false;
			}
		}
	}

	/**
	 * openSight, openDevice and openLock check the same things in the same order. When both lists
	 * are empty, the missing-lock message wins.
	 */
	public void openSight(View v){
		if(locks.size()>0&&cards.size()>0){
			Intent intent = new Intent(this,LinkcardsightActivity.class);
			intent.putExtra("ADDTYPE", "sight");
			startActivity(intent);
		}else if(locks.size()<=0){
			MyToast.showToast(this, "请先添加主锁", Toast.LENGTH_LONG);
		}else if(cards.size()<=0){
			MyToast.showToast(this, "请先添加门卡用户", Toast.LENGTH_LONG);
		}
	}

	public void openDevice(View v){
		if(locks.size()>0&&cards.size()>0){
			Intent intent = new Intent(this,AreaallActivity.class);
			intent.putExtra("TYPE", "card");
			startActivity(intent);
		}else if(locks.size()<=0){
			MyToast.showToast(this, "请先添加主锁", Toast.LENGTH_LONG);
		}else if(cards.size()<=0){
			MyToast.showToast(this, "请先添加门卡用户", Toast.LENGTH_LONG);
		}

	}

	public void openLock(View v){
		if(locks.size()>0&&cards.size()>0){
			Intent intent = new Intent(this,LinkcardsightActivity.class);
			intent.putExtra("ADDTYPE", "lock");
			// deviceNo is passed so the next screen knows which lock is selected.
			intent.putExtra("deviceNo", deviceNo);
			startActivity(intent);
		}else if(locks.size()<=0){
			MyToast.showToast(this, "请先添加主锁", Toast.LENGTH_LONG);
		}else if(cards.size()<=0){
			MyToast.showToast(this, "请先添加门卡用户", Toast.LENGTH_LONG);
		}
	}

	/**
	 * Handles the shared screen signals. CARD_LINK saves the link locally before closing.
	 */
	class FinishReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if("FINISH_ACTION".equals(intent.getAction())){
				finish();
			}else if("HOME_ACTION".equals(intent.getAction())){
				MyToast.disable(NewcardlinkActivity.this);
			}else if("CARD_LINK".equals(intent.getAction())){
				//添加快捷联动
				save();
				finish();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(finishReceiver);
	}

	/**
	 * Each pass of the outer loop scans allLinks from the start. A match increments id and starts
	 * the next pass, and reaching the last entry with no match returns id. For ids 0, 1, 3 the
	 * passes give 1, 2 and then return 2. An empty list returns 0. Because there are at most
	 * size() increments, the result is never larger than allLinks.size().
	 */
	public int getId(){
		int id = 0;
		for(int i=0;i<LinkitemActivity.allLinks.size();i++){
			for(int j=0;;j++){
				if(j>=LinkitemActivity.allLinks.size()){
					id++;
					break;
				}
				try {
					JSONObject jsonObject = LinkitemActivity.allLinks.get(j);
					int id0 = jsonObject.getInt("id");
					if(id==id0){
						id++;
						break;
					}else{
						if(j==LinkitemActivity.allLinks.size()-1){
							return id;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return id;
	}

	public void save() {
		String startTime = tv_startTime.getText().toString().trim();
		String endTime = tv_endTime.getText().toString().trim();
		String username = "";
		// Finds the userName of the selected card. If no card matches cardNo, username stays "".
		for(int i=0;i<cards.size();i++){
			JSONObject object = cards.get(i);
			try {
				int cardNo1 = object.getInt("cardNo");
				if(cardNo1==cardNo){
					username = object.getString("userName");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		int devNo = 0;
		try {
			devNo = Integer.valueOf(deviceNo);
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}
		// devName comes from the ID slot, where initData stored the device name.
		Person person = lockName.get(devNameNo);
		String devName = person.getID();
		JSONObject newLink = null;
		// Editing keeps the link's id. The new object replaces the entry at mPosition in links and
		// the entry with the same id in allLinks.
		if("old".equals(add)){
			newLink = AddData.addCardlinkageItems(id,"",endTime,startTime,
					username,"cardLink","",12,"mlock",devNo,"",devName, cardNo, 1);
			JSONArray linkageActionItems = new JSONArray();
			for(int i=0;i<linkItems.size();i++){
				linkageActionItems.put(linkItems.get(i));
			}
			try {
				newLink.put("linkageActionItems", linkageActionItems);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			//改变list中元素
			LinkitemActivity.links.set(mPosition, newLink);
			//改变allList中的元素
			for(int i=0;i<LinkitemActivity.allLinks.size();i++){
				JSONObject jsonObject = LinkitemActivity.allLinks.get(i);
				try {
					int id1 = jsonObject.getInt("id");
					if(id1==id){
						LinkitemActivity.allLinks.set(i, newLink);
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}else if("new".equals(add)){
			int id = getId();
			newLink = AddData.addCardlinkageItems(id,"",endTime,startTime,
					username,"cardLink","",12,"mlock",devNo,"",devName,
					cardNo, 1);
			JSONArray linkageActionItems = new JSONArray();
			for(int i=0;i<linkItems.size();i++){
				linkageActionItems.put(linkItems.get(i));
			}
			try {
				newLink.put("linkageActionItems", linkageActionItems);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			//改变list中元素
			LinkitemActivity.links.add(newLink);
			//改变allList中的元素
			LinkitemActivity.allLinks.add(id, newLink);
		}
		Intent intent = new Intent();
		// LINK_ACTION is sent before the stored house data is updated.
		intent.setAction("LINK_ACTION");
		sendBroadcast(intent);

		try {
			// If add is neither "new" nor "old", newLink is still null, the NullPointerException
			// is caught by the last catch, and nothing is stored.
			Log.e("newLink", newLink.toString());
			JSONObject jsonhouseItem = LocalData.readData("houseItem.json");
			// If the data has no linkageItems array, an empty one is created and attached, so a
			// first link can be appended.
			JSONObject jsonData = jsonhouseItem.getJSONObject("data");
			JSONArray linkageItems;
			try{
				linkageItems = (JSONArray) jsonData.get("linkageItems");
			}catch(JSONException e){
				e.printStackTrace();
				//为空   新建，添加之
				linkageItems = new JSONArray();
				jsonData.put("linkageItems", linkageItems);
			}
			if("new".equals(add)){
				linkageItems.put(newLink);
			}else if("old".equals(add)){
				//遍历，进行修改
				for(int i=0;i<linkageItems.length();i++){
					JSONObject jsonObject = (JSONObject) linkageItems.get(i);
					try {
						int id1 = jsonObject.getInt("id");
						if(id1==id){
							linkageItems.put(i, newLink);
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			//进行本地数据的更新
			LocalData.isLogin = false;
			SimpleAsyncTask myTask = new SimpleAsyncTask();
			myTask.execute(jsonData);
			MyService.houseItem = jsonData;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows one row per linkItems entry and inflates a new view for each call. On "ctrlDev" rows
	 * the switch reflects actionValue 1 or 0, and toggling it writes the value back into the
	 * shared JSONObject, so finishOk and save send the changed value. Rows with other actions hide
	 * the switch.
	 */
	class LinkDeviceAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return linkItems.size();
		}

		@Override
		public Object getItem(int position) {
			// The rows read linkItems directly, so getItem and getItemId are not used to get data.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.list_link_item, null);
			TextView tv_deviceName = (TextView)view.findViewById(R.id.tv_deviceName);
			SwitchButton switchButton = (SwitchButton)view.findViewById(R.id.switchButton);
			JSONObject joLinkItem = linkItems.get(position);
			String devName = "";
			String action = "";
			int actionValue = 0;
			try {
				devName = joLinkItem.getString("devName");
				action = joLinkItem.getString("action");
				actionValue = joLinkItem.getInt("actionValue");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			tv_deviceName.setText(devName);
			if("ctrlDev".equals(action)){
				if(actionValue==1){
					switchButton.setSwitch(true);
				}else{
					switchButton.setSwitch(false);
				}
				switchButton.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
					@Override
					public boolean onSwitch(SwitchButton v, boolean isRight) {
						try {
							if(isRight){
								linkItems.get(position).put("actionValue", 1);
							}else{
								linkItems.get(position).put("actionValue", 0);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return false;
					}
				});
			}else{
				//其他动作   无开关
				switchButton.setVisibility(View.GONE);
			}
			return view;
		}
	}
}
