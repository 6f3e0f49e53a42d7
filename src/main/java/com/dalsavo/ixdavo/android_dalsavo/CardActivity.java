/*
 * Lets the user view and manage the access cards of one device, shown as 33 numbered slots. Cards
 * come in through the launching intent and are held in the static cards list. Taps and long taps
 * open dialogs that either send a TCP request or rebroadcast ADDCARD_ACTION. PwdReceiver then
 * updates the list according to setType and persists the change through one of the save methods.
 * Those methods rewrite houseItem.json and copy the result into static fields of MyService,
 * LockdeviceActivity and LockdataActivity.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.UDPCallback;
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

public class CardActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, UDPCallback {

	private String deviceNo;
	private String deviceName;
	private ListView listView;
	private PwdReceiver pwdReceiver;
	private CardAdapter cardAdapter;
	/**
	 * Shared static cache of this device's card objects. It is cleared and refilled by initData,
	 * and kept in step with the file by PwdReceiver.
	 */
	public static ArrayList<JSONObject> cards = new ArrayList<JSONObject>();

	/**
	 * Mode that tells PwdReceiver how to treat the next ADDCARD_ACTION: SETTING renames a card,
	 * ADD reads the card number from a server result, and ADDUSERNAME adds a card locally under
	 * the slot number.
	 */
	private final int SETTING = 0;
	private final int ADD = 1;
	private final int ADDUSERNAME = 2;
	private int setType = SETTING;
	/**
	 * Card number of the slot the user last acted on. It is 0 when the tapped slot holds no card,
	 * and it is read later by the receiver and the save methods.
	 */
	int cardNo = 1;
	String userName = "";
	/**
	 * Card built by AddData.addCard in the receiver; save3 appends it to the stored file.
	 */
	JSONObject newCardItem = null;
	int selectItem = 0;
	/**
	 * The dialog that is currently or was last open. Click handlers do nothing while it is
	 * showing, so only one dialog opens at a time.
	 */
	AlertDialog show = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_card);

		// Clears the lock flag so that onResume does not ask for the password right after this
		// screen opens.
		MyService.isLocked = false;

		initData();

		listView = (ListView) findViewById(R.id.listView1);
		cardAdapter = new CardAdapter();
		listView.setAdapter(cardAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		pwdReceiver = new PwdReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ADDCARD_ACTION");
		filter.addAction("DELCARD_ACTION");
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		// API 33 added the registerReceiver overload that takes an export flag. Older versions
		// fall back to the plain call.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(pwdReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(pwdReceiver, filter);
		}

	}

	private void initData() {
		// cards is static and may still hold another device's cards, so it is emptied before being
		// refilled.
		cards.clear();
		Intent intent = getIntent();
		deviceNo = intent.getStringExtra("deviceNo");
		deviceName = intent.getStringExtra("deviceName");
		String cardItemStr = intent.getStringExtra("cardItems");

		try {
			// If the cardItems extra is missing or not a JSON array, the exception is only logged
			// and the list stays empty.
			JSONArray cardItems = new JSONArray(cardItemStr);
			for (int i = 0; i < cardItems.length(); i++) {
				JSONObject cardItem = (JSONObject) cardItems.get(i);
				int devNo = cardItem.getInt("devNo");
				// Matches by turning the int devNo into text and comparing it with the deviceNo
				// extra. For example, devNo 12 matches "12" but would not match "012".
				if (("" + devNo).equals(deviceNo)) {
					cards.add(cardItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The empty statement makes the tap a no-op while a dialog is open.
		if (show != null && show.isShowing());
		else{
			// Resets cardNo so that, if no cached card has number position+1, the value 0 marks an
			// empty slot. That choice picks the add dialog over the rename dialog.
			cardNo = 0;
			View layout = getLayoutInflater().inflate(R.layout.card_layout,
					null);

			final TextView tv_id = (TextView) layout.findViewById(R.id.tv_id);
			final ContainsEmojiEditText et_userName = (ContainsEmojiEditText) layout
					.findViewById(R.id.et_userName);
			final CheckBox cb_userName = (CheckBox) layout
					.findViewById(R.id.cb_userName);

			for (int i = 0; i < cards.size(); i++) {
				JSONObject object = cards.get(i);
				int itemCardNo;
				try {
					itemCardNo = object.getInt("cardNo");
					if (itemCardNo == position + 1) {
						JSONObject passwordItem = cards.get(i);
						cardNo = passwordItem.getInt("cardNo");
						userName = passwordItem.getString("userName");
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			String ID = "";
			// Pads to two digits: cardNo 7 shows "07" and 12 shows "12".
			if(cardNo<10)
			{
				ID = "0"+cardNo;
			}
			else
			{
				ID=""+cardNo;
			}
			tv_id.setText(ID);
			et_userName.setText(userName);

			if (cardNo == 0) {
				
				// For an empty slot the label comes from the row position instead: position 8
				// gives "09" and position 9 gives "10".
				if(position<9)
				{
					ID = "0"+(position+1);
				}
				else
				{
					ID=""+(position+1);
				}
				tv_id.setText(ID);
				et_userName.setText("");
				cb_userName.setVisibility(View.VISIBLE);
				show = new AlertDialog.Builder(this)
						.setTitle("新增卡用户")
						.setView(layout)
						.setNegativeButton("取消", null)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										setType = ADD;
										// Empty slot at position p becomes card p+1, the same
										// number the adapter shows for that row.
										cardNo = position + 1;
										userName = et_userName.getText()
												.toString().trim();
										if ("".equals(userName)) {
											MyToast.showToast(
													CardActivity.this, "用户名不能为空！",
													0);
										} else if (userName.length() > 8) {
											MyToast.showToast(
													CardActivity.this, "用户名过长！",
													0);
										} else {
											// With the box checked, no request is sent. The card
											// is added locally through the ADDUSERNAME branch of
											// the receiver, using slot number cardNo.
											if(cb_userName.isChecked())
											{
												setType = ADDUSERNAME;
												Intent intent = new Intent();
												intent.setAction("ADDCARD_ACTION");
												sendBroadcast(intent);
												
											}
											else
											{
												// Integer.valueOf throws NumberFormatException if
												// deviceNo is not numeric.
												int devNo = Integer
														.valueOf(deviceNo);
												JSONObject jsonPwd = new JSONObject();
												try {
													jsonPwd.put("deviceNo", devNo);
													jsonPwd.put("cardNo", cardNo);
													jsonPwd.put("sectionNo", 0);
												} catch (JSONException e) {
													e.printStackTrace();
												}

												// Sends an add request for this slot with section 0.
												// The ADD branch of PwdReceiver later takes the
												// final card number from the response that solve
												// rebroadcasts.
												TcpAsyncTask myTask = new TcpAsyncTask(
														CardActivity.this,
														"addCard");
												myTask.execute(jsonPwd);

												MyPopupWindow.setPopup(
														CardActivity.this,
														findViewById(R.id.frameLayout_password));
											}
										}
									}
								}).show();
			} else {
				cb_userName.setVisibility(View.GONE);
				show = new AlertDialog.Builder(this)
						.setTitle("卡用户名修改")
						.setView(layout)
						.setNegativeButton("取消", null)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										// Rename mode. Unlike the add dialog, an empty name is
										// accepted here; only names over 8 characters are refused.
										setType = SETTING;
										userName = et_userName.getText()
												.toString().trim();
										if (userName.length() > 8) {
											MyToast.showToast(
													CardActivity.this, "用户名过长！",
													0);
										} else {
											// Broadcasting instead of saving directly sends the
											// change through PwdReceiver's SETTING branch. That
											// branch updates the cached card and calls save.
											Intent intent = new Intent();
											intent.setAction("ADDCARD_ACTION");
											sendBroadcast(intent);
										}
									}
								}).show();
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returns false while a dialog is open, so the long press is not consumed. In every other
		// case it returns true, even when the slot is empty.
		if (show != null && show.isShowing());
		else{
			cardNo = 0;
			for (int i = 0; i < cards.size(); i++) {
				JSONObject object = cards.get(i);
				int itemCardNo;
				try {
					itemCardNo = object.getInt("cardNo");
					if (itemCardNo == position + 1) {
						JSONObject passwordItem = cards.get(i);
						cardNo = passwordItem.getInt("cardNo");
						userName = passwordItem.getString("userName");
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (cardNo == 0) {
				Toast.makeText(this, "卡用户不存在！", Toast.LENGTH_SHORT).show();
			} else {
				// Reset to 0 to match the option checked by default, index 0, so pressing OK
				// without touching the list chooses the first action.
				selectItem = 0;
				show = new AlertDialog.Builder(this)
						.setTitle("请选择操作！")
						.setSingleChoiceItems(new String[]{"删除","禁用","启用"}, 
								0, new DialogInterface.OnClickListener() {
						           
						            @Override
						            public void onClick(DialogInterface dialog, int which) {
						                selectItem =which;
						            }
						        })
						        .setNegativeButton("取消", null)
						        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
						            @Override
						            public void onClick(DialogInterface arg0, int arg1) {
						            	// Choice index 0 sends cardDelete, 1 sends setCardEnable
						            	// with enable 0, and 2 sends it with enable 1. Both enable
						            	// requests use cardType 3.
						            	if(selectItem==0)
						            	{
						            		int devNo = Integer.valueOf(deviceNo);
											JSONObject jsonPwd = new JSONObject();
											try {
												jsonPwd.put("deviceNo", devNo);
												jsonPwd.put("cardNo", cardNo);
											} catch (JSONException e) {
												e.printStackTrace();
											}

											TcpAsyncTask myTask = new TcpAsyncTask("cardDelete");
											myTask.execute(jsonPwd);

											MyPopupWindow.setPopup(CardActivity.this,
													findViewById(R.id.frameLayout_password));
						            	}
						            	else if(selectItem==1)
						            	{
						            		int devNo = Integer.valueOf(deviceNo);
											JSONObject jsonPwd = new JSONObject();
											try {
												jsonPwd.put("deviceNo", devNo);
												jsonPwd.put("cardNo", cardNo);
												jsonPwd.put("cardType", 3);
												jsonPwd.put("enable", 0);
											} catch (JSONException e) {
												e.printStackTrace();
											}

											TcpAsyncTask myTask = new TcpAsyncTask("setCardEnable");
											myTask.execute(jsonPwd);

											MyPopupWindow.setPopup(CardActivity.this,
													findViewById(R.id.frameLayout_password));
						            	}
						            	else if(selectItem==2)
						            	{
						            		int devNo = Integer.valueOf(deviceNo);
											JSONObject jsonPwd = new JSONObject();
											try {
												jsonPwd.put("deviceNo", devNo);
												jsonPwd.put("cardNo", cardNo);
												jsonPwd.put("cardType", 3);
												jsonPwd.put("enable", 1);
											} catch (JSONException e) {
												e.printStackTrace();
											}

											TcpAsyncTask myTask = new TcpAsyncTask("setCardEnable");
											myTask.execute(jsonPwd);

											MyPopupWindow.setPopup(CardActivity.this,
													findViewById(R.id.frameLayout_password));
						            	}
						            }
						        })
						        .show();
			}

			return true;
		}
		return false;
	}

	/**
	 * Writes the new userName into every stored card whose devNo text equals deviceNo and whose
	 * number equals cardNo. It then saves the data object asynchronously and shares it with the
	 * other screens. Any exception is only logged, and then nothing is saved.
	 */
	public void save() {
		try {
			JSONObject jsonData = LocalData.readData("houseItem.json")
					.getJSONObject("data");
			JSONArray cardItems = (JSONArray) jsonData.get("cardItems");

			for (int i = 0; i < cardItems.length(); i++) {
				JSONObject cardItem = (JSONObject) cardItems.get(i);
				int devNo = cardItem.getInt("devNo");
				int itemCardNo = cardItem.getInt("cardNo");
				if (("" + devNo).equals(deviceNo) && itemCardNo == cardNo) {
					cardItem.put("userName", userName);
					// Puts the changed object back at the same index of the JSON array.
					cardItems.put(i, cardItem);
				}
			}

			jsonData.put("cardItems", cardItems);
			// The login flag is cleared before each save here and in save2 and save3.
			LocalData.isLogin = false;
			SimpleAsyncTask myTask = new SimpleAsyncTask();
			myTask.execute(jsonData);
			MyService.houseItem = jsonData;

			// Hands the same objects to the other activities' static fields so they show the
			// changed card list without reading the file again.
			LockdeviceActivity.houseItem = jsonData;
			LockdataActivity.cardItems = cardItems;

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the stored card matching deviceNo and cardNo, then saves and shares the data as save
	 * does.
	 */
	public void save2() {
		try {
			JSONObject jsonData = LocalData.readData("houseItem.json")
					.getJSONObject("data");
			JSONArray cardItems = (JSONArray) jsonData.get("cardItems");

			// JSONArray.remove exists on Android only from API 19, so older versions build a new
			// array that keeps every card except the matching ones.
			if(MyService.sdkVersionNumber>=19)//删除某个值
			{
				for (int i = 0; i < cardItems.length(); i++) {
					JSONObject cardItem = (JSONObject) cardItems.get(i);
					int devNo = cardItem.getInt("devNo");
					int itemCardNo = cardItem.getInt("cardNo");
					if (("" + devNo).equals(deviceNo) && itemCardNo == cardNo) {
						// The loop breaks here because removing shifts later items down. Only the
						// first match is removed on this path, while the fallback path drops every
						// match.
						cardItems.remove(i);
						jsonData.put("cardItems", cardItems);
						break;
					}
				}
			}
			else
			{
				//自己创建一个新集合
				JSONArray newCard=new JSONArray();
				for (int i = 0; i < cardItems.length(); i++) {
					JSONObject cardItem = (JSONObject) cardItems.get(i);
					int devNo = cardItem.getInt("devNo");
					int itemCardNo = cardItem.getInt("cardNo");
					if (!("" + devNo).equals(deviceNo) || itemCardNo != cardNo) {
						newCard.put(cardItem);
					}
				}
				jsonData.put("cardItems", newCard);
				// Keeps cardItems pointing at the array that was actually stored, since it is
				// later given to LockdataActivity.
				cardItems = newCard;
			}

			LocalData.isLogin = false;
			SimpleAsyncTask myTask = new SimpleAsyncTask();
			myTask.execute(jsonData);
			MyService.houseItem = jsonData;

			LockdeviceActivity.houseItem = jsonData;
			LockdataActivity.cardItems = cardItems;

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends newCardItem to the stored card array, then saves and shares the data as the other
	 * save methods do.
	 */
	public void save3() {
		try {
			JSONObject jsonData = LocalData.readData("houseItem.json")
					.getJSONObject("data");
			JSONArray cardItems = (JSONArray) jsonData.get("cardItems");

			cardItems.put(newCardItem);
			jsonData.put("cardItems", cardItems);

			LocalData.isLogin = false;
			SimpleAsyncTask myTask = new SimpleAsyncTask();
			myTask.execute(jsonData);
			MyService.houseItem = jsonData;

			LockdeviceActivity.houseItem = jsonData;
			LockdataActivity.cardItems = cardItems;

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always reports 33 rows. Row p stands for card number p+1, and a row shows a name only when a
	 * cached card has that number.
	 */
	class CardAdapter extends BaseAdapter {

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
			// Inflates a new row for each call.
			View layout = getLayoutInflater().inflate(
					R.layout.print_list_item, null);

			TextView tv_id = (TextView) layout.findViewById(R.id.tv_id);
			TextView tv_style = (TextView) layout.findViewById(R.id.tv_style);
			TextView tv_userName = (TextView) layout
					.findViewById(R.id.tv_userName);

			int ID = position+1;
			String userName="";
			
			// The same two-digit padding as in the dialogs: ID 5 shows "05".
			if (ID < 10) {
				tv_id.setText("0" + ID);
			} else {
				tv_id.setText("" + ID);
			}
			// Rows start blank so that slots without a card show only their number.
			tv_style.setText("");
			tv_userName.setText("");
			for (int i = 0; i < cards.size(); i++) {
				JSONObject object = cards.get(i);
				int cardNo;
				try {
					cardNo = object.getInt("cardNo");
					if (cardNo == position + 1) {
						JSONObject cardItem = cards.get(i);
						try {
							userName = cardItem.getString("userName");
							// The user name is shown in the tv_style view, and tv_userName stays
							// empty.
							tv_style.setText(userName);
							tv_userName.setText("");
							break;
						} catch (JSONException e) {
							e.printStackTrace();
							// Stops at the first card with this number even when its name cannot
							// be read, leaving the row blank.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver was registered in onCreate, and this call undoes that registration.
		unregisterReceiver(pwdReceiver);
		MyService.isLocked = false;
	}

	class PwdReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Removes the first cached card whose number equals cardNo, which the last long press
			// set. The list is refreshed before save2 deletes the card from the file.
			if ("DELCARD_ACTION".equals(intent.getAction())) {
				for (int i = 0; i < cards.size(); i++) {
					JSONObject object = cards.get(i);
					int itemCardNo;
					try {
						itemCardNo = object.getInt("cardNo");
						Log.e("cardNo" + cardNo, "cardNo1" + itemCardNo);
						if (itemCardNo == cardNo) {
							cards.remove(i);
							cardAdapter.notifyDataSetChanged();
							save2();
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if ("ADDCARD_ACTION".equals(intent.getAction())) {
				// The branch taken depends on setType, which the last confirmed dialog set.
				if (setType == ADD) {
					String result = intent.getStringExtra("result");
					try {
						JSONObject jsonObject = new JSONObject(result);
						String resultValue = jsonObject.getString("result");
						String action = jsonObject.getString("action");
						// Accepts the response if either its result is "ok" or its action is
						// "cmtAddCard". Both keys must exist, or a JSONException skips the add.
						if ("ok".equals(resultValue) || "cmtAddCard".equals(action)) {
							// The card number from the response replaces the slot number picked in
							// the dialog.
							cardNo = jsonObject.getInt("cardNo");
							newCardItem = AddData.addCard(userName,
									Integer.valueOf(deviceNo), deviceName, cardNo);

							cards.add(newCardItem);
							cardAdapter.notifyDataSetChanged();

							save3();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}else if(setType == SETTING){
					for (int i = 0; i < cards.size(); i++) {
						JSONObject object = cards.get(i);
						int itemCardNo;
						try {
							itemCardNo = object.getInt("cardNo");
							if (itemCardNo == cardNo) {
								JSONObject cardItem = cards.get(i);
								// Changes the cached object in place. save then writes the same
								// name into the file.
								cardItem.put("userName", userName);
								cards.set(i, cardItem);
								cardAdapter.notifyDataSetChanged();

								save();
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}else if (setType == ADDUSERNAME) {
					// Uses the slot number set in the add dialog, since this path gets no server
					// response.
					newCardItem = AddData.addCard(userName,
							Integer.valueOf(deviceNo), deviceName, cardNo);

					cards.add(newCardItem);
					cardAdapter.notifyDataSetChanged();

					save3();
				}
			} else if ("FINISH_ACTION".equals(intent.getAction())) {
				finish();
			} else if ("HOME_ACTION".equals(intent.getAction())) {
				// HOME_ACTION hands the activity to MyToast.disable.
				MyToast.disable(CardActivity.this);
			}
		}
	}

	/**
	 * Turns a callback result string into an ADDCARD_ACTION broadcast with the text under the
	 * "result" extra, so it is handled by PwdReceiver on the receiver's thread.
	 */
	@Override
	public void solve(String result) {
		Intent intent = new Intent();
		intent.setAction("ADDCARD_ACTION");
		intent.putExtra("result", result);
		sendBroadcast(intent);
		Log.e("solve", result);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the lock flag is set on return, the open dialog is replaced by a password prompt.
		// Cancelling, backing out, or a wrong password all finish the activity, while the right
		// password only closes the prompt.
		if (MyService.isLocked) {
			MyService.isLocked = false;
			if(show != null)
				show.dismiss();
			View layout = getLayoutInflater().inflate(
					R.layout.password_layout, null);
			final EditText ed_password = (EditText) layout
					.findViewById(R.id.ed_password);
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle("请输入登录密码")
					.setView(layout)
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									finish();
								}
							})
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (!MyService.password.equals(ed_password
											.getText().toString().trim())) {
										MyToast.showToast(CardActivity.this, "密码错误",
												1);
										finish();
									}
								}
							});

			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
					finish();
				}
			});
			// Stores the prompt in show, so taps and long taps on the list are ignored while it is
			// open.
			show = builder.show();
		}
	}
	
}
