/*
 * Lets the user edit the timed actions of one sequence scene, where each action is a device entry
 * with a delay in seconds and an on/off or setting value. initData loads the scene's action
 * objects into the static sequenceSceneActionItems list and sorts them by delay. LinkDeviceAdapter
 * shows one grid cell per action plus a trailing add cell. Tapping a cell opens a dialog chosen by
 * deviceType; the dialog writes the edits back into the same JSONObject, re-sorts the list and
 * refreshes the grid, and a long press removes an action. finishOk sends the list through
 * DeviceComm and, on an "ok" result, save writes it into the stored house data and closes the
 * page.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.MyDeviceImg;
import com.dalsavo.ixdavo.utils.SimpleAsyncTask;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles both tap and long-press on the grid itself, so the grid's two listeners are this
 * activity.
 */
public class SighttimelinkActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private TextView tv_title;
	/**
	 * Scene number read from the scene's "no". It is sent with setTimeScene, and save uses it to
	 * find the matching scene in the stored house data.
	 */
	private int no;
	private String add;
	/**
	 * Passed to the area picker when a device is added. It stays "-1" if reading the scene fails
	 * before roomZoneNo is read.
	 */
	String roomZoneNo ="-1";
	String sceneType = "public";
	/**
	 * sequenceTimeout, actionValue, mode, speed and temp hold the values of whichever edit dialog
	 * is open, shared by all four dialogs and their listeners. 0xff in mode, speed or temp marks a
	 * value that was never set, and the dialogs can store 0xff as it is.
	 */
	int sequenceTimeout = 0;
	int actionValue = 1;
	int mode = 0xff;
	int speed =  0xff;
	int temp =  0xff;;
	/**
	 * Static, so it belongs to the class rather than to one page instance. initData clears it on
	 * every creation, and the adapter, the dialogs, finishOk and save all read or change this one
	 * list.
	 */
	public static ArrayList<JSONObject> sequenceSceneActionItems = new ArrayList<JSONObject>();
	private GridView gv_linkDevice;
	/**
	 * Static handle to the grid adapter, reassigned on each onCreate. The dialog callbacks call
	 * notifyDataSetChanged on it after changing the list.
	 */
	public static LinkDeviceAdapter linkDeviceAdapter;
	/**
	 * Holds "true" only when the tapped device entry carries showLight "true". setDialog then
	 * shows the brightness bar and treats actionValue as a percentage.
	 */
	String showLight="false";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws because the
		// window's content already exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题栏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
	    setContentView(R.layout.activity_sighttimelink);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// Runs after tv_title is looked up because it sets the title. It runs before the adapter
		// is attached, so the first layout already sees the loaded list.
		initData();
		gv_linkDevice = (GridView) findViewById(R.id.gv_linkDevice);
		linkDeviceAdapter = new LinkDeviceAdapter();
		gv_linkDevice.setAdapter(linkDeviceAdapter);
		gv_linkDevice.setOnItemClickListener(this);// 点击设置设备联动
		gv_linkDevice.setOnItemLongClickListener(this);// 长按删除设备联动
		// The receiver lets other pages close this one with FINISH_ACTION. It is unregistered in
		// onDestroy.
		finishReceiver = new FinishReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("FINISH_ACTION");//结束页面
		filter.addAction("HOME_ACTION");//主页广播
		filter.addAction("CLOSESIGHT_ACTION");//关闭联动
		// The registerReceiver overload that takes flags exists from API 33. RECEIVER_NOT_EXPORTED
		// keeps broadcasts from other apps from reaching this receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, filter);
		}
	}

	private void initData() {
		// Clearing first keeps actions left in the static list from an earlier visit out of this
		// scene.
		sequenceSceneActionItems.clear();
		add= getIntent().getStringExtra("ADD");
		JSONObject  houseItem = MyService.houseItem;
		// Without house data nothing is loaded, and the grid shows only the add cell.
		if(houseItem != null) {
			JSONObject scene = SighttimeaddActivity.newSight;
			// A missing key stops the loop at that point. Any actions already added stay in the
			// list and are still sorted.
			try {
				no = scene.getInt("no");
				sceneType =  scene.getString("sceneType");
				roomZoneNo =  scene.getString("roomZoneNo");
				String name =  scene.getString("name");
				tv_title.setText(name);

				JSONArray sequenceActionItems =  scene.getJSONArray("sequenceSceneActionItems");
				for (int i = 0; i < sequenceActionItems.length(); i++) {
					JSONObject sequenceActionItem = (JSONObject) sequenceActionItems.get(i);
					sequenceSceneActionItems.add(sequenceActionItem);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Orders the actions by delay before the grid draws them, so cell order follows
			// execution time.
			sortByTime();
		}
	}

	/**
	 * Ascending exchange sort on sequenceTimeout. For each slot i it compares the item there with
	 * every later item and swaps when the one in slot i is larger, so after pass i slot i holds
	 * the smallest remaining delay. Example with delays [5,2,9,1]: pass 0 gives [2,5,9,1] and then
	 * [1,5,9,2]; pass 1 gives [1,2,9,5]; pass 2 gives [1,2,5,9].
	 */
	public static void sortByTime(){
		for (int i = 0; i < sequenceSceneActionItems.size(); i++) {
			// j is an offset from i, so j+i runs over every index after i up to the last one.
			for (int j = 1; j < sequenceSceneActionItems.size() - i; j++) {
				JSONObject json_I = sequenceSceneActionItems.get(i);
				JSONObject json_J = sequenceSceneActionItems.get(j + i);
				int sequenceTimeout_I = 0;
				int sequenceTimeout_J = 0;
				try {
					sequenceTimeout_I =  json_I.getInt("sequenceTimeout");
					sequenceTimeout_J = json_J.getInt("sequenceTimeout");
					if (sequenceTimeout_I > sequenceTimeout_J) {
						sequenceSceneActionItems.set(i, json_J);
						sequenceSceneActionItems.set(j + i, json_I);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Closes without sending or saving. Edits already made stay in the static list until initData
	 * clears it on the next visit.
	 */
	public void back(View v) {
		this.finish();
	}

	/**
	 * Sends the current, already sorted action list for scene no to the device. Nothing is written
	 * locally unless the reply's result is "ok".
	 */
	public void finishOk(View v) {
		if(MyService.deviceComm == null) {
			// Creates the shared DeviceComm on first use so setTimeScene has a receiver.
			MyService.deviceComm = new DeviceComm();
		}
		JSONObject resultJson = MyService.deviceComm.setTimeScene(no, sequenceSceneActionItems);
		// A null reply shows nothing, and the page stays open.
		if(resultJson != null) {
			try {
				String result = resultJson.getString("result");
				String msg = resultJson.getString("msg");
				// On success the reply's msg is shown and save then stores the list and finishes
				// the page.
				if("ok".equals(result)) {
					Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
					save();
				}else{
					MyToast.showToast(this, msg, Toast.LENGTH_SHORT);
				}
			} catch (JSONException e) {
				MyToast.showToast(this, "响应超时", Toast.LENGTH_SHORT);
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// The adapter reports one more cell than there are actions, so a position equal to the
		// list size is the trailing add cell.
		if (position == sequenceSceneActionItems.size()) {// 点击增加按钮，添加设备
			Intent intent = new Intent(this, AreaallActivity.class);
			intent.putExtra("TYPE", "sequence");
			intent.putExtra("roomZoneNo", roomZoneNo);
			startActivity(intent);
		}else {
			// 联动详情
			final  JSONObject devItem = sequenceSceneActionItems.get(position);
			// If deviceType is missing it stays 0, which routes the entry to the generic on/off
			// dialog.
			int deviceType = 0;
			try {
				deviceType = devItem.getInt("deviceType");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Types 4, 10 and 11 get dialogs with mode, speed or temperature controls. Every other
			// type gets setDialog.
			if(deviceType == 4){//空调
				setAir(position, devItem);
			}else if (deviceType == 10) {//新风
				setFresh(position, devItem);
			}else if (deviceType == 11) {//地暖
				setFloor(position, devItem);
			}else {
				setDialog(position, devItem);
			}
		}
	}

	/**
	 * Generic dialog: a delay field, on/off radio buttons and, for dimmable entries, a brightness
	 * bar whose value replaces actionValue. Confirming writes sequenceTimeout and actionValue into
	 * devItem.
	 */
	private void setDialog(final int position,final JSONObject devItem) {
		View layout = getLayoutInflater().inflate(R.layout.layout_timesight, null);
		final EditText ed_delayed = (EditText) layout.findViewById(R.id.ed_delayed);
		final RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.radioGroup);
		final RadioButton radio1 = (RadioButton) layout.findViewById(R.id.radioButton1);
		final RadioButton radio2 = (RadioButton) layout.findViewById(R.id.radioButton2);
		final RelativeLayout relative_SeekBar =  (RelativeLayout) layout.findViewById(R.id.relative_SeekBar);
		final SeekBar seekBar = (SeekBar) layout.findViewById(R.id.seekBar);
		final TextView tv_brightness = (TextView) layout.findViewById(R.id.tv_brightness);
		String name = "";
		// Reset before reading so a dimmable device opened earlier does not leave the bar visible
		// for this one.
		showLight = "false";

		try {
			// actionValue and sequenceTimeout are not reset first. If the entry lacks them, the
			// values left by the previous dialog are shown and saved.
			actionValue = devItem.getInt("actionValue");
			sequenceTimeout = devItem.getInt("sequenceTimeout");
			name = devItem.getString("devName");
			// A separate try so a missing showLight only keeps "false" and does not skip the delay
			// and radio setup that follows.
			try {
				showLight = devItem.getString("showLight");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ed_delayed.setText(sequenceTimeout+"");
			// Any positive value counts as on, so a brightness of 40 checks the first button.
			if (actionValue > 0) {
				radio1.setChecked(true);
			}else{
				radio2.setChecked(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if("true".equals(showLight)){//可调光
			relative_SeekBar.setVisibility(View.VISIBLE);
			tv_brightness.setText("亮度（"+actionValue+"%)");
			// Brightness is the raw percentage, so actionValue 40 puts the bar at 40.
			seekBar.setProgress(actionValue);
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
											  boolean fromUser) {
					tv_brightness.setText("亮度（"+progress+"%)");
					// Also fires for the setProgress calls made by the radio listener below, which
					// keeps actionValue equal to the bar position.
					actionValue = progress;
				}
			});
		}else{
			relative_SeekBar.setVisibility(View.GONE);
		}


		// Registered after the initial setChecked call, so loading the entry does not overwrite
		// the stored actionValue with 60 or 1.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// 根据选中的RadioButton设置开关动作
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == radio1.getId()) {
					if("true".equals(showLight)){//可调光
						// Switching a dimmable light on resets it to 60 percent rather than
						// restoring its earlier brightness.
						actionValue = 60;
						seekBar.setProgress(60);
						tv_brightness.setText("亮度（" + 60 + "%)");
					}else {
						actionValue = 1;
					}
				}else if (checkedId == radio2.getId()) {
					actionValue = 0;
					if("true".equals(showLight)){//可调光
						seekBar.setProgress(0);
						tv_brightness.setText("亮度（" + 0 + "%)");
					}
				}
			}
		});

		// AlertDialog buttons dismiss the dialog even when the input is rejected, so a rejected
		// entry throws away the edits made in the dialog.
		new AlertDialog.Builder(this)
				.setTitle(name)
				.setView(layout)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String trim = ed_delayed.getText().toString().trim();
						try {
							// Delays are seconds, matching the "s" suffix in the grid, so 1800 is
							// the 30-minute limit. Empty or non-digit text throws
							// NumberFormatException and shows the digits-only message.
							if(Integer.valueOf(trim)>1800){
								MyToast.showToast(SighttimelinkActivity.this, "时间设置在30分内", Toast.LENGTH_SHORT);
							}else{
								sequenceTimeout = Integer.valueOf(trim);
								try {
									devItem.put("sequenceTimeout", sequenceTimeout);
									devItem.put("actionValue", actionValue);
									// devItem is the object already in the list. The sort can move
									// it, so position is stale after this point.
									sequenceSceneActionItems.set(position, devItem);
									sortByTime();
									linkDeviceAdapter.notifyDataSetChanged();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} catch (NumberFormatException e) {
							MyToast.showToast(SighttimelinkActivity.this, "请输入阿拉伯数字", Toast.LENGTH_SHORT);
							e.printStackTrace();
						}
					}
				})
				.show();
	}

	/**
	 * Dialog for deviceType 4: delay, on/off, four mode icons, four speed icons and a temperature.
	 * Confirming requires a temperature from 16 to 30 and writes all five values into devItem.
	 */
	private void setAir(final int position,final JSONObject devItem) {
		// Starts from "not set", so an entry without these keys shows no highlighted icon and an
		// empty temperature.
		temp = 0xff;
		mode = 0xff;
		speed = 0xff;
		View layout = getLayoutInflater().inflate(R.layout.layout_timesight_air, null);
		final EditText ed_delayed = (EditText) layout.findViewById(R.id.ed_delayed);
		final EditText ed_temp = (EditText) layout.findViewById(R.id.ed_temp);
		final RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.radioGroup);
		final RadioButton radio1 = (RadioButton) layout.findViewById(R.id.radioButton1);
		RadioButton radio2 = (RadioButton) layout.findViewById(R.id.radioButton2);
		final ImageView im_sf = (ImageView) layout.findViewById(R.id.im_sf);
		final ImageView im_zl = (ImageView) layout.findViewById(R.id.im_zl);
		final ImageView im_zr = (ImageView) layout.findViewById(R.id.im_zr);
		final ImageView im_cs = (ImageView) layout.findViewById(R.id.im_cs);
		final ImageView im_rf = (ImageView) layout.findViewById(R.id.im_rf);
		final ImageView im_zf = (ImageView) layout.findViewById(R.id.im_zf);
		final ImageView im_qf = (ImageView) layout.findViewById(R.id.im_qf);
		final ImageView im_zd = (ImageView) layout.findViewById(R.id.im_zd);
		String name ="";

		try {
			actionValue = devItem.getInt("actionValue");
			sequenceTimeout = devItem.getInt("sequenceTimeout");
			name = devItem.getString("devName");
			// mode, speed and temp are read in order. If one is missing, the ones after it stay
			// at 0xff.
			try {
				mode = devItem.getInt("mode");;
				speed = devItem.getInt("speed");;
				temp = devItem.getInt("temp");;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ed_delayed.setText(sequenceTimeout+"");
			// The temperature field stays empty when no temp was loaded, and then it must be
			// filled before confirming.
			if(temp != 0xff){
				ed_temp.setText(temp+"");
			}

			// Only exactly 1 checks the on button here, unlike the greater-than-zero test in
			// setDialog.
			if (actionValue == 1) {
				radio1.setChecked(true);
			}else{
				radio2.setChecked(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Only the stored choice is switched to its selected icon. The others keep the icons from
		// the layout.
		if(mode == 0){
			im_sf.setImageResource(R.drawable.windselect);
		}else if(mode == 2){
			im_zl.setImageResource(R.drawable.coldselect);
		}else if(mode == 1){
			im_zr.setImageResource(R.drawable.hotselect);
		}else if(mode == 3){
			im_cs.setImageResource(R.drawable.dryselect);
		}
		if(speed == 0){
			im_rf.setImageResource(R.drawable.lowspeedselect);
		}else if(speed == 1){
			im_zf.setImageResource(R.drawable.midspeedselect);
		}else if(speed == 2){
			im_qf.setImageResource(R.drawable.hightspeedselect);
		}else if(speed == 3){
			im_zd.setImageResource(R.drawable.autoselect);
		}

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// 根据选中的RadioButton设置开关动作
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == radio1.getId()) {
					actionValue = 1;
				}else if (checkedId == radio2.getId()) {
					actionValue = 0;
				}
			}
		});
		// Each icon sets mode and redraws all four mode icons, so exactly one shows as selected
		// after any tap.
		layout.findViewById(R.id.im_sf).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode = 0;
				im_sf.setImageResource(R.drawable.windselect);
				im_zl.setImageResource(R.drawable.cold);
				im_zr.setImageResource(R.drawable.hot);
				im_cs.setImageResource(R.drawable.dry);
			}
		});
		layout.findViewById(R.id.im_zl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode = 2;
				im_sf.setImageResource(R.drawable.wind);
				im_zl.setImageResource(R.drawable.coldselect);
				im_zr.setImageResource(R.drawable.hot);
				im_cs.setImageResource(R.drawable.dry);
			}
		});
		layout.findViewById(R.id.im_zr).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode = 1;
				im_sf.setImageResource(R.drawable.wind);
				im_zl.setImageResource(R.drawable.cold);
				im_zr.setImageResource(R.drawable.hotselect);
				im_cs.setImageResource(R.drawable.dry);
			}
		});
		layout.findViewById(R.id.im_cs).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode = 3;
				im_sf.setImageResource(R.drawable.wind);
				im_zl.setImageResource(R.drawable.cold);
				im_zr.setImageResource(R.drawable.hot);
				im_cs.setImageResource(R.drawable.dryselect);
			}
		});
		// The speed icons work the same way as the mode icons, with values 0 to 3.
		layout.findViewById(R.id.im_rf).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speed = 0;
				im_rf.setImageResource(R.drawable.lowspeedselect);
				im_zf.setImageResource(R.drawable.midspeed);
				im_qf.setImageResource(R.drawable.hightspeed);
				im_zd.setImageResource(R.drawable.auto);
			}
		});
		layout.findViewById(R.id.im_zf).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speed = 1;
				im_rf.setImageResource(R.drawable.lowspeed);
				im_zf.setImageResource(R.drawable.midspeedselect);
				im_qf.setImageResource(R.drawable.hightspeed);
				im_zd.setImageResource(R.drawable.auto);
			}
		});
		layout.findViewById(R.id.im_qf).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speed = 2;
				im_rf.setImageResource(R.drawable.lowspeed);
				im_zf.setImageResource(R.drawable.midspeed);
				im_qf.setImageResource(R.drawable.hightspeedselect);
				im_zd.setImageResource(R.drawable.auto);
			}
		});
		layout.findViewById(R.id.im_zd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speed = 3;
				im_rf.setImageResource(R.drawable.lowspeed);
				im_zf.setImageResource(R.drawable.midspeed);
				im_qf.setImageResource(R.drawable.hightspeed);
				im_zd.setImageResource(R.drawable.autoselect);
			}
		});

		new AlertDialog.Builder(SighttimelinkActivity.this)
				.setTitle(name)
				.setView(layout)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String trim = ed_delayed.getText().toString().trim();
						String temps = ed_temp.getText().toString().trim();
						try {
							// Returning here leaves devItem unchanged. The dialog still closes, as
							// for any button press.
							if(Integer.valueOf(trim)>1800){
								MyToast.showToast(SighttimelinkActivity.this, "时间设置在30分内", Toast.LENGTH_SHORT);
								return;
							}
							// sequenceTimeout is assigned before the temperature is parsed, so a
							// bad temperature leaves the field changed even though devItem is not.
							sequenceTimeout = Integer.valueOf(trim);
							temp = Integer.valueOf(temps);
						} catch (NumberFormatException e) {
							MyToast.showToast(SighttimelinkActivity.this, "请输入阿拉伯数字", Toast.LENGTH_SHORT);
							e.printStackTrace();
							return;
						}
						// Inclusive range: 16 and 30 pass, and 15 or 31 shows the range message
						// and saves nothing.
						if(temp < 16 || temp > 30){
							MyToast.showToast(SighttimelinkActivity.this, "请输入温度16到30", Toast.LENGTH_SHORT);
							return;
						}else{
							try {
								devItem.put("sequenceTimeout", sequenceTimeout);
								devItem.put("actionValue", actionValue);
								// mode and speed are written even if no icon was ever picked, in
								// which case 0xff is stored.
								devItem.put("mode", mode);
								devItem.put("speed", speed);
								devItem.put("temp", temp);
								sequenceSceneActionItems.set(position, devItem);
								sortByTime();
								linkDeviceAdapter.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}
				})
				.show();
	}

	/**
	 * Dialog for deviceType 11: delay, on/off, an auto/manual mode pair and a temperature in 16 to
	 * 30. All working fields are reset first, so a missing key falls back to delay 0, on and 0xff.
	 */
	private void setFloor(final int position,final JSONObject devItem) {
		sequenceTimeout = 0;
		actionValue = 1;
		temp = 0xff;
		mode = 0xff;
		speed = 0xff;
		View layout = getLayoutInflater().inflate(R.layout.layout_timesight_floor, null);
		final EditText ed_delayed = (EditText) layout.findViewById(R.id.ed_delayed);
		final EditText ed_temp = (EditText) layout.findViewById(R.id.ed_temp);
		final RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.radioGroup);
		final RadioButton radio1 = (RadioButton) layout.findViewById(R.id.radioButton1);
		RadioButton radio2 = (RadioButton) layout.findViewById(R.id.radioButton2);
		final ImageView iv_auto = (ImageView) layout.findViewById(R.id.iv_auto);
		final ImageView iv_shou = (ImageView) layout.findViewById(R.id.iv_shou);
		String name ="";
		try {
			actionValue = devItem.getInt("actionValue");
			sequenceTimeout = devItem.getInt("sequenceTimeout");
			name = devItem.getString("devName");
			try {
				// Only mode and temp are read. speed stays 0xff, and that value is what gets
				// written back below.
				mode = devItem.getInt("mode");;
				temp = devItem.getInt("temp");;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ed_delayed.setText(sequenceTimeout+"");
			if(temp != 0xff){
				ed_temp.setText(temp+"");
			}

			if (actionValue == 1) {
				radio1.setChecked(true);
			}else{
				radio2.setChecked(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Mode 0 highlights the manual icon and mode 1 the auto icon. Any other value leaves both
		// icons as in the layout.
		if(mode == 0){

			iv_shou.setImageResource(R.drawable.shoudongselect);
		}else if(mode == 1){
			iv_auto.setImageResource(R.drawable.autoselect);
		}

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// 根据选中的RadioButton设置开关动作
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == radio1.getId()) {
					actionValue = 1;
				}else if (checkedId == radio2.getId()) {
					actionValue = 0;
				}
			}
		});

		// The two mode icons work as a pair: tapping one selects it and clears the other.
		layout.findViewById(R.id.iv_auto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode = 1;
				iv_auto.setImageResource(R.drawable.autoselect);
				iv_shou.setImageResource(R.drawable.shoudong);
			}
		});
		layout.findViewById(R.id.iv_shou).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode = 0;
				iv_auto.setImageResource(R.drawable.auto);
				iv_shou.setImageResource(R.drawable.shoudongselect);
			}
		});

		new AlertDialog.Builder(SighttimelinkActivity.this)
				.setTitle(name)
				.setView(layout)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String trim = ed_delayed.getText().toString().trim();
						String temps = ed_temp.getText().toString().trim();
						try {
							if(Integer.valueOf(trim)>1800){
								MyToast.showToast(SighttimelinkActivity.this, "时间设置在30分内", Toast.LENGTH_SHORT);
								return;
							}
							sequenceTimeout = Integer.valueOf(trim);
							temp = Integer.valueOf(temps);
						} catch (NumberFormatException e) {
							MyToast.showToast(SighttimelinkActivity.this, "请输入阿拉伯数字", Toast.LENGTH_SHORT);
							e.printStackTrace();
							return;
						}
						if(temp < 16 || temp > 30){
							MyToast.showToast(SighttimelinkActivity.this, "请输入温度16到30", Toast.LENGTH_SHORT);
							return;
						}else{
							try {
								devItem.put("sequenceTimeout", sequenceTimeout);
								devItem.put("actionValue", actionValue);
								devItem.put("mode", mode);
								// speed was reset at the top and has no control in this dialog, so
								// it is always written as 0xff here.
								devItem.put("speed", speed);
								devItem.put("temp", temp);
								sequenceSceneActionItems.set(position, devItem);
								sortByTime();
								linkDeviceAdapter.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}
				})
				.show();
	}

	/**
	 * Dialog for deviceType 10: delay, on/off, three mode icons and four speed icons, with no
	 * temperature field. Working fields are reset first, as in setFloor.
	 */
	private void setFresh(final int position,final JSONObject devItem) {
		sequenceTimeout = 0;
		actionValue = 1;
		// No control in this dialog changes temp, so the saved entry always gets temp 0xff.
		temp = 0xff;
		mode = 0xff;
		speed = 0xff;
		View layout = getLayoutInflater().inflate(R.layout.layout_timesight_fresh, null);
		final EditText ed_delayed = (EditText) layout.findViewById(R.id.ed_delayed);
		final RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.radioGroup);
		final RadioButton radio1 = (RadioButton) layout.findViewById(R.id.radioButton1);
		RadioButton radio2 = (RadioButton) layout.findViewById(R.id.radioButton2);
		final ImageView iv_guolv = (ImageView) layout.findViewById(R.id.iv_guolv);
		final ImageView iv_chuchen = (ImageView) layout.findViewById(R.id.iv_chuchen);
		final ImageView iv_shajun = (ImageView) layout.findViewById(R.id.iv_shajun);
		final ImageView iv_lowspeed = (ImageView) layout.findViewById(R.id.iv_lowspeed);
		final ImageView iv_midspeed = (ImageView) layout.findViewById(R.id.iv_midspeed);
		final ImageView iv_hightspeed = (ImageView) layout.findViewById(R.id.iv_hightspeed);
		final ImageView iv_auto = (ImageView) layout.findViewById(R.id.iv_auto);
		String name ="";

		try {
			actionValue = devItem.getInt("actionValue");
			sequenceTimeout = devItem.getInt("sequenceTimeout");
			name = devItem.getString("devName");
			try {
				mode = devItem.getInt("mode");;
				speed = devItem.getInt("speed");;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ed_delayed.setText(sequenceTimeout+"");
			if (actionValue == 1) {
				radio1.setChecked(true);
			}else{
				radio2.setChecked(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Highlights the stored mode (0 to 2) and speed (0 to 3). Values outside those ranges
		// leave every icon unselected.
		if(mode == 0){
			iv_guolv.setImageResource(R.drawable.guolvselect);
		}else if(mode == 1){
			iv_chuchen.setImageResource(R.drawable.chuchenselect);
		}else if(mode == 2){
			iv_shajun.setImageResource(R.drawable.shajunselect);
		}
		if(speed == 0){
			iv_lowspeed.setImageResource(R.drawable.lowspeedselect);
		}else if(speed == 1){
			iv_midspeed.setImageResource(R.drawable.midspeedselect);
		}else if(speed == 2){
			iv_hightspeed.setImageResource(R.drawable.hightspeedselect);
		}else if(speed == 3){
			iv_auto.setImageResource(R.drawable.autoselect);
		}

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// 根据选中的RadioButton设置开关动作
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == radio1.getId()) {
					actionValue = 1;
				}else if (checkedId == radio2.getId()) {
					actionValue = 0;
				}
			}
		});
		// Each mode or speed icon sets its field and redraws its whole group, so one icon per
		// group shows as selected.
		layout.findViewById(R.id.iv_guolv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode = 0;
				iv_guolv.setImageResource(R.drawable.guolvselect);
				iv_chuchen.setImageResource(R.drawable.chuchen);
				iv_shajun.setImageResource(R.drawable.shajun);
			}
		});
		layout.findViewById(R.id.iv_chuchen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode = 1;
				iv_guolv.setImageResource(R.drawable.guolv);
				iv_chuchen.setImageResource(R.drawable.chuchenselect);
				iv_shajun.setImageResource(R.drawable.shajun);
			}
		});
		layout.findViewById(R.id.iv_shajun).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode = 2;
				iv_guolv.setImageResource(R.drawable.guolv);
				iv_chuchen.setImageResource(R.drawable.chuchen);
				iv_shajun.setImageResource(R.drawable.shajunselect);
			}
		});
		layout.findViewById(R.id.iv_lowspeed).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speed = 0;
				iv_lowspeed.setImageResource(R.drawable.lowspeedselect);
				iv_midspeed.setImageResource(R.drawable.midspeed);
				iv_hightspeed.setImageResource(R.drawable.hightspeed);
				iv_auto.setImageResource(R.drawable.auto);
			}
		});
		layout.findViewById(R.id.iv_midspeed).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speed = 1;
				iv_lowspeed.setImageResource(R.drawable.lowspeed);
				iv_midspeed.setImageResource(R.drawable.midspeedselect);
				iv_hightspeed.setImageResource(R.drawable.hightspeed);
				iv_auto.setImageResource(R.drawable.auto);
			}
		});
		layout.findViewById(R.id.iv_hightspeed).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speed = 2;
				iv_lowspeed.setImageResource(R.drawable.lowspeed);
				iv_midspeed.setImageResource(R.drawable.midspeed);
				iv_hightspeed.setImageResource(R.drawable.hightspeedselect);
				iv_auto.setImageResource(R.drawable.auto);
			}
		});
		layout.findViewById(R.id.iv_auto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speed = 3;
				iv_lowspeed.setImageResource(R.drawable.lowspeed);
				iv_midspeed.setImageResource(R.drawable.midspeed);
				iv_hightspeed.setImageResource(R.drawable.hightspeed);
				iv_auto.setImageResource(R.drawable.autoselect);
			}
		});

		new AlertDialog.Builder(SighttimelinkActivity.this)
				.setTitle(name)
				.setView(layout)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String trim = ed_delayed.getText().toString().trim();
						// Only the delay is checked here, and any mode or speed, including 0xff,
						// is accepted.
						try {
							if(Integer.valueOf(trim)>1800){
								MyToast.showToast(SighttimelinkActivity.this, "时间设置在30分内", Toast.LENGTH_SHORT);
								return;
							}
							sequenceTimeout = Integer.valueOf(trim);
						} catch (NumberFormatException e) {
							MyToast.showToast(SighttimelinkActivity.this, "请输入阿拉伯数字", Toast.LENGTH_SHORT);
							e.printStackTrace();
							return;
						}
						try {
							devItem.put("sequenceTimeout", sequenceTimeout);
							devItem.put("actionValue", actionValue);
							devItem.put("mode", mode);
							devItem.put("speed", speed);
							devItem.put("temp", temp);
							sequenceSceneActionItems.set(position, devItem);
							sortByTime();
							linkDeviceAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				})
				.show();
	}

	/**
	 * Offers deletion for action cells. The add cell is ignored.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		if(position != sequenceSceneActionItems.size()) {// 长按设备项，删除联动
			new AlertDialog.Builder(this)
			.setMessage("删除该项？")
			.setNegativeButton("取消", null)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Removes by the position pressed. A delete confirmed after the list was
					// re-sorted still uses this index.
					sequenceSceneActionItems.remove(position);
					linkDeviceAdapter.notifyDataSetChanged();
				}
			})
			.show();
		}
		// Returning true consumes the long press, so the grid does not also deliver a click for
		// it.
		return true;
	}

	/**
	 * Backs the grid with the static action list plus one extra cell for adding.
	 */
	class LinkDeviceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The extra count is the add cell at index size.
			return sequenceSceneActionItems.size()+1;
		}

		@Override
		public Object getItem(int position) {
			// Callers use the static list directly, so getItem and getItemId return fixed values.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh cell on every call without reusing convertView, so no state from an
			// earlier cell carries over.
			View view = getLayoutInflater().inflate(R.layout.grid_item_sightdevice, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_tubiao);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_delayed = (TextView) view.findViewById(R.id.tv_delayed);
			// The add cell centres its icon and hides the name and delay texts.
			if (position == sequenceSceneActionItems.size()) {
				imageView.setImageResource(R.drawable.add);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				imageView.setLayoutParams(layoutParams);
				tv_name.setVisibility(View.INVISIBLE);
				tv_delayed.setVisibility(View.INVISIBLE);
			}else {
				tv_name.setVisibility(View.VISIBLE);
				tv_delayed.setVisibility(View.VISIBLE);
				JSONObject linkItem = sequenceSceneActionItems.get(position);
				String imgAddr = "";
				try {
					String devName = linkItem.getString("devName");
					int deviceType = linkItem.getInt("deviceType");
					// Local copies read from the entry itself; they do not touch the activity
					// fields of the same names.
					int actionValue = linkItem.getInt("actionValue");
					int sequenceTimeout = linkItem.getInt("sequenceTimeout");
					tv_name.setText(devName);
					tv_delayed.setText(sequenceTimeout + "s");
					// actionValue 0 picks the unselected icon path and any other value the
					// selected one, so a dimmed light at 40 shows as on.
					if(actionValue == 0){
						imgAddr = MyDeviceImg.imgAddr(deviceType, "0", "");
					}else {
						imgAddr = MyDeviceImg.imgSelectAddr(deviceType, "0", "");
					}
					imageView.setImageBitmap(ImageFomeAssets.getAssetsImag(SighttimelinkActivity.this, imgAddr));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return view;
		}
	}
	/**
	 * Persists the edited actions into the stored house data, publishes it, runs the background
	 * task on it, broadcasts CLOSESIGHT_ACTION and finishes. Any failure is only logged, and the
	 * page stays open.
	 */
	public void save() {
		try {
			// Reads the saved house file and replaces only the target scene's
			// sequenceSceneActionItems.
			JSONObject jsonObject = LocalData.readData("houseItem.json");
			JSONObject houseItem = jsonObject.getJSONObject("data");
			JSONArray sequenceSceneItems =  (JSONArray) houseItem.get("sequenceSceneItems");
			JSONArray sequenceActionItems =new JSONArray();
			// Renumbers sequenceSceneActionNo from list order, which is delay order after sorting.
			// Three actions get 0, 1 and 2.
			for (int i = 0; i < SighttimelinkActivity.sequenceSceneActionItems.size(); i++) {
				JSONObject object = SighttimelinkActivity.sequenceSceneActionItems.get(i);
				object.put("sequenceSceneActionNo", i);
				sequenceActionItems.put(object);
			}

			// Only the first scene whose no matches is updated. With no match the data is still
			// written back unchanged.
			for (int i = 0; i < sequenceSceneItems.length(); i++) {
				JSONObject sequenceSceneItem = (JSONObject) sequenceSceneItems.get(i);
				int no1 =  sequenceSceneItem.getInt("no");
				Log.e("no1",no1+"");
				if (no == no1) {
					sequenceSceneItem.put("sequenceSceneActionItems", sequenceActionItems);
					sequenceSceneItems.put(i, sequenceSceneItem);
					break;
				}
			}
			houseItem.put("sequenceSceneItems",sequenceSceneItems );
			// Makes the updated data the in-memory copy that initData checks on later visits.
			MyService.houseItem = houseItem;
			LocalData.isLogin = false;
			// The updated house data is handed to the async task only after the in-memory copy is
			// replaced.
			SimpleAsyncTask myTask =new SimpleAsyncTask(  );
			myTask.execute(houseItem);
			Intent intent = new Intent();
			intent.setAction("CLOSESIGHT_ACTION");
			// Sent before finish so listeners for CLOSESIGHT_ACTION get it while this page is
			// closing.
			sendBroadcast(intent);
			this.finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so it lives exactly as
	 * long as the page.
	 */
	private FinishReceiver finishReceiver;
	class FinishReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// FINISH_ACTION closes this page. HOME_ACTION only calls MyToast.disable and leaves
			// the page open.
			if("FINISH_ACTION".equals(intent.getAction())){
				SighttimelinkActivity.this.finish();
			}
			else if("HOME_ACTION".equals(intent.getAction())){
				MyToast.disable(SighttimelinkActivity.this);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration in onCreate. Without it the activity would leak the receiver.
		unregisterReceiver(finishReceiver);
	}
}
