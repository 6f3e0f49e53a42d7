/*
 * Lists the 33 fingerprint slots of one lock device and lets the user add, rename, delete, disable
 * or enable the fingerprint in each slot. initData filters the fingerprint entries passed in the
 * launching Intent into the static prints list, which the adapter draws and the click handlers
 * search by slot number (list position plus one). Adding and renaming update prints, then rewrite
 * the stored house data through save3 or save. Delete, disable and enable go out as TCP requests,
 * and a later DELFP_ACTION broadcast drops the entry and calls save2. The fields fpNo, userName,
 * userNo and newPrintItem carry the chosen slot and inputs from the dialogs into those save
 * methods.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both click and long-click listener for its own list, so the dialog guard on the show
 * field covers both kinds of click.
 */
public class PrintActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Static, so it outlives this screen and is shared by every instance; initData clears it first
	 * so it holds only the current device's entries.
	 */
	public static ArrayList<JSONObject> prints = new ArrayList<JSONObject>();//指纹数据集合
	private ListView listView;
	private PrintAdapter printAdapter;
	private FpReceiver fpReceiver;

	/**
	 * Kept as text because it is compared with String.valueOf(devNo); Integer.valueOf is applied
	 * before sending, so it must hold a decimal number.
	 */
	private String deviceNo;
	private String deviceName;
	/**
	 * Slot number of the fingerprint the last click chose, or 0 when that slot is empty; the
	 * dialog buttons, FpReceiver and save/save2 all read it later.
	 */
	int fpNo = 1;
	String userName = "", userNo = "";

	/**
	 * Entry built by the add dialog and appended to the stored data by save3.
	 */
	JSONObject newPrintItem = null;

	/**
	 * Index of the checked row in the long-click action dialog: 0 delete, 1 disable, 2 enable.
	 */
	int selectItem = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_print);
		// Cleared here so a fresh start does not trigger the password prompt in onResume.
		MyService.isLocked = false;

		initData();
		listView = (ListView) findViewById(R.id.listView1);
		printAdapter = new PrintAdapter();// 设置适配器
		listView.setAdapter(printAdapter);
		listView.setOnItemClickListener(this);// 为listView设置点击事件监听器
		listView.setOnItemLongClickListener(this);// 为listView设置长点击事件监听器

		fpReceiver = new FpReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("DELFP_ACTION");
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		// On API 33 and later the receiver is registered as not exported, so broadcasts from other
		// apps cannot reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(fpReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(fpReceiver, filter);
		}

	}

	private void initData() {
		prints.clear();

		Intent intent = getIntent();
		deviceNo = intent.getStringExtra("deviceNo");
		deviceName = intent.getStringExtra("deviceName");

		// Expected to be a JSON array of entries with devNo, fpNo, userName and userNo; entries
		// read before a JSONException stay in prints.
		String fingerprintStr = intent.getStringExtra("fingerprintItems");
		try {
			JSONArray fingerprintItems = new JSONArray(fingerprintStr);
			for (int i = 0; i < fingerprintItems.length(); i++) {
				JSONObject fingerprintItem = (JSONObject) fingerprintItems
						.get(i);
				int devNo = fingerprintItem.getInt("devNo");
				// devNo is an int, so it is turned into text before comparing with deviceNo; a
				// null deviceNo matches nothing and leaves prints empty.
				if (("" + devNo).equals(deviceNo)) {
					prints.add(fingerprintItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void back(View v) {
		finish();
	}

	/**
	 * The single dialog this screen shows at a time; the click handlers ignore clicks while it is
	 * showing, so fpNo cannot change under an open dialog.
	 */
	AlertDialog show = null;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		if (show == null || !show.isShowing()) {

			// Reset before the search, so a slot with no entry leaves fpNo at 0 and chooses the
			// add dialog below.
			fpNo = 0;// 指纹ID
			View layout = getLayoutInflater().inflate(R.layout.print_layout,
					null);
			TextView tv_id = (TextView) layout.findViewById(R.id.tv_id);
			final ContainsEmojiEditText et_userName = (ContainsEmojiEditText) layout
					.findViewById(R.id.et_userName);
			final ContainsEmojiEditText et_userNo = (ContainsEmojiEditText) layout
					.findViewById(R.id.et_userNo);

			for (int i = 0; i < prints.size(); i++) {
				JSONObject object = prints.get(i);
				try {
					int fpNo1 = object.getInt("fpNo");
					// Row position 0 is slot 1, so slot 5 is matched at position 4.
					if (fpNo1 == position + 1) {
						JSONObject passwordItem = prints.get(i);
						fpNo = passwordItem.getInt("fpNo");
						userName = passwordItem.getString("userName");
						userNo = passwordItem.getString("userNo");
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			String ID = "";
			// Pads to two digits, e.g. fpNo 7 shows as "07" and 12 as "12".
			if (fpNo < 10) {
				ID = "0" + fpNo;
			} else {
				ID = "" + fpNo;
			}

			tv_id.setText(ID);
			et_userName.setText(userName);
			et_userNo.setText(userNo);

			// An empty slot: the ID is rebuilt from the position because fpNo is 0, e.g. position
			// 8 gives "09", and the fields are cleared of names left over from an earlier click.
			if (fpNo == 0) {
				if (position < 9) {
					ID = "0" + (position + 1);
				} else {
					ID = "" + (position + 1);
				}

				tv_id.setText(ID);
				et_userName.setText("");
				et_userNo.setText("");
				show = new AlertDialog.Builder(PrintActivity.this)
						.setTitle("增加用户")
						.setView(layout)
						.setNegativeButton("取消", null)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {// 录入指纹
										userName = et_userName.getText()
												.toString().trim();
										userNo = et_userNo.getText().toString()
												.trim();
										// Same checks as the rename dialog: the name must be
										// non-empty and at most 8 characters, and the number is
										// either empty or exactly 11 characters.
										if ("".equals(userName)) {
											MyToast.showToast(
													PrintActivity.this,
													"用户名不能为空！", Toast.LENGTH_SHORT);
										} else if (userName.length() > 8) {
											MyToast.showToast(
													PrintActivity.this,
													"用户名过长！",
													Toast.LENGTH_SHORT);
										} else if (!"".equals(userNo)
												&& userNo.length() != 11) {
											MyToast.showToast(
													PrintActivity.this,
													"手机号码格式有误",
													Toast.LENGTH_SHORT);

										} else {
											// The new entry takes slot position + 1; it is added
											// to prints for the list and handed to save3 through
											// newPrintItem.
											newPrintItem = AddData.addFingerprint(
													userName,
													Integer.valueOf(deviceNo),
													deviceName, position + 1,
													userNo);
											prints.add(newPrintItem);
											printAdapter.notifyDataSetChanged();
											save3();
										}
									}
								}).show();

			} else {
				show = new AlertDialog.Builder(PrintActivity.this)
						.setTitle("用户名修改")
						.setView(layout)
						.setNegativeButton("取消", null)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {// 修改用户
										userName = et_userName.getText()
												.toString().trim();
										userNo = et_userNo.getText().toString()
												.trim();
										if ("".equals(userName)) {
											MyToast.showToast(
													PrintActivity.this,
													"用户名不能为空！", Toast.LENGTH_SHORT);
										} else if (userName.length() > 8) {
											MyToast.showToast(
													PrintActivity.this,
													"用户名过长！",
													Toast.LENGTH_SHORT);
										} else if (!"".equals(userNo)
												&& userNo.length() != 11) {
											MyToast.showToast(
													PrintActivity.this,
													"手机号码格式有误",
													Toast.LENGTH_SHORT);
										} else {
											for (int i = 0; i < prints.size(); i++) {
												JSONObject object = prints
														.get(i);
												try {
													int fpNo1 = object
															.getInt("fpNo");
													// fpNo is the field set when this dialog opened, so
													// the entry found there is the one renamed.
													if (fpNo1 == fpNo) {
														JSONObject printItem = prints
																.get(i);
														printItem.put(
																"userName",
																userName);
														printItem.put("userNo",
																userNo);
														prints.set(i, printItem);
														printAdapter
																.notifyDataSetChanged();
														// save matches on deviceNo and fpNo and writes the
														// userName and userNo fields just set above.
														save();// 更新数据库
														break;
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									}
								}).show();

			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {// 为listView设置长按点击事件监听器
		if (show == null || !show.isShowing()) {

			fpNo = 0;
			// Positions 0–2 are slots 1–3, which the adapter labels super administrator and
			// administrator.
			if (position < 3) {
				show = new AlertDialog.Builder(PrintActivity.this)
						.setMessage("管理员指纹无法操作！")
						.show();
				return true;
			}
			for (int i = 0; i < prints.size(); i++) {
				JSONObject object = prints.get(i);
				try {
					int fpNo1 = object.getInt("fpNo");
					if (fpNo1 == position + 1) {
						JSONObject passwordItem = prints.get(i);
						fpNo = passwordItem.getInt("fpNo");
						userName = passwordItem.getString("userName");
						userNo = passwordItem.getString("userNo");
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (fpNo == 0) {
				Toast.makeText(this, "用户不存在！", Toast.LENGTH_SHORT).show();
			} else {
				// The single-choice list opens with item 0 checked and its listener only runs when
				// the user taps a row, so the default must be set here.
				selectItem = 0;
				show = new AlertDialog.Builder(PrintActivity.this)
						.setTitle("请选择操作！")
						.setSingleChoiceItems(
								new String[] { "删除", "禁用", "启用" }, 0,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										selectItem = which;
									}
								})
						.setNegativeButton("取消", null)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Each action sends deviceNo and fpNo; delete is followed
										// by a DELFP_ACTION broadcast, whose handler removes the
										// entry locally using the same fpNo.
										if (selectItem == 0) {// 删除
											int devNo = Integer
													.valueOf(deviceNo);
											JSONObject jsonFp = new JSONObject();
											try {
												jsonFp.put("deviceNo", devNo);
												jsonFp.put("fpNo", fpNo);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											TcpAsyncTask myTask = new TcpAsyncTask(
													"printdelete");
											myTask.execute(new JSONObject[] { jsonFp });

											// The popup is anchored to the root layout of this
											// screen and is shown after the request has been
											// started.
											MyPopupWindow.setPopup(
													PrintActivity.this,
													findViewById(R.id.frameLayout_print));

										} else if (selectItem == 1) {// 禁用
											int devNo = Integer
													.valueOf(deviceNo);
											JSONObject jsonFp = new JSONObject();
											try {
												jsonFp.put("deviceNo", devNo);
												jsonFp.put("fpNo", fpNo);
												// enable is 0 to disable the fingerprint and 1 to
												// enable it, sent with the setFpEnable command.
												jsonFp.put("enable", 0);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											TcpAsyncTask myTask = new TcpAsyncTask(
													"setFpEnable");
											myTask.execute(new JSONObject[] { jsonFp });

											MyPopupWindow.setPopup(
													PrintActivity.this,
													findViewById(R.id.frameLayout_print));
										} else if (selectItem == 2) {// 启用
											int devNo = Integer
													.valueOf(deviceNo);
											JSONObject jsonFp = new JSONObject();
											try {
												jsonFp.put("deviceNo", devNo);
												jsonFp.put("fpNo", fpNo);
												jsonFp.put("enable", 1);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											TcpAsyncTask myTask = new TcpAsyncTask(
													"setFpEnable");
											myTask.execute(new JSONObject[] { jsonFp });

											MyPopupWindow.setPopup(
													PrintActivity.this,
													findViewById(R.id.frameLayout_print));
										}
									}
								}).show();
			}
			// Returning true consumes the long press so the ordinary item click does not also
			// fire; false is returned only while a dialog is already showing.
			return true;
		}
		return false;
	}

	/**
	 * Always shows 33 rows, one per slot, whether or not the slot holds an entry; getItem and
	 * getItemId carry no data.
	 */
	class PrintAdapter extends BaseAdapter {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// 打开layout文件夹下的listview条目文件
			View layout = getLayoutInflater().inflate(
					R.layout.print_list_item, null);
			TextView tv_id = (TextView) layout.findViewById(R.id.tv_id);
			TextView tv_style = (TextView) layout.findViewById(R.id.tv_style);
			TextView tv_userName = (TextView) layout
					.findViewById(R.id.tv_userName);
			// Slot 1 is labelled super administrator, slots 2–3 administrator and the rest
			// ordinary user; IDs below 10 get a leading zero.
			int ID = position + 1;
			if (ID == 1) {
				tv_id.setText("0" + ID);
				tv_style.setText("超级管理员");
			} else if (ID < 4) {
				tv_id.setText("0" + ID);
				tv_style.setText("管理员");
			} else if (ID < 10) {
				tv_id.setText("0" + ID);
				tv_style.setText("普通用户");
			} else {
				tv_id.setText("" + ID);
				tv_style.setText("普通用户");
			}

			// Fills the name from the first entry in prints whose fpNo equals this slot; empty
			// slots keep a blank name.
			for (int i = 0; i < prints.size(); i++) {
				JSONObject object = prints.get(i);
				try {
					int fpNo = object.getInt("fpNo");
					if (fpNo == position + 1) {
						JSONObject object1 = prints.get(i);
						try {
							String userName = object1
									.getString("userName");
							tv_userName.setText(userName);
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

	/**
	 * Reads the stored house data, updates name and number on the entry matching deviceNo and the
	 * current fpNo, and hands the data to SimpleAsyncTask. It publishes the same object to
	 * MyService, LockdeviceActivity and LockdataActivity so the other screens see the change.
	 */
	public void save() {
		JSONObject jsonData;
		try {
			jsonData = LocalData.readData("houseItem.json").getJSONObject(
					"data");
			JSONArray fingerprintItems = (JSONArray) jsonData
					.get("fingerprintItems");
			for (int i = 0; i < fingerprintItems.length(); i++) {
				JSONObject fingerprintItem = (JSONObject) fingerprintItems
						.get(i);
				int devNo = fingerprintItem.getInt("devNo");
				int fpNo1 = fingerprintItem.getInt("fpNo");
				if (("" + devNo).equals(deviceNo) && fpNo1 == fpNo) {
					fingerprintItem.put("userName", userName);
					fingerprintItem.put("userNo", userNo);
					fingerprintItems.put(i, fingerprintItem);
				}
			}
			jsonData.put("fingerprintItems", fingerprintItems);
			// Set to false before every write, as in save2 and save3.
			LocalData.isLogin = false;
			SimpleAsyncTask myTask = new SimpleAsyncTask();
			myTask.execute(new JSONObject[] { jsonData });

			MyService.houseItem = jsonData;
			LockdeviceActivity.houseItem = jsonData;
			LockdataActivity.fingerprintItems = fingerprintItems;
		} catch (JSONException e) {
			e.printStackTrace();
			// Reports failure only for JSON errors, such as a missing data or fingerprintItems
			// key.
			MyToast.showToast(PrintActivity.this, "保存失败", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Removes the entry matching deviceNo and fpNo from the stored data; unlike save and save3 it
	 * shows no message on failure.
	 */
	public void save2() {
		JSONObject jsonData;
		try {
			jsonData = LocalData.readData("houseItem.json").getJSONObject(
					"data");
			JSONArray fingerprintItems = (JSONArray) jsonData
					.get("fingerprintItems");

			if (MyService.sdkVersionNumber >= 19) {
				for (int i = 0; i < fingerprintItems.length(); i++) {
					JSONObject passwordItem = (JSONObject) fingerprintItems
							.get(i);
					int devNo = passwordItem.getInt("devNo");
					int fpNo1 = passwordItem.getInt("fpNo");
					if (("" + devNo).equals(deviceNo) && fpNo1 == fpNo) {
						// Only the first matching entry is removed; the copy path below keeps none
						// of the matches.
						fingerprintItems.remove(i);
						break;
					}
				}
				jsonData.put("fingerprintItems", fingerprintItems);
			} else {
				// JSONArray.remove is unavailable before API 19, so copy all other items
				JSONArray newFingerprint = new JSONArray();
				for (int i = 0; i < fingerprintItems.length(); i++) {
					JSONObject passwordItem = (JSONObject) fingerprintItems
							.get(i);
					int devNo = passwordItem.getInt("devNo");
					int fpNo1 = passwordItem.getInt("fpNo");
					if (!(("" + devNo).equals(deviceNo) && fpNo1 == fpNo)) {
						newFingerprint.put(passwordItem);
					}
				}
				jsonData.put("fingerprintItems", newFingerprint);
				// Points the local variable at the new array so the shared fields below receive
				// the array actually stored.
				fingerprintItems = newFingerprint;
			}
			LocalData.isLogin = false;
			SimpleAsyncTask myTask = new SimpleAsyncTask();
			myTask.execute(new JSONObject[] { jsonData });

			MyService.houseItem = jsonData;
			LockdeviceActivity.houseItem = jsonData;
			LockdataActivity.fingerprintItems = fingerprintItems;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends newPrintItem without checking the slot, so it must be called only after the add
	 * dialog has set newPrintItem.
	 */
	public void save3() {
		JSONObject jsonData;
		try {
			jsonData = LocalData.readData("houseItem.json").getJSONObject(
					"data");

			JSONArray fingerprintItems = (JSONArray) jsonData
					.get("fingerprintItems");
			fingerprintItems.put(newPrintItem);

			jsonData.put("fingerprintItems", fingerprintItems);
			LocalData.isLogin = false;
			SimpleAsyncTask myTask = new SimpleAsyncTask();
			myTask.execute(new JSONObject[] { jsonData });

			MyService.houseItem = jsonData;
			LockdeviceActivity.houseItem = jsonData;
			LockdataActivity.fingerprintItems = fingerprintItems;
		} catch (JSONException e) {
			e.printStackTrace();
			MyToast.showToast(PrintActivity.this, "保存失败", Toast.LENGTH_SHORT);
		}
	}

	class FpReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Removes the first entry in prints whose fpNo is the slot last chosen by a long
			// click, then mirrors the removal in storage through save2.
			if ("DELFP_ACTION".equals(intent.getAction())) {
				for (int i = 0; i < prints.size(); i++) {
					JSONObject object = prints.get(i);
					try {
						int fpNo1 = object.getInt("fpNo");
						if (fpNo1 == fpNo) {
							prints.remove(i);
							printAdapter.notifyDataSetChanged();
							save2();
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if ("FINISH_ACTION".equals(intent.getAction())) {
				finish();
			} else if ("HOME_ACTION".equals(intent.getAction())) {
				MyToast.disable(PrintActivity.this);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(fpReceiver);
		MyService.isLocked = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MyService.isLocked is cleared at once so the prompt is shown only once per lock; any
		// open dialog is replaced by the password dialog.
		if (MyService.isLocked) {
			MyService.isLocked = false;
			if (show != null) {
				show.dismiss();
			}

			View layout = getLayoutInflater().inflate(
					R.layout.password_layout, null);
			final EditText ed_password = (EditText) layout
					.findViewById(R.id.ed_password);

			show = new AlertDialog.Builder(PrintActivity.this)
					.setTitle("请输入登录密码").setView(layout)
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String password = ed_password.getText().toString()
									.trim();
							// A wrong password closes the screen; a correct one only dismisses the
							// dialog and leaves the screen open.
							if (!MyService.password.equals(password)) {
								MyToast.showToast(PrintActivity.this, "密码错误",
										Toast.LENGTH_LONG);
								finish();
							}
						}
					}).show();
			// Back or touching outside the dialog also closes the screen, so the password cannot
			// be skipped that way.
			DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			};
			// 为dialog设置监听
			show.setOnCancelListener(cancelListener);
		}
	}

}
