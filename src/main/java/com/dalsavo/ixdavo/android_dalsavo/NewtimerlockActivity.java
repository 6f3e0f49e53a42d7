/*
 * Creates or edits a lock timer for one device. The timer applies a lock action (setFp, setPwd or
 * setCard with enable 1) to one fingerprint, password or card, over a date range, a daily time
 * window and optional repeat weekdays. onCreate loads the device's credentials from
 * MyService.houseItem and, when the ADD extra is "old", restores the edited timer. It then wires
 * the spinner, the pickers, the radio group and the weekday boxes, which all write the shared
 * fields action, idNo, userName and cycle1. finishOk checks the values shown on screen, and
 * setLockTime removes the old timer when editing and sends the new one through DeviceComm. On an
 * ok result, save updates LockenableActivity's static lists, the stored houseItem.json data and
 * MyService.houseItem.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.dalsavo.ixdavo.model.Person;
import com.dalsavo.ixdavo.utils.AddData;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.MyAdapter;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewtimerlockActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Display rows for the spinner: one Person per entry of mIdItems, in the same sorted order, so
	 * a spinner position indexes both lists.
	 */
	List<Person> lockId = new ArrayList<>();
	private MyAdapter idAdapter;
	private Spinner spinner_id;
	private RelativeLayout relative_startTime,relative_endTime,relative_enddate,relative_startdate;
	private TextView tv_startTime,tv_endTime,tv_enddate,tv_startdate;
	private FinishReceiver finishReceiver;

	/**
	 * Credentials of the current device, taken from MyService.houseItem by initData; the chosen
	 * kind's list is copied into mIdItems.
	 */
	ArrayList<JSONObject> prints = new ArrayList<>();
	ArrayList<JSONObject> passwords = new ArrayList<>();
	ArrayList<JSONObject>	cards = new ArrayList<>();

	/**
	 * Entries of the credential kind currently chosen, sorted by number in addLockId; the spinner
	 * listener and finishOk read it.
	 */
	ArrayList<JSONObject> mIdItems = new ArrayList<>();
	String startDate = "";String endDate = "";
	String startTime = "";String endTime = "";
	/**
	 * Repeat weekdays picked by the user, index 0 for Monday through 6 for Sunday, where 1 means
	 * selected; getCycle turns it into a string such as "1,3" and initData parses that string
	 * back.
	 */
	int cycle1[] = {0,0,0,0,0,0,0};
	/**
	 * Weekdays that occur between the start and end date, indexed like cycle1; only isCorrectDate
	 * fills it, and finishOk reads it right after that call.
	 */
	int cycleWeek[] = {0,0,0,0,0,0,0};
	String cycle ="";
	String devName = "";
	String userName = "";
	/**
	 * Timer slot on the device, restored from the edited item or chosen by getTimerNo for a new
	 * timer.
	 */
	int timerNo = 0;
	/**
	 * Number of the chosen fingerprint, password or card, read from fpNo, pwdNo or cardNo
	 * depending on action.
	 */
	private int idNo = 1;
	private int deviceNo ;
	/**
	 * Credential kind, one of timerFp, timerPwd or timerCard; setLockTime maps it to setFp, setPwd
	 * or setCard.
	 */
	private String action = "timerFp";
	/**
	 * "new" to create a timer or "old" to edit one, taken from the ADD extra; most branches test
	 * it.
	 */
	private String add;
	/**
	 * Index of the edited item in LockenableActivity.enables, used by delOld and save.
	 */
	private int mPosition;
	private JSONObject linkageItem;
	/**
	 * Record id of the edited timer, which save uses to find the matching entry in timers and
	 * rightItems.
	 */
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_newtimerlock);
		spinner_id= (Spinner) findViewById(R.id.spinner_id);
		relative_startTime= (RelativeLayout) findViewById(R.id.relative_startTime);
		tv_startTime= (TextView) findViewById(R.id.tv_startTime);
		relative_endTime= (RelativeLayout) findViewById(R.id.relative_endTime);
		tv_endTime= (TextView) findViewById(R.id.tv_endTime);
		relative_startdate= (RelativeLayout) findViewById(R.id.relative_startdate);
		tv_startdate= (TextView) findViewById(R.id.tv_startdate);
		relative_enddate= (RelativeLayout) findViewById(R.id.relative_enddate);
		tv_enddate= (TextView) findViewById(R.id.tv_enddate);

		// initData must run first, because the listeners and initial views set up next read add,
		// action, cycle1 and the time fields that it fills.
		initData();
		setSpinnerListener();
		setInitTime();
		setRadioGroupListener();
		setCheckBoxListener();

		//注册广播
		finishReceiver = new FinishReceiver();
		IntentFilter finishFilter = new IntentFilter();
		finishFilter.addAction("FINISH_ACTION");
		finishFilter.addAction("HOME_ACTION");
		// From API 33 the flag marks the receiver as not exported, so only broadcasts sent from
		// within the app reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, finishFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, finishFilter);
		}
	}

	/**
	 * Seeds each weekday box from cycle1 and then keeps cycle1 in step with it. Each box is set
	 * before its listener is attached, so the initial state is not written back.
	 */
	private void setCheckBoxListener() {
		// cb_1 maps to cycle1[0], which finishOk names as Monday, and so on through cb_7 for
		// Sunday.
		CheckBox cb_1 = (CheckBox) findViewById(R.id.cb_1);
		if(cycle1[0]==1){
			cb_1.setChecked(true);
		}
		else{
			cb_1.setChecked(false);
		}
		cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					cycle1[0] = 1;

				}
				else{
					cycle1[0]= 0;
				}
			}
		});

		CheckBox cb_2 = (CheckBox) findViewById(R.id.cb_2);
		if(cycle1[1]==1){
			cb_2.setChecked(true);
		}
		else{
			cb_2.setChecked(false);
		}
		cb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					cycle1[1] = 1;
				}
				else{
					cycle1[1]= 0;
				}
			}
		});

		CheckBox cb_3 = (CheckBox) findViewById(R.id.cb_3);
		if(cycle1[2]==1){
			cb_3.setChecked(true);
		}
		else{
			cb_3.setChecked(false);
		}
		cb_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					cycle1[2] = 1;
				}
				else{
					cycle1[2]= 0;
				}
			}
		});

		CheckBox cb_4 = (CheckBox) findViewById(R.id.cb_4);
		if(cycle1[3]==1){
			cb_4.setChecked(true);
		}
		else{
			cb_4.setChecked(false);
		}
		cb_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					cycle1[3] = 1;
				}
				else{
					cycle1[3]= 0;
				}
			}
		});

		CheckBox cb_5 = (CheckBox) findViewById(R.id.cb_5);
		if(cycle1[4]==1){
			cb_5.setChecked(true);
		}
		else{
			cb_5.setChecked(false);
		}
		cb_5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					cycle1[4] = 1;
				}
				else{
					cycle1[4]= 0;
				}
			}
		});

		CheckBox cb_6 = (CheckBox) findViewById(R.id.cb_6);
		if(cycle1[5]==1){
			cb_6.setChecked(true);
		}
		else{
			cb_6.setChecked(false);
		}
		cb_6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					cycle1[5] = 1;
				}
				else{
					cycle1[5]= 0;
				}
			}
		});

		CheckBox cb_7 = (CheckBox) findViewById(R.id.cb_7);
		if(cycle1[6]==1){
			cb_7.setChecked(true);
		}
		else{
			cb_7.setChecked(false);
		}
		cb_7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					cycle1[6] = 1;
				}
				else{
					cycle1[6]= 0;
				}
			}
		});
	}

	/**
	 * Collects the device's credentials, then restores an edited timer or defaults to the first
	 * fingerprint, depending on add. It finishes by filling the spinner and selecting the row
	 * whose number equals idNo.
	 */
	private void initData() {
		prints.clear();
		passwords.clear();
		cards.clear();
		Intent intent = getIntent();
		add = intent.getStringExtra("ADD");
		deviceNo = intent.getIntExtra("deviceNo",0);
		devName = intent.getStringExtra("deviceName");
		JSONObject houseItem = MyService.houseItem;
		if(houseItem!=null){
			try {
				// A missing array or a missing devNo or fpNo key throws, and the catch below ends
				// collection, leaving the lists filled only up to that point.
				JSONArray fingerprintItems = houseItem.getJSONArray("fingerprintItems");
				JSONArray passwordItems = houseItem.getJSONArray("passwordItems");
				JSONArray cardItems = houseItem.getJSONArray("cardItems");

				for(int i=0;i<fingerprintItems.length();i++){
					JSONObject fingerprintItem = (JSONObject) fingerprintItems.get(i);
					int devNo = fingerprintItem.getInt("devNo");
					int fpNo = fingerprintItem.getInt("fpNo");
					// Only fingerprints of this device with an fpNo above 3 are offered; passwords
					// and cards are filtered by device alone.
					if(devNo == deviceNo && fpNo>3){
						prints.add(fingerprintItem);
					}
				}
				for(int i=0;i<passwordItems.length();i++){
					JSONObject passwordItem = (JSONObject) passwordItems.get(i);
					int devNo = passwordItem.getInt("devNo");
					if(devNo == deviceNo) {
						passwords.add(passwordItem);
					}
				}

				for(int i=0;i<cardItems.length();i++){
					JSONObject cardItem = (JSONObject) cardItems.get(i);
					int devNo = cardItem.getInt("devNo");
					if(devNo == deviceNo) {
						cards.add(cardItem);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if("old".equals(add)){
				// rightItem carries the edited timer as a JSON string, and position gives its
				// index in LockenableActivity.enables.
				String rightItemStr = intent.getStringExtra("rightItem");
				mPosition = intent.getIntExtra("position", 0);
				try {
					linkageItem = new JSONObject(rightItemStr);
					// The saved action decides which list fills mIdItems and which key holds the
					// credential number; the saved item keeps the user name under "username".
					action = linkageItem.getString("action");
					//设置指纹定时
					if ("timerFp".equals(action)) {
						idNo = linkageItem.getInt("fpNo");
						userName = linkageItem.getString("username");
						mIdItems.clear();
						mIdItems.addAll(prints);
						addLockId("fp");
					}
					//设置密码定时
					else if ("timerPwd".equals(action)) {
						idNo = linkageItem.getInt("pwdNo");
						userName= linkageItem.getString("username");
						mIdItems.clear();
						mIdItems.addAll(passwords);
						addLockId("pwd");
					}
					//设置卡定时
					else if ("timerCard".equals(action)) {
						idNo = linkageItem.getInt("cardNo");
						userName= linkageItem.getString("username");
						mIdItems.clear();
						mIdItems.addAll(cards);
						addLockId("card");
					}
					id = linkageItem.getInt("id");
					timerNo = linkageItem.getInt("timerNo");
					cycle = linkageItem.getString("cycle");
					startTime = linkageItem.getString("startTime");
					endTime = linkageItem.getString("endTime");
					startDate = linkageItem.getString("startDate");
					endDate = linkageItem.getString("endDate");
					String[] strings;
					// cycle is a comma list of weekday numbers 1 to 7; for example "1,3" sets
					// cycle1[0] and cycle1[2]. Tokens outside 1 to 7 are ignored, and an empty
					// string leaves no weekday selected.
					if(cycle != null && !"".equals(cycle)){
						strings= cycle.split(",");
						for(int i=0;i<strings.length;i++) {
							if(strings[i].equals("1")) {
								cycle1[0] = 1;
							}
							else if(strings[i].equals("2")) {
								cycle1[1] = 1;
							}
							else if(strings[i].equals("3")) {
								cycle1[2] = 1;
							}
							else if(strings[i].equals("4")) {
								cycle1[3] = 1;
							}
							else if(strings[i].equals("5")) {
								cycle1[4] = 1;
							}
							else if(strings[i].equals("6")) {
								cycle1[5] = 1;
							}
							else if(strings[i].equals("7")) {
								cycle1[6] = 1;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			else if("new".equals(add)){
				mIdItems.clear();
				mIdItems.addAll(prints);
				addLockId("fp");
				// For a new timer the first fingerprint after sorting, which has the lowest fpNo,
				// is the default. With no fingerprints idNo stays 1 and finishOk stops at its
				// first check.
				if(mIdItems.size()>0){
					JSONObject jsonObject = mIdItems.get(0);
					try {
						idNo = jsonObject.getInt("fpNo");
						userName = jsonObject.getString("userName");
						Log.e("username","username");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// The adapter is built from lockId, which addLockId filled in the same order as
			// mIdItems.
			idAdapter = new MyAdapter(NewtimerlockActivity.this, lockId);
			spinner_id.setAdapter(idAdapter);

			for(int i=0;i<mIdItems.size();i++){
				JSONObject jsonObject = mIdItems.get(i);
				try {
					int idNo=0;
					if("timerFp".equals(action)) {
						idNo = jsonObject.getInt("fpNo");
					}
					else if("timerPwd".equals(action)) {
						idNo = jsonObject.getInt("pwdNo");
					}
					else if("timerCard".equals(action)) {
						idNo = jsonObject.getInt("cardNo");
					}
					// Selects the row whose number equals the restored or default idNo; the local
					// idNo shadows the field, hence this.idNo.
					if (idNo == this.idNo) {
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
	 * When editing, restores the saved credential kind and makes it fixed; otherwise lets the user
	 * switch kind, which rebuilds mIdItems, lockId and the spinner adapter.
	 */
	private void setRadioGroupListener(){
		RadioGroup radioGroup= (RadioGroup) findViewById(R.id.radioGroup);
		RadioButton rb_fp = (RadioButton) findViewById(R.id.rb_fp);
		RadioButton rb_pwd = (RadioButton) findViewById(R.id.rb_pwd);
		RadioButton rb_card = (RadioButton) findViewById(R.id.rb_card);

		if("old".equals(add)){
			if("timerFp".equals(action)){
				// check runs before the listener below is attached, so restoring the selection
				// does not rebuild the list or reset idNo.
				radioGroup.check(rb_fp.getId());
			}
			else if("timerPwd".equals(action)){
				radioGroup.check(rb_pwd.getId());
			}
			else if("timerCard".equals(action)){
				radioGroup.check(rb_card.getId());
			}
			// Making the buttons unclickable keeps the kind from changing during an edit, so the
			// credential list chosen in initData stays in use.
			rb_fp.setClickable(false);
			rb_pwd.setClickable(false);
			rb_card.setClickable(false);
		}
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == rb_fp.getId()) {
					action = "timerFp";
					mIdItems.clear();
					mIdItems.addAll(prints);
					addLockId("fp");
					// Switching kind resets the selection to the first entry, which has the lowest
					// number; with an empty list, idNo and userName keep their previous values.
					if(mIdItems.size()>0){
						JSONObject jsonObject = mIdItems.get(0);
						try {
							idNo = jsonObject.getInt("fpNo");
							userName = jsonObject.getString("userName");
							Log.e("username","username");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				else if (checkedId == rb_pwd.getId()) {
					action = "timerPwd";
					mIdItems.clear();
					mIdItems.addAll(passwords);
					addLockId("pwd");
					if(mIdItems.size()>0)	{
						JSONObject jsonObject = mIdItems.get(0);
						try {
							idNo = jsonObject.getInt("pwdNo");
							userName = jsonObject.getString("userName");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				else if (checkedId == rb_card.getId()) {
					action = "timerCard";
					mIdItems.clear();
					mIdItems.addAll(cards);
					addLockId("card");
					if(mIdItems.size()>0)	{
						JSONObject jsonObject = mIdItems.get(0);
						try {
							idNo = jsonObject.getInt("cardNo");
							userName = jsonObject.getString("userName");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				// A new adapter is set so the spinner shows the rebuilt lockId.
				idAdapter = new MyAdapter(NewtimerlockActivity.this, lockId);
				spinner_id.setAdapter(idAdapter);
			}
		});
	}

	/**
	 * Sorts mIdItems in ascending order by the number key for type, using a bubble sort, then
	 * rebuilds lockId from the result. Example: fpNo values 7, 4, 5 end as 4, 5, 7.
	 */
	private void addLockId(String type) {
		lockId.clear();
		for(int i=0;i<mIdItems.size();i++)
		{
			// Each outer pass moves the largest remaining number to the end, so the inner loop can
			// stop i places earlier.
			for(int j=0;j<mIdItems.size()-1-i;j++){
				JSONObject idItem1 = mIdItems.get(j);
				JSONObject idItem2 = mIdItems.get(j + 1);
				try {
					int no1 =0,no2 = 0;
					if("fp".equals(type)){
						no1 = idItem1.getInt("fpNo");
						no2 = idItem2.getInt("fpNo");
					}
					else if("pwd".equals(type)){
						no1 = idItem1.getInt("pwdNo");
						no2 = idItem2.getInt("pwdNo");
					}
					else if("card".equals(type)){
						no1 = idItem1.getInt("cardNo");
						no2 = idItem2.getInt("cardNo");
					}

					if (no1 > no2) {
						JSONObject idItem = idItem1;
						mIdItems.set(j, idItem2);
						mIdItems.set(j + 1, idItem);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		for(int i=0;i<mIdItems.size();i++){
			// The ID passed to each Person is always empty, so only the user name labels a row.
			String ID = "";
			JSONObject object = mIdItems.get(i);
			try {
				String userName = object.getString("userName");
				lockId.add(new Person(ID, userName));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * For a new timer, fills both times with the current hour and minute and both dates with
	 * today, zero-padded; for example 9:05 gives "09:05". For an edit it shows the restored
	 * values. It then makes each of the four rows open a picker.
	 */
	private void setInitTime() {
		if ("new".equals(add)) {
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			String hourStr, minuteStr;
			if (hour < 10) {
				hourStr = "0" + hour;
			} else {
				hourStr = hour + "";
			}
			if (minute < 10) {
				minuteStr = "0" + minute;
			} else {
				minuteStr = minute + "";
			}

			// Calendar.MONTH counts from 0, hence the +1 before padding.
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DATE);
			String monthStr,dayStr;
			if (month < 10) {
				monthStr = "0" + month;
			} else {
				monthStr = month + "";
			}
			if (day < 10) {
				dayStr = "0" + day;
			} else {
				dayStr = day + "";
			}
			startTime = hourStr + ":" + minuteStr;
			endTime = hourStr + ":" + minuteStr;
			startDate = calendar.get(Calendar.YEAR) + "-" + monthStr + "-" + dayStr;
			endDate = calendar.get(Calendar.YEAR) + "-" + monthStr + "-" + dayStr;
		}
		tv_startTime.setText(startTime);
		tv_endTime.setText(endTime);
		tv_startdate.setText(startDate);
		tv_enddate.setText(endDate);
		// The pickers open at the current time or date, not at the value shown, and their
		// callbacks only write the TextView. finishOk and save read the text back, so the
		// startTime-style fields are not updated here.
		relative_startTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar now = Calendar.getInstance();
				TimePickerDialog tpd = TimePickerDialog.newInstance(
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
								String hourString,minuteString;
								if (hourOfDay < 10) {
									hourString = "0" + hourOfDay;
								}
								else {
									hourString = "" + hourOfDay;
								}
								if (minute < 10) {
									minuteString = "0" + minute;
								}
								else {
									minuteString = "" + minute;
								}
								String time = hourString + ":" + minuteString;
								tv_startTime.setText(time);
							}
						},
						now.get(Calendar.HOUR_OF_DAY),
						now.get(Calendar.MINUTE),
						true);
				tpd.setAccentColor(Color.parseColor("#158FD7"));
				tpd.show(getFragmentManager(), "Timepickerdialog");
			}
		});

		relative_endTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar now = Calendar.getInstance();
				TimePickerDialog tpd = TimePickerDialog.newInstance(
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
								String hourString,minuteString;
								if (hourOfDay < 10) {
									hourString = "0" + hourOfDay;
								}
								else {
									hourString = "" + hourOfDay;
								}
								if (minute < 10) {
									minuteString = "0" + minute;
								}
								else {
									minuteString = "" + minute;
								}
								String time = hourString + ":" + minuteString;
								tv_endTime.setText(time);
							}
						},
						now.get(Calendar.HOUR_OF_DAY),
						now.get(Calendar.MINUTE),
						true);
				tpd.setAccentColor(Color.parseColor("#158FD7"));
				tpd.show(getFragmentManager(), "Timepickerdialog");
			}
		});

		relative_startdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar now = Calendar.getInstance();
				DatePickerDialog dpd = DatePickerDialog.newInstance(
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
								String monthString = "";
								String dayString = "";
								// monthOfYear is 0-based as in Calendar, so 0 becomes "01".
								int mm = monthOfYear + 1;
								if (mm < 10) {
									monthString = "0" + mm;
								}
								else {
									monthString = "" + mm;
								}
								if (dayOfMonth < 10) {
									dayString = "0" + dayOfMonth;
								}
								else {
									dayString = "" + dayOfMonth;
								}
								String date = year+"-"+monthString+"-"+dayString;
								tv_startdate.setText(date);
							}
						},
						now.get(Calendar.YEAR),
						now.get(Calendar.MONTH),
						now.get(Calendar.DAY_OF_MONTH));
				dpd.setAccentColor(Color.parseColor("#158FD7"));
				dpd.show(getFragmentManager(), "Datepickerdialog");
			}
		});

		relative_enddate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar now = Calendar.getInstance();
				DatePickerDialog dpd = DatePickerDialog.newInstance(
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
								String monthString = "";
								String dayString = "";
								int mm = monthOfYear + 1;
								if (mm < 10) {
									monthString = "0" + mm;
								}
								else {
									monthString = "" + mm;
								}
								if (dayOfMonth < 10) {
									dayString = "0" + dayOfMonth;
								}
								else {
									dayString = "" + dayOfMonth;
								}
								String date = year+"-"+monthString+"-"+dayString;
								tv_enddate.setText(date);
							}
						},
						now.get(Calendar.YEAR),
						now.get(Calendar.MONTH),
						now.get(Calendar.DAY_OF_MONTH));
				dpd.setAccentColor(Color.parseColor("#158FD7"));
				dpd.show(getFragmentManager(), "Datepickerdialog");
			}
		});
	}
	/**
	 * Keeps idNo and userName on the chosen row; position indexes mIdItems because lockId was
	 * built in the same order.
	 */
	private void setSpinnerListener() {
		spinner_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				JSONObject jsonObject = mIdItems.get(position);
				try {
					if("timerFp".equals(action)){
						idNo = jsonObject.getInt("fpNo");
					}
					else if("timerPwd".equals(action)){
						idNo = jsonObject.getInt("pwdNo");
					}
					else if("timerCard".equals(action)){
						idNo = jsonObject.getInt("cardNo");
					}
					userName = jsonObject.getString("userName");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	public void back(View v) {
		this.finish();
	}

	/**
	 * Checks the entered range and sends the timer. In order it requires a credential, an end time
	 * after the start time, and a start date no earlier than today. Then, by day gap: a same-day
	 * timer starting today needs a start time after now, and a gap of 6 or more is sent at once.
	 * For smaller gaps, with repeat weekdays the range must not run backwards and must contain a
	 * chosen weekday; without them the two dates must match.
	 */
	public void finishOk(View v){
		if(mIdItems.size() <= 0){
			MyToast.showToast(NewtimerlockActivity.this, "用户ID不存在", Toast.LENGTH_LONG);
			return ;
		}
		String startTime = tv_startTime.getText().toString().trim();
		String endTime = tv_endTime.getText().toString().trim();
		String startDate = tv_startdate.getText().toString().trim();
		String endDate = tv_enddate.getText().toString().trim();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String curData = sdf.format(new Date());
		// isCorrectTime(a, b) is true only when b is strictly earlier than a, so equal start and
		// end times fail; 08:00 to 08:00 is rejected, while 08:00 to 08:01 passes.
		if(!isCorrectTime(endTime,startTime)){
			MyToast.showToast(NewtimerlockActivity.this, "结束时间不能早于开始时间", Toast.LENGTH_LONG);
		}
		else if(!isCorrectDate2(startDate,curData)){
			MyToast.showToast(NewtimerlockActivity.this, "开始日期不能早于当前日期", Toast.LENGTH_LONG);
		}
		else{
			// gap is the signed number of days from the start date to the end date, for example 0
			// for the same day and 2 for two days later.
			long gap = gapDay(startDate,endDate);
			if(gap==0){
				DateFormat df = new SimpleDateFormat("HH:mm");
				String curTime = df.format(new Date());
				// For a same-day timer that starts today, the start time must be strictly after
				// the current minute.
				if(startDate.equals(curData)&&!isCorrectTime(startTime,curTime)){
					MyToast.showToast(NewtimerlockActivity.this, "开始时间不能早于当前时间", Toast.LENGTH_LONG);
					return;
				}
				if(!isCorrectDate2(startDate,curData)&&!isCorrectTime(startTime,curTime)){
					MyToast.showToast(NewtimerlockActivity.this, "开始时间不能早于当前时间", Toast.LENGTH_LONG);
					return;
				}
			}
			else if(gap>=6){
				setLockTime(startTime,endTime,startDate,endDate);
				return;
			}
			// Reached for a gap from 0 to 5 and for a negative gap; the negative case is reported
			// here only when a weekday is chosen, and otherwise the same-date check below rejects
			// it.
			if(isCycle()){
				if(gap<0){
					MyToast.showToast(NewtimerlockActivity.this, "结束日期不能早于开始日期", Toast.LENGTH_LONG);
				}
				else if(!isCorrectDate(startDate,gap)){
					MyToast.showToast(NewtimerlockActivity.this, "该日期内没有符合选项", Toast.LENGTH_LONG);
				}
				else {
					boolean isWeekOk = true;
					StringBuffer sb = new StringBuffer();
					// Lists each chosen weekday that never falls inside the range and asks whether
					// to continue; for example, Monday chosen with a Friday-to-Sunday range names
					// Monday.
					for(int i=0;i<7;i++){
						if(cycle1[i]==1&&cycleWeek[i]==0){
							isWeekOk = false;
							if(i==0){
								sb.append("周一 ");
							}
							else if(i==1){
								sb.append("周二 ");
							}
							else if(i==2){
								sb.append("周三 ");
							}
							else if(i==3){
								sb.append("周四 ");
							}
							else if(i==4){
								sb.append("周五 ");
							}
							else if(i==5){
								sb.append("周六 ");
							}
							else if(i==6){
								sb.append("周日 ");
							}
						}
					}
					if(!isWeekOk){
						new AlertDialog.Builder(this)
								.setMessage(sb+"不在日期内，是否继续？")
								.setNegativeButton("否",null)
								.setPositiveButton("是", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The callback sends the local texts read at the top of
										// finishOk, not the fields.
										setLockTime(startTime,endTime,startDate,endDate);
									}
								}).show();
					}
					else{
						setLockTime(startTime,endTime,startDate,endDate);
					}
				}
			}
			else{
				// Without repeat weekdays, the timer must start and end on the same date.
				if(!startDate.equals(endDate)){
					MyToast.showToast(NewtimerlockActivity.this, "不选中重复的情况下，有效时间请选择同一天", Toast.LENGTH_LONG);
				}
				else{
					setLockTime(startTime,endTime,startDate,endDate);
				}
			}
		}
	}
	/**
	 * Builds the lock command and sends it with the time window, dates and cycle; on an ok result
	 * it saves locally and closes. For an edit, delOld must succeed first, so the old timer is
	 * removed from the device before the new one is written.
	 */
	private void setLockTime(final String startTime, final String endTime, final String startDate, final String endDate){
		// cycle is set here from cycle1 and read later by save, so save must follow this call.
		cycle = getCycle();
		if("new".equals(add)){
			// A new timer takes the lowest timerNo not used in LockenableActivity.timers, while an
			// edit keeps its restored timerNo.
			timerNo = getTimerNo();
		}
		JSONObject lock = new JSONObject();
		try {
			lock.put("idNo",idNo);
			lock.put("devNo",deviceNo);
			if("timerFp".equals(action)){
				lock.put("action","setFp");
			}
			else if("timerPwd".equals(action)){
				lock.put("action","setPwd");
			}
			else if("timerCard".equals(action)){
				lock.put("action","setCard");
			}
			lock.put("enable",1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(delOld()){
			// The device receives the window as one string, for example "08:00-18:00".
			String timeRange = startTime+"-"+endTime;
			// The shared DeviceComm is created here if the service has none yet.
			if(MyService.deviceComm == null){
				MyService.deviceComm = new DeviceComm();
			}
			JSONObject resultJson = MyService.deviceComm.setLockTimer(timerNo,timeRange,startDate,endDate,cycle,lock);
			if(resultJson!=null){
				try {
					String result = resultJson.getString("result");
					String msg = resultJson.getString("msg");
					if("ok".equals(result)){
						save();
						MyToast.showToast(NewtimerlockActivity.this, "操作成功", Toast.LENGTH_SHORT);
						finish();
					}
					else{
						MyToast.showToast(NewtimerlockActivity.this, msg, Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A response without a result or msg key is reported with the timeout message.
					MyToast.showToast(NewtimerlockActivity.this, "连接超时", Toast.LENGTH_SHORT);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Deletes the edited timer from the device before it is rewritten; for a new timer it does
	 * nothing and returns true. It returns false after a toast when there is no response, a key is
	 * missing, or the errno is anything other than 104, which counts as success.
	 */
	private boolean  delOld(){
		boolean  ok = true;
		if(!"new".equals(add)){
			// The timerNo to delete comes from the list entry at mPosition, not from the rightItem
			// extra.
			JSONObject	oldItem = LockenableActivity.enables.get(mPosition);
			try {
				//删除老数据
				int timerNo = oldItem.getInt("timerNo");
				if(MyService.deviceComm == null){
					MyService.deviceComm = new DeviceComm();
				}
				JSONObject resultJson = MyService.deviceComm.delLockTimer(timerNo);
				if(resultJson == null){
					MyToast.showToast(NewtimerlockActivity.this, "连接超时", Toast.LENGTH_SHORT);
					return false;
				}
				String result = resultJson.getString("result");
				String msg = resultJson.getString("msg");
				if("ok".equals(result)){

				}
				else{
					try{
						int errno =resultJson.getInt("errno");
						if(errno == 104){

						}
						else {
							MyToast.showToast(NewtimerlockActivity.this, msg, Toast.LENGTH_SHORT);
							ok = false;
						}
					}catch (JSONException e) {
						e.printStackTrace();
						ok = false;
						MyToast.showToast(NewtimerlockActivity.this, "操作失败", Toast.LENGTH_SHORT);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				MyToast.showToast(NewtimerlockActivity.this, "操作失败", Toast.LENGTH_SHORT);
				ok = false;
			}
		}
		return ok;
	}
	/**
	 * Joins the 1-based indexes of the selected weekdays with commas and cuts the trailing comma;
	 * Monday and Wednesday give "1,3", and no selection gives an empty string.
	 */
	private String getCycle(){
		StringBuffer cycleSB = new StringBuffer();
		for(int i=0;i<cycle1.length;i++){
			if(cycle1[i]==1){
				cycleSB.append((i+1)+",");
			}
		}
		String cyc =null;
		if(cycleSB.toString().endsWith(",")){
			cyc = cycleSB.toString().substring(0, cycleSB.toString().length() -1);
		}
		else{
			cyc = cycleSB.toString();
		}
		return cyc;
	}

	/**
	 * No view ids are handled, so clicks routed here do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}

	/**
	 * Returns the smallest value from 0 to size-1 that no entry of LockenableActivity.timers uses
	 * as its id, or the size when all of them are taken. For each candidate i, the inner loop
	 * breaks on a match, and reaching the last entry without one returns i. Example: ids 0, 1, 3
	 * give 2; ids 0, 1, 2 give 3; an empty list gives 0.
	 */
	public int getId(){
		for(int i = 0;i < LockenableActivity.timers.size();i++){
			for(int j=0;j < LockenableActivity.timers.size();j++){
				try {
					int id = LockenableActivity.timers.get(j).getInt("id");
					if(i==id){
						break;
					}
					if(j==LockenableActivity.timers.size()-1){
						return i;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return LockenableActivity.timers.size();
	}

	/**
	 * Same search as getId but over the timerNo key: the lowest free slot, or the list size when
	 * slots 0 to size-1 are all used.
	 */
	public int getTimerNo(){
		for(int i = 0;i < LockenableActivity.timers.size();i++){
			for(int j=0;j < LockenableActivity.timers.size();j++){
				try {
					int timerNo = LockenableActivity.timers.get(j).getInt("timerNo");
					if(i==timerNo){
						break;
					}
					if(j==LockenableActivity.timers.size()-1){
						return i;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return LockenableActivity.timers.size();
	}

	/**
	 * Records the timer that setLockTime sent. It updates enables and timers, broadcasts
	 * LINK_ACTION and writes the entry into rightItems of the stored house data, then hands that
	 * data to SimpleAsyncTask and MyService.houseItem. Within this class it is called only after
	 * the device returns ok.
	 */
	public void save(){
		String startTime = tv_startTime.getText().toString().trim();
		String endTime = tv_endTime.getText().toString().trim();
		String startDate = tv_startdate.getText().toString().trim();
		String endDate = tv_enddate.getText().toString().trim();

		JSONObject newItem = null;
		if("new".equals(add)){
			// timers has not changed since setLockTime, so this gives the same timerNo that was
			// sent to the device.
			int timerNo = getTimerNo();
			int id = getId();
			newItem= AddData.addTimerlockItems(id,startDate, endDate, startTime, endTime, userName, action, "", 12, "mlock", deviceNo, cycle, devName, timerNo, 1, idNo);
			LockenableActivity.enables.add(newItem);
			// Inserting at index id is valid because getId never returns more than the list size.
			LockenableActivity.timers.add(id,newItem);
		}
		else if("old".equals(add)){
			newItem = AddData.addTimerlockItems(this.id,startDate, endDate, startTime, endTime, userName, action, "", 12, "mlock", deviceNo, cycle, devName, timerNo, 1, idNo);
			LockenableActivity.enables.set(mPosition,newItem);
			// The timers entry is found by id, since its index can differ from mPosition in
			// enables.
			for(int i=0;i<LockenableActivity.timers.size();i++){
				JSONObject jsonObject = LockenableActivity.timers.get(i);
				try {
					int id = jsonObject.getInt("id");
					if(id==this.id){
						LockenableActivity.timers.set(i,newItem);
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		Intent intent = new Intent();
		intent.setAction("LINK_ACTION");
		sendBroadcast(intent);
		JSONObject jsonData = null;
		try {
			// Reads the stored house data from LocalData and, at the end, replaces
			// MyService.houseItem with the updated copy.
			JSONObject jsonhouseItem = LocalData.readData("houseItem.json");
			jsonData = jsonhouseItem.getJSONObject("data");
			JSONArray rightItems= null;
			try {
				// A house file without rightItems gets an empty array, added to data before the
				// timer is put in.
				rightItems = (JSONArray) jsonData.get("rightItems");
			} catch (JSONException e) {
				e.printStackTrace();
				rightItems = new JSONArray();
				jsonData.put("rightItems",rightItems);
			}
			if("new".equals(add)){
				rightItems.put(newItem);
			}
			else if("old".equals(add)){
				for(int i=0;i<rightItems.length();i++){
					JSONObject jsonObject = (JSONObject) rightItems.get(i);
					try {
						int id = jsonObject.getInt("id");
						if(id==this.id){
							// put at an existing index replaces that entry, so an edited timer
							// keeps its place.
							rightItems.put(i,newItem);
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			Log.e("rightItems",rightItems.toString());
			LocalData.isLogin=false;
			SimpleAsyncTask myTask = new SimpleAsyncTask();
			myTask.execute(jsonData);
			//传给MyService
			MyService.houseItem = jsonData;
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * True when at least one weekday is selected in cycle1.
	 */
	private boolean isCycle(){
		boolean isCycle = false;
		for(int i=0;i<cycle1.length;i++){
			if(cycle1[i]==1){
				isCycle = true;
				return isCycle;
			}
		}
		return isCycle;
	}

	/**
	 * 获取两个日期之间的间隔天数
	 */
	private long gapDay(String startDate,String endDate) {
		// Returns whole days from startDate to endDate, rounded to the nearest day. The result is
		// negative when the end date comes before the start date; the same date gives 0 and the
		// next day gives 1.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 获取两个日期
		Date startTime = null;
		Date endTime=null;
		try {
			startTime = sdf.parse(startDate);
			endTime = sdf.parse(endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		java.util.GregorianCalendar c1 = new java.util.GregorianCalendar();
		java.util.GregorianCalendar c2 = new java.util.GregorianCalendar();

		c1.setTime(startTime);
		c2.setTime(endTime);
		//得到两个日期相差的天数
		long diff =Math.round((c2.getTimeInMillis()- c1.getTimeInMillis())/(24*3600*1000.0));//得到相差天数
		return diff;
	}

	/**
	 * For gaps under 6 days, marks in cycleWeek every weekday from the start date through the
	 * start date plus gap, and returns true only if one of them is selected in cycle1. Gaps of 6
	 * or more return true without touching cycleWeek.
	 */
	private boolean isCorrectDate(String startDate,long gap){
		boolean isCorrect = true;
		if(gap<6){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();//创建日历对象
			try {
				c.setTime(sdf.parse(startDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}//把字符传换为日期
			int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
			/**
			 * calendar 中的一星期是Sunday(1)  Monday(2)  Tuesday(3)  Wednesday(4)  Thursday(5)  Friday(6)  Saturday(7)
			 * 我示例中的cycle中 的顺序是周一 周二 周三 周四 周五 周六 周日
			 */
			if(dayOfWeek == 1){
				// Sunday maps to 6 and every other day drops by 2; for example, Wednesday's 4
				// becomes index 2.
				dayOfWeek = 6;
			}else{
				dayOfWeek = dayOfWeek-2;
			}
			isCorrect = false;
			for(int i=0;i<7;i++){
				cycleWeek[i] = 0;
			}
			// The modulo wraps past Sunday; a Saturday start (index 5) with gap 2 marks 5, 6 and
			// 0.
			for(int i=0;i<gap+1;i++){
				cycleWeek[(dayOfWeek+i)%7] = 1;
				if(cycle1[(dayOfWeek+i)%7]==1){
					isCorrect = true;
				}
			}
		}
		return isCorrect;
	}

	/**
	 * Compares two yyyy-MM-dd strings field by field and returns true when curDate is the same as
	 * or earlier than startDate; input that does not split into three parts returns false.
	 */
	private boolean isCorrectDate2(String startDate,String curDate){
		boolean isCorrect = true;
		String[] curSplit = curDate.split("-");
		String[] startSplit = startDate.split("-");
		if(curSplit.length==3&&startSplit.length==3){
			int curY = Integer.valueOf(curSplit[0]);
			int curM = Integer.valueOf(curSplit[1]);
			int curD = Integer.valueOf(curSplit[2]);
			int startY = Integer.valueOf(startSplit[0]);
			int startM = Integer.valueOf(startSplit[1]);
			int startD = Integer.valueOf(startSplit[2]);
			if(curY<startY
					||(curY==startY&&curM<startM)
					||(curY==startY&&curM==startM&&curD<startD)
					||(curY==startY&&curM==startM&&curD==startD)
					){
				isCorrect = true;
			}
			else{
				isCorrect = false;
			}
		}
		else{
			isCorrect = false;
		}
		return isCorrect;
	}

	/**
	 * Returns true only when curTime is strictly earlier than startTime, comparing HH:mm by hour
	 * and then minute. For example, ("09:30", "09:15") is true and ("09:30", "09:30") is false;
	 * strings that do not split into two parts return false.
	 */
	private boolean isCorrectTime(String startTime,String curTime){
		boolean isCorrect = true;
		String[] curSplit = curTime.split(":");
		String[] startSplit = startTime.split(":");
		if(curSplit.length==2&&startSplit.length==2){
			int curHour = Integer.valueOf(curSplit[0]);
			int curMinute = Integer.valueOf(curSplit[1]);
			int startHour = Integer.valueOf(startSplit[0]);
			int startMinute = Integer.valueOf(startSplit[1]);
			if(curHour<startHour
					||(curHour==startHour&&curMinute<startMinute)){
				isCorrect = true;
			}
			else{
				isCorrect = false;
			}
		}
		else{
			isCorrect = false;
		}
		return isCorrect;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration made in onCreate.
		unregisterReceiver(finishReceiver);
	}
	/**
	 * Closes the screen on FINISH_ACTION and calls MyToast.disable on HOME_ACTION.
	 */
	class FinishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if("FINISH_ACTION".equals(intent.getAction())){
				NewtimerlockActivity.this.finish();
			}
			else if("HOME_ACTION".equals(intent.getAction())){
				MyToast.disable(NewtimerlockActivity.this);
			}
		}
	}
}
