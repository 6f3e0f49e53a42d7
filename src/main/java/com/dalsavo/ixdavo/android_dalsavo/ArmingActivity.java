/*
 * Lists the security sensors in the shared house data and lets the user arm or disarm them. A
 * background thread repeatedly reads each sensor's armed state through DeviceComm.readDef and
 * records it in the static currState array, which is indexed like armings. When a value changes,
 * the thread broadcasts SCAN_ACTION, and the receiver redraws the list. isScan is true while a
 * poll runs, and arm requests are refused during that time. Disarming needs the login password
 * held in MyService.password. onDestroy stops the poll loop and unregisters the receiver.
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.MyDeviceImg;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.ixdavo.ifationhome.view.SwitchButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArmingActivity extends BaseActivity {
	private RelativeLayout relative_null;
	private ListView lv_arming;
	private ArmingAdapter armingAdapter;
	private ScanReceiver scanReceiver;
	private JSONObject houseItem;
	private ArrayList<JSONObject> armings = new ArrayList<>();
	/**
	 * One entry per armings entry: 0 means disarmed and 1 means armed, as last read by DefScan or
	 * last set by single. The poll thread and the UI thread both write it.
	 */
	public static int[] currState;
	/**
	 * Counts the 100 ms sleeps since the last poll. DefScanThread compares it with 190 to space
	 * the polls.
	 */
	private int checkCounter = 0;
	/**
	 * Loop condition of DefScanThread. Clearing it in onDestroy lets the thread exit.
	 */
	public boolean defScanEnabled = true;
	/**
	 * Starts true, so bufang and single refuse commands until the first poll has finished.
	 */
	public boolean isScan = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_arming);

		relative_null = (RelativeLayout) findViewById(R.id.relative_null);
		lv_arming = (ListView) findViewById(R.id.lv_arming);
		initData();

		// Allocated only after initData has filled armings, so the indexes match. The list is
		// built once, so the array never needs resizing.
		currState = new int[armings.size()];
		if (armings.size() > 0) {
			relative_null.setVisibility(View.GONE);
			lv_arming.setVisibility(View.VISIBLE);
		} else {
			relative_null.setVisibility(View.VISIBLE);
			lv_arming.setVisibility(View.GONE);
		}
		armingAdapter = new ArmingAdapter();
		lv_arming.setAdapter(armingAdapter);

		scanReceiver = new ScanReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("SCAN_ACTION");
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		// From API 33, a runtime receiver must declare whether it is exported. Not exporting it
		// keeps other apps from sending these three actions.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(scanReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(scanReceiver, filter);
		}

		// The thread starts only after currState exists, because DefScan indexes it on its first
		// pass.
		defScanEnabled = true;
		DefScanThread defScanThread = new DefScanThread();
		Thread thread = new Thread(defScanThread);
		thread.start();
	}

	private void initData() {
		armings.clear();
		// A null house snapshot leaves armings empty, so the empty-state layout is shown.
		houseItem = MyService.houseItem;
		if (houseItem != null) {
			try {
				// A JSONException on any missing key ends the whole parse. Devices already added
				// stay in the list.
				JSONArray roomZoneItems = houseItem.getJSONArray("roomZoneItems");
				for (int i = 0; i < roomZoneItems.length(); i++) {
					JSONObject roomZoneItem = (JSONObject) roomZoneItems.get(i);
					String code = roomZoneItem.getString("code");
					// Only the first zone whose code is "-1" is scanned. The break below skips any
					// later zone with the same code.
					if ("-1".equals(code)) {
						JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
						for (int j = 0; j < deviceItems.length(); j++) {
							JSONObject deviceItem = (JSONObject) deviceItems.get(j);
							int deviceType = deviceItem.getInt("deviceType");
							// Only these six device types are listed. The adapter and DefScan map
							// exactly these types to devType names.
							if ((deviceType == 14) || (deviceType == 15) || (deviceType == 16) || (deviceType == 17) || (deviceType == 24) || (deviceType == 25)) {
								armings.add(deviceItem);
							}
						}
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void back(View v) {
		finish();
	}

	public void nullAdd(View v) {
		// Only a host may add devices. This screen closes after opening ArmingdeviceActivity.
		if (MyService.isHost) {
			startActivity(new Intent(this, ArmingdeviceActivity.class));
			finish();
		} else {
			MyToast.showToast(this, getResources().getString(R.string.subordinate_not_supported), Toast.LENGTH_SHORT);
		}
	}

	public void bufang(View v) {
		// The order of checks matters: an empty list is reported first, then the request is
		// refused while a poll is running.
		if (armings.size() == 0) {
			MyToast.showToast(this, getResources().getString(R.string.no_device_available), Toast.LENGTH_SHORT);
		} else if (!isScan) {
			JSONObject defend = new JSONObject();
			try {
				// Arms every device in one request, with enable 1 and devType "all". chefang sends
				// the same payload with enable 0.
				defend.put("deviceNo", 255);
				defend.put("enable", 1);
				defend.put("devType", "all");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpAsyncTask myTask = new HttpAsyncTask("defend");
			myTask.execute(defend);
			MyPopupWindow.setPopup(this, findViewById(R.id.rlayout));
		} else {
			MyToast.showToast(this, getResources().getString(R.string.refreshing_device_status), Toast.LENGTH_LONG);
		}
	}

	public void chefang(View v) {
		// Creates the shared DeviceComm if it is missing, before the static DeviceComm.protocol is
		// read.
		if (MyService.deviceComm == null) {
			MyService.deviceComm = new DeviceComm();
		}
		// Disarming is refused over HTTP. Arming through bufang has no such check.
		if ("HTTP".equals(DeviceComm.protocol.toString())) {
			MyToast.showToast(this, getResources().getString(com.ixdavo.lib_sdk.R.string.remote_operation_is_not_available), Toast.LENGTH_SHORT);
		} else if (armings.size() == 0) {
			MyToast.showToast(this, getResources().getString(R.string.no_device_available), Toast.LENGTH_SHORT);
		} else {
			View layout = getLayoutInflater().inflate(R.layout.password_layout, null);
			final EditText ed_password = (EditText) layout.findViewById(R.id.ed_password);
			new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.please_enter_login_password)).setView(layout)
			.setNegativeButton(getResources().getString(R.string._cancel), null).
			setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The trimmed input must equal the stored password. A wrong entry just closes
					// the dialog with no message, unlike the per-device path in setDialog.
					if (MyService.password.equals(ed_password.getText().toString().trim())) {
						JSONObject defend = new JSONObject();
						try {
							defend.put("deviceNo", 255);
							defend.put("enable", 0);
							defend.put("devType", "all");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						HttpAsyncTask myTask = new HttpAsyncTask("undefend");
						myTask.execute(defend);
						MyPopupWindow.setPopup(ArmingActivity.this, findViewById(R.id.rlayout));
					}
				}
			}).
			show();
		}
	}

	/**
	 * Sends an arm or disarm request for one device. While a poll is running it only shows a toast
	 * and changes nothing.
	 */
	private void single(int position, int deviceNo, int enable, String devType, SwitchButton switchButton) {
		if (!isScan) {
			// currState and the switch are updated before the request is sent, so the UI shows the
			// requested state at once. The next poll corrects it if the device reports otherwise.
			if (enable == 1) {
				currState[position] = 1;
				switchButton.setSwitch(true);
			} else if (enable == 0) {
				currState[position] = 0;
				switchButton.setSwitch(false);
			}
			JSONObject defend = new JSONObject();
			try {
				defend.put("deviceNo", deviceNo);
				defend.put("enable", enable);
				defend.put("devType", devType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpAsyncTask myTask = new HttpAsyncTask("singleDefend");
			myTask.execute(defend);
			MyPopupWindow.setPopup(this, findViewById(R.id.rlayout));
		} else {
			MyToast.showToast(this, getResources().getString(R.string.refreshing_device_status), Toast.LENGTH_LONG);
		}
	}

	class ArmingAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return armings.size();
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
			// A new row is inflated on every call and convertView is ignored. Each row therefore
			// takes its switch state fresh from currState.
			View layout = getLayoutInflater().inflate(R.layout.list_amring_item, null);
			ImageView iv_img = (ImageView) layout.findViewById(R.id.iv_arming);
			TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);
			SwitchButton switchButton = (SwitchButton) layout.findViewById(R.id.switchButton);
			final JSONObject deviceItem = armings.get(position);

			int deviceType = 0;
			String deviceName = "";
			String img = "";
			try {
				deviceName = deviceItem.getString("deviceName");
				deviceType = deviceItem.getInt("deviceType");
				img = deviceItem.getString("img");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String imgAddr = MyDeviceImg.imgAddr(deviceType, img, "");

			iv_img.setImageBitmap(ImageFomeAssets.getAssetsImag(ArmingActivity.this, imgAddr));
			tv_name.setText(deviceName);

			// Types 14, 17, 24 and 25 get no switch. Only 15 and 16 can be armed one at a time,
			// and their switch mirrors currState[position].
			if ((deviceType == 14) || (deviceType == 17) || (deviceType == 24) || (deviceType == 25)) {
				switchButton.setVisibility(View.GONE);
			} else if ((deviceType == 15) || (deviceType == 16)) {
				switchButton.setVisibility(View.VISIBLE);
				if (currState[position] == 0) {
					switchButton.setSwitch(false);
				} else {
					switchButton.setSwitch(true);
				}
			}
			// The listener is attached even when the switch is hidden.
			setSwitchListener(position, switchButton, deviceItem);
			return layout;
		}

		private void setSwitchListener(final int position, final SwitchButton switchButton, final JSONObject deviceItem) {
			switchButton.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
				@Override
				public boolean onSwitch(SwitchButton v, boolean isRight) {
					int deviceType = 14;
					int deviceNo = 0;
					String devType = "";
					try {
						deviceType = deviceItem.getInt("deviceType");
						// deviceNo is stored as a string in the device JSON and parsed here.
						deviceNo = Integer.valueOf(deviceItem.getString("deviceNo"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Same type-to-devType mapping as in DefScan. Both must change together.
					if (deviceType == 14) {
						devType = "gasSen";
					} else if (deviceType == 15) {
						devType = "doorSen";
					} else if (deviceType == 16) {
						devType = "IRSen";
					} else if (deviceType == 17) {
						devType = "waterSen";
					} else if (deviceType == 24) {
						devType = "smokeSen";
					} else if (deviceType == 25) {
						devType = "keySen";
					}
					// Turning the switch on arms at once. Turning it off goes through the protocol
					// check and the password dialog, mirroring bufang and chefang.
					if (isRight) {
						single(position, deviceNo, 1, devType, switchButton);
					} else {
						if ("HTTP".equals(DeviceComm.protocol.toString())) {
							switchButton.setSwitch(false);
							MyToast.showToast(ArmingActivity.this, getResources().getString(com.ixdavo.lib_sdk.R.string.remote_operation_is_not_available), Toast.LENGTH_SHORT);
						} else {
							setDialog(position, switchButton, deviceNo, devType);
						}
					}
					return false;
				}
			});
		}

		private void setDialog(final int position, final SwitchButton switchButton, final int deviceNo, final String devType) {
			View layout = getLayoutInflater().inflate(R.layout.password_layout, null);
			final EditText ed_password = (EditText) layout.findViewById(R.id.ed_password);
			AlertDialog.Builder builder = new AlertDialog.Builder(ArmingActivity.this).setTitle(getResources()
				                                                                        .getString(R.string.please_enter_login_password)).setView(layout)
			.setNegativeButton(getResources().getString(R.string._cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The off toggle was not confirmed, so the switch is put back on.
					switchButton.setSwitch(true);
				}
			}).
			setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (MyService.password.equals(ed_password.getText().toString().trim())) {
						single(position, deviceNo, 0, devType, switchButton);
					} else {
						// A wrong password leaves the device armed, so the switch is restored to
						// on.
						switchButton.setSwitch(true);
						MyToast.showToast(ArmingActivity.this, getResources().getString(R.string.password_error), Toast.LENGTH_SHORT);
					}
				}
			});
			// Builder.setOnDismissListener exists only from API 17. When set, it sets the switch
			// from currState whenever the dialog closes, however it was closed.
			if (MyService.sdkVersionNumber >= 17) {
				builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// After a successful disarm, single has set currState[position] to 0, so
						// the switch stays off. After a cancel or a wrong password it shows
						// whatever currState holds.
						switchButton.setSwitch(currState[position] == 1);
					}
				});
			}
			builder.show();
		}
	}

	/**
	 * Broadcasts arrive on the main thread. This lets DefScan, which runs on the poll thread,
	 * trigger a list redraw without touching views itself.
	 */
	class ScanReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("SCAN_ACTION".equals(intent.getAction())) {
				armingAdapter.notifyDataSetChanged();
			} else if ("FINISH_ACTION".equals(intent.getAction())) {
				finish();
			} else if ("HOME_ACTION".equals(intent.getAction())) {
				// HOME_ACTION only calls MyToast.disable and leaves the activity open.
				MyToast.disable(ArmingActivity.this);
			}
		}
	}

	/**
	 * Runs on the poll thread and calls readDef synchronously for each device in turn. A null
	 * result, or one whose result is not "ok", leaves that device's currState unchanged.
	 */
	private void DefScan() {
		Log.e("armings", armings.size() + "");
		for (int i = 0; i < armings.size(); i++) {
			Log.e("i", i + "");
			JSONObject arming = armings.get(i);
			int deviceType = 14;
			int deviceNo = 0;
			String devType = "";
			try {
				deviceType = arming.getInt("deviceType");
				deviceNo = Integer.valueOf(arming.getString("deviceNo"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (deviceType == 14) {
				devType = "gasSen";
			} else if (deviceType == 15) {
				devType = "doorSen";
			} else if (deviceType == 16) {
				devType = "IRSen";
			} else if (deviceType == 17) {
				devType = "waterSen";
			} else if (deviceType == 24) {
				devType = "smokeSen";
			} else if (deviceType == 25) {
				devType = "keySen";
			}
			Log.e("devType", devType);
			if (MyService.deviceComm == null) {
				MyService.deviceComm = new DeviceComm();
			}
			// Each call blocks until DeviceComm answers, so one pass takes as long as all the
			// reads together.
			JSONObject resultJson = MyService.deviceComm.readDef(devType, deviceNo);
			if (resultJson != null) {
				try {
					String result = resultJson.getString("result");
					if ("ok".equals(result)) {
						Log.e("resultJson", resultJson.toString());
						int enable = resultJson.getInt("enable");
						// A broadcast is sent only when the value changes. For example, if
						// currState[i] is 1 and enable reads 0, the entry becomes 0 and
						// SCAN_ACTION is sent. The receiver then calls notifyDataSetChanged and
						// the row's switch turns off. An unchanged read sends nothing.
						if (enable == 0) {
							if (currState[i] == 0) {
								currState[i] = 0;
							} else {
								currState[i] = 0;
								Intent intent = new Intent();
								intent.setAction("SCAN_ACTION");
								sendBroadcast(intent);
							}
						} else if (enable == 1) {
							if (currState[i] == 1) {
								currState[i] = 1;
							} else {
								currState[i] = 1;
								Intent intent = new Intent();
								intent.setAction("SCAN_ACTION");
								sendBroadcast(intent);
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
	}

	public class DefScanThread implements Runnable {
		@Override
		public void run() {
			// Starting above the threshold makes the first poll run right away instead of after
			// the usual wait.
			checkCounter = 200;
			while (defScanEnabled) {
				// The counter is reset to 0 after each poll and grows by one per 100 ms sleep. The
				// next poll starts after 190 sleeps, about 19 seconds plus the time the previous
				// poll took.
				if (checkCounter >= 190) {
					checkCounter = 0;
					// isScan brackets the poll so bufang and single refuse commands while states
					// are being read.
					isScan = true;
					DefScan();
					isScan = false;
				}
				try {
					Thread.sleep(100);
					checkCounter++;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loop stops after its current sleep or poll ends. The thread is not joined, so a poll
		// in progress can still finish and broadcast.
		defScanEnabled = false;
		unregisterReceiver(scanReceiver);
	}
}
