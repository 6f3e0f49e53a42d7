/*
 * Shows 33 password slots for one device, filled from a JSON array passed in the launching Intent
 * and filtered by device number. A tap opens a dialog to name a new slot or rename a used one.
 * Confirming only sends a SETPWD_ACTION broadcast; the activity's own PwdReceiver then applies the
 * change using the fields the dialog left behind (pwdNo, userName, password, setType). A long
 * press builds a delete, disable or enable request for TcpAsyncTask, and a later DELPWD_ACTION
 * broadcast removes the local entry. Every save rereads houseItem.json's "data" object, edits it,
 * hands it to SimpleAsyncTask and stores it in static fields of MyService, LockdeviceActivity and
 * LockdataActivity.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.AddData;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.utils.TcpAsyncTask;
import com.dalsavo.ixdavo.weigth.ContainsEmojiEditText;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PasswordActivity extends BaseActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{


	/**
	 * Kept as the Intent's string: rows match it against ("" + devNo), and requests parse it with
	 * Integer.valueOf, so a non-numeric value throws NumberFormatException there.
	 */
	private String deviceNo;
	private String deviceName;
	/**
	 * Only this device's entries; an entry's "pwdNo" is its slot, matched against list position +
	 * 1.
	 */
	public ArrayList<JSONObject> passwords = new ArrayList<JSONObject>();
	private ListView listView;
	private PasswordAdapter passwordAdapter;
	private PwdReceiver pwdReceiver;
	private final int SETTING=0;
	private final int ADD=1;
	/**
	 * Tells PwdReceiver whether a SETPWD_ACTION broadcast appends a new entry (ADD) or edits an
	 * existing one (SETTING).
	 */
	private int setType=SETTING;
	private View contentView;
	public static PopupWindow popupMenu;
	/**
	 * Selection state shared by the click handlers, the receiver and the save methods; 0 means the
	 * tapped slot has no stored entry. A later click overwrites it before an earlier broadcast is
	 * handled.
	 */
	int pwdNo=1;
	String userName="";
	String password="";
	/**
	 * Set by the receiver just before save3 appends it to the stored array.
	 */
	JSONObject newPasswordItem=null;
	/**
	 * Index chosen in the long-press list: 0 delete, 1 disable, 2 enable.
	 */
	int selectItem=0;
	/**
	 * Current dialog; the click handlers do nothing while it is showing.
	 */
	AlertDialog show=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_password);
		// Cleared so that the onResume that follows creation does not ask for the login password.
		MyService.isLocked=false;
		// Must run before the adapter is attached, because getView reads passwords.
		initData();
		listView = (ListView) findViewById(R.id.listView1);
		passwordAdapter = new PasswordAdapter();
		listView.setAdapter(passwordAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		pwdReceiver = new PwdReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("DELPWD_ACTION");
		filter.addAction("SETPWD_ACTION");
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		// From API 33 a receiver must declare whether it is exported; RECEIVER_NOT_EXPORTED takes
		// only this app's broadcasts, which is where the dialogs send theirs.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(pwdReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(pwdReceiver, filter);
		}
	}
	/**
	 * Keeps entries whose devNo, written as decimal text, equals deviceNo: devNo 3 matches "3" but
	 * not "03". Malformed JSON, or an item without an int devNo, stops the loop at that point and
	 * leaves only the entries found so far.
	 */
	private void initData() {
		passwords.clear();
		Intent intent = getIntent();
		deviceNo = intent.getStringExtra("deviceNo");
		deviceName = intent.getStringExtra("deviceName");
		String passwordItemStr = intent.getStringExtra("passwordItems");
		try {
			JSONArray passwordItems = new JSONArray(passwordItemStr);
			for (int i = 0; i < passwordItems.length(); i++) {
				JSONObject passwordItem = (JSONObject) passwordItems.get(i);
				int devNo = passwordItem.getInt("devNo");
				if(("" + devNo).equals(deviceNo)){
					passwords.add(passwordItem);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	public void back(View v){
		finish();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// pwdNo is reset to 0 before the search, so it stays 0 when no entry has pwdNo == position
		// + 1. That 0 selects the new-user dialog below.
		if(show==null||!show.isShowing()){
		pwdNo=0;
		View layout=this.getLayoutInflater().inflate(R.layout.password_layout2, null);
		TextView tv_id=(TextView) layout.findViewById(R.id.tv_id);
		final ContainsEmojiEditText et_userName=(ContainsEmojiEditText) layout.findViewById(R.id.et_userName);
		for(int i=0;i<passwords.size();i++){
			JSONObject object=passwords.get(i);
			try {
				int pwdNo1 = object.getInt("pwdNo");
				if(pwdNo1==(position+1)){
					JSONObject passwordItem = passwords.get(i);
					pwdNo = passwordItem.getInt("pwdNo");
					userName=passwordItem.getString("userName");
					password=passwordItem.getString("password");
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Two-digit label: pwdNo 7 gives "07" and 12 gives "12".
		String ID;
		if(pwdNo<10)
			ID="0"+pwdNo;
		else
			ID=""+pwdNo;
		tv_id.setText(ID);
		et_userName.setText(userName);
		// pwdNo is 0 here, so the label comes from the position (position 4 gives "05"). The name
		// box is cleared because userName still holds the previous selection.
		if(pwdNo==0){
			if(position<9)
				ID="0"+(position+1);
			else
				ID=""+(position+1);
			tv_id.setText(ID);
			et_userName.setText("");
			show=new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.new_password_user))
			.setView(layout)
			.setNegativeButton(getResources().getString(R.string._cancel), null)
			.setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					setType=ADD;
					// The slot number and a blank password are fixed only on confirm, so the
					// receiver adds the entry at position + 1.
					pwdNo=position+1;
					password="";
					userName=et_userName.getText().toString().trim();
					int userNameLength;
					// For languages other than en and uk the real length counts. For en and uk,
					// names shorter than 15 characters count as 5 and longer ones as 10. Against
					// the limit of 8, "Alexander" (9 characters) passes in English but is rejected
					// in another language.
					if (!"en".equals(Locale.getDefault().getLanguage())
							&& !"uk".equals(Locale.getDefault().getLanguage()))
						userNameLength = userName.length();
					else{
						if(userName.length()<15){
							userNameLength = 5;
						}
						else{
							userNameLength = 10;
						}
					}
					// A blank name is rejected only when adding; the edit dialog accepts one.
					if("".equals(userName)){
						MyToast.showToast(PasswordActivity.this, getResources().getString(R.string.user_name_cannot_be_blank), Toast.LENGTH_SHORT);
					}
					else if(userNameLength>8){
						MyToast.showToast(PasswordActivity.this, getResources().getString(R.string.user_name_is_too_long), Toast.LENGTH_SHORT);
					}
					else{
					// No direct change here: PwdReceiver reacts to this broadcast using setType,
					// pwdNo, userName and password.
					Intent intent = new Intent();
					intent.setAction("SETPWD_ACTION");
					sendBroadcast(intent);
					}
				}
			})
			.show();
		}
		else{
			show=new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.change_password_user))
			.setView(layout)
			.setNegativeButton(getResources().getString(R.string._cancel), null)
			.setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// pwdNo and password keep the values found by the lookup, so save writes back
					// the old password with the new name.
					setType=SETTING;
					userName=et_userName.getText().toString().trim();
					int userNameLength;
					if (!"en".equals(Locale.getDefault().getLanguage())
							&& !"uk".equals(Locale.getDefault().getLanguage()))
						userNameLength = userName.length();
					else{
						if(userName.length()<15){
							userNameLength = 5;
						}
						else{
							userNameLength = 10;
						}
					}
					if(userNameLength>8){
						MyToast.showToast(PasswordActivity.this, getResources().getString(R.string.user_name_is_too_long), Toast.LENGTH_SHORT);
					}
					else{
						Intent intent = new Intent();
						intent.setAction("SETPWD_ACTION");
						sendBroadcast(intent);
					}
				}
			})
			.show();
		}
		}
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returns true to consume the long press when no dialog is open. Returns false and does
		// nothing while one is showing.
		if(show==null||!show.isShowing()){
		pwdNo=0;
		for(int i=0;i<passwords.size();i++){
			JSONObject object=passwords.get(i);
			try {
				int pwdNo1 = object.getInt("pwdNo");
				if(pwdNo1==(position+1)){
					JSONObject passwordItem = passwords.get(i);
					pwdNo = passwordItem.getInt("pwdNo");
					userName=passwordItem.getString("userName");
					password=passwordItem.getString("password");
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// An unused slot gets a toast and no menu.
		if(pwdNo==0){
			Toast.makeText(this, getResources().getString(R.string.the_password_does_not_exist), Toast.LENGTH_SHORT).show();
		}
		else{
			// Reset to match the preselected index 0 of the choice list, since the list's listener
			// fires only on a change.
			selectItem=0;
			show=new AlertDialog.Builder(this).setTitle("请选择操作！")
	                .setSingleChoiceItems(new String[]{"删除","禁用","启用"},0,
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                    	selectItem=which;
	                    }
	                }
	            ).setNegativeButton("取消", null)
	            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Each branch sends {deviceNo, pwdNo}; disable and enable also send
						// password "null" and enable 0 or 1. The local list is untouched here, and
						// a delete only leaves it when a DELPWD_ACTION broadcast arrives.
						if(selectItem==0){
							int devNo = Integer.valueOf(deviceNo);
							JSONObject jsonPwd = new JSONObject();
							try {
								jsonPwd.put("deviceNo", devNo);
								jsonPwd.put("pwdNo", pwdNo);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							TcpAsyncTask myTask = new TcpAsyncTask("pwddelete");// 删除密码
							myTask.execute(jsonPwd);
							MyPopupWindow.setPopup(PasswordActivity.this, findViewById(R.id.frameLayout_password));
						}
						else if(selectItem==1){
							int devNo = Integer.valueOf(deviceNo);
							JSONObject jsonPwd = new JSONObject();
							try {
								jsonPwd.put("deviceNo", devNo);
								jsonPwd.put("pwdNo", pwdNo);
								jsonPwd.put("password", "null");
								jsonPwd.put("enable", 0);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							TcpAsyncTask myTask = new TcpAsyncTask("setPwdEnable");
							myTask.execute(jsonPwd);
							MyPopupWindow.setPopup(PasswordActivity.this, findViewById(R.id.frameLayout_password));
						}
						else if(selectItem==2){
							int devNo = Integer.valueOf(deviceNo);
							JSONObject jsonPwd = new JSONObject();
							try {
								jsonPwd.put("deviceNo", devNo);
								jsonPwd.put("pwdNo", pwdNo);
								jsonPwd.put("password", "null");
								jsonPwd.put("enable", 1);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							TcpAsyncTask myTask = new TcpAsyncTask("setPwdEnable");
							myTask.execute(jsonPwd);
							MyPopupWindow.setPopup(PasswordActivity.this, findViewById(R.id.frameLayout_password));
						}
					}
					}).show();
		}
		return true;
		}
		return false;
	}
	/**
	 * Rereads the stored data and overwrites userName and password on every entry matching
	 * deviceNo and the current pwdNo. Any exception, including a failed read, is printed and
	 * nothing is published.
	 */
	public void save() {
		try {
			JSONObject jsonData = LocalData.readData("houseItem.json")
					.getJSONObject("data");
			JSONArray passwordItems = (JSONArray) jsonData
					.get("passwordItems");
			for (int i = 0; i < passwordItems.length(); i++) {
				JSONObject passwordItem = (JSONObject) passwordItems.get(i);
				int devNo = passwordItem.getInt("devNo");
				int pwdNo1 = passwordItem.getInt("pwdNo");
				if(("" + devNo).equals(deviceNo)&&pwdNo1==pwdNo){
					passwordItem.put("userName", userName);
					passwordItem.put("password", password);
					passwordItems.put(i, passwordItem);
				}
			}
			jsonData.put("passwordItems", passwordItems);
			// 关闭登录与保存房屋信息
			LocalData.isLogin = false;
			SimpleAsyncTask myTask = new SimpleAsyncTask();
			myTask.execute(jsonData);
			// 重置房屋信息
			MyService.houseItem = jsonData;
			LockdeviceActivity.houseItem = jsonData;
			LockdataActivity.passwordItems = passwordItems;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Removes the stored entry for deviceNo and the current pwdNo.
	 */
	public void save2() {
		try {
			JSONObject jsonData = LocalData.readData("houseItem.json")
					.getJSONObject("data");
			JSONArray passwordItems = (JSONArray) jsonData
					.get("passwordItems");
				// At sdkVersionNumber 19 or higher, JSONArray.remove drops only the first match in
				// place. Below that, a new array is rebuilt without every matching entry.
				if (MyService.sdkVersionNumber >= 19) {
					for (int i = 0; i < passwordItems.length(); i++) {
						JSONObject passwordItem = (JSONObject) passwordItems.get(i);
						int devNo = passwordItem.getInt("devNo");
						int pwdNo1 = passwordItem.getInt("pwdNo");
						if(("" + devNo).equals(deviceNo)&&pwdNo1==pwdNo){
							passwordItems.remove(i);
							jsonData.put("passwordItems", passwordItems);
							break;
						}
					}
				} else {
					JSONArray newPassword = new JSONArray();
					for (int i = 0; i < passwordItems.length(); i++) {
						JSONObject passwordItem = (JSONObject) passwordItems.get(i);
						int devNo = passwordItem.getInt("devNo");
						int pwdNo1 = passwordItem.getInt("pwdNo");
						if(!("" + devNo).equals(deviceNo)||pwdNo1!=pwdNo)
							newPassword.put(passwordItem);
					}
					jsonData.put("passwordItems", newPassword);
				}
			// 关闭登录与保存房屋信息
			LocalData.isLogin = false;
			SimpleAsyncTask myTask = new SimpleAsyncTask();
			myTask.execute(jsonData);
			// 重置房屋信息
			MyService.houseItem = jsonData;
			LockdeviceActivity.houseItem = jsonData;
			LockdataActivity.passwordItems = passwordItems;
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Appends newPasswordItem as it stands, with no check for an entry already in that slot.
	 */
	public void save3() {
		try {
			JSONObject jsonData = LocalData.readData("houseItem.json")
					.getJSONObject("data");
			JSONArray passwordItems = (JSONArray) jsonData
					.get("passwordItems");
			passwordItems.put(newPasswordItem);
			jsonData.put("passwordItems", passwordItems);
			// 关闭登录与保存房屋信息
			LocalData.isLogin = false;
			SimpleAsyncTask myTask = new SimpleAsyncTask();
			myTask.execute(jsonData);
			// 重置房屋信息
			MyService.houseItem = jsonData;
			LockdeviceActivity.houseItem = jsonData;
			LockdataActivity.passwordItems = passwordItems;
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Pairs with the registration in onCreate; the receiver must be unregistered once.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(pwdReceiver);
		MyService.isLocked=false;
	}
	/**
	 * When MyService.isLocked is set, any open dialog is closed and the login password is asked
	 * for. Cancel, back and a wrong entry all finish the activity; the right entry just closes the
	 * dialog.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(MyService.isLocked){
			MyService.isLocked=false;
			if(show!=null)
				show.dismiss();
			View layout=this.getLayoutInflater().inflate(R.layout.password_layout, null);
			final EditText ed_password=(EditText) layout.findViewById(R.id.ed_password);
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
			.setTitle("请输入登录密码")
			.setView(layout)
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// The input is trimmed before it is compared, so surrounding spaces still
					// match.
					if(!MyService.password.equals(ed_password.getText().toString().trim())){
						MyToast.showToast(PasswordActivity.this, "密码错误", Toast.LENGTH_LONG);
						finish();
					}
				}
			});
			builder.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			show = builder.show();
		}
	}
	/**
	 * Always 33 rows, slots 1 to 33. getItem and getItemId return fixed values because rows are
	 * looked up by position.
	 */
	class PasswordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 33;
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
			// Inflates a new row on each call and ignores convertView.
			View layout=getLayoutInflater().inflate(R.layout.print_list_item, null);
			TextView tv_id=(TextView) layout.findViewById(R.id.tv_id);
			TextView tv_style=(TextView) layout.findViewById(R.id.tv_style);
			TextView tv_userName=(TextView) layout.findViewById(R.id.tv_userName);
			int ID = position + 1;
			if(ID<10)
				tv_id.setText("0"+ID);
			else
				tv_id.setText(ID+"");
			
			// Cleared first so that an empty slot shows blank.
			tv_style.setText("");
			tv_userName.setText("");
			for(int i=0;i<passwords.size();i++){
				JSONObject object=passwords.get(i);
				try {
					int pwdNo = object.getInt("pwdNo");
					if(pwdNo==(position+1)){
						JSONObject passwordItem = passwords.get(i);
						try {
							String userName = passwordItem.getString("userName");
							// The value is discarded; the call only checks that "password" is
							// present. An entry without it throws before the name is set, so that
							// row stays blank.
							passwordItem.getString("password");
							tv_style.setText(userName);
							// The name goes into tv_style, and the user-name column shows a fixed
							// mask.
							tv_userName.setText("XXXXXX");
							break;
						} catch (JSONException e) {
							e.printStackTrace();
							break;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return layout;
		}

	}

	class PwdReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
				// Removes the first local entry with the current pwdNo, refreshes the list and
				// then updates the stored copy.
				if ("DELPWD_ACTION".equals(intent.getAction())) {
					for(int i=0;i<passwords.size();i++){
						JSONObject object=passwords.get(i);
						try {
							int pwdNo1 = object.getInt("pwdNo");
							if(pwdNo1==pwdNo){
								passwords.remove(i);
								passwordAdapter.notifyDataSetChanged();
								save2();
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				else if ("SETPWD_ACTION".equals(intent.getAction())) {
					
					// Builds the entry from the fields the add dialog set, shows it, and lets
					// save3 append that same object to the stored data.
					if(setType==ADD){
						newPasswordItem=AddData.addPassword(password, userName, Integer.valueOf(deviceNo), deviceName, pwdNo);
						passwords.add(newPasswordItem);
						passwordAdapter.notifyDataSetChanged();
						save3();
					}
					else if(setType==SETTING){
						for(int i=0;i<passwords.size();i++){
							JSONObject object=passwords.get(i);
							try {
								int pwdNo1 = object.getInt("pwdNo");
								if(pwdNo1==pwdNo){
									JSONObject passwordItem = passwords.get(i);
									passwordItem.put("userName", userName);
									passwordItem.put("password", password);
									passwords.set(i, passwordItem);
									passwordAdapter.notifyDataSetChanged();
									save();
									break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
				else if ("FINISH_ACTION".equals(intent.getAction())) {
					finish();
				}
				else if ("HOME_ACTION".equals(intent.getAction())) {
					MyToast.disable(PasswordActivity.this);
				}
		}
	}


}
