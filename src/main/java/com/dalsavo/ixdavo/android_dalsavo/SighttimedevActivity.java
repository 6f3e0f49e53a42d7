/*
 * Shows the devices of one room from the shared house data and lets the user add a timed control
 * action for a chosen device to the list held by SighttimelinkActivity. initData builds the device
 * rows, and onItemClick opens one of four dialogs according to the device type. The dialog's
 * listeners write the user's choices into shared fields; its confirm button copies them into the
 * device's JSON, and addActionItemOther turns that JSON into a "ctrlDev" item. addActionItemOther
 * then appends the item to the static list, re-sorts it, refreshes the other screen's adapter and
 * closes this screen. A broadcast receiver registered in onCreate and removed in onDestroy lets
 * other screens close this one.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.AddData;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.MyDeviceImg;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the list's item click listener, so a tap on a row leads to a dialog for that row's
 * device.
 */
public class SighttimedevActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView lv_link_sight;
	private LinkSightAdapter linkSightAdapter;

	/**
	 * Rows for the list, one JSON object per device of the chosen room; the adapter reads it by
	 * position, so it must be filled before the adapter is used.
	 */
	ArrayList<JSONObject> adds = new ArrayList<JSONObject>();
	private TextView tv_title;
	/**
	 * Taken from MyService's static field each time initData runs; when it is null the list stays
	 * empty.
	 */
	private JSONObject houseItem;
	/**
	 * Comes from the "ADDTYPE" intent extra; only the value "device" fills the list, draws rows or
	 * appends a link item.
	 */
	private String addtype;
	/**
	 * Numeric code of the chosen room, set in initData and later stored as the areaNo of each new
	 * link item; it stays 0 if no room matches.
	 */
	private int areaNo=0;
	private FinishReceiver finishReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView on the next lines, or the
		// platform rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_linksight);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// The confirm button in the shared layout is hidden because an action is added from each
		// device dialog's own confirm button.
		findViewById(R.id.finishOk).setVisibility(View.INVISIBLE);
		// Runs after tv_title is found, because initData writes the room name into it, and before
		// the adapter is created, so the first count already covers the loaded devices.
		initData();
		lv_link_sight = (ListView) findViewById(R.id.lv_link_sight);
		linkSightAdapter = new LinkSightAdapter();
		lv_link_sight.setAdapter(linkSightAdapter);
		lv_link_sight.setOnItemClickListener(this);

		finishReceiver = new FinishReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		// From API 33 a receiver for these custom actions is registered with
		// RECEIVER_NOT_EXPORTED, so broadcasts from other apps cannot reach it; older versions use
		// the plain overload.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver,filter);
		}
	}

	/**
	 * Fills adds with the devices of the room named by the "room" extra, then marks devices that
	 * already have a "ctrlDev" action in SighttimelinkActivity's list and copies that action's
	 * value and delay into the row.
	 */
	private void initData(){
		adds.clear();
		houseItem = MyService.houseItem;
		// The null check guards the whole try block, so a missing house item simply leaves adds
		// empty.
		if(houseItem!=null)
		try {
			Intent intent = getIntent();
			addtype = intent.getStringExtra("ADDTYPE");
			if("device".equals(addtype)){
				String code = intent.getStringExtra("room");
				JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
				for (int i = 0; i < roomZoneItems.length(); i++) {
					JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
					String code1 = roomZoneItem.getString("code");
					// The room is matched by comparing code strings; a null "room" extra throws
					// here and lands in the generic catch below, leaving the list empty.
					if(code.equals(code1)){
						String name = roomZoneItem.getString("name");
						// The code is stored as a string in the JSON and parsed to an int, so "3"
						// gives areaNo 3; a non-numeric code ends loading through the catch below.
						areaNo=Integer.valueOf(roomZoneItem.getString("code"));
						tv_title.setText(name);
						JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
						for (int j = 0; j < deviceItems.length(); j++) {
							JSONObject deviceItem = (JSONObject) deviceItems.get(j);
							adds.add(deviceItem);
							// Every device row starts unselected, with action value 0 and delay 0,
							// until the matching pass below finds an existing action for it.
							adds.get(j).put("select",false);
							adds.get(j).put("actionValue",0);
							adds.get(j).put("sequenceTimeout",0);

						}
					}
				}
				// Second pass: for each loaded device, look for an action already in the shared
				// list that controls the same device in the same room.
				for (int i = 0; i < adds.size(); i++) {
					JSONObject deviceItem = adds.get(i);
					String deviceNo = deviceItem.getString("deviceNo");
					int deviceType=deviceItem.getInt("deviceType");
					for (int j = 0; j < SighttimelinkActivity.sequenceSceneActionItems.size(); j++) {
						JSONObject linkItem = SighttimelinkActivity.sequenceSceneActionItems.get(j);
						String action = linkItem.getString("action");
						if("ctrlDev".equals(action)){
							int deviceType1= linkItem.getInt("deviceType");
							int devNo = linkItem.getInt("devNo");
							// devNo is an int in the link item but deviceNo is a string here, so
							// the int is turned into text first; devNo 7 matches "7", but not
							// "07".
							if((devNo+"").equals(deviceNo)){
								int areaNo1=linkItem.getInt("areaNo");
								// Device number alone is not enough; room and device type must
								// also match before the row takes the stored values.
								if(areaNo1==areaNo&&deviceType==deviceType1){
									adds.get(i).put("select",true);
									int actionValue=linkItem.getInt("actionValue");
									int sequenceTimeout=linkItem.getInt("sequenceTimeout");
									adds.get(i).put("actionValue",actionValue);
									adds.get(i).put("sequenceTimeout",sequenceTimeout);
									// Stops at the first matching action, so if the list holds
									// several for the same device, only the earliest one's values
									// are shown.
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

	/**
	 * Closes this screen without adding any action.
	 */
	public void back(View v) {
		finish();
	}
	/**
	 * Intentionally left empty; its button is hidden in onCreate.
	 */
	public void finishOk(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position indexes adds directly, matching the order the adapter draws the rows in.
		JSONObject devItem = adds.get(position);
		// If the type cannot be read it stays 0, so the row falls through to the generic device
		// dialog.
		int deviceType=0;
		try {
			deviceType = devItem.getInt("deviceType");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 4: air conditioner, 10: fresh air, 11: floor heating
		if(deviceType==4){
			setAir(devItem);
		}else if(deviceType==10){
			setFresh(devItem);
		} else if(deviceType==11){
			setFloor(devItem);
		}else{
			setDevice(devItem);
		}
	}

	/**
	 * Working values shared by the dialogs: each dialog resets them on open, its listeners change
	 * them, and the confirm handler copies them into the device JSON.
	 */
	int sequenceTimeout=0;
	int actionValue=1;
	String showLight="false";
	int temp=23;
	int mode=0;
	int speed=0;

	/**
	 * Floor heating dialog: on/off, mode icons and a target temperature; speed is not shown and
	 * stays at the reset value 255.
	 */
	private void setFloor(final JSONObject devItem) {
		sequenceTimeout=0;
		actionValue=1;
		// 255 is the value stored for any setting the user never picks; temp is then replaced by
		// the text field when the dialog is confirmed.
		temp=255;
		mode=255;
		speed=255;
		View layout = getLayoutInflater().inflate(R.layout.layout_timesight_floor, null);
		final EditText ed_delayed = (EditText) layout.findViewById(R.id.ed_delayed);
		final EditText ed_temp = (EditText) layout.findViewById(R.id.ed_temp);
		final RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.radioGroup);
		final RadioButton radio1 = (RadioButton) layout.findViewById(R.id.radioButton1);
		final RadioButton radio2 = (RadioButton) layout.findViewById(R.id.radioButton2);

		final ImageView iv_auto = (ImageView) layout.findViewById(R.id.iv_auto);
		final ImageView iv_shou = (ImageView) layout.findViewById(R.id.iv_shou);
		ed_delayed.setText("0");
		ed_temp.setText("23");
		String name="";
		try {
			name = devItem.getString("deviceName");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The first radio button means on (1) and the second means off (0); if neither is touched,
		// actionValue keeps its reset value 1.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==radio1.getId()){
					actionValue=1;
				}else if(checkedId==radio2.getId()){
					actionValue=0;
				}
			}
		});

		// The two mode icons work as a pair: a tap sets mode and swaps both images so only the
		// tapped one looks selected.
		layout.findViewById(R.id.iv_auto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode=1;
				iv_auto.setImageResource(R.drawable.autoselect);
				iv_shou.setImageResource(R.drawable.shoudong);
			}
		});
		layout.findViewById(R.id.iv_shou).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode=0;
				iv_auto.setImageResource(R.drawable.auto);
				iv_shou.setImageResource(R.drawable.shoudongselect);
			}
		});

		// The dialog keeps a reference to devItem, and the confirm handler writes into that same
		// JSON object that sits in adds.
		new AlertDialog.Builder(this).setTitle(name)
				.setView(layout)
				.setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String trim = ed_delayed.getText().toString().trim();
				String trim1 = ed_temp.getText().toString().trim();
				try{
					// Both the delay and the temperature must parse as integers; empty or
					// non-numeric text shows a toast and leaves the dialog without adding
					// anything.
					sequenceTimeout=Integer.valueOf(trim);
					temp=Integer.valueOf(trim1);
				}catch(NumberFormatException e){
					MyToast.showToast(SighttimedevActivity.this,"请输入阿拉伯数字",Toast.LENGTH_SHORT);
					e.printStackTrace();
					return;
				}
				// The temperature must lie in 16..30 inclusive, so 15 and 31 are rejected and 30
				// is accepted; this check comes before the delay check, so only one toast appears.
				if(!(temp>=16&&temp<=30)){
					MyToast.showToast(SighttimedevActivity.this,"请输入温度16到30",Toast.LENGTH_SHORT);
				}else if(sequenceTimeout>1800){
					MyToast.showToast(SighttimedevActivity.this,"时间设置在30分内",Toast.LENGTH_SHORT);
				}else {
					try {
						devItem.put("sequenceTimeout", sequenceTimeout);
						devItem.put("actionValue", actionValue);
						devItem.put("mode",mode);
						devItem.put("speed",speed);
						devItem.put("temp",temp);
						devItem.put("showLight", "false");
						// The values are written into devItem first because addActionItemOther
						// reads them back from the JSON rather than from the fields.
						addActionItemOther(devItem);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).show();
	}

	/**
	 * Fresh air dialog: on/off, three mode icons and four speed icons; there is no temperature
	 * field, so temp is saved as 255.
	 */
	private void setFresh(final JSONObject devItem) {
		sequenceTimeout=0;
		actionValue=1;
		temp=255;
		mode=255;
		speed=255;
		View layout = getLayoutInflater().inflate(R.layout.layout_timesight_fresh, null);
		final EditText ed_delayed = (EditText) layout.findViewById(R.id.ed_delayed);
		final RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.radioGroup);
		final RadioButton radio1 = (RadioButton) layout.findViewById(R.id.radioButton1);
		final RadioButton radio2 = (RadioButton) layout.findViewById(R.id.radioButton2);

		final ImageView iv_guolv = (ImageView) layout.findViewById(R.id.iv_guolv);
		final ImageView iv_chuchen = (ImageView) layout.findViewById(R.id.iv_chuchen);
		final ImageView	iv_shajun = (ImageView) layout.findViewById(R.id.iv_shajun);


		final ImageView iv_lowspeed = (ImageView) layout.findViewById(R.id.iv_lowspeed);
		final ImageView iv_midspeed = (ImageView) layout.findViewById(R.id.iv_midspeed);
		final ImageView	iv_hightspeed = (ImageView) layout.findViewById(R.id.iv_hightspeed);
		final ImageView iv_auto = (ImageView) layout.findViewById(R.id.iv_auto);


		ed_delayed.setText("0");
		String name="";
		try {
			name = devItem.getString("deviceName");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==radio1.getId()){
					actionValue=1;
				}else if(checkedId==radio2.getId()){
					actionValue=0;
				}
			}
		});

		// The mode icons are tapped to choose mode 0, 1 or 2; if none is tapped, mode stays 255.
		layout.findViewById(R.id.iv_guolv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode=0;
				iv_guolv.setImageResource(R.drawable.guolvselect);
				iv_chuchen.setImageResource(R.drawable.chuchen);
				iv_shajun.setImageResource(R.drawable.shajun);
			}
		});
		layout.findViewById(R.id.iv_chuchen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode=1;
				iv_guolv.setImageResource(R.drawable.guolv);
				iv_chuchen.setImageResource(R.drawable.chuchenselect);
				iv_shajun.setImageResource(R.drawable.shajun);
			}
		});
		layout.findViewById(R.id.iv_shajun).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode=2;
				iv_guolv.setImageResource(R.drawable.guolv);
				iv_chuchen.setImageResource(R.drawable.chuchen);
				iv_shajun.setImageResource(R.drawable.shajunselect);
			}
		});

		// The speed icons are tapped to choose speed 0 to 3, the last one being the auto icon; the
		// same numbering is used in the air dialog.
		layout.findViewById(R.id.iv_lowspeed).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speed=0;
				iv_lowspeed.setImageResource(R.drawable.lowspeedselect);
				iv_midspeed.setImageResource(R.drawable.midspeed);
				iv_hightspeed.setImageResource(R.drawable.hightspeed);
				iv_auto.setImageResource(R.drawable.auto);
			}
		});
		layout.findViewById(R.id.iv_midspeed).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speed=1;
				iv_lowspeed.setImageResource(R.drawable.lowspeed);
				iv_midspeed.setImageResource(R.drawable.midspeedselect);
				iv_hightspeed.setImageResource(R.drawable.hightspeed);
				iv_auto.setImageResource(R.drawable.auto);
			}
		});
		layout.findViewById(R.id.iv_hightspeed).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speed=2;
				iv_lowspeed.setImageResource(R.drawable.lowspeed);
				iv_midspeed.setImageResource(R.drawable.midspeed);
				iv_hightspeed.setImageResource(R.drawable.hightspeedselect);
				iv_auto.setImageResource(R.drawable.auto);
			}
		});
		layout.findViewById(R.id.iv_auto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speed=3;
				iv_lowspeed.setImageResource(R.drawable.lowspeed);
				iv_midspeed.setImageResource(R.drawable.midspeed);
				iv_hightspeed.setImageResource(R.drawable.hightspeed);
				iv_auto.setImageResource(R.drawable.autoselect);
			}
		});


		new AlertDialog.Builder(this).setTitle(name)
				.setView(layout)
				.setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String trim = ed_delayed.getText().toString().trim();
				try{
					sequenceTimeout=Integer.valueOf(trim);
				}catch(NumberFormatException e){
					MyToast.showToast(SighttimedevActivity.this,"请输入阿拉伯数字",Toast.LENGTH_SHORT);
					e.printStackTrace();
					return;
				}
				// Only the delay is checked here, with the same 1800 upper limit as the other
				// dialogs.
				if(sequenceTimeout>1800){
					MyToast.showToast(SighttimedevActivity.this,"时间设置在30分内",Toast.LENGTH_SHORT);
				}else {
					try {
						devItem.put("sequenceTimeout", sequenceTimeout);
						devItem.put("actionValue", actionValue);
						devItem.put("mode",mode);
						devItem.put("speed",speed);
						devItem.put("temp",temp);
						devItem.put("showLight", "false");
						addActionItemOther(devItem);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).show();
	}

	/**
	 * Air conditioner dialog: on/off, four mode icons, four speed icons and a temperature, checked
	 * the same way as in the floor heating dialog.
	 */
	private void setAir(final JSONObject devItem) {
		sequenceTimeout=0;
		actionValue=1;
		temp=255;
		mode=255;
		speed=255;
		View layout = getLayoutInflater().inflate(R.layout.layout_timesight_air, null);
		final EditText ed_delayed = (EditText) layout.findViewById(R.id.ed_delayed);
		final EditText ed_temp = (EditText) layout.findViewById(R.id.ed_temp);
		final RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.radioGroup);
		final RadioButton radio1 = (RadioButton) layout.findViewById(R.id.radioButton1);
		final RadioButton radio2 = (RadioButton) layout.findViewById(R.id.radioButton2);

		final ImageView im_sf = (ImageView) layout.findViewById(R.id.im_sf);
		final 	ImageView im_zl = (ImageView) layout.findViewById(R.id.im_zl);
		final 	ImageView im_zr = (ImageView) layout.findViewById(R.id.im_zr);
		final 	ImageView im_cs = (ImageView) layout.findViewById(R.id.im_cs);


		final ImageView im_rf = (ImageView) layout.findViewById(R.id.im_rf);
		final ImageView im_zf = (ImageView) layout.findViewById(R.id.im_zf);
		final ImageView	im_qf = (ImageView) layout.findViewById(R.id.im_qf);
		final ImageView im_zd = (ImageView) layout.findViewById(R.id.im_zd);


		ed_delayed.setText("0");
		ed_temp.setText("23");
		String name="";
		try {
			name = devItem.getString("deviceName");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==radio1.getId()){
					actionValue=1;
				}else if(checkedId==radio2.getId()){
					actionValue=0;
				}
			}
		});


		// Mode numbers do not follow the icon order: the icons set 0, 2, 1 and 3 in turn, so keep
		// each number paired with its icon when editing.
		layout.findViewById(R.id.im_sf).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode=0;
				im_sf.setImageResource(R.drawable.windselect);
				im_zl.setImageResource(R.drawable.cold);
				im_zr.setImageResource(R.drawable.hot);
				im_cs.setImageResource(R.drawable.dry);
			}
		});
		layout.findViewById(R.id.im_zl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode=2;
				im_sf.setImageResource(R.drawable.wind);
				im_zl.setImageResource(R.drawable.coldselect);
				im_zr.setImageResource(R.drawable.hot);
				im_cs.setImageResource(R.drawable.dry);
			}
		});
		layout.findViewById(R.id.im_zr).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode=1;
				im_sf.setImageResource(R.drawable.wind);
				im_zl.setImageResource(R.drawable.cold);
				im_zr.setImageResource(R.drawable.hotselect);
				im_cs.setImageResource(R.drawable.dry);
			}
		});
		layout.findViewById(R.id.im_cs).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode=3;
				im_sf.setImageResource(R.drawable.wind);
				im_zl.setImageResource(R.drawable.cold);
				im_zr.setImageResource(R.drawable.hot);
				im_cs.setImageResource(R.drawable.dryselect);
			}
		});

		layout.findViewById(R.id.im_rf).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speed=0;
				im_rf.setImageResource(R.drawable.lowspeedselect);
				im_zf.setImageResource(R.drawable.midspeed);
				im_qf.setImageResource(R.drawable.hightspeed);
				im_zd.setImageResource(R.drawable.auto);
			}
		});
		layout.findViewById(R.id.im_zf).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speed=1;
				im_rf.setImageResource(R.drawable.lowspeed);
				im_zf.setImageResource(R.drawable.midspeedselect);
				im_qf.setImageResource(R.drawable.hightspeed);
				im_zd.setImageResource(R.drawable.auto);
			}
		});
		layout.findViewById(R.id.im_qf).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speed=2;
				im_rf.setImageResource(R.drawable.lowspeed);
				im_zf.setImageResource(R.drawable.midspeed);
				im_qf.setImageResource(R.drawable.hightspeedselect);
				im_zd.setImageResource(R.drawable.auto);
			}
		});
		layout.findViewById(R.id.im_zd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speed=3;
				im_rf.setImageResource(R.drawable.lowspeed);
				im_zf.setImageResource(R.drawable.midspeed);
				im_qf.setImageResource(R.drawable.hightspeed);
				im_zd.setImageResource(R.drawable.autoselect);
			}
		});

		new AlertDialog.Builder(this).setTitle(name)
				.setView(layout)
				.setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String trim = ed_delayed.getText().toString().trim();
				String trim1 = ed_temp.getText().toString().trim();
				try{
					sequenceTimeout=Integer.valueOf(trim);
					temp=Integer.valueOf(trim1);
				}catch(NumberFormatException e){
					MyToast.showToast(SighttimedevActivity.this,"请输入阿拉伯数字",Toast.LENGTH_SHORT);
					e.printStackTrace();
					return;
				}

				// A default dialog confirmed as-is gives temp 23 and delay 0, which passes both
				// checks.
				if(!(temp>=16&&temp<=30)){
					MyToast.showToast(SighttimedevActivity.this,"请输入温度16到30",Toast.LENGTH_SHORT);
				}else if(sequenceTimeout>1800){
					MyToast.showToast(SighttimedevActivity.this,"时间设置在30分内",Toast.LENGTH_SHORT);
				}else {
					try {
						devItem.put("sequenceTimeout", sequenceTimeout);
						devItem.put("actionValue", actionValue);
						devItem.put("mode",mode);
						devItem.put("speed",speed);
						devItem.put("temp",temp);
						devItem.put("showLight", "false");
						addActionItemOther(devItem);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).show();

	}


	/**
	 * Generic device dialog: on/off and delay, plus a brightness slider when the device's
	 * showLight field is the string "true".
	 */
	private void setDevice(final JSONObject devItem) {
		sequenceTimeout=0;
		actionValue=1;
		showLight="false";
		temp=255;
		mode=255;
		speed=255;
		try {
			// If the device has no showLight field, the exception is logged and showLight keeps
			// the "false" set just above, so the slider is hidden.
			showLight = devItem.getString("showLight");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		View layout = getLayoutInflater().inflate(R.layout.layout_timesight, null);
		final EditText ed_delayed = (EditText) layout.findViewById(R.id.ed_delayed);
		final RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.radioGroup);
		final RadioButton radio1 = (RadioButton) layout.findViewById(R.id.radioButton1);
		final RadioButton radio2 = (RadioButton) layout.findViewById(R.id.radioButton2);

		final RelativeLayout relative_SeekBar = (RelativeLayout) layout.findViewById(R.id.relative_SeekBar);
		final SeekBar seekBar = (SeekBar) layout.findViewById(R.id.seekBar);
		final TextView tv_brightness = (TextView) layout.findViewById(R.id.tv_brightness);

		ed_delayed.setText("0");
		String name="";
		try {
			name = devItem.getString("deviceName");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// With a slider shown, the action value is the brightness percentage, starting at 60,
		// instead of a plain 1 or 0.
		if("true".equals(showLight)){
			actionValue=60;
			tv_brightness.setText("亮度（"+actionValue+"%)");
			seekBar.setProgress(actionValue);
			relative_SeekBar.setVisibility(View.VISIBLE);
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					tv_brightness.setText("亮度（"+progress+"%)");
					actionValue=progress;
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
			});
		}else{
			relative_SeekBar.setVisibility(View.GONE);
		}
		// With a slider, on resets brightness to 60 and off moves it to 0, keeping the slider, the
		// label and actionValue the same; without a slider, on and off are 1 and 0.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==radio1.getId()){
					if("true".equals(showLight)){
						actionValue=60;
						seekBar.setProgress(60);
						tv_brightness.setText("亮度（60%)");
					}else{
						actionValue=1;
					}
				}else if(checkedId==radio2.getId()){
					actionValue=0;
					if("true".equals(showLight)){
						seekBar.setProgress(0);
						tv_brightness.setText("亮度（0%)");
					}
				}
			}
		});

		new AlertDialog.Builder(this).setTitle(name)
				.setView(layout)
				.setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String trim = ed_delayed.getText().toString().trim();
				try{
					sequenceTimeout=Integer.valueOf(trim);
				}catch(NumberFormatException e){
					MyToast.showToast(SighttimedevActivity.this,"请输入阿拉伯数字",Toast.LENGTH_SHORT);
					e.printStackTrace();
					return;
				}
				// Same 1800 upper limit on the delay as the other dialogs.
				if(sequenceTimeout>1800){
					MyToast.showToast(SighttimedevActivity.this,"时间设置在30分内",Toast.LENGTH_SHORT);
				}else if(!"".equals(trim)){
					try {
						devItem.put("sequenceTimeout", sequenceTimeout);
						devItem.put("actionValue", actionValue);
						devItem.put("mode",mode);
						devItem.put("speed",speed);
						devItem.put("temp",temp);
						devItem.put("showLight",showLight);
						addActionItemOther(devItem);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					MyToast.showToast(SighttimedevActivity.this,"延时时间不能为空",Toast.LENGTH_SHORT);
				}
			}
		}).show();
	}



	/**
	 * Builds one "ctrlDev" link item from the device JSON that a dialog has filled in, adds it to
	 * SighttimelinkActivity's static list and sorts that list. It then refreshes that screen's
	 * adapter and closes this one.
	 */
	private void addActionItemOther(JSONObject devItem) {
		if("device".equals(addtype)){
			try {
				String deviceName = devItem.getString("deviceName");
				String roomZoneName = devItem.getString("roomZoneName");
				// The stored name is prefixed with the room name, so room "A" and device "B" give
				// "A-B".
				deviceName=roomZoneName+"-"+deviceName;
				int sequenceTimeout=devItem.getInt("sequenceTimeout");
				int actionValue=devItem.getInt("actionValue");
				// deviceNo and deviceType are read as strings and parsed, so a non-numeric value
				// throws and is caught below, and no item is added.
				int deviceNo = Integer.valueOf(devItem.getString("deviceNo"));
				int deviceType = Integer.valueOf(devItem.getString("deviceType"));
				int mode=devItem.getInt("mode");
				int speed=devItem.getInt("speed");
				int temp=devItem.getInt("temp");
				String showLight=devItem.getString("showLight");
				JSONObject linkItem = AddData.sequenceSceneActionItems("",
						"ctrlDev", "", deviceType, deviceNo, deviceName, areaNo, actionValue, sequenceTimeout, mode,speed,temp,showLight);
				// The new item is appended to the static list even if an action for the same
				// device is already there.
				SighttimelinkActivity.sequenceSceneActionItems.add(linkItem);
				// Sorting straight after the append keeps the list in time order.
				SighttimelinkActivity.sortByTime();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs even when no item was added, so the other screen is always redrawn before this one
		// closes.
		SighttimelinkActivity.linkDeviceAdapter.notifyDataSetChanged();
		// Closing here returns the user to the link list after each accepted dialog.
		finish();
	}

	/**
	 * Draws one row per entry in adds, with the device name and an image loaded from the app's
	 * assets.
	 */
	class LinkSightAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return adds.size();
		}

		@Override
		public Object getItem(int position) {
			// Only used for display, so it hands back no item and no id; the click handler reads
			// adds itself.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on each call and convertView is not reused.
			View view = getLayoutInflater().inflate(R.layout.item_timesight,
					null);
			TextView tv_name = (TextView) view
					.findViewById(R.id.tv_name);
			ImageView img_dev = (ImageView) view.findViewById(R.id.img_dev);

			JSONObject scene = adds.get(position);
			String name="";
			int deviceType=0;
			// For any add type other than "device", the inflated row is returned without a name or
			// image.
			if("device".equals(addtype)){
				// 选择设备
				try {
					name = scene.getString("deviceName");
					deviceType=scene.getInt("deviceType");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The image path comes from the device type alone, with fixed extra arguments, so
				// every device of one type shows the same icon.
				String imgAddr = MyDeviceImg.imgAddr(
						deviceType,"0", "");
				Bitmap assetsImag = ImageFomeAssets.getAssetsImag(
						SighttimedevActivity.this, imgAddr);
				img_dev.setImageBitmap(assetsImag);
				tv_name.setText(name);
			}
			return view;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate; the receiver is removed when the screen is
		// destroyed.
		unregisterReceiver(finishReceiver);
	}
	/**
	 * Listens for the two custom app broadcasts registered in onCreate.
	 */
	class FinishReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// "FINISH_ACTION" closes this screen, for example when a flow elsewhere is finished or
			// cancelled.
			if ("FINISH_ACTION".equals(intent.getAction())) {
				finish();
			} else if("HOME_ACTION".equals(intent.getAction())){
				// "HOME_ACTION" does not close the screen; it only passes this activity to
				// MyToast.disable.
				MyToast.disable(SighttimedevActivity.this);
			}
		}
	}
}
