/*
 * Changes the account password for the phone number held in MyService.phone. sure trims and checks
 * the three inputs, records the new password in the password field, and starts a "changePwd"
 * HttpAsyncTask with a popup shown. The receiver registered in onCreate handles CPWD_ACTION by
 * writing a preference flag, stopping the network, clearing push notifications and alias, opening
 * LoginActivity, broadcasting FINISH_ACTION and finishing. save writes the recorded password into
 * the stored user data.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.ScreenUtils;
import com.dalsavo.ixdavo.utils.SimpleAsyncTaskU;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.dalsavo.ixdavo.weigth.PhoneTextView;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangepwdActivity extends BaseActivity{
	
	private PhoneTextView tv_phone;
	private EditText et_oldpwd;
	private EditText et_newpwd;
	
	/**
	 * Set in sure before any check, so it holds the last new password typed even when validation
	 * then fails.
	 */
	private String password = "";
	
	private ChangePwdReceiver changePwdReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        //去状态栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_changepwd);
		tv_phone = (PhoneTextView)findViewById(R.id.tv_phone);
		et_oldpwd = (EditText)findViewById(R.id.et_oldpwd);
		et_newpwd = (EditText)findViewById(R.id.et_newpwd);
		
		// The phone shown comes from MyService.phone, not from intent extras.
		tv_phone.setText(MyService.phone);
		
		changePwdReceiver = new ChangePwdReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("CPWD_ACTION");
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(changePwdReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(changePwdReceiver, filter);
		}
	}
	public void back(View v){
		finish();
	}
	
	public void sure(View v){
		// All three values are trimmed; empty fields are rejected first, then only the new
		// password goes through ScreenUtils.isPwd.
		String phone = tv_phone.getText().toString().trim();
		String oldpwd = et_oldpwd.getText().toString().trim();
		String newpwd = et_newpwd.getText().toString().trim();
		password = newpwd;
		if("".equals(phone) || "".equals(oldpwd) || "".equals(newpwd)){
			Toast.makeText(this, getResources().getString(R.string.information_cannot_be_blank), Toast.LENGTH_SHORT).show();
		}else if(!ScreenUtils.isPwd(newpwd)){
			//检验密码
    		Toast.makeText(this, 
    				getResources().getString(R.string.wrong_password_format), Toast.LENGTH_SHORT).show();
		}else{
			// A JSONException is only printed and the request still goes out.
			JSONObject jsonChangePwd = new JSONObject();
			try {
				jsonChangePwd.put("phone", phone);
				jsonChangePwd.put("oldpwd",oldpwd);
				jsonChangePwd.put("newpwd", newpwd);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpAsyncTask myTask = new HttpAsyncTask("changePwd");
			myTask.execute(new JSONObject[]{jsonChangePwd});
			MyPopupWindow.setPopup(MyService.context, findViewById(R.id.rlayout));
		}
		
	}
	
	/**
	 * Reads the "data" object from user.json, replaces its password, clears LocalData.isLogin,
	 * hands it to SimpleAsyncTaskU and stores it as MyService.userObj; any exception is printed
	 * and the remaining steps are skipped.
	 */
	public void save(){
  		try {
  			JSONObject jsonData = LocalData.readData("user.json").getJSONObject("data");
 			jsonData.put("password",password);
 			
 			LocalData.isLogin = false;
 			SimpleAsyncTaskU myTask = new SimpleAsyncTaskU();
			myTask.execute(new JSONObject[]{jsonData});
			MyService.userObj = jsonData;
  		} catch (JSONException e) {
 			e.printStackTrace();
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
  	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(changePwdReceiver);
	}
	
	class ChangePwdReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Steps run in order: preference, network stop, push reset, login screen, close
			// broadcast, finish.
			if("CPWD_ACTION".equals(intent.getAction())){
				//跳转到登录界面
				SharedPreferences islog = ChangepwdActivity.this.
		    			getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		    	// commit writes the "isLogin" preference synchronously before the screen changes.
		    	SharedPreferences.Editor editor = islog.edit();
		    	editor.putBoolean("isLogin", true);
		    	editor.commit();
				MyService.stopNet();
				//停止推送
				JPushInterface.clearAllNotifications(ChangepwdActivity.this);
				// Passes an empty alias and null tags to JPush; the callback ignores the result.
				JPushInterface.setAliasAndTags(ChangepwdActivity.this,"",null,new TagAliasCallback() {
					@Override
					public void gotResult(int code, String alias, Set<String> tags) {}
				});
				Intent intent2 = new Intent(ChangepwdActivity.this, LoginActivity.class);
				startActivity(intent2);
				//发广播关闭主页面
				Intent intent3 = new Intent();
				// Other screens registered for FINISH_ACTION, such as ChangeinfoActivity and
				// DeviceActivity, close on this broadcast.
				intent3.setAction("FINISH_ACTION");
				ChangepwdActivity.this.sendBroadcast(intent3);
				//关闭此页面
				ChangepwdActivity.this.finish();
			}
			else if("FINISH_ACTION".equals(intent.getAction())){
				ChangepwdActivity.this.finish();
			}else if("HOME_ACTION".equals(intent.getAction())){
				// HOME_ACTION keeps this screen open and only passes it to MyToast.disable.
				MyToast.disable(ChangepwdActivity.this);
			}
		}
		
	}
	
}
