/*
 * Shows a grid of device subtypes for the category named by the "DEVICE_TYPE" extra: "lock",
 * "arming" or "environment". The grid is filled from the matching localized name array. A click
 * maps the grid position to a numeric type code. initData maps a code back to a position to
 * highlight the selected cell through BgImages. next passes the code, with fixed name, code and
 * area values, to DevicenameActivity. In "old" mode the code comes from the stored "deviceItem"
 * JSON, and the grid is disabled.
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

import com.ValneVia.BaseActivity;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.weigth.MyToast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *门锁第二步界面
 * 已添加的门锁第一步界面
 */
public class NewlockActivity extends BaseActivity{
	private GridView gv_locktype;
	
	private JSONObject deviceItem;
	private TextView tv_title;
	
	private FinishReceiver finishReceiver;
	
	ArrayList<Integer> BgImages = new ArrayList<Integer>();
	/**
	 * The three name arrays are filled with localized strings by initDeviceName. initData copies
	 * one array into deviceTypes, and the adapter reads only that list.
	 */
	String []lock = {"主锁","副锁"};  //门锁设备
	String []arming = {"燃气探测", "门磁探测", "红外探测", "水浸探测", "烟感探测", "紧急按钮"};  //安防设备
	String []environment = {"水精灵", "空气宝"}; //环境监测设备
	ArrayList<String> deviceTypes = new ArrayList<String>();
	private LockTypeAdapter lockTypeAdapter;
	/**
	 * Starts at 12, the first lock code. initData replaces it with the first code of the chosen
	 * category. In "old" mode it becomes the stored deviceType.
	 */
	private int type = 12; //deviceType
	private int tg=0;

	private String deviceName="";
	private String add="new";
	private String device_type="";
	/**
	 * Nothing on this screen changes deviceName, code or areaName, so next always forwards these
	 * initial values.
	 */
	private String code="-1";
	private String areaName="公共区域";
	private String where="home";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_newlock);
		initDeviceName();
		
		gv_locktype = (GridView) this.findViewById(R.id.gv_locktype);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		
		initData();
		
		lockTypeAdapter = new LockTypeAdapter();
		gv_locktype.setAdapter(lockTypeAdapter);
		
		gvLockOnItemClickListener();
		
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
	 
	
	private void initDeviceName() {
		Resources res = getResources();
		lock[0] = res.getString(R.string.Master_Lock);
		lock[1] = res.getString(R.string.Auxiliary_Lock);
		arming[0] = res.getString(R.string.Gas_Detector);
		arming[1] = res.getString(R.string.Door_Magnetic_Detector);
		arming[2] = res.getString(R.string.Infrared_Detector);
		arming[3] = res.getString(R.string.Water_Immersion_Sensor);
		arming[4] = res.getString(R.string.Smoke_Detector);
		arming[5] = res.getString(R.string.Panic_Button);
		environment[0] = res.getString(R.string.Water_Quality_Monitor);
		environment[1] = res.getString(R.string.Air_Quality_Monitor);
	}


	private void initData(){
		deviceTypes.clear();
		Intent intent = getIntent();
		add = intent.getStringExtra("ADD");
		device_type =intent.getStringExtra("DEVICE_TYPE");
		// Each branch copies its names and sets type to the code of the first cell: 12 for lock,
		// 14 for arming, 18 for environment. An unknown or missing DEVICE_TYPE leaves deviceTypes
		// empty and the grid blank.
		if("lock".equals(device_type)){//门锁
			where = intent.getStringExtra("WHERE");
			for(int i=0;i< lock.length;i++){
				deviceTypes.add(lock[i]);
				type=12;
			}
			tv_title.setText(getResources().getString(R.string.new_Lock));
		}else if("arming".equals(device_type)){//安防
			for(int i=0;i<arming.length;i++){
				deviceTypes.add(arming[i]);
				type=14;
			}
			tv_title.setText(getResources().getString(R.string.new_protective_device));
		}else if("environment".equals(device_type)){//环境
			for(int i=0;i< environment.length;i++){
				deviceTypes.add(environment[i]);
				type=18;
			}
			tv_title.setText(getResources().getString(R.string.new_environment_monitor));
		}
		
		// Runs after the category branch, so a stored deviceType overrides the category default.
		if("old".equals(add)){
			tv_title.setText("修改设备");
			String deviceItemStr = intent.getStringExtra("deviceItem");
			try {
				deviceItem = new JSONObject(deviceItemStr);
				type = deviceItem.getInt("deviceType");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Maps a type code back to its cell. Lock codes 12 and 13 map to cells 0 and 1. Arming
		// codes 14–17 map to cells 0–3, and 24 and 25 to cells 4 and 5. Environment codes 18–20
		// map to cells 0–2. For example, 24 highlights the fifth cell. This must run after
		// deviceTypes is filled, because tgImage sizes BgImages from it.
		if(type==12){
			tgImage(0);
		}else if(type==13){
			tgImage(1);
		}else if(type==14){
			tgImage(0);
		}else if(type==15){
			tgImage(1);
		}else if(type==16){
			tgImage(2);
		}else if(type==17){
			tgImage(3);
		}else if(type==24){
			tgImage(4);
		}else if(type==25){
			tgImage(5);
		}else if(type==18){
			tgImage(0);
		}else if(type==19){
			tgImage(1);
		}else if(type==20){
			tgImage(2);
		}
		
	}
	
	public void back(View v){
		finish();
	}
	
	/**
	 * TG is sent as its initial 0, since this screen never assigns it. WHERE is forwarded only for
	 * locks, the only category that reads it in initData.
	 */
	public void next(View v){
		Intent intent = new Intent(this,DevicenameActivity.class);
		intent.putExtra("TYPE", type);
		intent.putExtra("TG", tg);
		intent.putExtra("ADD",add);
		intent.putExtra("NAME", deviceName);
		intent.putExtra("CODE", code);
		intent.putExtra("areaName", areaName);
		if("old".equals(add)){
			intent.putExtra("deviceItem", deviceItem.toString());
		}
		if("lock".equals(device_type)){//门锁
			intent.putExtra("WHERE", where);
		}
		startActivity(intent);
		finish();
	}
	
	

	/**
	 * Builds one background per current deviceTypes entry: tuoyuan for the selected position,
	 * tuoyuan1 for the rest. getView reads it by position.
	 */
	public void tgImage(int position) {
		BgImages.clear();
		for (int i = 0; i < deviceTypes.size(); i++) {
			if (i == position) {
				BgImages.add(R.drawable.tuoyuan);
			} else {
				BgImages.add(R.drawable.tuoyuan1);
			}
		}
	}
	
	
	public void gvLockOnItemClickListener(){
		gv_locktype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same code table as in initData, read in the other direction: category plus
				// position gives the type.
				if("lock".equals(device_type)){//门锁
					if(position==0){
						type =12;
					}else if(position==1){
						type =13;
					}
				}else if("arming".equals(device_type)){//安防
					if(position==0){
						type =14;
					}else if(position==1){
						type =15;
					}else if(position==2){
						type =16;
					}else if(position==3){
						type =17;
					}else if(position == 4){
						type=24;
					}else if(position == 5){
						type=25;
					}
				}else if("environment".equals(device_type)){//环境
					if(position==0){
						type = 18;
					}else if(position==1){
						type = 19;
					}else if(position==2){
						type = 20;
					}
				}
				
				tgImage(position);
				lockTypeAdapter.notifyDataSetChanged();
			}
		});
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}
	
	 
	/**
	 * Cell count and labels come from deviceTypes, so the grid shows only the category chosen in
	 * initData.
	 */
	class LockTypeAdapter extends BaseAdapter{

			@Override
			public int getCount() {
				return deviceTypes.size();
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
				View layout =getLayoutInflater().inflate(R.layout.grid_item_area1, null);
				ImageView iv_tuoyuan = (ImageView) layout.findViewById(R.id.iv_tuoyuan);
				TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);
				String name = deviceTypes.get(position);
				tv_name.setText(name);
				iv_tuoyuan.setImageResource(BgImages.get(position));
				return layout;
			}
			
			/**
			 * In "old" mode all cells report disabled, so the click listener never fires and the
			 * stored type is kept.
			 */
			@Override
			public boolean areAllItemsEnabled() {
				if(add.equals("old"))
					return false;
				else 
					return super.areAllItemsEnabled();
			}
			 
			@Override
			public boolean isEnabled(int position) {
				if(add.equals("old"))
					return false;
				else 
					return super.isEnabled(position);
			}
	}
	/**
	 * Registered in onCreate and removed in onDestroy. "FINISH_ACTION" closes the screen, and
	 * "HOME_ACTION" only calls MyToast.disable.
	 */
	class FinishReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if("FINISH_ACTION".equals(intent.getAction())){
				finish();
			}else if("HOME_ACTION".equals(intent.getAction())){
				MyToast.disable(NewlockActivity.this);
			}
		}
	}
}
