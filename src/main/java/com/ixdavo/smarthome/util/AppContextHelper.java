/*
 * Static, process-wide state: a reference to the running SmarthomeService, call and alarm flags,
 * and SIP-registration and indoor-sync flags kept behind accessors.
 */
package com.ixdavo.smarthome.util;

import android.app.Service;

import com.ixdavo.smarthome.service.SmarthomeService;

/**
 * 全局状态：运行中的 SmarthomeService，通话/报警标志，以及 dmsg_event 收到的 SIP 注册与室内机同步状态。
 */
public class AppContextHelper {
	public static SmarthomeService mService = null;
	public static boolean isVideoCalling = false;
	public static boolean isAlarming = false;

	private static boolean sipConnection = false;
	private static boolean synchronizedWithIndoor = false;

	public static void initAppContextHelper(Service s) {
		// The argument must be a SmarthomeService; any other Service throws ClassCastException.
		mService = (SmarthomeService) s;
	}

	public static void releaseAppContextHelper() {
		mService = null;
	}

	public static boolean isSipConnection() {
		return sipConnection;
	}

	public static void setSipConnection(boolean b) {
		sipConnection = b;
	}

	public static boolean isSynchronizedWithIndoor() {
		return synchronizedWithIndoor;
	}

	public static void setSynchronizedWithIndoor(boolean b) {
		synchronizedWithIndoor = b;
	}

	/** 服务未启动时不显示 **/
	public static void showTalk() {
		// Does nothing while no service is set, that is, before init or after release.
		if (mService != null)
			mService.showTalk();
	}
}
