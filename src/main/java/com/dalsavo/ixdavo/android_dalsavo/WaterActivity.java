/*
 * Hosts WaterFragment full screen and polls a water-quality device on a background thread only
 * between onResume and onPause. Each onResume starts a new thread and stores it in scanThread;
 * onPause clears ScanEnabled, and a thread also stops once scanThread names a newer one. scan
 * looks the device up in MyService.houseItem and reads it through the shared MyService.deviceComm.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.fragment.WaterFragment;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>描述：水质（水波球 WaterFragment）。与 AirpoActivity 一样，首次立即、之后约每19秒读取水质检测仪，
 * 以 SCAN_ACTION 广播 quality（0 优，1 良，2 差）</p>
 */
public class WaterActivity extends BaseActivity {

	private FinishReceiver finishReceiver;
	public volatile boolean ScanEnabled = true;
	private volatile Thread scanThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_water);
		// Skipped after recreation, so the fragment the manager restores is kept rather than
		// replaced.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.container, new WaterFragment()).commit();
		}
		//注册观察者，监听关闭及Home指令
		finishReceiver = new FinishReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("FINISH_ACTION");
		intentFilter.addAction("HOME_ACTION");
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, intentFilter);
		}
	}

	public void back(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ScanEnabled = true;
		scanThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Starting at 190 makes the first pass scan at once; after a pause and a quick
				// resume set ScanEnabled back to true, the old thread still exits because
				// scanThread now holds the new one.
				for (int checkCounter = 190; ScanEnabled && scanThread == Thread.currentThread(); checkCounter++) {
					if (checkCounter >= 190) {
						checkCounter = 0;
						scan();
					}
					try {
						// 190 ticks of 100 ms give about 19 s between scans, plus the time each
						// scan takes.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		scanThread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The thread notices within one 100 ms sleep, or after any scan in progress returns.
		ScanEnabled = false;
	}

	/** 读取未归属区域（code "-1"）中的水质检测仪（deviceType 18） */
	private void scan() {
		try {
			// A null houseItem or a missing key throws, and the catch below skips this round.
			JSONArray roomZoneItems = MyService.houseItem.getJSONArray("roomZoneItems");
			for (int i = 0; i < roomZoneItems.length(); i++) {
				JSONObject roomZoneItem = roomZoneItems.getJSONObject(i);
				JSONArray deviceItems = roomZoneItem.getJSONArray("deviceItems");
				for (int j = 0; "-1".equals(roomZoneItem.getString("code")) && j < deviceItems.length(); j++) {
					JSONObject deviceItem = deviceItems.getJSONObject(j);
					if (deviceItem.getInt("deviceType") == 18) {
						if (MyService.deviceComm == null) {
							MyService.deviceComm = new DeviceComm();
						}
						// deviceNo is stored as a string; a non-numeric value throws and ends the
						// scan through the catch.
						JSONObject resultJson = MyService.deviceComm.readDevWaterDete(Integer.valueOf(deviceItem.getString("deviceNo")));
						if (resultJson != null && "ok".equals(resultJson.getString("result"))) {
							sendBroadcast(new Intent("SCAN_ACTION").putExtra("quality", resultJson.getInt("quality")));
						}
						// Returns after the first matching device whether or not the read gave ok,
						// so one device is read per scan.
						return;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}

	class FinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("FINISH_ACTION".equals(intent.getAction())) {
				finish();
			} else if ("HOME_ACTION".equals(intent.getAction())) {
				MyToast.disable(WaterActivity.this);
			}
		}
	}
}
