/*
 * Collects a new user's details, checks them and starts a registerUser request. The name, phone
 * and password come from the launching intent's extras. The device id comes from a scan in
 * `CaptureActivity` returned through `onActivityResult`, and the code arrives as a CODE broadcast
 * that copies the static `obj` into its field after `getCode` starts a getRegisterCode request.
 * `initParams` writes into views that `initView` looks up, so `initView` must run first.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseActivity;
import com.gardarel.community.zxing.decoding.CaptureActivity;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.ScreenUtils;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 注册
 */
public class RegisterActivity extends BaseActivity {

	private EditText et_code, et_email, et_confirmpassword;
	private TextView et_name, et_phone, et_password;
	/**
	 * Read only when a CODE broadcast arrives, so it must be set before that broadcast is sent.
	 */
	public static String obj;
	private RegisterReceiver registerReceiver;
	/**
	 * Stays empty until a scan succeeds; `register` refuses the form while it is empty.
	 */
	String udid = "";

	@Override
	protected int getLayoutId() {
		// Window features must be requested before the content view is set, which is why they are
		// placed here alongside the layout id.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		return R.layout.activity_register;
	}

	@Override
	protected void initParams() {
		Intent mIntent = getIntent();
		et_name.setText(mIntent.getStringExtra("username"));
		et_phone.setText(mIntent.getStringExtra("phone"));
		et_password.setText(mIntent.getStringExtra("pwd"));
		et_confirmpassword.setText(mIntent.getStringExtra("pwd"));
	}

	@Override
	protected void initView() {
		// find view
		et_name = (TextView) findViewById(R.id.et_name);
		et_phone = (TextView) findViewById(R.id.et_phone);
		et_password = (TextView) findViewById(R.id.et_password);
		et_confirmpassword = (EditText) findViewById(R.id.et_confirmpassword);
		et_email = (EditText) findViewById(R.id.et_email);
		et_code = (EditText) findViewById(R.id.et_code);

		registerReceiver = new RegisterReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("CODE");
		filter.addAction("CLOSE");
		// Unregistered in `onDestroy`; the null check there covers the case where `initView` never
		// ran.
		registerReceiver(registerReceiver, filter);
	}

	public void back(View v) {
		finish();
	}

	public void scanner(View v) {
		Intent intent = new Intent(this, CaptureActivity.class);
		// Request code 0; `onActivityResult` does not check it, so any result with RESULT_OK is
		// taken as the scan.
		startActivityForResult(intent, 0);
	}

	public void getCode(View v) {
		HttpAsyncTask myTask = new HttpAsyncTask("getRegisterCode");
		myTask.execute();
		MyPopupWindow
				.setPopup(MyService.context, findViewById(R.id.rlayout));
	}

	public void register(View v) {

		String phone = et_phone.getText().toString().trim();
		String password = et_password.getText().toString().trim();
		String confirmpassword = et_confirmpassword.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		String name = et_name.getText().toString().trim();
		String email = et_email.getText().toString().trim();

		Log.e("扫描信息", code + " " + name + " " + email + " " + udid);

		// The checks run in order and only the first failure is shown. For example, a ten-digit
		// phone with a matching password pair fails at the length check.
		if ("".equals(phone) || "".equals(password) || "".equals(udid)
				|| "".equals(code) || "".equals(name) || "".equals(email)) {
			MyToast.showToast(
					RegisterActivity.this,
					getResources().getString(R.string.information_cannot_be_blank),
					0);
		} else if (!password.equals(confirmpassword)) {
			MyToast.showToast(RegisterActivity.this, "输入两次密码不一致", Toast.LENGTH_SHORT);
		} else if (phone.length() != 11) {
			MyToast
					.showToast(
							RegisterActivity.this,
							getResources().getString(R.string.incorrect_format_of_mobile_phone_number),
							0);
		} else if (!ScreenUtils.isPwd(password)) {
			MyToast
					.showToast(
							RegisterActivity.this,
							getResources().getString(R.string.wrong_password_format),
							0);
		} else if (!isEmail(email)) {
			MyToast.showToast(RegisterActivity.this, getResources()
					.getString(R.string.wrong_email_address), Toast.LENGTH_SHORT);
		} else {
			// The verification code is sent under the key `registerCode`.
			JSONObject info = new JSONObject();
			try {
				info.put("phone", phone);
				info.put("password", password);
				info.put("udid", udid);
				info.put("name", name);
				info.put("email", email);
				info.put("registerCode", code);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			HttpAsyncTask myTask = new HttpAsyncTask("registerUser");
			myTask.execute(info);

			MyPopupWindow.setPopup(MyService.context,
					findViewById(R.id.rlayout));
		}

	}

	public boolean isEmail(String strEmail) {
		String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The `result` extra becomes `udid`; a cancelled scan leaves the previous value.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");

			udid = scanResult;
			Toast.makeText(
					RegisterActivity.this,
					getResources().getString(R.string.scan_completed),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (registerReceiver != null) {
			unregisterReceiver(registerReceiver);
		}
	}

	class RegisterReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if ("CODE".equals(intent.getAction())) {
				// Copies the static code into the code field; the user can still edit it.
				et_code.setText(obj);
			} else if ("CLOSE".equals(intent.getAction())) {
				finish();
			}
		}
	}

}
