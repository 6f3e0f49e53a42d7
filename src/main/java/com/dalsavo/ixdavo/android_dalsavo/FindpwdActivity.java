/*
 * Collects a phone number, an email address and a udid read from a scanned code, and sends them as
 * a getPwd request through HttpAsyncTask. scanner starts CaptureActivity, onActivityResult stores
 * its result in udid, and findPwd checks that all three values are non-empty before sending and
 * showing a popup. A receiver registered in onCreate and removed in onDestroy closes the screen on
 * FINDPWD_ACTION or FINISH_ACTION.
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
import android.widget.EditText;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.gardarel.community.zxing.decoding.CaptureActivity;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

public class FindpwdActivity extends BaseActivity {
	private EditText et_phone;
	private EditText et_email;
	private FindPwdReceiver findPwdReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_findpwd);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_email = (EditText) findViewById(R.id.et_email);
		findPwdReceiver = new FindPwdReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("FINDPWD_ACTION");
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		// RECEIVER_NOT_EXPORTED exists only from API 33, so older versions use the overload
		// without flags.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(findPwdReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(findPwdReceiver, filter);
		}
	}

	public void back(View v) {
		finish();
	}

	/**
	 * 打开扫描界面扫描条形码或二维码
	 */
	public void scanner(View v) {
		Intent openCameraIntent = new Intent(this, CaptureActivity.class);
		startActivityForResult(openCameraIntent, 0);
	}

	/**
	 * 找回密码
	 */
	public void findPwd(View v) {
		String phone = et_phone.getText().toString().trim();
		String email = et_email.getText().toString().trim();
		// udid stays empty until a scan succeeds, so nothing is sent before scanning; any blank
		// value only shows a toast.
		if (!"".equals(phone) && !"".equals(udid) && !"".equals(email)) {
			JSONObject jsonGetPwd = new JSONObject();
			try {
				jsonGetPwd.put("udid", udid);
				jsonGetPwd.put("phone", phone);
				jsonGetPwd.put("email", email);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpAsyncTask myTask = new HttpAsyncTask("getPwd");
			myTask.execute(jsonGetPwd);
			// The popup is shown right after the task starts; this screen itself closes when
			// FINDPWD_ACTION arrives.
			MyPopupWindow.setPopup(MyService.context, findViewById(R.id.rlayout));
		} else {
			Toast.makeText(this, getResources().getString(R.string.information_cannot_be_blank),
					Toast.LENGTH_SHORT).show();
		}
	}

	String udid = "";

	/**
	 * 结果回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any result returned with RESULT_OK overwrites udid with
		// its "result" extra.
		if (resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			String scanResult = extras.getString("result");
			udid = scanResult;
			Toast.makeText(this, getResources().getString(R.string.scan_completed),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(findPwdReceiver);
	}
	
	class FindPwdReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// FINDPWD_ACTION and FINISH_ACTION both close the screen; HOME_ACTION calls
			// MyToast.disable.
			if ("FINDPWD_ACTION".equals(intent.getAction())) {
				finish();
			} else if ("FINISH_ACTION".equals(intent.getAction())) {
				finish();
			} else if ("HOME_ACTION".equals(intent.getAction())) {
				MyToast.disable(FindpwdActivity.this);
			}
		}
	}
}
