/*
 * Collects a phone number and a name, checks the phone number, and sends both as a JSON object
 * through an HttpAsyncTask built with "addTenement", then shows a popup. The accepted values are
 * also kept in static fields. A receiver is registered in onCreate and removed in onDestroy. It
 * closes the screen on "CONGJI_ACTION" or "FINISH_ACTION" and calls MyToast.disable on
 * "HOME_ACTION".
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
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.weigth.ContainsEmojiEditText;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

public class NewcongjiActivity extends BaseActivity {
	private ContainsEmojiEditText et_name;
	private EditText et_phone;
	private CongjiReceiver congjiReceiver;
	
	/**
	 * Static, so they outlive this activity and are shared by all its instances; finishOk writes
	 * them only after the phone number passes both checks.
	 */
	public static String telephone="";
	public static String userName="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_newcongji);
		
		et_phone = (EditText) this.findViewById(R.id.et_phone);
		et_name = (ContainsEmojiEditText) this.findViewById(R.id.et_name);
		
		congjiReceiver = new CongjiReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("CONGJI_ACTION");
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION"); //点击手机home键时要判断和处理的界面
		// From API 33 a receiver for non-system broadcasts must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(congjiReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(congjiReceiver, filter);
		}
		
	}

	public void back(View v){
		finish();
	}
	
	/**
	 * Checks run in order: empty phone first, then length. trim only strips the ends, so "138 0000
	 * 0000" is 13 characters and is rejected. The name is not checked and may be sent empty.
	 */
	public void finishOk(View v){
		String phone = et_phone.getText().toString().trim();
		String name = et_name.getText().toString().trim();
		if("".equals(phone)){
			MyToast.showToast(this, getResources().getString(R.string.information_cannot_be_blank), Toast.LENGTH_SHORT);
		}else{
			if(phone.length() !=11){
				MyToast.showToast(this, getResources().getString(R.string.incorrect_format_of_mobile_phone_number), Toast.LENGTH_SHORT);
			}else{				
				// Assigned before the request starts, so they hold the submitted values whatever
				// the server replies.
				telephone = phone;
				userName = name;
				
				JSONObject jsonaddTenement = new JSONObject();
				try {
					jsonaddTenement.put("phone", phone);
					jsonaddTenement.put("name", name);

				} catch (JSONException e) {
					e.printStackTrace();
				}

				HttpAsyncTask myTask = new HttpAsyncTask("addTenement");
				myTask.execute(jsonaddTenement);

				MyPopupWindow.setPopup(MyService.context, findViewById(R.id.rlayout));
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(congjiReceiver);
	}


	class CongjiReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if("CONGJI_ACTION".equals(intent.getAction())){
				finish();
			}else if("FINISH_ACTION".equals(intent.getAction())){
				finish();
			}else if("HOME_ACTION".equals(intent.getAction())){
				// Home press: the screen stays open and only MyToast.disable is called for it.
				MyToast.disable(NewcongjiActivity.this);
			}
		}
		
	}
}
