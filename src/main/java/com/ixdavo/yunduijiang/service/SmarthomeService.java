/*
 * Keeps a background service that sets up app-wide context and configuration, tracks the phone
 * call state and starts the native talk stack on a worker thread. onStart creates the wake and
 * keyguard locks and registers the call listener. onDestroy tears these down and restarts the
 * service unless isAppExit was set first. Bound clients reach the instance through MyBinder.
 * setScreenOn and setScreenOff depend on initPM_KB having run.
 */
package com.ixdavo.yunduijiang.service;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixdavo.evertalk.communication.RecvMsg4Jni;
import com.ixdavo.evertalk.communication.talk;
import com.ixdavo.yunduijiang.ui.activity.OpneVideoActivity;
import com.ixdavo.yunduijiang.ui.activity.SplashActivity;
import com.ixdavo.yunduijiang.utils.CommonUtils;
import com.ixdavo.yunduijiang.utils.MyLogger;
import com.ixdavo.yunduijiang.utils.SystemCurrConfig;
import com.gardarel.community.app.BaseApplication;

public class SmarthomeService extends Service{

	private static MyLogger log=new MyLogger("gui-ser");
	private PowerManager pm = null;
	private PowerManager.WakeLock wLock = null;
	private KeyguardManager mKeyguard = null;
	private KeyguardManager.KeyguardLock kLock = null;
	private TelephonyManager tm = null;
	private ExPhoneCallListener myPhoneCallListener = null;
	/**
	 * Set this to true before stopping the service for a real exit. onDestroy resets it to false,
	 * and if it was false it starts the service again.
	 */
	public static boolean isAppExit = false;

	@Override
	public IBinder onBind(Intent intent) {
		return new MyBinder();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// The default onStartCommand calls onStart, so this setup runs on every start request.
		// Each request rebuilds the locks and launches another init thread, and only the call
		// listener is guarded against repeats.
		super.onStart(intent, startId);
		// 初始化BaseApplication的上下文变量
		BaseApplication.initAppContextHelper(this);
		// 初始化系统公共变量信息
		SystemCurrConfig.init(this);
		initPM_KB();
		tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		if(myPhoneCallListener == null){
			myPhoneCallListener = new ExPhoneCallListener();
			// Registered once per service instance, and unregistered in onDestroy with
			// LISTEN_NONE.
			tm.listen(myPhoneCallListener,PhoneStateListener.LISTEN_CALL_STATE);
		}
		// 启动后台线程
		new InitConfigInfo().start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		BaseApplication.releaseAppContextHelper();
		talk.exit();
		// tm is assigned only in onStart, so this line relies on the service having been started
		// and not only bound.
		tm.listen(myPhoneCallListener, PhoneStateListener.LISTEN_NONE);
		if(wLock != null){
			// A non-null wLock means initPM_KB ran. setScreenOff then releases the wake lock if it
			// is held and re-enables the keyguard.
			setScreenOff();
		}
		super.onDestroy();
		if(isAppExit){
			isAppExit = false;
		}else{
			Intent it = new Intent(this, SmarthomeService.class);
			// Starting the service again from onDestroy keeps it running after a stop, unless
			// isAppExit was set.
			startService(it);
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	public void showTalk(){
		Intent intent = new Intent(this, OpneVideoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}

	public void showMain(){
		// Starts the splash screen only when the check reports the video activity as running.
		if(CommonUtils.isClsRunning("com.ixdavo.yunduijiang.ui.activity","OpneVideoActivity.class",this)){
			Intent intent = new Intent(this, SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	@SuppressLint("Wakelock")
	public void initPM_KB(){

		mKeyguard = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		kLock = mKeyguard.newKeyguardLock("Charge");
		pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// When acquired, the wake lock turns the screen on bright, and ON_AFTER_RELEASE keeps it
		// lit briefly after release.
		wLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.ON_AFTER_RELEASE,"ScreenOn");
		// With reference counting off, a single release undoes any number of acquires.
		wLock.setReferenceCounted(false);
	}


	@SuppressLint("Wakelock")
	public void setScreenOn(){
		log.info("setScreenOn");
		// The isHeld check skips acquiring a lock that is already held.
		if(!wLock.isHeld()){
			wLock.acquire();
			log.info("wLock.acquire()");
		}
		// Dismisses the keyguard through the lock made in initPM_KB, and isKeyguard is then only
		// logged.
		kLock.disableKeyguard();
		if(isKeyguard()){
			log.info("isKeyguard true");
		}
		else{
			log.info("isKeyguard false");
		}
	}

	public void setScreenOff(){
		if(wLock.isHeld()){
			wLock.release();
		}
		kLock.reenableKeyguard();
	}

	public boolean isScreenOn(){
		// Returns false instead of throwing when initPM_KB has not run yet.
		boolean result = false;
		if(pm != null)
			result = pm.isScreenOn();

		return result;
	}

	public boolean isKeyguard(){
		boolean result = false;
		if(mKeyguard != null)
			result = mKeyguard.inKeyguardRestrictedInputMode();

		return result;
	}


	public class MyBinder extends Binder {
		public SmarthomeService getService() {
			return SmarthomeService.this;
		}
	}

	public class ExPhoneCallListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Copies each of the three call states into the static BaseApplication.CALL_STATE, and
			// any other value leaves that field unchanged.
			switch (state) {
				case TelephonyManager.CALL_STATE_RINGING:
					BaseApplication.CALL_STATE = TelephonyManager.CALL_STATE_RINGING;
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					BaseApplication.CALL_STATE = TelephonyManager.CALL_STATE_IDLE;
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					BaseApplication.CALL_STATE = TelephonyManager.CALL_STATE_OFFHOOK;
					break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}

	private class InitConfigInfo extends Thread {

		@Override
		public void run() {
			super.run();
			// Runs off the main thread: the receiver is set up with this service first, then talk
			// is configured and then initialised.
			RecvMsg4Jni.init(SmarthomeService.this);
			talk.setConfig();
			talk.init();
		}
	}
}
