/*
 * Menu for one lock's stored credentials, reading the lock's name and number from the "lock" extra
 * and the password, fingerprint and card lists from MyService.houseItem. Each open method first
 * asks for the login password and compares the trimmed entry with MyService.password. On a match
 * it starts PrintActivity, PasswordActivity, LockenableActivity or CardActivity with the device
 * fields and, where relevant, the list as a JSON string. A wrong entry shows an error toast and
 * keeps this screen open. FinishReceiver closes the screen on FINISH_ACTION and is unregistered in
 * onDestroy.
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
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.weigth.MyToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LockdataActivity extends BaseActivity {

	private JSONObject lock;
	private String deviceName;

	/**
	 * Static, so these lists can be read from other classes and keep the values from the last
	 * initData even after this activity ends.
	 */
	public static JSONArray passwordItems;
	public static JSONArray fingerprintItems;
	public static JSONArray cardItems;
	/**
	 * Stays "" when the lock data could not be read, which openEnable checks.
	 */
	private String deviceNo = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_lockdata);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		initData();
		tv_title.setText(deviceName);

		// 注册广播
		finishReceiver = new FinishReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, filter);
		}
	}

	private FinishReceiver finishReceiver;

	/**
	 * Does nothing when houseItem is null. The three arrays are read first, so a missing array
	 * aborts before deviceName and deviceNo are set, leaving null and "". The exception is
	 * swallowed. Arrays fetched before the failure keep their new values, and the rest keep
	 * whatever an earlier run stored.
	 */
	private void initData() {
		String lockStr = getIntent().getStringExtra("lock");
		JSONObject houseItem = MyService.houseItem;
		if (houseItem != null) {

			try {
				passwordItems = houseItem.getJSONArray("passwordItems");
				fingerprintItems = houseItem.getJSONArray("fingerprintItems");
				cardItems = houseItem.getJSONArray("cardItems");

				lock = new JSONObject(lockStr);
				deviceName = lock.getString("deviceName");
				deviceNo = lock.getString("deviceNo");
			} catch (JSONException e) {
			}

		}
	}

	public void back(View v) {
		finish();
	}

	public void openPrint(View v) {
		View layout = getLayoutInflater().inflate(R.layout.password_layout, null);
		final EditText ed_password = (EditText) layout.findViewById(R.id.ed_password);
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.please_enter_login_password))
				.setView(layout)
				.setNegativeButton(getResources().getString(R.string._cancel), null)
				.setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (MyService.password.equals(ed_password.getText().toString().trim())) {
							Intent intent = new Intent(LockdataActivity.this, PrintActivity.class);
							intent.putExtra("deviceNo", deviceNo);
							intent.putExtra("deviceName", deviceName);
							// A null list is sent as "[]" so the next screen always gets parseable
							// JSON.
							intent.putExtra("fingerprintItems", (fingerprintItems != null ? fingerprintItems : new JSONArray()).toString());
							startActivity(intent);
						} else {
							MyToast.showToast(LockdataActivity.this, "密码错误", Toast.LENGTH_LONG);
						}
					}
				}).show();

	}

	public void openPassword(View v) {
		View layout = getLayoutInflater().inflate(R.layout.password_layout, null);
		final EditText ed_password = (EditText) layout.findViewById(R.id.ed_password);
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.please_enter_login_password)).setView(layout)
				.setNegativeButton(getResources().getString(R.string._cancel), null)
				.setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (MyService.password.equals(ed_password.getText().toString().trim())) {
							Intent intent = new Intent(LockdataActivity.this, PasswordActivity.class);
							intent.putExtra("deviceNo", deviceNo);
							intent.putExtra("deviceName", deviceName);
							intent.putExtra("passwordItems", (passwordItems != null ? passwordItems : new JSONArray()).toString());
							startActivity(intent);
						} else {
							MyToast.showToast(LockdataActivity.this, "密码错误", Toast.LENGTH_LONG);
						}
					}
				}).show();
	}

	/**
	 * 开锁时段
	 */
	public void openEnable(View v) {
		// Integer.valueOf below throws on "", so without lock data no dialog is shown at all.
		if (deviceNo.isEmpty()) {
			return;
		}
		View layout = getLayoutInflater().inflate(R.layout.password_layout, null);
		final EditText ed_password = (EditText) layout.findViewById(R.id.ed_password);
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.please_enter_login_password)).setView(layout)
				.setNegativeButton(getResources().getString(R.string._cancel), null)
				.setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (MyService.password.equals(ed_password.getText().toString().trim())) {
							Intent intent = new Intent(LockdataActivity.this, LockenableActivity.class);
							// Sent as an Integer, unlike the String deviceNo the other screens
							// receive; a non-numeric deviceNo throws NumberFormatException here.
							intent.putExtra("deviceNo", Integer.valueOf(deviceNo));
							intent.putExtra("deviceName", deviceName);
							startActivity(intent);
						} else {
							MyToast.showToast(LockdataActivity.this, "密码错误", Toast.LENGTH_LONG);
						}
					}
				}).show();
	}

	public void openCard(View v) {
		View layout = getLayoutInflater().inflate(R.layout.password_layout, null);
		final EditText ed_password = (EditText) layout.findViewById(R.id.ed_password);
		// Same check as the other open methods, but with fixed titles and button texts instead of
		// string resources.
		new AlertDialog.Builder(this).setTitle("请输入登录密码").setView(layout).setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (MyService.password.equals(ed_password.getText().toString().trim())) {
							Intent intent = new Intent(LockdataActivity.this, CardActivity.class);
							intent.putExtra("deviceNo", deviceNo);
							intent.putExtra("deviceName", deviceName);
							intent.putExtra("cardItems", (cardItems != null ? cardItems : new JSONArray()).toString());
							startActivity(intent);
						} else {
							MyToast.showToast(LockdataActivity.this, "密码错误", Toast.LENGTH_LONG);
						}
					}
				}).show();

	}

	/**
	 * Not exported from API 33. FINISH_ACTION closes the screen and HOME_ACTION calls
	 * MyToast.disable for it.
	 */
	class FinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("FINISH_ACTION".equals(intent.getAction())) {
				finish();
			} else if ("HOME_ACTION".equals(intent.getAction())) {
				MyToast.disable(LockdataActivity.this);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; nothing else in this activity unregisters the
		// receiver.
		unregisterReceiver(finishReceiver);
	}

}
