/*
 * Runs a background service that sets up the native IoT layer, reacts to alarm and device events,
 * and shows alarms to the user. The native SDK is set up once in onCreate; each start intent then
 * launches an InitJniThread that sets up the account and, when a gateway is present, adds the
 * remote device. Alarm events arrive through the event bus on the main thread and are kept in the
 * shared beans field. They are then passed as message codes to mHandler, which wakes the screen,
 * opens the alarm screen, vibrates or rings, and later posts the alert title.
 */
package com.ixdavo.ifationhome.receiver;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.tcp.AddDev;
import com.ixdavo.ifationhome.bean.tcp.CmtAlarmContextBean;
import com.ixdavo.ifationhome.bean.tcp.CmtAlarmMessageBean;
import com.ixdavo.ifationhome.bean.tcp.CmtDevInfoBean;
import com.ixdavo.ifationhome.bean.tcp.InitJniEventBusBean;
import com.ixdavo.ifationhome.bean.tcp.IotInit;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.observer.SingletonObserver;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.MyLogger;
import com.ixdavo.ifationhome.tool.RingPlayer;
import com.gardarel.community.utils.SharedPreUtils;
import com.ixdavo.ifationhome.tool.database.DatabaseManageDevice;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.tool.database.SqliteHelperDevice;
import com.ixdavo.ifationhome.ui.activity.AlarmActivity;
import com.ixdavo.ifationhome.ui.activity.AlarmListActivity;
import com.ixdavo.smart.NetworkReceiver;
import com.ixdavo.smart.jni.jni;
import com.google.gson.Gson;
import com.gardarel.community.app.BaseApplication;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmarthomeService extends Service {

	private static MyLogger log = new MyLogger("gui-ser");
	/**
	 * Set once by receiveRegister and never cleared, so the receiver is registered at most once
	 * per service instance.
	 */
	private NetworkReceiver networkReveiver = null;
	private KeyguardManager mKeyguard = null;
	// 为 true 时允许播放报警铃声
	private boolean isPlayerRing = true;
	public static boolean isJniInitSuccess = false;
	/**
	 * Result of the native SDK setup from onCreate; jniInit sets up the account only when this is
	 * 0, and stays -1 if setup never ran.
	 */
	private int initResult = -1;
	/**
	 * An instance field, so the SDK is set up once for each service instance that is created.
	 */
	private boolean isFirstInit;
	private RingPlayer ringPlayer = null;
	private Vibrator vibrator;
	private PowerManager pm = null;
    private PowerManager.WakeLock wLock = null;
    private KeyguardManager.KeyguardLock kLock = null;
    private static boolean isHasGateway = true;

    @Override
	public void onCreate() {
		super.onCreate();
		if (!isFirstInit){
			initResult = iotInit();
			isFirstInit = true;
		}
		// Registration is needed for onMoonStickyEvent to receive InitJniEventBusBean events.
		EventBus.getDefault().register(this);
		log.info("onCreate()");
		// Must run before any alarm handling, because setScreenOn and setScreenOff use the locks
		// it creates.
		initPM_KB();
		SharedPreUtils.config(SmarthomeService.this);
		initRingPlayer();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent!=null){
			String deviceName = intent.getStringExtra(KeyConfig.DEVICE_NAME);
			String productKey = intent.getStringExtra(KeyConfig.PRODUCT_KEY);
			String deviceSecret = intent.getStringExtra(KeyConfig.DEVICE_SECRET);
			String gatewaySn = intent.getStringExtra(KeyConfig.GATEWAY_SN);
			String iotDeviceName = intent.getStringExtra(KeyConfig.IOT_DEVICE_NAME);
			String iotProductKey = intent.getStringExtra(KeyConfig.IOT_PRODUCT_KEY);
			String iotDeviceSecret = intent.getStringExtra(KeyConfig.IOT_DEVICE_SECRET);
			String iotUrl = intent.getStringExtra(KeyConfig.IOT_URL);
			// A port of -1 is passed on when the extra is missing.
			int iotPort = intent.getIntExtra(KeyConfig.IOT_PORT, -1);
			Log.e("-------serv--------",iotPort+":"+iotUrl);
			// This is static; each InitJniThread copies it when the thread is created.
			isHasGateway=intent.getBooleanExtra(KeyConfig.IS_HAS_GATEWAY,true);
			// Every non-null start intent starts a new thread, so repeated starts run the account
			// setup again.
			new InitJniThread(deviceName,productKey,deviceSecret,gatewaySn,iotDeviceName,iotProductKey,iotDeviceSecret,iotUrl,iotPort).start();
		}
		return super.onStartCommand(intent, flags, startId);
	}


	@Override
	public IBinder onBind(Intent intent) {
		return new MyBinder();
	}

	@Override
	public void onDestroy() {
		log.info("onDestroy()");
		stopPlayer();
		receiveUnregister();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		log.info("onUnbind()");
        return super.onUnbind(intent);
	}

	/**
	 * 监听网络状态改变广播
	 */
	private synchronized void receiveRegister() {
		if (networkReveiver != null) {
			return;
		}
		networkReveiver = new NetworkReceiver(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		mFilter.addAction("android.net.wifi.SCAN_RESULTS");
		mFilter.addAction("android.net.wifi.NETWORK_IDS_CHANGED");
		mFilter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
		mFilter.addAction("android.net.wifi.STATE_CHANGE");
		mFilter.addAction("android.net.wifi.RSSI_CHANGED");
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReveiver, mFilter);
	}

	private void receiveUnregister() {
		if (networkReveiver != null) {
			unregisterReceiver(networkReveiver);
		}
	}


	/** 发送 JNI 初始化完成广播 */
	private void senBroadCast()
	{
		// Sent only by threads started without a gateway, as the broadcast that JNI setup has
		// finished.
		Intent intent = new Intent();
		intent.setAction("jni_action");
		getApplicationContext().sendBroadcast(intent);
	}




	private void jniInit(String deviceName,String productKey,String deviceSecret,String gatewaySn,String iotDeviceName,String iotUrl,int iotPort)
	{
		// The account step depends on the SDK setup in onCreate having returned 0, so a failed SDK
		// setup skips it.
		if(initResult==0){
			Log.e("iotInit","第二步");
			iotAccountInit( deviceName, productKey, deviceSecret,iotUrl,iotPort);
		}
		// Adds the remote device only when the start intent marked a gateway as present and gave a
		// non-empty name. The caller passes no name when the gateway flag is false; the flag
		// defaults to true when the extra is missing.
		if(!TextUtils.isEmpty(iotDeviceName)){
			Log.e("添加远程账户","" +iotDeviceName);
			jniAddDev(iotDeviceName);
		}
	}


	/** 初始化外网的IOT */
	private int iotInit()
	{
		// Builds the setup JSON from the SDK type, the app's private files directory and the
		// device's local IP, and returns the native result code.
		IotInit sdkInit = new IotInit();
		sdkInit.setSdkType("mobile");
		sdkInit.setAppPath(getFilesDir().getPath());
		sdkInit.setLocalIp(CommonToolUtils.getIPAddress(getApplicationContext()));
		String init = JSON.toJSONString(sdkInit);
		int initResult=jni.request(KeyConfig.JNI_EVENT_IOT_INIT, init);
		Log.e("iot初始化结果",""+initResult);
		return initResult;
	}
	/** 初始化IOT账户 */
	private int iotAccountInit(String deviceName,String productKey,String deviceSecret,String iotUrl,int iotPort)
	{
		// Serializes the account credentials, IoT URL and port as JSON and sends them to the
		// native layer with request code 2.
		IotInit iotInit = new IotInit();
		iotInit.setProductKey(productKey);
		iotInit.setLocalDevName(deviceName);
		iotInit.setLocalDevSecret(deviceSecret);
		iotInit.setIotUrl(iotUrl);
		iotInit.setIotPort(iotPort);
		String initIOT = JSON.toJSONString(iotInit);
		int accountResult=jni.request(2, initIOT);
		return accountResult;
	}
	/** 退出IOT */
	private void jniExit()
	{
		// Sends the exit event with no payload and only logs the returned code.
		int result=jni.request(KeyConfig.JNI_EVENT_IOT_EXIT, null);
		Log.e("jniIOTout",""+result);
	}

	/** 添加远程账户 */
	public static void jniAddDev(String devName){
		AddDev addDev = new AddDev();
		addDev.setAddRemoteDev(devName);
		Gson gson=new Gson();
		String dev = gson.toJson(addDev);
		int request = jni.request(3, dev);
		Log.e("jniAddDev1",request+"---------"+addDev);
	}

	/** 初始化铃声播放器 */
	private void initRingPlayer() {
		ringPlayer = RingPlayer.getInstance();
	}

	/** 开始播放报警的音乐 */
	public void startPlayer() {
		// isPlayerRing acts as a latch: the first alarm plays and clears it, and later alarms stay
		// silent until stopPlayer sets it again. For example, two alarms in a row start playback
		// only once.
		if (isPlayerRing && ringPlayer != null) {
			isPlayerRing = false;
			ringPlayer.playMedia("alarm.wav", SmarthomeService.this);
		}
	}

	/** 停止播放报警铃声 **/
	public void stopPlayer() {
		// Stopping the ring also releases the wake lock and restores the keyguard.
		setScreenOff();
		if (ringPlayer != null) {
			isPlayerRing = true;
			ringPlayer.stopMedia();
		}
	}

	@SuppressLint("Wakelock")
	public void initPM_KB() {
		// 键盘锁管理器
		this.mKeyguard = (KeyguardManager) getSystemService("keyguard");
		// 得到键盘锁对象
		this.kLock = this.mKeyguard.newKeyguardLock("Charge");
		this.pm = (PowerManager) getSystemService("power");
		
		// The flags turn the screen on at full brightness when the lock is acquired and keep it on
		// briefly after release.
		this.wLock = this.pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "ScreenOn");
		// Without reference counting, a single release undoes any number of acquires, so repeated
		// alarms cannot leave the lock held.
		this.wLock.setReferenceCounted(false);
	}

	public void setScreenOn() {
		if (!this.wLock.isHeld())
			this.wLock.acquire(10000);
		this.kLock.disableKeyguard();
	}

	/** 熄屏并恢复键盘锁 */

	public void setScreenOff() {
		// Checking isHeld first avoids releasing a lock that is not held, such as after the
		// timeout has passed.
		if (this.wLock.isHeld())
	            this.wLock.release();
	     this.kLock.reenableKeyguard();
	}

	/**
	 * Lets bound clients get the service instance so they can call methods such as stopPlayer
	 * directly.
	 */
	public class MyBinder extends Binder {
		public SmarthomeService getService() {
			return SmarthomeService.this;
		}

	}
	/**
	 * The latest alarm message, written by the event handler and read later by mHandler messages
	 * 4, 5 and 7. A newer event replaces it before queued messages run.
	 */
	CmtAlarmMessageBean beans;
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMoonStickyEvent(InitJniEventBusBean bean) {
		// A null event leaves the state at 0, which falls to the default case and does nothing.
		int answerState = 0;
		// 监听推送消息
		if (null != bean) {
			answerState = bean.getAnswerState();
		}
		switch (answerState) {
			case 21:// 胁迫报警
				beans = bean.getBeans();
				// A duress alarm whose user is linked to the current account is not shown on this
				// device.
				boolean isMineStressAlarm = isMineStressAlarm(beans);
				if (!isMineStressAlarm) {
					setScreenOn();
					if (mHandler != null) {
						mHandler.sendEmptyMessage(4);
					}
				}
				break;
			case 22://门锁报警
				beans = bean.getBeans();
				judgeAlarmType(beans);
				break;
			case 19://推送消息
				beans = bean.getBeans();
				doAlarmClock(beans);
				break;
			case 20://熄屏并打开报警列表
				mHandler.sendEmptyMessage(6);
				break;
			case 23://熄屏
				mHandler.sendEmptyMessage(8);
				break;
			case 24://设备信息：删除离线设备
				String datas = bean.getDatas();
				if(!TextUtils.isEmpty(datas)){
					// Only msgType 0 with msg 2 and a positive devNo deletes a record; any other
					// combination is ignored.
					CmtDevInfoBean cmtDevInfoBean = JSON.parseObject(datas, CmtDevInfoBean.class);
					int msgType = cmtDevInfoBean.getMsgType();
					if(msgType==0){
						int msg = cmtDevInfoBean.getMsg();
						if(2==msg){
							int devNo = cmtDevInfoBean.getDevNo();
							if (devNo>0){
								SqliteHelperDevice mSqliteDeviceHelper = new SqliteHelperDevice(SmarthomeService.this, "device", null,1);
								// The helper opens the "device" database at version 1. The delete
								// runs between openDatabase and closeDatabase, and observers are
								// notified only after the row is gone.
								SQLiteDatabase db = DatabaseManageDevice.getInstance(mSqliteDeviceHelper).openDatabase();
								SqliteDatabaseMethod.deleteOffLineDeviceLocal(db, devNo+"");
								DatabaseManageDevice.getInstance(mSqliteDeviceHelper).closeDatabase();
								SingletonObserver.getInstance().getSubjectImp().notifyDelDev();

							}

						}
					}
				}
				break;
			default:
				break;
		}
	}
	/**
	 * 判断胁迫报警的用户是否关联了当前账号
	 * @param beans
	 */
	private boolean isMineStressAlarm(CmtAlarmMessageBean beans){
		String userID = beans.getUserID();
		// The stored value holds one or more JSON objects joined by "::::". For example, "A::::B"
		// is parsed as two objects, while a non-empty value without the separator is parsed as one
		// object.
		String extraAttributes = SharedPreUtils.getString("dubracelet_dfkj", "lock_attr_user_data");
		String phone = SharedPreUtils.getString("dubracelet_dfkj", KeyConfig.USER_ACCOUNT);
		if(extraAttributes.contains("::::")){
			List<String> list = Arrays.asList(extraAttributes.split("::::"));
			for (int i=0;i<list.size();i++){
				String extra = list.get(i);
				// An empty segment, such as one from a leading separator, is parsed as an empty
				// object with no user data.
				if (TextUtils.isEmpty(extra)){
					extra = "{}";
				}
				AddDeviceBean.ExtraAttribute mDetailBean = JSON.parseObject(extra, AddDeviceBean.ExtraAttribute.class);
				if(null!=mDetailBean){
					List<AddDeviceBean.ExtraAttribute.UserDataBean> userData = mDetailBean.getUserData();
					if(null!=userData){
						for(int j=0;j<userData.size();j++){
							// Stored user IDs may be numbers, so they are converted to text before
							// comparing them with the alarm's userID.
							if(userID.equals(userData.get(j).getUserID()+"")){
								if(!TextUtils.isEmpty(userData.get(j).getLinkSubAct())&&userData.get(j).getLinkSubAct().equals(phone)){
									//关联的是当前账号
									return true;
								}
							}
						}
					}

				}

			}
		}else if(!TextUtils.isEmpty(extraAttributes)){
			if (TextUtils.isEmpty(extraAttributes)){
				extraAttributes = "{}";
			}
			AddDeviceBean.ExtraAttribute mDetailBean = JSON.parseObject(extraAttributes, AddDeviceBean.ExtraAttribute.class);
			if(null!=mDetailBean){
				List<AddDeviceBean.ExtraAttribute.UserDataBean> userData = mDetailBean.getUserData();
				if(null!=userData){
					for(int i=0;i<userData.size();i++){
						if(userID.equals(userData.get(i).getUserID()+"")){
							if(!TextUtils.isEmpty(userData.get(i).getLinkSubAct())&&userData.get(i).getLinkSubAct().equals(phone)){
								//关联的是当前账号
								return true;
							}

						}
					}
				}
			}
		}

		// Returned when the stored value is empty or when no entry links the alarm's user to the
		// current account.
		return false;
	}
	/**
	 * 根据报警码判断报警类型
	 */
	private void judgeAlarmType(CmtAlarmMessageBean beans){
		// Each recognised code sets its own alert text before the alarm is shown; any other code
		// is ignored and nothing is displayed.
		String alarmCode = beans.getAlarmCode();
		String alert;
		switch (alarmCode){
			case "6":
				alert = "您的智能门锁触发撬锁报警";
				startLockAlarm(beans, alert);
				break;
			case "16":
				alert = "您的智能门锁触发低电量报警";
				startLockAlarm(beans, alert);
				break;
			case "128":
				alert = "您的智能门锁触发指纹错误(10次)报警";
				startLockAlarm(beans, alert);
				break;
			case "129":
				alert = "您的智能门锁触发密码错误(5次)报警";
				startLockAlarm(beans, alert);
				break;
			case "130":
				alert = "您的智能门锁触发长时间未关报警";
				startLockAlarm(beans, alert);
				break;
			case "131":
				alert = "您的智能门锁触发错误卡报警";
				startLockAlarm(beans, alert);
				break;
			case "140":
				alert = "您的智能门锁触发胁迫报警";
				startLockAlarm(beans, alert);
				break;
			default:
				break;
		}
	}

	/**启动锁报警
	 * @param beans
	 * @param alert
	 */
	private void startLockAlarm(CmtAlarmMessageBean beans, String alert) {
		// Writing the text into the shared bean lets message 7 publish it as the title later.
		beans.setAlert(alert);
		setScreenOn();
		if(mHandler!=null){
			mHandler.sendEmptyMessage(5);
		}
	}

	private void doAlarmClock(CmtAlarmMessageBean beans) {
		String alert = beans.getAlert();
		// The preference is read with a default of true, so push alarms are shown until the user
		// turns them off.
		boolean isList = SharedPreUtils.getBoolean(true,"dubracelet_dfkj","push_mesage_list");
		if(!TextUtils.isEmpty(alert)&&!alert.contains("温湿度")){//温湿度消息不弹出画面
			if(isList){//开启推送消息
				setScreenOn();
				if(mHandler!=null){
					mHandler.sendEmptyMessage(5);
				}
			}
		}


	}
	// 报警消息处理
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			Intent mIntent;
			switch (msg.what) {
				case 4://胁迫报警
					// If the alarm screen is already open, no new screen is started and there is
					// no vibration or ring, but the title is still updated through message 7.
					if (!BaseApplication.isAlarmActivity) {
						mIntent = new Intent();
						mIntent.setClass(SmarthomeService.this, AlarmActivity.class);
						mIntent.putExtra("is_lock_xiepo_alarm", true);
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(mIntent);

						int shockStatus = beans.getShockStatus();
						int voiceStatus = beans.getVoiceStatus();
						if(shockStatus==1){
							vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
							// The pattern waits 100 ms, vibrates for 400 ms, and runs once because
							// the repeat index is -1.
							vibrator.vibrate(new long[] { 100, 400 }, -1);
						}
						if(voiceStatus==1){
							startPlayer();
						}
					}
					// The 100 ms delay gives the newly started activity time to register before
					// the title event is posted.
					mHandler.sendEmptyMessageDelayed(7,100);
					break;
				case 5://报警
					if (!BaseApplication.isAlarmActivity) {
						mIntent = new Intent();
						mIntent.setClass(SmarthomeService.this, AlarmActivity.class);
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(mIntent);

						int shockStatus = beans.getShockStatus();
						int voiceStatus = beans.getVoiceStatus();
						if(shockStatus==1){
							vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
							vibrator.vibrate(new long[] { 100, 400 }, -1);
						}
						if(voiceStatus==1){
							startPlayer();
						}
					}
					mHandler.sendEmptyMessageDelayed(7,100);
					break;
				case 6:// 息屏
					// Setting the flag here means the next alarm can ring again even when
					// ringPlayer is null.
					isPlayerRing = true;
					stopPlayer();
					setScreenOff();
					// 直接打开报警列表
					Intent dialogIntent = new Intent(getBaseContext(), AlarmListActivity.class);
					dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(dialogIntent);
					break;
				case 8://息屏
					isPlayerRing = true;
					stopPlayer();
					setScreenOff();
					break;
				case 7:// 发布报警标题
					CmtAlarmContextBean bean =  new CmtAlarmContextBean();
					// Uses whatever bean is current when the delayed message runs, not necessarily
					// the one that queued it.
					bean.setTitle(beans.getAlert());
					EventBus.getDefault().post(bean);
					break;

				default:
					break;
			}

			return true;
		}
	});

	private class InitJniThread extends Thread{
		private String deviceName;
		private String productKey;
		private String deviceSecret;
		private String gatewaySn;
		private String iotDeviceName;
		private String iotProductKey;
		private String iotDeviceSecret;
		private String iotUrl;
		/**
		 * Copied when the thread object is created, so a later start intent cannot change the flag
		 * this thread uses.
		 */
		private final boolean hasGateway = isHasGateway;

		public InitJniThread(String deviceName,String productKey,String deviceSecret,String gatewaySn,String iotDeviceName,String iotProductKey,String iotDeviceSecret,String iotUrl,int iotPost){
			this.deviceName=deviceName;
			this.productKey=productKey;
			this.deviceSecret=deviceSecret;
			this.gatewaySn=gatewaySn;
			this.iotDeviceName=iotDeviceName;
			this.iotProductKey=iotProductKey;
			this.iotDeviceSecret=iotDeviceSecret;
			this.iotUrl=iotUrl;
			this.iotPort=iotPost;
		}
		private int iotPort;


		@Override
		public void run() {
			super.run();
			receiveRegister();
			log.info("InitThread()");
			// Without a gateway the remote device name is replaced by null, so jniInit skips
			// adding the device.
			jniInit(deviceName,productKey,deviceSecret,gatewaySn,hasGateway?iotDeviceName:null,iotUrl,iotPort);
			// Set after the setup calls return, whatever result codes the native layer gave.
			isJniInitSuccess=true;
			// With a gateway, observers are told to refresh the device count; without one, the
			// "jni_action" broadcast is sent instead.
			if(hasGateway){
				SingletonObserver.getInstance().getSubjectImp().notifyUpdateDevCount();
			}else{
				senBroadCast();
			}
		}
	}
}
