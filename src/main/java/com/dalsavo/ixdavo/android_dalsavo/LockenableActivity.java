/*
 * Shows the timed unlock entries (fingerprint, password or card, each with a start and end time)
 * that belong to one lock device, and lets the user add, edit or delete them. initData splits the
 * shared house item's "rightItems" array into the static lists timers (every entry) and enables
 * (entries for this device), and EnableAdapter draws enables. A row tap or the add button opens
 * NewtimerlockActivity; a row's slide-out delete holder asks for confirmation, asks the device to
 * delete the timer and, on success, removes the entry from enables, the stored JSON, timers and
 * MyService.houseItem. A broadcast receiver redraws the list, closes the screen or disables the
 * toast when told to.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class LockenableActivity extends BaseActivity implements OnItemClickListener  {
	private SilderListView lv_liandong;
	private EnableAdapter enableAdapter;
	/**
	 * Static, so its contents outlive the activity; initData clears it on each creation and the
	 * adapter reads it by list position.
	 */
	public static ArrayList<JSONObject> enables = new ArrayList<JSONObject>();
	/**
	 * Holds every rightItems entry regardless of device; save drops the deleted entry's id from
	 * it.
	 */
	public static ArrayList<JSONObject> timers = new ArrayList<JSONObject>();
	private EnableReceiver enableReceiver;
	private int deviceNo;
	private String deviceName;
	JSONObject houseItem;
	/**
	 * Set from the chosen entry by the confirm dialog before deleteLink runs, then read by save to
	 * find which stored entry to remove, so the dialog must run before save.
	 */
	int id = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_lockenable);
		// Runs before the adapter is attached so the first getCount already sees the filtered
		// entries.
		initData();
		lv_liandong = (SilderListView) findViewById(R.id.lv_liandong);

		enableAdapter = new EnableAdapter();
		lv_liandong.setAdapter(enableAdapter);
		lv_liandong.setOnItemClickListener(this);

		enableReceiver = new EnableReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction("LINK_ACTION");
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		// From API 33 the receiver is registered as not exported, so broadcasts from other apps do
		// not reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(enableReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(enableReceiver, filter);
		}
	}
	class EnableReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only redraws; it does not reread houseItem, so any change must already be in
			// enables.
			if("LINK_ACTION".equals(intent.getAction())){
				enableAdapter.notifyDataSetChanged();
			}else if("FINISH_ACTION".equals(intent.getAction())){
				finish();
			}else if("HOME_ACTION".equals(intent.getAction())){
				MyToast.disable(LockenableActivity.this);
			}
		}
		
	}


	/** 初始化数据 */
	private void initData() {
		enables.clear();
		timers.clear();
		Intent intent = getIntent();
		deviceNo = intent.getIntExtra("deviceNo", 0);
		deviceName = intent.getStringExtra("deviceName");
		houseItem = MyService.houseItem;
		try {
			// A missing key or non-object element throws JSONException, caught below, leaving both
			// lists filled only up to that point.
			JSONArray linkageItems = houseItem.getJSONArray("rightItems");
			for (int i = 0; i < linkageItems.length(); i++) {
				JSONObject linkageItem = (JSONObject) linkageItems.get(i);
				timers.add(linkageItem);
				int devNo = linkageItem.getInt("devNo");
				// For example, with deviceNo 3 and entries whose devNo are 3, 5, 3, timers gets
				// all three and enables the first and third; a missing deviceNo extra defaults to
				// 0.
				if (devNo == deviceNo) {
					enables.add(linkageItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 返回 */
	public void back(View v) {
		finish();
	}

	/** 添加定时 */
	public void addLockenable(View v) {

		Intent intent = new Intent(LockenableActivity.this,
				NewtimerlockActivity.class);
		intent.putExtra("deviceNo", deviceNo);
		intent.putExtra("deviceName", deviceName);
		// "new" marks add mode; onItemClick sends "old" together with the position and the entry.
		intent.putExtra("ADD", "new");
		startActivity(intent);
	}

	class EnableAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return enables.size();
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
			String type = "";
			// A new row is inflated on every call, ignoring convertView, and wrapped in a
			// SliderView whose holder view acts as the delete button.
			View itemView = getLayoutInflater().inflate(R.layout.list_item3, null);
			SliderView sliderView = new SliderView(LockenableActivity.this);
			sliderView.setContentView(itemView);
			ViewGroup deleteHolder = (ViewGroup)sliderView.findViewById(R.id.holder);
			TextView tv_id = (TextView) sliderView.findViewById(R.id.tv_id);
			TextView tv_userName = (TextView) sliderView.findViewById(R.id.tv_userName);
			TextView tv_time = (TextView) sliderView.findViewById(R.id.tv_time);
			final JSONObject enable = enables.get(position);
			int fpNo = 0;
			int pwdNo = 0;
			int cardNo = 0;
			String username = "";
			String startTime = "";
			String endTime = "";
			try {
				// The action picks the type label; an unknown action leaves label, name and times
				// empty so the time shows just "-". A missing key stops filling partway.
				String action = enable.getString("action");
				if ("timerFp".equals(action)) {
					type = "指纹";
					fpNo = enable.getInt("fpNo");
					username = enable.getString("username");
					startTime = enable.getString("startTime");
					endTime = enable.getString("endTime");
					String number = fpNo < 10 ? "0" + fpNo : fpNo + "";
				} else if ("timerPwd".equals(action)) {
					type = "密码";
					pwdNo = enable.getInt("pwdNo");
					username = enable.getString("username");
					startTime = enable.getString("startTime");
					endTime = enable.getString("endTime");
					String number = pwdNo < 10 ? "0" + pwdNo : pwdNo + "";
				} else if ("timerCard".equals(action)) {
					type = "门卡";
					cardNo = enable.getInt("cardNo");
					username = enable.getString("username");
					startTime = enable.getString("startTime");
					endTime = enable.getString("endTime");
					String number = cardNo < 10 ? "0" + cardNo : cardNo + "";

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			tv_id.setText(type);
			tv_userName.setText(username);
			tv_time.setText(startTime + "-" + endTime);
			deleteHolder.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position and entry are captured when the row is drawn.
						setDialog(position, enable);
					}
				});
			return sliderView;
		}
	}

	/** 弹出对话框 **/
	private void setDialog(final int position, final JSONObject enable) {

		new AlertDialog.Builder(this)
				.setMessage("确定删除该联动？")

				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// If the entry has no "id", the exception skips the delete entirely.
							id = enable.getInt("id");
							deleteLink(position, enable);
							//远程操作 传参 和 本地操作
						
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).show();
	}
	public void deleteLink(int position, JSONObject enable){
		JSONObject resultJson = null;
		// Creates the device link on demand when the service has none yet.
		if (MyService.deviceComm == null) {
			MyService.deviceComm = new DeviceComm();
		}
		try {
			// The device deletes by timerNo, while the local copies are removed by id and
			// position.
			int timerNo = enable.getInt("timerNo");
			resultJson = MyService.deviceComm.delLockTimer(timerNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A null result, from a missing timerNo or from the call itself, ends here without any
		// toast.
		if(resultJson != null){
			try {
				String result = resultJson.getString("result");
				if("ok".equals(result)){
					MyToast.showToast(this, "操作成功", Toast.LENGTH_SHORT);
					enables.remove(position);
					enableAdapter.notifyDataSetChanged();
					save();
				}else{
					try {
						int errno = resultJson.getInt("errno");
						// errno 104 is handled exactly like "ok": the local entry is removed as
						// well.
						if(errno == 104){
							MyToast.showToast(this, "操作成功", Toast.LENGTH_SHORT);
							enables.remove(position);
							enableAdapter.notifyDataSetChanged();
							save();
						}else{
							MyToast.showToast(this, "操作失败", Toast.LENGTH_SHORT);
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
	public void save(){
		try {
			// Edits the stored houseItem.json data rather than the in-memory MyService.houseItem,
			// then replaces the latter with the result.
			JSONObject jsonData = LocalData.readData("houseItem.json").getJSONObject("data");
			JSONArray rightItems = (JSONArray) jsonData.get("rightItems");
			// JSONArray.remove exists from API 19; earlier versions rebuild the array instead.
			// That branch drops every entry with the id, while the other drops only the first.
			if (MyService.sdkVersionNumber >= 19) {
				for (int i = 0; i < rightItems.length(); i++) {
					JSONObject linkageItem = (JSONObject) rightItems.get(i);
					int id1 = linkageItem.getInt("id");
					if (id1 == id) {
						rightItems.remove(i);
						jsonData.put("rightItems", rightItems);
						break;
					}
				}

			} else {
				JSONArray newLinkage = new JSONArray();
				for (int i = 0; i < rightItems.length(); i++) {
					JSONObject linkageItem = (JSONObject) rightItems.get(i);
					int id1 = linkageItem.getInt("id");
					if (id1 != id) {
						newLinkage.put(linkageItem);
					}
				}
				jsonData.put("rightItems", newLinkage);
			}
			for (int i = 0; i < timers.size(); i++) {
				JSONObject linkageItem = timers.get(i);
				int id1 = linkageItem.getInt("id");
				if (id1 == id) {
					timers.remove(i);
					break;
				}
			}
			LocalData.isLogin = false;
			// Hands the edited data to SimpleAsyncTask, and updates MyService.houseItem so the
			// next initData no longer shows the deleted entry.
			SimpleAsyncTask myTask = new SimpleAsyncTask();
			myTask.execute(jsonData);
			MyService.houseItem = jsonData;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		
		JSONObject linkageItem = enables.get(position);
		Intent intent = new Intent(LockenableActivity.this,
				NewtimerlockActivity.class);
		intent.putExtra("deviceNo", deviceNo);
		intent.putExtra("deviceName", deviceName);
		intent.putExtra("position", position);
		intent.putExtra("ADD", "old");
		// The entry is passed as a JSON string, since a JSONObject cannot go into an intent extra
		// directly.
		intent.putExtra("rightItem", linkageItem.toString());
		startActivity(intent);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(enableReceiver);
	}
	
}
