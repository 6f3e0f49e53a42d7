/*
 * Walks one device, given as a JSON string in the "newDevice" intent extra, through binding with
 * the gateway. Start sends setBind(1) and, on an "ok" reply, the device-type control with bind
 * flag 0, so the user can operate the device. Open and Close send setBind(0) and then a test
 * control with bind flag 1. Back, End and the back key send setBind(0) and close the screen.
 * Gateway calls run in BindAsyncTask and a follow-up Runnable, and their results go back to the UI
 * thread through runOnUiThread. initData fills newDevice and deviceType once, and bindCtrl reads
 * them later.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.MyDeviceImg;
import com.dalsavo.ixdavo.utils.TcpAsyncTask;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 功能：弱电绑定界面
 * <p/>
 */
public class BindActivity extends BaseActivity {
	private ImageView iv_device;
	private Button btn_start, btn_open, btn_close;
	/**
	 * Parsed in initData; bindCtrl reads deviceNo and roomZoneNo from it again as strings.
	 */
	private JSONObject newDevice;
	/**
	 * Selects both the button layout in initData and the DeviceComm call in bindCtrl; keeps its
	 * default 0 if the extra cannot be parsed.
	 */
	private int deviceType;// 设备类型
	private FinishReceiver finishReceiver;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, which is why it comes
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_bind);
		iv_device = (ImageView) this.findViewById(R.id.iv_device);
		btn_start = (Button) this.findViewById(R.id.btn_start);
		btn_open = (Button) this.findViewById(R.id.btn_open);
		btn_close = (Button) this.findViewById(R.id.btn_close);
		// 初始化数据
		initData();
		// 广播
		finishReceiver = new FinishReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("FINISH_ACTION");
		intentFilter.addAction("HOME_ACTION");
		// RECEIVER_NOT_EXPORTED exists only from API 33; with it, only broadcasts from inside the
		// app reach the receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			this.registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(finishReceiver, intentFilter);
		}
	}

	private void initData() {
		Intent intent = this.getIntent();
		String newDeviceStr = intent.getStringExtra("newDevice");
		try {
			newDevice = new JSONObject(newDeviceStr);
			deviceType = newDevice.getInt("deviceType");// 设备类型
			String img = newDevice.getString("img");// 设备图标
			String imgAddr;
			// Curtains (type 1) use the "close" image variant; every other type passes an empty
			// state.
			if (deviceType == 1)// 窗帘，百叶窗
				imgAddr = MyDeviceImg.imgAddr(deviceType, img, "close");
			else
				imgAddr = MyDeviceImg.imgAddr(deviceType, img, "");
			iv_device.setImageBitmap(ImageFomeAssets.getAssetsImag(this, imgAddr));
			// 门磁，红外入侵，渗漏检测，烟感传感器,燃气传感器,钥匙开关,水压计,空气监测
			if (deviceType == 15 || deviceType == 16 || deviceType == 17 || deviceType == 24
					|| deviceType == 14 || deviceType == 25
					|| deviceType == 18 || deviceType == 19) {
				btn_close.setVisibility(View.GONE);
				btn_open.setText(getResources().getString(R.string._test));
			} else {
				btn_close.setVisibility(View.VISIBLE);
				btn_open.setText(getResources().getString(R.string.test_on));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 开始绑定
	public void start(View v) {
		startBind();
	}

	// 打开
	public void open(View v) {
		endBind("open");
	}

	// 关闭
	public void close(View v) {
		endBind("close");
	}

	// 绑定结束
	public void end(View v) {
		// The task is started before finish; with an empty string it sends only setBind(0) and no
		// follow-up control.
		endBind("");
		finish();
	}

	// 退出绑定
	private void endBind(String str) {
		if ("open".equals(str)) {
			BindAsyncTask myTask = new BindAsyncTask("endBind1");
			myTask.execute();
		} else if ("close".equals(str)) {
			BindAsyncTask myTask = new BindAsyncTask("endBind0");
			myTask.execute();
		} else {
			BindAsyncTask myTask = new BindAsyncTask("endBind");
			myTask.execute();
		}
	}

	// 开始绑定
	private void startBind() {
		BindAsyncTask myTask = new BindAsyncTask("startBind");
		myTask.execute();
	}

	// 返回
	public void back(View v) {
		endBind("");
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			endBind("");
			finish();
		}
		// Returns false for every key, including back after finishing, so the event is not
		// reported as consumed.
		return false;
	}

	/**
	 * Runs off the UI thread from the Runnable posted in onPostExecute. do_ctrl is the value sent
	 * to the device; bind 0 is the binding step after startBind, and bind 1 is the test step from
	 * Open or Close. Example: Close on a light (type 0) calls bindCtrl(0, 1), which calls
	 * ctrlDevLight(roomZoneNo, deviceNo, 0).
	 */
	private void bindCtrl(final int do_ctrl, final int bind) {
		// A missing or non-numeric value is logged, and 0 is sent in its place.
		int deviceNo = 0, roomZoneNo = 0;
		try {
			deviceNo = Integer.valueOf(newDevice.getString("deviceNo"));// 设备号
			roomZoneNo = Integer.valueOf(newDevice.getString("roomZoneNo"));// 房间编号
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		JSONObject resultJson = null;
		// The static connection object is shared with MyService; it is created here only if
		// nothing has created it yet.
		if (MyService.deviceComm == null)
			MyService.deviceComm = new DeviceComm();
		if (deviceType == 0) {
			resultJson = MyService.deviceComm.ctrlDevLight(roomZoneNo, deviceNo, do_ctrl);
		} else if (deviceType == 1) {
			resultJson = MyService.deviceComm.ctrlDevCurtain(roomZoneNo, deviceNo, do_ctrl);
		} else if (deviceType == 2) {
			resultJson = MyService.deviceComm.ctrlDevSwitch(roomZoneNo, deviceNo, do_ctrl);
		} else if (deviceType == 4) {
			resultJson = MyService.deviceComm.ctrlDevAir(roomZoneNo, deviceNo, do_ctrl, 0xFF, 0xFF, 0xFF);
		} else if (deviceType == 9) {
			resultJson = MyService.deviceComm.ctrlDevMusic(roomZoneNo, deviceNo, do_ctrl, 0xFF, 0xFF, 0xFF);
		} else if (deviceType == 10) {
			resultJson = MyService.deviceComm.ctrlDevFresh(roomZoneNo, deviceNo, do_ctrl, 0xFF, 0xFF);
		} else if (deviceType == 11) {
			resultJson = MyService.deviceComm.ctrlDevFheat(roomZoneNo, deviceNo, do_ctrl, 0xFF, 0xFF);
		} else if (deviceType == 12) {// M门锁
			// While binding, the lock is driven directly. While testing, a TcpAsyncTask
			// "lockopenBind" is sent on the UI thread and a popup opens; resultJson stays null, so
			// no toast follows.
			if (bind == 0)
				resultJson = MyService.deviceComm.ctrlDevMlock("mlock", deviceNo, do_ctrl);
			else {
				final int lockNo = deviceNo;
				runOnUiThread(new Runnable() {
					public void run() {
						// If a popup is already showing, a repeat tap sends no second request and
						// opens no second popup.
						if (MyPopupWindow.popupWindow == null || !MyPopupWindow.popupWindow.isShowing()) {
							JSONObject lockopen = new JSONObject();
							try {
								lockopen.put("deviceNo", lockNo);
								lockopen.put("devType", "mlock");
								lockopen.put("status", do_ctrl);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							TcpAsyncTask myTask = new TcpAsyncTask("lockopenBind");
							myTask.execute(lockopen);
							// 弹出框
							MyPopupWindow.setPopup(BindActivity.this, BindActivity.this.findViewById(R.id.frameLayout_mensuo));
						}
					}
				});
			}
		} else if (deviceType == 13) {// LECK门锁
			if (bind == 0)
				resultJson = MyService.deviceComm.ctrlDevMlock("flock", deviceNo, do_ctrl);
			else {
				final int lockNo = deviceNo;
				runOnUiThread(new Runnable() {
					public void run() {
						if (MyPopupWindow.popupWindow == null || !MyPopupWindow.popupWindow.isShowing()) {
							JSONObject lockopen = new JSONObject();
							try {
								lockopen.put("deviceNo", lockNo);
								lockopen.put("devType", "flock");
								lockopen.put("status", do_ctrl);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							TcpAsyncTask myTask = new TcpAsyncTask("lockopenBind");
							myTask.execute(lockopen);
							// 弹出框
							MyPopupWindow.setPopup(BindActivity.this, BindActivity.this.findViewById(R.id.frameLayout_mensuo));
						}
					}
				});
			}
		} else if (deviceType == 14) {// 燃气传感器
			// In the test step do_ctrl is ignored and testDef gets only the sensor key. In the
			// binding step bindDef gets the key and do_ctrl.
			if (bind == 1)
				resultJson = MyService.deviceComm.testDef("gasSen", deviceNo);
			else
				resultJson = MyService.deviceComm.bindDef("gasSen", deviceNo, do_ctrl);
		} else if (deviceType == 15) {// 门磁传感器
			if (bind == 1)
				resultJson = MyService.deviceComm.testDef("doorSen", deviceNo);
			else
				resultJson = MyService.deviceComm.bindDef("doorSen", deviceNo, do_ctrl);
		} else if (deviceType == 16) {// 红外入侵
			if (bind == 1)
				resultJson = MyService.deviceComm.testDef("IRSen", deviceNo);
			else
				resultJson = MyService.deviceComm.bindDef("IRSen", deviceNo, do_ctrl);
		} else if (deviceType == 17) {// 水满报警器
			if (bind == 1)
				resultJson = MyService.deviceComm.testDef("waterSen", deviceNo);
			else
				resultJson = MyService.deviceComm.bindDef("waterSen", deviceNo, do_ctrl);
		} else if (deviceType == 24) {// 烟感传感器
			if (bind == 1)
				resultJson = MyService.deviceComm.testDef("smokeSen", deviceNo);
			else
				resultJson = MyService.deviceComm.bindDef("smokeSen", deviceNo, do_ctrl);
		} else if (deviceType == 25) {// 钥匙开关
			if (bind == 1)
				resultJson = MyService.deviceComm.testDef("keySen", deviceNo);
			else
				resultJson = MyService.deviceComm.bindDef("keySen", deviceNo, do_ctrl);
		} else if (deviceType == 18) {// 水压计
			if (bind == 1)
				resultJson = MyService.deviceComm.testDef("waterDete", deviceNo);
			else
				resultJson = MyService.deviceComm.bindDevWaterDete(deviceNo, do_ctrl);
		} else if (deviceType == 19) {// 空气监测
			if (bind == 1)
				resultJson = MyService.deviceComm.testDef("airDete", deviceNo);
			else
				resultJson = MyService.deviceComm.bindDevAirDete(deviceNo, do_ctrl);
		}
		// The reply is copied to a final local so the anonymous Runnable can capture it. Types not
		// listed above leave it null, so no toast is shown.
		final JSONObject reply = resultJson;
		runOnUiThread(new Runnable() {
			public void run() {
				if (reply != null) {
					try {
						String result = reply.getString("result");
						// In the binding step the same prompt appears whether or not the reply is
						// "ok". In the test step only sensor types get a success toast, while a
						// failure toast covers all types.
						if ("ok".equals(result)) {
							if (bind == 0)
								MyToast.showToast(BindActivity.this, getResources().getString(R.string.please_operate_the_device), Toast.LENGTH_SHORT);
							else {
								if ((deviceType >= 14 && deviceType <= 19)
										|| deviceType == 24 || deviceType == 25) {// 门磁，红外入侵，渗漏检测，烟感传感器,燃气传感器,钥匙开关,水压计,空气监测
									MyToast.showToast(BindActivity.this, getResources().getString(R.string._succeeded), Toast.LENGTH_SHORT);
								}
							}
						} else {
							if (bind == 0)
								MyToast.showToast(BindActivity.this, getResources().getString(R.string.please_operate_the_device), Toast.LENGTH_SHORT);
							else
								MyToast.showToast(BindActivity.this, getResources().getString(R.string._failed), Toast.LENGTH_SHORT);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * The type string picks the setBind value and the follow-up bindCtrl call. The constructor
	 * makes sure deviceComm exists before doInBackground uses it.
	 */
	public class BindAsyncTask extends AsyncTask<JSONObject, Void, JSONObject> {
		private String type = "";
		public BindAsyncTask(String type) {
			this.type = type;
			if (MyService.deviceComm == null)
				MyService.deviceComm = new DeviceComm();
		}
		protected void onPreExecute() {

		}

		/**
		 * Runs off the UI thread. startBind sends setBind(1); every endBind variant sends
		 * setBind(0).
		 */
		protected JSONObject doInBackground(JSONObject... params) {
			JSONObject jsonObject = null;
			if ("startBind".equals(type))// 开始绑定
				jsonObject = MyService.deviceComm.setBind(1);
			else if ("endBind1".equals(type) || "endBind0".equals(type) || "endBind".equals(type))// 结束绑定
				jsonObject = MyService.deviceComm.setBind(0);
			// Any other type string returns null, and onPostExecute then does nothing.
			return jsonObject;// 结果
		}

		protected void onProgressUpdate(Void... values) {

		}

		protected void onPostExecute(JSONObject result) {
			if (result != null && !"".equals(result)) {
				try {
					String ret = result.getString("result");
					if ("ok".equals(ret)) {
						// Maps the task type to a step: startBind gives 0 and then bindCtrl(1, 0);
						// endBind1 gives 1 and then bindCtrl(1, 1); endBind0 gives 2 and then
						// bindCtrl(0, 1). Plain endBind gives -1, which matches no case below.
						int i;
						switch (type) {
							case "startBind":
								i = 0;
								break;
							case "endBind1":
								i = 1;
								break;
							case "endBind0":
								i = 2;
								break;
							default:
								i = -1;
								break;
						}
						// bindCtrl talks to the gateway, so it runs after this task on the same
						// serial executor and hands its popup and toasts back to the UI thread.
						final int step = i;
						AsyncTask.execute(new Runnable() {
							public void run() {
								switch (step) {
									case 0:
										bindCtrl(1, 0);
										break;
									case 1:
										bindCtrl(1, 1);
										break;
									case 2:
										bindCtrl(0, 1);
										break;
								}
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(finishReceiver);
	}

	/**
	 * FINISH_ACTION closes this screen and HOME_ACTION calls MyToast.disable; the filter admits
	 * only these two actions.
	 */
	class FinishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("FINISH_ACTION".equals(intent.getAction())) {
				BindActivity.this.finish();
			} else if ("HOME_ACTION".equals(intent.getAction())) {
				MyToast.disable(BindActivity.this);
			}

		}

	}

}
