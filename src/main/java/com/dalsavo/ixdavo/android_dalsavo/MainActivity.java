/*
 * Runs the main smart-home screen: a sliding side menu whose entries swap one of eight fragment
 * instances into a single container, under a title bar and a header showing the user and house.
 * onCreate wires the views and copies user, house and gateway JSON from MyService's static fields
 * into this activity. It then registers a broadcast receiver and starts the network connection and
 * two background services. HOME_ACTION broadcasts lead to the account-frozen dialog and
 * FINISH_ACTION broadcasts close the screen. onDestroy unregisters the receiver, then
 * stopActivityActions saves a changed gateway IP and stops the network.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ValneVia.BaseActivity;
import com.ValneVia.ExampleUtil;
import com.ValneVia.MyService;
import com.ixdavo.smarthome.service.SmarthomeService;
import com.ixdavo.smarthome.util.AppContextHelper;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.gardarel.community.utils.imageloader.ImgUtils;
import com.gardarel.community.view.widget.CircularImage;
import com.dalsavo.ixdavo.fragment.AreaFragment;
import com.dalsavo.ixdavo.fragment.DeviceFragment;
import com.dalsavo.ixdavo.fragment.HomeFragment;
import com.dalsavo.ixdavo.fragment.InfoFragment;
import com.dalsavo.ixdavo.fragment.LinkFragment;
import com.dalsavo.ixdavo.fragment.SettingFragment;
import com.dalsavo.ixdavo.fragment.SightFragment;
import com.dalsavo.ixdavo.fragment.UserFragment;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.HttpSendDataAsyncTask;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;
import com.dalsavo.ixdavo.weigth.SlidingMenu;

import java.lang.reflect.Field;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single click listener for every menu entry registered in findId; onClick routes by view id.
 */
public class MainActivity extends BaseActivity implements
		View.OnClickListener {
	private SlidingMenu mMenu;

	/**
	 * The header views are public static so other code can update them without a reference to this
	 * activity; each findId call points them at the views of the newest instance.
	 */
	public static TextView tv_userName;
	private TextView tv_title;
	public static TextView tv_fangwuhao;
	public static CircularImage iv_head;
	/**
	 * Reset to false 2 seconds after stopActivityActions runs.
	 */
	private boolean mBackKeyPressed = false;
	private RelativeLayout addNew;
	private String headUrl = "";
	private String userName = "";
	private String communityName = "";// 社区名称
	private String unit = "";// 单元
	private String layer = "";// 楼层
	private String houseNum = "";// 房号
	/**
	 * Besides 0 to 4, onClick sets 5 for the info page and 6 for both the linkage and the settings
	 * pages, so the value 6 alone does not tell those two apart.
	 */
	public static int FRAGMENT_NUM = 1;// fragment编号：0代表我的信息，1代表家居控制界面，2代表区域管理，3代表情景管理，4代表设备展示界面
	/**
	 * Written by initData only when the launching intent's WHERE extra is "welcome"; setHint reads
	 * it together with appUpdate.
	 */
	public static boolean dataUp = false;// 是否需要更新
	private FrameLayout container;
	// fragment
	private HomeFragment jiajuFragment;
	private UserFragment userFragment;
	private SightFragment changjingFragment;
	private AreaFragment quyuFragment;
	private DeviceFragment shebiFragment;
	private InfoFragment xinxiFragment;
	private LinkFragment liandongFragment;
	private SettingFragment settingFragment;
	/**
	 * onCreate resets this to false; when it is true, setHint shows the frozen-account dialog and
	 * stopActivityActions stops the network and broadcasts FINISH_ACTION.
	 */
	public static boolean disable = false;//账号是否被冻结
	public static boolean appUpdate = false;//app是否需要更新
	public static String appVersionInfo="";//app更新信息
	public JSONObject userObj;// json对象用户面
	private JSONObject houseItem;// json对象房子
	public static String udid;// 用户唯一标识
	public JSONArray roomZoneItems;// 区域数组
	public JSONObject gatewayItem;// 网关数据json对象
	/**
	 * Copied from the gateway JSON in initData; stopActivityActions compares it with
	 * DeviceComm.deviceIP to decide whether to rewrite gatewayItem.json.
	 */
	public static String inIp;// 网关ip
	public static int port;// 网关端口
	
	/**
	 * True only between onResume and onPause.
	 */
	public static boolean isForeground = false;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		// The thread policy logs disk and network access on the main thread; the VM policy below
		// kills the process when a SQLite object leaks, because of penaltyDeath.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);

		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build();
		StrictMode.setVmPolicy(vmpolicy);

		disable = false;
		MyToast.cancelToast();
		// findId must run before initData, since initData writes into tv_fangwuhao, tv_userName
		// and iv_head.
		findId();
		initData();
		registerMessageReceiver();
		MyService.startNet();
		RelativeLayout relativeLayout_quyu = (RelativeLayout) findViewById(R.id.relativeLayout_quyu);
		RelativeLayout relativeLayout_changjing = (RelativeLayout) findViewById(R.id.relativeLayout_changjing);
		RelativeLayout relativeLayout_shebei = (RelativeLayout) findViewById(R.id.relativeLayout_shebei);
		RelativeLayout relativeLayout_liandong = (RelativeLayout) findViewById(R.id.relativeLayout_liandong);
		// findId has already set click listeners, which makes the views clickable, so
		// setClickable(false) here must come after it for non-host users to lose the area, scene,
		// device and linkage entries.
		if(MyService.isHost){
			relativeLayout_quyu.setClickable(true);
			relativeLayout_changjing.setClickable(true);
			relativeLayout_shebei.setClickable(true);
			relativeLayout_liandong.setClickable(true);
			
		}else{
			relativeLayout_quyu.setClickable(false);
			relativeLayout_changjing.setClickable(false);
			relativeLayout_shebei.setClickable(false);
			relativeLayout_liandong.setClickable(false);
			relativeLayout_quyu.setBackgroundColor(Color.parseColor("#50cacaca"));
			relativeLayout_changjing.setBackgroundColor(Color.parseColor("#50cacaca"));
			relativeLayout_shebei.setBackgroundColor(Color.parseColor("#50cacaca"));
			relativeLayout_liandong.setBackgroundColor(Color.parseColor("#50cacaca"));
		}
		
		// Each fragment is created once and reused; menu clicks replace the container with these
		// same instances. headUrl was filled by initData.
		jiajuFragment = new HomeFragment();
		jiajuFragment.setImgUrl(headUrl);
		userFragment = new UserFragment();
		shebiFragment = new DeviceFragment();
		quyuFragment = new AreaFragment();
		changjingFragment = new SightFragment();
		xinxiFragment = new InfoFragment();
		liandongFragment = new LinkFragment();
		settingFragment=new SettingFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// The home-control fragment is shown first, matching the default FRAGMENT_NUM of 1.
		transaction.replace(R.id.container, jiajuFragment);
		transaction.commit();
		container = (FrameLayout) findViewById(R.id.container);
		// Sends the version check to the server in the background.
		appUpdate();	
		//强制设置此按钮显示代码
		setOverflowShowingAlways();

		// 开启语音对讲服务
		Intent intentHPS = new Intent(this, SmarthomeService.class);
		startService(intentHPS);
		// 开启网关连接服务
		startService(new Intent(this, MyService.class));
	}
	// 显示menu按钮
	private void setOverflowShowingAlways() {
        // Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey flag to false,
        // so the overflow menu button is shown even on devices that have a hardware menu key; if
        // the field is absent, the exception is only logged.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Called by the receiver on HOME_ACTION. When the account is frozen, it saves the isLogin
	 * preference, stops the network and clears JPush notifications. It sets an empty alias with
	 * null tags, blocks the calling thread for 200 ms, then shows a dialog whose OK, cancel and
	 * dismiss actions all finish the activity.
	 */
	public void setHint() {
		if (disable) {
			SharedPreferences preferences = getSharedPreferences("isLogin", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences.edit();
			edit.putBoolean("isLogin", true);
			edit.commit();
			MyService.stopNet();
			//删除极光推送别名标签
			JPushInterface.clearAllNotifications(this);
			JPushInterface.setAliasAndTags(this, "", null,new TagAliasCallback() {
				@Override
				public void gotResult(int code, String alias, Set<String> tags) {
					
				}
			});
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(
					getResources().getString(R.string.the_account_is_frozen))
					.setNegativeButton(
							getResources().getString(R.string._cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									finish();
								}
							}).setPositiveButton(
							getResources().getString(R.string._ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									finish();
								}
							});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					finish();

				}
			});
			builder.show();
		} else if (!appUpdate&&dataUp) {
		}
	}
	/**
	 * Reads the saved house data and builds a payload from its eight arrays. It gives every room
	 * zone a deviceItems array, then uploads the payload with HttpSendDataAsyncTask and shows the
	 * upload popup.
	 */
	private void sendData(){
		try {
			JSONObject jsonhouseItem = LocalData.readData("houseItem.json");
			JSONObject jsonData=jsonhouseItem.getJSONObject("data");
			// get throws JSONException when a key is missing, so any absent array jumps to the
			// outer catch and nothing is uploaded.
			JSONArray roomZoneItems=(JSONArray) jsonData.get("roomZoneItems");
			JSONArray sceneItems=(JSONArray) jsonData.get("sceneItems");
			JSONArray passwordItems=(JSONArray) jsonData.get("passwordItems");
			JSONArray fingerprintItems=(JSONArray) jsonData.get("fingerprintItems");
			JSONArray cardItems=(JSONArray) jsonData.get("cardItems");
			JSONArray linkageItems=(JSONArray) jsonData.get("linkageItems");
			JSONArray sequenceSceneItems=(JSONArray) jsonData.get("sequenceSceneItems");
			JSONArray rightItems=(JSONArray) jsonData.get("rightItems");
			try {
				for (int i = 0; i < roomZoneItems.length(); i++) {
					JSONObject roomZoneItem=(JSONObject) roomZoneItems.get(i);
					roomZoneItem.getString("code");
					// getJSONArray throws when deviceItems is missing, JSON null or not an array;
					// the catch then puts an empty array in its place, so every zone in the
					// payload carries a deviceItems array.
					try {
						JSONArray deviceItems=roomZoneItem.getJSONArray("deviceItems");
						if("null".equals(deviceItems) || deviceItems==null){
							roomZoneItem.put("deviceItems", new JSONArray());
							roomZoneItems.put(i, roomZoneItem);
						}
					} catch (JSONException e) {
						roomZoneItem.put("deviceItems", new JSONArray());
						roomZoneItems.put(i, roomZoneItem);
						Log.e("deviceItems", roomZoneItem.toString());
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject sendData=new JSONObject();
			sendData.put("roomZoneItems", roomZoneItems);
			sendData.put("sceneItems", sceneItems);
			sendData.put("passwordItems",passwordItems);
			sendData.put("fingerprintItems", fingerprintItems);
			sendData.put("cardItems",cardItems);
			sendData.put("linkageItems", linkageItems);
			sendData.put("sequenceSceneItems", sequenceSceneItems);
			sendData.put("rightItems", rightItems);//上传设备数据至应用平台服务器
			HttpSendDataAsyncTask myTask = new HttpSendDataAsyncTask(this);
			myTask.execute(new JSONObject[] { sendData });
			MyPopupWindow.setPopupLogin(MyService.context, findViewById(R.id.id_menu), "");//显示上传动画提示信息
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//版本更新的接口
	@Override
	public void appUpdate(){
		JSONObject jsonVersion=new JSONObject();
		try {
			jsonVersion.put("phone", MyService.phone);
			jsonVersion.put("version", getVersionName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpAsyncTask myTask=new HttpAsyncTask("appUpdateEx", this);
		myTask.execute(new JSONObject[]{jsonVersion});
	}
	
	/**
	 * Reads versionName from this app's own PackageInfo, with no extra flags.
	 */
	private String getVersionName() {
		PackageManager packageManager = getApplication().getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getApplication()
					.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packInfo.versionName;
	}

	private void findId() {
		mMenu = (SlidingMenu) findViewById(R.id.id_menu);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_fangwuhao = (TextView) findViewById(R.id.tv_fangwuhao);
		tv_userName = (TextView) findViewById(R.id.tv_userName);
		addNew=(RelativeLayout)findViewById(R.id.addNew);
		iv_head = (CircularImage) findViewById(R.id.iv_head);
		findViewById(R.id.relativeLayout_geren).setOnClickListener(this);
		findViewById(R.id.relativeLayout_jiaju).setOnClickListener(this);
		findViewById(R.id.relativeLayout_quyu).setOnClickListener(this);
		findViewById(R.id.relativeLayout_changjing).setOnClickListener(this);
		findViewById(R.id.relativeLayout_shebei).setOnClickListener(this);
		findViewById(R.id.relativeLayout_xinxi).setOnClickListener(this);
		findViewById(R.id.relativeLayout_liandong).setOnClickListener(this);
		findViewById(R.id.relativeLayout_setting).setOnClickListener(this);
	}

	/**
	 * Fills the header and the house and gateway fields from MyService's JSON and the launching
	 * intent. Both early returns and any exception skip the WHERE check at the end, so dataUp is
	 * only updated when userObj and houseItem are both present and parsing succeeds.
	 */
	private void initData() {
		Intent intent = getIntent();
		String where = intent.getStringExtra("WHERE");// 从哪儿来
		try {
			this.userObj = MyService.userObj;
			if (this.userObj == null) {
				return;
			} else {
				getStringShareValue("login_name");
				userObj.getString("imgData");
				udid = userObj.getString("udid");		
				// 获取房屋信息
				JSONObject jsonBuilding = LocalData.readData("building.json");
				if (jsonBuilding == null || "null".equals(jsonBuilding.toString()) || "".equals(jsonBuilding.toString())) {
					userObj.getString("houseName");
				} else {
					JSONObject data = jsonBuilding.getJSONObject("data");
					data.getString("houseName");
				}
				tv_fangwuhao.setText(houseNum + "室");
				// 图片
				headUrl = intent.getStringExtra("user_headurl");
				userName = intent.getStringExtra("login_name");
				houseNum = intent.getStringExtra("houseId");
				communityName = intent.getStringExtra("communityName");
				unit = intent.getStringExtra("unit");
				layer = intent.getStringExtra("layer");
				//显示信息
				ImgUtils.displayImagetx(headUrl, iv_head);
				tv_userName.setText(userName);//显示用户名称
				// unit and layer must be numeric strings: unit "03", layer "12" and houseNum
				// "1201" give "3单元12号楼1201室". A null or non-numeric value throws
				// NumberFormatException, and the generic catch then skips the house and gateway
				// setup.
				tv_fangwuhao.setText(Integer.parseInt(unit) + "单元"+ Integer.parseInt(layer) + "号楼" + houseNum + "室");
			}

			houseItem = MyService.houseItem;
			if (houseItem == null) {
				return;
			} else {
				// getJSONArray and getString throw when a key is missing, and the catch below logs
				// the error, leaving roomZoneItems, inIp or port unset.
				roomZoneItems = houseItem.getJSONArray("roomZoneItems");// 区域数组
				gatewayItem = MyService.gatewayItem;// 网关数据
				inIp = gatewayItem.getString("inIp");
				port = gatewayItem.getInt("port");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ("welcome".equals(where)) {
			dataUp = intent.getBooleanExtra("dataUp", false);
		}
	}

	// 点击左上角的图片打开菜单
	public void openmenu(View view) {
		// Opens the menu if it is closed and closes it if it is open.
		mMenu.toggle();
	}

	// 点击返回上一级
	public void finishPager(View view) {
		finish();
	}

	/**
	 * Only the eight views registered in findId reach this switch. Each case sets FRAGMENT_NUM,
	 * the title and the add button, then the shared code swaps the fragment and toggles the menu
	 * closed.
	 */
	@Override
	public void onClick(View v) {
		Fragment fragment = null;
		Resources resources = getResources();
		switch (v.getId()) {
		case R.id.relativeLayout_changjing:// 情景管理
			FRAGMENT_NUM = 3;
			fragment = changjingFragment;
			tv_title.setText(resources.getString(R.string.scene_settings));
			addNew.setVisibility(View.VISIBLE);
			break;
		case R.id.relativeLayout_geren:// 我的账号
			FRAGMENT_NUM = 0;
			fragment = userFragment;
			tv_title.setText(resources.getString(R.string.personal_information));
			addNew.setVisibility(View.VISIBLE);
			break;
		case R.id.relativeLayout_jiaju:// 家居控制
			FRAGMENT_NUM = 1;
			fragment = jiajuFragment;
			// This title comes from the lib_sdk resource class, not from the app's own R.
			tv_title.setText(resources.getString(com.ixdavo.lib_sdk.R.string.app_name));
			addNew.setVisibility(View.VISIBLE);
			break;
		case R.id.relativeLayout_quyu:// 区域设置
			FRAGMENT_NUM = 2;
			fragment = quyuFragment;
			tv_title.setText(resources.getString(R.string.area_management));
			addNew.setVisibility(View.VISIBLE);
			break;
		case R.id.relativeLayout_shebei:// 设备展示
			FRAGMENT_NUM = 4;
			fragment = shebiFragment;
			tv_title.setText(resources.getString(R.string.device_anagement));
			addNew.setVisibility(View.VISIBLE);
			break;
		case R.id.relativeLayout_xinxi:// 信息展示
			FRAGMENT_NUM = 5;
			fragment = xinxiFragment;
			tv_title.setText(resources.getString(R.string.information_management));
			addNew.setVisibility(View.VISIBLE);
			break;
		case R.id.relativeLayout_liandong:// 联动展示
			FRAGMENT_NUM = 6;
			fragment = liandongFragment;
			tv_title.setText(resources.getString(R.string.linkage_anagement));
			addNew.setVisibility(View.VISIBLE);
			break;
		case R.id.relativeLayout_setting:// 系统设置
			FRAGMENT_NUM = 6;
			fragment = settingFragment;
			tv_title.setText(resources.getString(R.string.settings));
			addNew.setVisibility(View.VISIBLE);
			
			break;
		}
		replaceFragment(fragment);
		mMenu.toggle();
	}

		/**
		 * commit schedules the swap asynchronously; calling commit after the activity state has
		 * been saved throws IllegalStateException.
		 */
		private void replaceFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.container, fragment);
		ft.commit();
	}
	
	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mMessageReceiver != null) {
			unregisterReceiver(mMessageReceiver);
		}
		stopActivityActions();
	}

	/**
	 * Listens for push messages, HOME_ACTION and FINISH_ACTION. The priority only affects ordered
	 * broadcasts. From API 33 the flag overload keeps the receiver from getting broadcasts sent by
	 * other apps; older versions use the two-argument call.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY); 
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		filter.addAction("HOME_ACTION");
		filter.addAction("FINISH_ACTION");
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mMessageReceiver, filter);
		}
	}
	
	private MessageReceiver mMessageReceiver;
	/**
	 * The message branch only builds a local string. HOME_ACTION leads to setHint and
	 * FINISH_ACTION finishes this activity.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				Log.e("123", "46546");
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
			}else if("HOME_ACTION".equals(intent.getAction())){
				setHint();
			}else if("FINISH_ACTION".equals(intent.getAction())){
				finish();
			}
		}
	}
	
	/**
	 * Runs from onDestroy after the receiver has been unregistered, so the FINISH_ACTION broadcast
	 * sent here reaches only other receivers. When the account is frozen, the network is stopped
	 * before the broadcast is sent.
	 */
	private void stopActivityActions() {
		if(disable) {
			MyService.stopNet();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			finish();
			Intent intent = new Intent();
			intent.setAction("FINISH_ACTION");
			sendBroadcast(intent);
		}
		try {
			// 网关ip变化之后直接保存
			if (!inIp.equals(DeviceComm.deviceIP)) {
				JSONObject jsonGatewayItem = LocalData.readData("gatewayItem.json");
				if (jsonGatewayItem != null) {
					JSONObject gatewayItem = jsonGatewayItem.getJSONObject("data");
					gatewayItem.put("inIp", MyService.inIp);
					LocalData.saveData(gatewayItem, "gatewayItem.json");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Posted on the menu view so the flag clears 2000 ms later on the main thread.
		mMenu.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mBackKeyPressed = false;
			}
		}, 2000);
		
		MyService.stopNet();
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		finish();
	}

	/**
	 * On every start, reopens the talk screen if a video call is in progress. On API 21 and above,
	 * it also asks the running smart-home service to stop its notification.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if(AppContextHelper.isVideoCalling){
			AppContextHelper.showTalk();
		}
		if(AppContextHelper.mService!=null){
			if (Build.VERSION.SDK_INT >= 21) {
				AppContextHelper.mService.stopNotification();
			}
		}
	}
}
