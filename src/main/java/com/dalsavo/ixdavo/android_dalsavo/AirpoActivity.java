/*
 * Shows each device of type 19 from the zone whose code is "-1" in MyService.houseItem as one page
 * of a ViewPager, titling the screen with the current page's device name. Two background threads
 * run alongside. One swaps cloud animations while isRun is set. The other, started in each
 * onResume, reads the current page's device through MyService.deviceComm about every 19 s and
 * broadcasts the readings as SCAN_ACTION. Each thread loops only while its flag is set and while
 * it is still the thread stored in its field, so storing a newer thread retires the older one. A
 * registered receiver handles three actions: UPAIR_ACTION rebuilds the list and pager,
 * FINISH_ACTION closes the screen and HOME_ACTION calls MyToast.disable.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.fragment.AirpoFragment;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.dalsavo.ixdavo.weigth.ViewPagerIndicator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：空气盾</p>
 */
public class AirpoActivity extends BaseActivity {

	private ViewPager pager;
	public TextView tv_title;
	/**
	 * Static device list filled by initData on the main thread and read by the scan thread; both
	 * lock on the list itself.
	 */
	public static ArrayList<JSONObject> airs=new ArrayList<>();
	private ViewPagerIndicator viewPagerIndicator;
	private FinishReceiver finishReceiver;
	private JSONObject houseItem;
	/**
	 * Snapshot of airs.size() taken at the end of initData; it sets the page count, the indicator
	 * and the modulo in onPageScrolled.
	 */
	private int bannerNum=0;
	private ImageView iv_yun;
	private RelativeLayout relative_null;
	public volatile boolean isRun=false;//云朵动画线程是否运行
	/**
	 * The cloud thread currently allowed to run; a YunThread that no longer matches this field
	 * leaves its loop at the next round check.
	 */
	private volatile Thread cloudThread;
	public volatile boolean ScanEnabled = true;
	/**
	 * The scan thread currently allowed to run, replaced on each onResume.
	 */
	private volatile Thread scanThread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
                                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_airpo);
		iv_yun=(ImageView) findViewById(R.id.iv_yun);
		relative_null=(RelativeLayout) findViewById(R.id.relative_null);
		upUI();
		//注册观察者，监听关闭、空气盾更新及Home指令
		finishReceiver=new FinishReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("FINISH_ACTION");
		intentFilter.addAction("UPAIR_ACTION");
		intentFilter.addAction("HOME_ACTION");
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, intentFilter);
		}
	}
	/**
	 * Runs on create and on each UPAIR_ACTION: it refills airs under the list's lock, starts a new
	 * cloud thread, sets the title and rebuilds the pager.
	 */
	private void upUI(){
		synchronized (airs) {
			initData();
		}
		//设置云朵动画
		Animation animation = AnimationUtils.loadAnimation(this,R.anim.translate_yun1);  
        iv_yun.setAnimation(animation);
        isRun=true;
		YunThread yunThread=new YunThread();
        Thread thread=new Thread(yunThread);
        cloudThread=thread;
        thread.start();
        
		tv_title=(TextView) findViewById(R.id.tv_title);
		// With devices the title is the first one's deviceName; with none it falls back to the
		// default air title string.
		if(airs.size()>0){
			JSONObject object=airs.get(0);
			try {
				String deviceName=object.getString("deviceName");
				tv_title.setText(deviceName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			tv_title.setText(getResources().getString(R.string._air));
		}
		initPager();
       
	}
	public void back(View v){
		finish();
	}
	public void nullAdd(View v){
		if(MyService.isHost){
			startActivity(new Intent(this,EnvironmentActivity.class));
		}else{
			MyToast.showToast(this,getResources().getString(R.string.subordinate_not_supported),Toast.LENGTH_SHORT);
		}
	}
	class FinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("FINISH_ACTION".equals(intent.getAction())){
				finish();
			}else if("UPAIR_ACTION".equals(intent.getAction())){
				upUI();
			}else if("HOME_ACTION".equals(intent.getAction())){
				MyToast.disable(AirpoActivity.this);
			}
		}
	}
	
	public class YunThread implements Runnable{
    	int num;
		@Override
		public void run() {
			// One round is four animations of 5 s each, 20 s in total; the loop is checked only
			// between rounds, so clearing isRun, or upUI starting a newer loop, can take up to 20 s
			// to stop this one.
			while(isRun && cloudThread==Thread.currentThread()){
				Animation animation = AnimationUtils.loadAnimation(AirpoActivity.this,R.anim.translate_yun1);  
				iv_yun.setAnimation(animation);
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Animation animation2 = AnimationUtils.loadAnimation(AirpoActivity.this,R.anim.translate_yun2);  
				iv_yun.setAnimation(animation2);
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Animation animation3 = AnimationUtils.loadAnimation(AirpoActivity.this,R.anim.translate_yun3);  
				iv_yun.setAnimation(animation3);
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Animation animation4 = AnimationUtils.loadAnimation(AirpoActivity.this,R.anim.translate_yun4);  
		        iv_yun.setAnimation(animation4);
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Walks roomZoneItems and keeps only the deviceItems of type 19 from zones coded "-1". For
	 * example, one such zone with device types 19, 5 and 19 gives two entries and bannerNum 2. A
	 * JSONException ends the walk and keeps the devices found so far.
	 */
	private void initData(){
		airs.clear();
		houseItem=MyService.houseItem;
		try {
			JSONArray roomZoneItems=houseItem.getJSONArray("roomZoneItems");
			for(int i=0;i<roomZoneItems.length();i++){
				JSONObject  roomZoneItem=(JSONObject) roomZoneItems.get(i);
				String code=roomZoneItem.getString("code");
				if("-1".equals(code)){//只显示未归属区域的设备
					JSONArray deviceItems= roomZoneItem.getJSONArray("deviceItems");
					for(int j=0;j<deviceItems.length();j++){
						JSONObject deviceItem=(JSONObject) deviceItems.get(j);
						int deviceType=deviceItem.getInt("deviceType");
						if(deviceType==19){
							airs.add(deviceItem);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bannerNum=airs.size();
	}
	private void initPager() {
		pager = (ViewPager) findViewById(R.id.pager);
		viewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator);
		FragmentManager fm=getSupportFragmentManager();
		// Zero devices shows the empty placeholder, one shows the pager without an indicator, and
		// two or more show the indicator sized to bannerNum.
		if(bannerNum==0){
			relative_null.setVisibility(View.VISIBLE);
			viewPagerIndicator.setVisibility(View.GONE);
		}else if(bannerNum<2){
			relative_null.setVisibility(View.GONE);
			viewPagerIndicator.setVisibility(View.GONE);
		}else{
			relative_null.setVisibility(View.GONE);
			viewPagerIndicator.setVisibility(View.VISIBLE);
			viewPagerIndicator.setNum(bannerNum);
		}
		
		if(bannerNum>0){
			iv_yun.setVisibility(View.VISIBLE);
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int arg0) {
					JSONObject  roomZoneItem=airs.get(arg0);
					try {
						String deviceName=roomZoneItem.getString("deviceName");
						tv_title.setText(deviceName);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					// bannerNum is above zero on this branch, so the modulo cannot divide by zero;
					// since pages run from 0 to bannerNum-1, i equals arg0.
					int i = arg0 % bannerNum;
					AirpoActivity.this.viewPagerIndicator.move(i, arg1);
					
				}
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}else{
			// With no devices the cloud loop is told to stop at its next round check, and the
			// cloud is hidden.
			isRun=false;
			iv_yun.setVisibility(View.GONE);
		}
		pager.setAdapter(new FragmentPagerAdapter(fm) {
			@Override
			public int getCount() {
				return bannerNum;
			}

			@Override
			public Fragment getItem(int arg0) {
				// Each page fragment receives only its index, under the key "position".
				AirpoFragment	guideFragment = new AirpoFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("position", arg0);
				guideFragment.setArguments(bundle);
				return guideFragment;
			}
		});
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// The cloud thread then stops at its next round check, and onResume does not start it
		// again; only upUI does.
		isRun=false;
	}
	private int checkCounter = 0;
	/**
	 * Exits at once if airs is empty when the thread starts, so a screen with no devices never
	 * scans.
	 */
	public class DeviceThread implements Runnable {
		@Override
		public void run() {
			if (airs.size() > 0) {
				checkCounter = 200;// 首次立即读取，之后约每19秒读取一次
				while (ScanEnabled && scanThread == Thread.currentThread()) {
					// Sleeping in 100 ms steps instead of one long wait lets onPause stop the loop
					// within about 100 ms, unless a scan is under way.
					if (checkCounter >= 190) {
						checkCounter = 0;
						scan();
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
	}

	// 读取空气盾数据并广播
	private void scan() {
		// 空气品质检测
		JSONObject deviceItem;
		// An update broadcast refills airs on the main thread, maybe with fewer devices or none.
		synchronized (airs) {
			int current = pager.getCurrentItem();
			// An index at or beyond the list size means the list shrank; that round is skipped.
			if (current >= airs.size()) {
				return;
			}
			deviceItem = AirpoActivity.airs.get(current);
		}
		int deviceNo = 0;
		try {
			// A missing "deviceNo" key leaves 0 as the device number.
			deviceNo = Integer.valueOf(deviceItem.getString("deviceNo"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The shared DeviceComm is created on first need and then reused.
		if (MyService.deviceComm == null) {
			MyService.deviceComm = new DeviceComm();
		}
		JSONObject resultJson = MyService.deviceComm.readDevAirDete(deviceNo);
		// A null result, or a "result" other than "ok", sends nothing. Otherwise the readings go
		// out under their JSON key names, all as doubles except "coo", which is an int.
		if (resultJson != null) {
			String  result;
			try {
				result = resultJson.getString("result");
				if ("ok".equals(result)) {
					double temp = resultJson.getDouble("temp");
					double humi = resultJson.getDouble("humi");
					double pm = resultJson.getDouble("pm");
					double co = resultJson.getDouble("co");
					int  coo = resultJson.getInt("coo");
					double hcho = resultJson.getDouble("hcho");
					double quality = resultJson.getDouble("quality");
					// 发送广播数据
					Intent intent = new Intent();
					intent.setAction("SCAN_ACTION");
					intent.putExtra("temp", temp);
					intent.putExtra("humi", humi);
					intent.putExtra("pm", pm);
					intent.putExtra("co", co);
					intent.putExtra("coo", coo);
					intent.putExtra("hcho", hcho);
					intent.putExtra("quality", quality);
					sendBroadcast(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Storing the new thread in scanThread retires any older scan thread still running from an
		// earlier resume.
		ScanEnabled = true;
		DeviceThread deviceThread = new DeviceThread();
		Thread thread = new Thread(deviceThread);
		scanThread = thread;
		thread.start();// 设备检测线程
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 设备线程停止
		ScanEnabled = false;
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The 200 ms sleep spans two 100 ms checks of the scan loop, while the cloud thread may
		// run up to 20 s more before it sees isRun cleared.
		ScanEnabled = false;
		isRun=false;
		unregisterReceiver(finishReceiver);
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
