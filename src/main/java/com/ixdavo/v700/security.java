/*
 * Keeps the alarm panel state in static fields shared across the app. init loads the defence mode
 * and per-zone sensor types from default shared preferences, setDefence and clear send requests
 * through talk, and update and alarm apply reported values, persist them and notify the UI. The
 * context that init captures is needed for persisting, broadcasting and opening the alarm screen;
 * without it only the in-memory fields change.
 */
package com.ixdavo.v700;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixdavo.smarthome.security.SecurityAlarmActivity;
import com.ixdavo.smarthome.util.AppContextHelper;

/**
 * 安防状态：defence 为布防模式（0撤防 1外出 2在家 3睡眠），io_st 为16个防区的报警状态（0正常，1/2报警）。
 * 布撤防经 talk 发给室内机，室内机的应答由 dmsg_event 交回 update/alarm，再广播 UpdateSecurityState。
 */
public class security {
	public static final String ACTION_UPDATE = "com.ixdavo.smarthome.UpdateSecurityState";
	public static final int MAX_ZONE = 16;

	public static int defence = 0;
	public static int[] io_st = new int[MAX_ZONE];
	/**
	 * The static block fills every entry, so indexes 0 to MAX_ZONE-1 are never null.
	 */
	public static alarm_zone[] zone = new alarm_zone[MAX_ZONE];

	private static Context ctx = null;

	static {
		for (int i = 0; i < MAX_ZONE; i++)
			zone[i] = new alarm_zone();
	}

	public static void init(Context c) {
		ctx = c;
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(c);
		defence = spf.getInt("security.defence", 0);
		for (int i = 0; i < MAX_ZONE; i++)
			zone[i].sensor = spf.getInt("security.zone" + i + ".sensor", 0);
	}

	/** 发送布撤防命令，界面等室内机应答后刷新 **/
	public static void setDefence(int d) {
		dxml p = new dxml();
		p.setInt("/params/defence", d);
		talk.request("/security/defence", p.toString());
	}

	/** 清除报警状态 **/
	public static void clear() {
		// Local alarm states are cleared before the request is sent, without waiting for any
		// reply.
		for (int i = 0; i < MAX_ZONE; i++)
			io_st[i] = 0;
		talk.request("/security/clear", new dxml().toString());
	}

	/** 室内机上报的布防模式 **/
	public static void update(int d) {
		if (d < 0 || d > 3)
			return;
		defence = d;
		if (ctx != null) {
			PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("security.defence", d).commit();
			ctx.sendBroadcast(new Intent(ACTION_UPDATE));
		}
	}

	/** 室内机上报的防区报警，打开报警界面 **/
	public static void alarm(int index, int sensor, int st) {
		if (index < 0 || index >= MAX_ZONE)
			return;
		io_st[index] = st;
		// An out-of-range sensor type keeps the zone's previous sensor, but the state is still
		// recorded and the sensor is persisted.
		if (sensor >= 0 && sensor < alarm_zone.sensorString.length)
			zone[index].sensor = sensor;
		if (ctx != null) {
			PreferenceManager.getDefaultSharedPreferences(ctx).edit()
					.putInt("security.zone" + index + ".sensor", zone[index].sensor).commit();
			// The alarm screen opens only for state 1 or 2, and not while
			// AppContextHelper.isAlarming is set.
			if ((st == 1 || st == 2) && !AppContextHelper.isAlarming) {
				Intent it = new Intent(ctx, SecurityAlarmActivity.class);
				// The new-task flag is required when starting an activity from a context that is
				// not an Activity.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(it);
			}
		}
	}
}
