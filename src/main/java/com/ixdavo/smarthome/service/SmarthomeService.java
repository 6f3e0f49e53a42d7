/*
 * Runs as an unbound background service. It starts the app helpers and native modules, then
 * restarts itself when destroyed. onCreate sets up the context helpers and moves the rest of the
 * startup onto SysInitThread. That thread unpacks the keeplive file if it is absent, then
 * initialises security, smart and dmsg_event in that order. When the auto_start preference is on,
 * it also prints a dxml carrying the user serial. onCreate also tries to keep Wi-Fi awake during
 * sleep. showTalk opens TalkActivity once, with a ringing or ringback status.
 */
package com.ixdavo.smarthome.service;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.ixdavo.TalkActivity;
import com.ixdavo.smarthome.util.AppContextHelper;
import com.ixdavo.v700.dmsg_event;
import com.ixdavo.v700.dxml;
import com.ixdavo.v700.security;
import com.ixdavo.v700.smart;
import com.ixdavo.v700.talk;
import com.ixdavo.v700.utils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SmarthomeService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		System.out.println("------> Service onStart ...");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// START_REDELIVER_INTENT asks the system to recreate the service after it is killed and
		// pass the last intent again.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// This runs before the thread starts, and the thread later reads
		// AppContextHelper.mService.
		AppContextHelper.initAppContextHelper(this);
		utils.setContext(this);
		SysInitThread t = new SysInitThread();
		t.start();

		// Keep Wi-Fi awake while the device sleeps
		final ContentResolver r = getContentResolver();
		// The policy is written only when it differs from "never". Writing a global setting can
		// fail with SecurityException; the error is then printed and the policy stays as it was.
		final int val = Settings.Global.getInt(r,
				Settings.Global.WIFI_SLEEP_POLICY,
				Settings.Global.WIFI_SLEEP_POLICY_DEFAULT);
		if (Settings.Global.WIFI_SLEEP_POLICY_NEVER != val) {
			try {
				Settings.Global.putInt(r,
						Settings.Global.WIFI_SLEEP_POLICY,
						Settings.Global.WIFI_SLEEP_POLICY_NEVER);
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}

		System.out.println("------> Service onCreate ...");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppContextHelper.releaseAppContextHelper();
		talk.exit();
		System.out.println("------> Service onDestroy ...");

		// Restart the service so it keeps running
		Intent it = new Intent(this, SmarthomeService.class);
		// Sends a new start request right after teardown, so the service comes back after being
		// destroyed.
		startService(it);
	}

	public void stopNotification() {
		NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notifyManager.cancelAll();
	}

	public void showTalk() {
		// A null TalkActivity.intent gates the launch, and it is set after starting. Repeated
		// calls therefore open the activity only once.
		if (TalkActivity.intent == null) {
			// talk_mode 0 gives ringing; any other value gives ringback.
			if (talk.talk_mode == 0) {
				talk.mStatus = talk.sRinging;
			} else if (talk.talk_mode == 1) {
				talk.mStatus = talk.sRingback;
			} else {
				talk.mStatus = talk.sRingback;
			}
			Intent it = new Intent(this, TalkActivity.class);
			// NEW_TASK is required to start an activity from a Service context.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
			TalkActivity.intent = it;
		}
	}

	private class SysInitThread extends Thread {
		public void run() {
			super.run();
			try {
				String path = getFilesDir().getPath();
				File keeplive = new File(path+"/keeplive");
				// The file is unpacked only when it does not already exist in the app files
				// directory.
				if(!keeplive.exists()){
				    utils.unpackSingleFile("bin", "keeplive", path);
		            utils.chmod775("keeplive");
				}
				
				talk.queryResult = new talk.QueryResult();

				security.init(SmarthomeService.this);
				smart.init(SmarthomeService.this);
				dmsg_event.init(SmarthomeService.this);
				dmsg_event.setup_event();

				// auto_start counts as true when it has never been set.
				Boolean auto = PreferenceManager.getDefaultSharedPreferences(
						AppContextHelper.mService).getBoolean("auto_start",
						true);
				if (auto) {
					dxml p = new dxml();
					// The user serial is added only on API 17 and above.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
						p.setText("/params/sn", getUserSerial());
					}
					System.err.println(p.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Reads the current user's serial number via reflection; null on failure
		@SuppressLint("NewApi")
		private String getUserSerial() {
			// Uses reflection to call Process.myUserHandle and then
			// UserManager.getSerialNumberForUser with that handle. Any of the four caught
			// reflection exceptions leaves sn null, and other runtime exceptions reach the catch
			// in run.
			String sn = null;
			Object userManager = getSystemService(Context.USER_SERVICE);
			if (null == userManager)
				return null;
			try {
				Method myUserHandleMethod = android.os.Process.class
						.getMethod("myUserHandle", (Class<?>[]) null);
				Object myUserHandle = myUserHandleMethod.invoke(
						android.os.Process.class, (Object[]) null);
				Method getSerialNumberForUser = userManager.getClass()
						.getMethod("getSerialNumberForUser",
								myUserHandle.getClass());
				long userSerial = (Long) getSerialNumberForUser.invoke(
						userManager, myUserHandle);
				sn = String.valueOf(userSerial);
			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			return sn;
		}
	}
}
