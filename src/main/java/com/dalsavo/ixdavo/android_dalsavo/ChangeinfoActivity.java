/*
 * Lets the user edit the name and sex tied to the phone number shown, sends the edit to the
 * server, and applies it locally only when a CINFO_ACTION broadcast arrives. onCreate fills the
 * views from intent extras through initData, builds a two-cell sex grid whose images come from
 * BgImages, and registers a receiver for three actions. change checks the fields, copies them into
 * the name and phone fields, and starts an "editInfo" HttpAsyncTask with a popup shown. On
 * CINFO_ACTION the receiver pushes the name, phone and sex fields into UserFragment and
 * MainActivity statics, calls save, and finishes.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.fragment.UserFragment;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.utils.SimpleAsyncTaskU;
import com.dalsavo.ixdavo.weigth.ContainsEmojiEditText;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.dalsavo.ixdavo.weigth.PhoneTextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeinfoActivity extends BaseActivity{
	
	private PhoneTextView tv_phone;
	private ContainsEmojiEditText et_name;
	private GridView gv_sex;
	/**
	 * One drawable id per grid cell, index 0 for male and 1 for female; tgImage rebuilds it and
	 * SexAdapter.getView reads it by position, so it must hold two entries before the grid draws.
	 */
	ArrayList<Integer> BgImages = new ArrayList<Integer>();
	
	private SexAdapter sexAdapter;
	/**
	 * Stays "F" unless initData sees an extra of exactly "M" or the user taps the male cell, so a
	 * missing or unknown extra counts as female.
	 */
	private String sex = "F";
	/**
	 * name and phone stay empty until change runs; the receiver and save read these fields, not
	 * the text views.
	 */
	String name = "";
	String phone = "";
	//注册广播
	private ChangeInfoReceiver changeInfoReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_changeinfo);
		
		tv_phone = (PhoneTextView)findViewById(R.id.tv_phone);
		et_name = (ContainsEmojiEditText)findViewById(R.id.et_name);
		gv_sex = (GridView)findViewById(R.id.gv_sex);
		
		// Must run before the adapter is set, because getView calls BgImages.get(position) and an
		// empty list would throw.
		initData();
		
		sexAdapter = new SexAdapter();
		gv_sex.setAdapter(sexAdapter);
		gvLockOnItemClickListener();
		
		changeInfoReceiver = new ChangeInfoReceiver();
		IntentFilter filter  = new IntentFilter();
		filter.addAction("CINFO_ACTION");
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		// From API 33 (TIRAMISU) the receiver is registered as not exported, so it only gets
		// broadcasts from this app; older versions use the two-argument call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(changeInfoReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(changeInfoReceiver, filter);
		}
	}
	private void initData() {
		//获得intent
		Intent intent = getIntent();
						
		// These locals shadow the fields of the same name; only the sex field is written, and only
		// in the "M" branch.
		String name =  intent.getStringExtra("name");
		String telephone = intent.getStringExtra("telephone");
		String sex = intent.getStringExtra("sex");	
						
		tv_phone.setText(telephone);
		et_name.setText(name);
		// Example: extra "M" sets the field to "M" and calls tgImage(0) to mark the male cell;
		// null or "F" keeps "F" and calls tgImage(1).
		if("M".equals(sex)){
			this.sex = "M";
			tgImage(0);
		}else{
			tgImage(1);
		}
	}

	public void gvLockOnItemClickListener(){

    	gv_sex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            	// Position 0 is male and 1 is female; notifyDataSetChanged redraws both cells so
            	// they pick up the list tgImage just rebuilt.
            	if(position == 0){
                	sex = "M";
                }else if(position == 1){
                	sex = "F";
                }
            	tgImage(position);
            	sexAdapter.notifyDataSetChanged();	
            }
        });
    }

	/**
	 * Refills BgImages with exactly two ids, tuoyuan for the chosen cell and tuoyuan1 for the
	 * other; e.g. position 1 gives [tuoyuan1, tuoyuan], while a position outside 0–1 gives
	 * tuoyuan1 for both.
	 */
	public void tgImage(int position) {
		BgImages.clear();
    	for(int i=0;i<2;i++){
    		if(i == position){
    			BgImages.add(R.drawable.tuoyuan);
    		}else{
    			BgImages.add(R.drawable.tuoyuan1);
    		}
    	}
	}
	
	public void back(View v){
		finish();
	}
	public void change(View v){
		phone = tv_phone.getText().toString().toString();
		name = et_name.getText().toString().toString();
		// Only an exactly empty phone or name is rejected; otherwise the values stay in the fields
		// for the receiver and save.
		if("".equals(phone) || "".equals(name)){
			Toast.makeText(this, getResources().getString(R.string.information_cannot_be_blank), Toast.LENGTH_SHORT).show();
		}else{
			// A JSONException here is only printed, and the request is still sent with whatever
			// keys were put.
			JSONObject jsonInfo = new JSONObject();
			try {
				jsonInfo.put("phone", phone);
				jsonInfo.put("sex", sex);
				jsonInfo.put("name", name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpAsyncTask myTask = new HttpAsyncTask("editInfo");
			myTask.execute(new JSONObject[]{jsonInfo});
			MyPopupWindow.setPopup(MyService.context, findViewById(R.id.rlayout));
		}
	}
	
	/**
	 * Always shows two cells; each getView labels the cell from position and takes its image from
	 * BgImages.
	 */
	class SexAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return 2;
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
			View v = getLayoutInflater().inflate(R.layout.grid_item_area, null);		
			ImageView iv_tuoyuan = (ImageView)v.findViewById(R.id.iv_tuoyuan);
			TextView tv_name = (TextView)v.findViewById(R.id.tv_name);
			
			Resources resources = ChangeinfoActivity.this.getResources();
			
			if(position ==0){
				tv_name.setText(resources.getString(R.string.male));
			}else{
				tv_name.setText(resources.getString(R.string.female));
			}
			
			iv_tuoyuan.setImageResource(BgImages.get(position));
			return v;
		}
		
	}
	
	/**
	 * Reads the "data" object from the stored user.json, overwrites udid with DeviceComm.sessionid
	 * and telephone, sex and name with the fields, clears LocalData.isLogin, hands the object to
	 * SimpleAsyncTaskU and keeps it as MyService.userObj. Any exception, such as a failed read, is
	 * printed and the steps after it are skipped.
	 */
	public void save(){
  		try {
  			JSONObject jsonData = LocalData.readData("user.json").getJSONObject("data");
 			jsonData.put("udid",DeviceComm.sessionid);
 			jsonData.put("telephone",phone);
 			jsonData.put("sex",sex);
 			jsonData.put("name",name);
  			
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
		// Pairs with the registration in onCreate.
		unregisterReceiver(changeInfoReceiver);
	}
	class ChangeInfoReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Order is statics, then views, then save, then finish; the static UserFragment and
			// MainActivity views are dereferenced directly, so a null one would throw before save
			// runs.
			if("CINFO_ACTION".equals(intent.getAction())){
				//更新UserFragment中的个人信息
				UserFragment.telephone = phone;
				UserFragment.name = name;
				UserFragment.sex = sex;
				//更新控件
				UserFragment.tv_userName.setText(name);
				UserFragment.tv_userPhone.setText(phone);
				//更新MainActivity中的数据
				MainActivity.tv_userName.setText(name);
				//保存数据
				save();
				ChangeinfoActivity.this.finish();
			}else if("FINISH_ACTION".equals(intent.getAction())){
				ChangeinfoActivity.this.finish();
			}else if("HOME_ACTION".equals(intent.getAction())){
				// HOME_ACTION leaves this screen open and only passes it to MyToast.disable.
				MyToast.disable(ChangeinfoActivity.this);
			}
		}
		
	}
}
