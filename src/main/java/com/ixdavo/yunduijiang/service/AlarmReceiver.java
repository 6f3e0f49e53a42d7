/*
 * Declares a broadcast receiver whose onReceive has an empty body, so any broadcast it receives is
 * ignored.
 */
package com.ixdavo.yunduijiang.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

	private static boolean MobileDataState = false;

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
