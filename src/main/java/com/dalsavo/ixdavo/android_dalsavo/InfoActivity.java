/*
 * Provides an edit form for the user's housing and property-contact details. It pre-fills the form
 * from building.json when that file has content and otherwise from MyService.userObj. On submit it
 * checks that every field except the third property phone is filled in. It then sends the values
 * under "alarmUser", saves them to building.json, broadcasts "INFO" with the four address fields,
 * and closes. A receiver closes the screen on FINISH_ACTION and disables toasts on HOME_ACTION.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.weigth.ContainsEmojiEditText;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoActivity extends Activity {

	/**
	 * The edit fields pair one-to-one, in the same order, with the string fields below and with
	 * the JSON keys used in initData and finishOk.
	 */
	private ContainsEmojiEditText et_project, et_build, et_unit, et_no, et_username, et_userphone, et_propertyname, et_propertyphone1, et_propertyphone2, et_propertyphone3;
	/**
	 * Every field starts as "", so any value that initData does not reach shows as an empty box.
	 */
	private String projectName = "";
	private String buildingName = "";
	private String unitName = "";
	private String houseName = "";
	private String username = "";
	private String userphone = "";
	private String propertyname = "";
	private String propertyphone1 = "";
	private String propertyphone2 = "";
	private String propertyphone3 = "";
	private InfoReceiver infoReceiver;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_info);
		et_project = (ContainsEmojiEditText) findViewById(R.id.et_project);
		et_build = (ContainsEmojiEditText) findViewById(R.id.et_build);
		et_unit = (ContainsEmojiEditText) findViewById(R.id.et_unit);
		et_no = (ContainsEmojiEditText) findViewById(R.id.et_no);
		et_username = (ContainsEmojiEditText) findViewById(R.id.et_username);
		et_userphone = (ContainsEmojiEditText) findViewById(R.id.et_userphone);
		et_propertyname = (ContainsEmojiEditText) findViewById(R.id.et_propertyname);
		et_propertyphone1 = (ContainsEmojiEditText) findViewById(R.id.et_propertyphone1);
		et_propertyphone2 = (ContainsEmojiEditText) findViewById(R.id.et_propertyphone2);
		et_propertyphone3 = (ContainsEmojiEditText) findViewById(R.id.et_propertyphone3);
		
		
		// This must run before the setText calls, which copy the loaded strings into the form.
		initData();
		
		et_project.setText(projectName);
		et_build.setText(buildingName);
		et_unit.setText(unitName);
		et_no.setText(houseName);
		et_username.setText(username);
		et_userphone.setText(userphone);
		et_propertyname.setText(propertyname);
		et_propertyphone1.setText(propertyphone1);
		et_propertyphone2.setText(propertyphone2);
		et_propertyphone3.setText(propertyphone3);
		
		infoReceiver = new InfoReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("FINISH_ACTION");
		intentFilter.addAction("HOME_ACTION");
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(infoReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(infoReceiver, intentFilter);
		}
	}

	/**
	 * Does nothing when MyService.userObj is null. building.json takes priority because finishOk
	 * writes the latest submission there. Keys are read in a fixed order, and a missing key
	 * throws, so fields before it keep their loaded values and later ones stay "".
	 */
	private void initData() {
		JSONObject user = MyService.userObj;
		if (user != null) {
			try{
			JSONObject jsonData = LocalData.readData("building.json");
			
			// The check also treats a file whose JSON text is literally "null" or empty as absent,
			// and then the method falls back to the user object.
			if(jsonData != null&&!"null".equals((jsonData.toString() + "")) && !"".equals((jsonData.toString() + "")))
			{
				JSONObject obj = jsonData.getJSONObject("data");
				projectName=obj.getString("projectName");
				buildingName=obj.getString("buildingName");
				unitName=obj.getString("unitName");
				houseName=obj.getString("houseName");
				username=obj.getString("username");
				userphone=obj.getString("userphone");
				propertyname=obj.getString("propertyname");
				propertyphone1=obj.getString("propertyphone1");
				propertyphone2=obj.getString("propertyphone2");
				propertyphone3=obj.getString("propertyphone3");
			}else {
			projectName=user.getString("projectName");
			buildingName=user.getString("buildingName");
			unitName=user.getString("unitName");
			houseName=user.getString("houseName");
			username=user.getString("username");
			userphone=user.getString("userphone");
			propertyname=user.getString("propertyname");
			propertyphone1=user.getString("propertyphone1");
			propertyphone2=user.getString("propertyphone2");
			propertyphone3=user.getString("propertyphone3");
			}
			
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}
	
	public void back(View view) {
		finish();
	}
	
	/**
	 * Trims every field, then checks the fields in form order. The first empty one shows a toast
	 * naming it and stops the submit. For example, with an empty unit, only the unit message
	 * appears and nothing is sent. propertyphone3 is not checked, so it may be empty.
	 */
	public void finishOk(View view) {
		projectName = et_project.getText().toString().trim();
		buildingName = et_build.getText().toString().trim();
		unitName = et_unit.getText().toString().trim();
		houseName = et_no.getText().toString().trim();
		username = et_username.getText().toString().trim();
		userphone = et_userphone.getText().toString().trim();
		propertyname = et_propertyname.getText().toString().trim();
		propertyphone1 = et_propertyphone1.getText().toString().trim();
		propertyphone2 = et_propertyphone2.getText().toString().trim();	
		propertyphone3 = et_propertyphone3.getText().toString().trim();
		
		if("".equals(projectName) || projectName == null){
			MyToast.showToast(this, "小区名称不能为空", Toast.LENGTH_SHORT);
		}else if ("".equals(buildingName) || buildingName == null) {
			MyToast.showToast(this, "楼栋不能为空", Toast.LENGTH_SHORT);
		}else if ("".equals(unitName) || unitName == null) {
			MyToast.showToast(this, "单元不能为空", Toast.LENGTH_SHORT);
		}else if ("".equals(houseName) || houseName == null) {
			MyToast.showToast(this, "房屋不能为空", Toast.LENGTH_SHORT);
		}else if ("".equals(username) || username == null) {
			MyToast.showToast(this, "用户姓名不能为空", Toast.LENGTH_SHORT);
		}else if ("".equals(userphone) || userphone == null) {
			MyToast.showToast(this, "用户电话不能为空", Toast.LENGTH_SHORT);
		}else if ("".equals(propertyname) || propertyname == null) {
			MyToast.showToast(this, "物业名称不能为空", Toast.LENGTH_SHORT);
		}else if ("".equals(propertyphone1) || propertyphone1 == null) {
			MyToast.showToast(this, "物业电话1不能为空", Toast.LENGTH_SHORT);
		}else if ("".equals(propertyphone2) || propertyphone2 == null) {
			MyToast.showToast(this, "物业电话2不能为空", Toast.LENGTH_SHORT);
		}else{
		JSONObject sendData = new JSONObject();
		try {
			sendData.put("projectName", projectName);
			// The udid comes from MainActivity and is not taken from the form.
			sendData.put("udid", MainActivity.udid);
			sendData.put("buildingName", buildingName);
			sendData.put("unitName", unitName);
			sendData.put("houseName", houseName);
			sendData.put("username", username);
			sendData.put("userphone", userphone);
			sendData.put("propertyname", propertyname);
			sendData.put("propertyphone1", propertyphone1);
			sendData.put("propertyphone2", propertyphone2);
			sendData.put("propertyphone3", propertyphone3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // 开启AsyncTask执行异步网络传输任务
        HttpAsyncTask myTask = new HttpAsyncTask("alarmUser",this);
        myTask.execute(new JSONObject[]{sendData});
        MyPopupWindow.setPopup(MyService.context, findViewById(R.id.rlayout));
        
        // The data is saved and broadcast right after the task starts, without waiting for its
        // reply. The next time the screen opens, initData pre-fills the form from this file.
        LocalData.saveData(sendData, "building.json");
        Intent intent = new Intent();
        // Listeners for "INFO" receive only the four address fields, and not the contact details.
        intent.setAction("INFO");
        intent.putExtra("projectName",projectName);
        intent.putExtra("buildingName",buildingName);
        intent.putExtra("unitName",unitName);
        intent.putExtra("houseName",houseName);
        sendBroadcast(intent);
        finish();
		}
	}

	class InfoReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("FINISH_ACTION".equals(intent.getAction())) {
				finish();
			}else if ("HOME_ACTION".equals(intent.getAction())) {
				MyToast.disable(InfoActivity.this);
			}
		}
		
	}
	
	 @Override
   protected void onDestroy() {
       super.onDestroy();
       // This matches the registration in onCreate.
       unregisterReceiver(infoReceiver);
   }
}
