/*
 * Shows one lock passed in as a JSON "lock" extra, keeps its lock image current, and lets the user
 * unlock it or issue a temporary numeric password. A background LockScanThread polls
 * MyService.deviceComm and broadcasts LOCK_ACTION, which LockReceiver handles on the main thread
 * to swap the image. The unlock and password dialogs hand JSON requests to TcpAsyncTask, and both
 * are refused while a poll is in flight (isScan). Static view and context fields let the static
 * setUI reveal the password without an instance. onResume asks for the login password again
 * whenever MyService.isLocked has been set.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.TcpAsyncTask;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class LockActivity extends BaseActivity {

	/**
	 * Application context, used by the static setUI for its toast.
	 */
	public static Context context;
	public static Context contextA;
	private ImageView iv_shengcheng;
	/**
	 * Static so setUI can reach it; it holds the last generated password and stays invisible until
	 * setUI runs.
	 */
	public static TextView tv_password;
	public static ImageView imageView;
	private RelativeLayout iv_visibile;
	private TextView tv_title;
	private int deviceType;// 设备类型 12 M锁, 13 F锁
	public int deviceNo;
	private String deviceName;
	/**
	 * Loop flag for LockScanThread; onDestroy clears it to end the polling loop.
	 */
	public boolean lockScanEnabled = false;
	/**
	 * True from construction and during each lockScan call. open and shengcheng refuse to act
	 * while it is set, so both stay inactive until the first poll finishes.
	 */
	public boolean isScan = true;// 设备扫描状态中标志位
	private LockReceiver lockReceiver;
	/**
	 * Validity in minutes sent with a generated password. It is static so setUI can print it, and
	 * it is reset to 5 each time the dialog opens.
	 */
	private static int shortTime = 5;
	/**
	 * Last lock status read by lockScan; upSate picks suo2 only for 1.
	 */
	int status = 0;
	/**
	 * Counts tenths of a second since the last poll and is advanced by LockScanThread.
	 */
	private int checkCounter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_lock);
		// Cleared so the onResume right after creation does not ask for the login password.
		MyService.isLocked = false;

		context = getApplicationContext();
		contextA = this;
		iv_visibile = (RelativeLayout) findViewById(R.id.iv_visibile);
		iv_shengcheng = (ImageView) findViewById(R.id.iv_shengcheng);
		tv_title = (TextView) findViewById(R.id.tv_title);
		imageView = (ImageView) findViewById(R.id.imageView1);
		tv_password = (TextView) findViewById(R.id.tv_password);
		tv_password.setText("");
		// initData must run before the title is set because it fills deviceName. It must also run
		// before the scan thread starts because lockScan needs deviceType and deviceNo.
		initData();
		tv_title.setText(deviceName);
		if (!lockScanEnabled) {
			lockScanEnabled = true;
			// The flag starts false in a new instance, so each activity starts exactly one polling
			// thread.
			LockScanThread lockScanThread = new LockScanThread();
			Thread thread = new Thread(lockScanThread);
			thread.start();
		}
		// 注册广播
		lockReceiver = new LockReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("LOCK_ACTION");
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		// From API 33 a runtime receiver must declare its export state; not exported means other
		// apps cannot deliver these actions to it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(lockReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(lockReceiver, filter);
		}
		tv_password.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				// Empty text means no password has been generated yet, so nothing is copied.
				// Returning false leaves the long click unconsumed.
				if (!"".equals(tv_password.getText().toString().trim())) {
					copy(tv_password.getText().toString().trim(),
							LockActivity.this);
					MyToast.showToast(
							LockActivity.this,
							getResources().getString(
									R.string.password_is_copied),
							Toast.LENGTH_SHORT);
				}
				return false;
			}
		});
	}

	/**
	 * Reads deviceType, deviceNo and deviceName from the "lock" extra and shows the iv_visibile
	 * panel for type 12 or hides it for 13. On bad JSON or a non-numeric deviceNo the error is
	 * only printed, and fields not yet parsed keep their defaults. For example, deviceType 0
	 * leaves the panel as the layout defines it.
	 */
	private void initData() {
		String lockStr = getIntent().getStringExtra("lock");
		JSONObject lock;
		try {
			lock = new JSONObject(lockStr);
			deviceType = lock.getInt("deviceType");
			// deviceNo arrives as a string and must parse as an int, e.g. "7" becomes 7.
			deviceNo = Integer.valueOf(lock.getString("deviceNo"));
			deviceName = lock.getString("deviceName");
			if (deviceType == 12) {// M锁
				iv_visibile.setVisibility(View.VISIBLE);
			} else if (deviceType == 13) {// F锁
				iv_visibile.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The single dialog this activity tracks. open and shengcheng check it so that only one of
	 * their dialogs shows at a time, and onResume dismisses it before prompting.
	 */
	AlertDialog show = null;

	/**
	 * Asks for confirmation and, on OK, sends a "lockopen" request with status 1 for this device
	 * through TcpAsyncTask, then shows MyPopupWindow over frameLayout_mensuo. While a poll is
	 * running it shows a toast instead.
	 */
	public void open(View v) {
		if (isScan == false) {
			if (show == null || !show.isShowing()) {
				show = new AlertDialog.Builder(this)
						.setTitle(
								getResources().getString(
										R.string.are_you_sure_to_unlock))
						.setNegativeButton(
								getResources().getString(R.string._cancel),
								null)
						.setPositiveButton(
								getResources().getString(R.string._ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// 将计数清零
										checkCounter = 0;
										// Types other than 12 and 13 fall back to "mlock".
										String devType = "mlock";
										if (deviceType == 12) {// M锁
											devType = "mlock";
										} else if (deviceType == 13) {// F锁
											devType = "flock";
										}
										JSONObject lockopen = new JSONObject();
										try {
											lockopen.put("deviceNo", deviceNo);
											lockopen.put("devType", devType);
											lockopen.put("status", 1);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										TcpAsyncTask myTask = new TcpAsyncTask(
												"lockopen");
										myTask.execute(lockopen);
										MyPopupWindow.setPopup(LockActivity.this,findViewById(R.id.frameLayout_mensuo));
									}
								}).show();
			}
		} else {
			MyToast.showToast(LockActivity.this, getResources().getString(
					R.string.refreshing_device_status), Toast.LENGTH_SHORT);
		}

	}

	/**
	 * Lets the user pick a validity of 1 to 30 minutes, then generates a random numeric password,
	 * puts it in the hidden view, and sends a "lockpwd" request with deviceNo, password and time.
	 * Unlike open, the dialog check comes first, so a tap while a dialog is up does nothing, not
	 * even the refresh toast.
	 */
	public void shengcheng(View v) {
		if (show == null || !show.isShowing()) {
			shortTime = 5;
			if (isScan == false) {
				View layout = getLayoutInflater().inflate(
						R.layout.setshorttime_layout, null);
				NumberPicker numberPicker = (NumberPicker) layout
						.findViewById(R.id.numberPicker);
				numberPicker.setMaxValue(30);
				numberPicker.setMinValue(1);
				numberPicker.setValue(5);
				numberPicker
						.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
				numberPicker
						.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

							@Override
							public void onValueChange(NumberPicker picker,
									int oldVal, int newVal) {
								shortTime = newVal;
							}
						});
				show = new AlertDialog.Builder(this)
						.setTitle("请设置有效时间")
						// 设置对话框标题
						.setView(layout)
						.setNegativeButton("取消", null)
						// 设置取消按钮
						.setPositiveButton(
								"确定",
								new android.content.DialogInterface.OnClickListener() { // 设置确定按钮

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Stays hidden until setUI makes it visible.
										tv_password.setVisibility(View.INVISIBLE);// 先隐藏密码
										String password = "";
										SecureRandom secureRandom = new SecureRandom();
										// 6到10位随机数字密码
										int num = secureRandom.nextInt(5) + 6;
										for (int j = 0; j < num; j++) {
											int std = secureRandom.nextInt(10);
											password = password + std;
										}
										tv_password.setText(password);
										JSONObject lockpwd = new JSONObject();
										try {
											lockpwd.put("deviceNo", deviceNo);
											lockpwd.put("password", password);
											lockpwd.put("time", shortTime);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										TcpAsyncTask myTask = new TcpAsyncTask(
												"lockpwd");
										myTask.execute(lockpwd);
										MyPopupWindow.setPopup(LockActivity.this,findViewById(R.id.frameLayout_mensuo));
									}

								}).show();
			} else {
				MyToast.showToast(LockActivity.this, getResources().getString(
						R.string.refreshing_device_status), Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Static so it runs without an activity reference, using the static fields of the last created
	 * LockActivity. It shows the hidden password and a long toast quoting the current shortTime.
	 */
	public static void setUI() {
		tv_password.setVisibility(View.VISIBLE);
		MyToast.showToast(context, "密码已生成，请在" + shortTime + "分钟内使用，超时无效！", Toast.LENGTH_LONG);
	}

	/**
	 * Unregisters the receiver, blocks the UI thread for 200 ms, then finishes.
	 */
	public void back(View v) {
		unregisterReceiver(lockReceiver);
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		finish();
	}

	/**
	 * Polls the lock until lockScanEnabled is false, waking every 100 ms and calling lockScan when
	 * checkCounter reaches 190. That is about every 19 seconds plus the time each read takes.
	 */
	public class LockScanThread implements Runnable {
		@Override
		public void run() {
			// Starting at 200 meets the 190 threshold on the first pass.
			checkCounter = 200;// 使首轮循环立即查询锁状态
			while (lockScanEnabled) {
				if (checkCounter >= 190) {
					checkCounter = 0;
					isScan = true;

					lockScan();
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

	/**
	 * Runs on the scan thread and maps deviceType to "mlock" or "flock". It reads the lock through
	 * the shared MyService.deviceComm, creating that object on first use. When "result" is "ok" it
	 * stores "status" and broadcasts LOCK_ACTION so the image changes on the main thread. A null
	 * reply, any other result or a parse error leaves status unchanged and sends nothing.
	 */
	public void lockScan() {
		String devType = "mlock";
		if (deviceType == 12) {// M锁
			devType = "mlock";
		} else if (deviceType == 13) {// F锁
			devType = "flock";
		}
		if (MyService.deviceComm == null) {
			MyService.deviceComm = new DeviceComm();
		}
		JSONObject resultJson = MyService.deviceComm.readDevMlock(devType,
				deviceNo);
		if (resultJson != null) {
			try {
				String result = resultJson.getString("result"); // 'ok'
				if ("ok".equals(result)) {
					status = resultJson.getInt("status");
					Intent intent = new Intent();
					intent.setAction("LOCK_ACTION");
					sendBroadcast(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Called from LockReceiver on the main thread, where changing the ImageView is allowed.
	 */
	private void upSate() {
		if (status == 1) {// 锁
			imageView.setImageResource(R.drawable.suo2);
		} else {// 开
			imageView.setImageResource(R.drawable.suo1);
		}
	}

	/**
	 * 实现文本复制功能
	 * 
	 * @param content
	 */
	public void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
	}

	/**
	 * LOCK_ACTION refreshes the image, FINISH_ACTION closes the activity, and HOME_ACTION calls
	 * MyToast.disable for it.
	 */
	class LockReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("LOCK_ACTION".equals(intent.getAction())) {
				upSate();
			} else if ("FINISH_ACTION".equals(intent.getAction())) {
				finish();
			} else if ("HOME_ACTION".equals(intent.getAction())) {
				MyToast.disable(LockActivity.this);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 线程结束
		lockScanEnabled = false;
		MyService.isLocked = false;
		// 注销广播
		try {
			// The receiver may already have been unregistered by back(), so the catch-all stops a
			// second unregister from propagating.
			unregisterReceiver(lockReceiver);
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared first so the prompt appears once per setting. Cancel, back or a
		// wrong entry finish the activity; a matching entry just closes the dialog.
		if (MyService.isLocked) {
			MyService.isLocked = false;
			if (show != null) {
				show.dismiss();
			}
			View layout = getLayoutInflater().inflate(R.layout.password_layout,
					null);
			final EditText ed_password = (EditText) layout
					.findViewById(R.id.ed_password);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请输入登录密码")
					.setView(layout)
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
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
										MyToast.showToast(LockActivity.this,
												"密码错误", Toast.LENGTH_LONG);
										finish();
									}
								}
							});
			builder.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			// Stored in show so open and shengcheng will not stack a dialog over the prompt.
			show = builder.show();
		}
	}
}
