/*
 * Holds the settings in static fields for the whole process and mirrors most of them into private
 * shared preferences. init must run first: before it, getters return the defaults and setters
 * change only memory, since save does nothing without preferences. registStatus is never loaded or
 * saved, so it starts again at 1 in each process.
 */
package com.ixdavo.yunduijiang.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 对讲的当前配置：SIP 服务器、账号密码、注册状态(3 为在线)、麦克风和通话音量、未接来电标记。
 * init 时从首选项读出，设置时写回，talk.setConfig 从这里取 SIP 参数。
 */
public class SystemCurrConfig {
    /**
     * Name of the preferences file; values stored under another name are not read.
     */
    private static final String PREF_NAME = "system_curr_config";
    private static SharedPreferences pref;

    /**
     * These start values are the defaults that init keeps when a key was never saved, e.g. both
     * volumes are 4.
     */
    private static String sipServer = "";
    private static String appId = "";
    private static String appPwd = "";
    private static String devId = "";
    private static int registStatus = 1;
    private static int micVolume = 4;
    private static int callVolume = 4;
    private static boolean missCall = false;

    public static void init(Context context) {
        // The application context is used, so the preferences do not hold on to an activity.
        pref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sipServer = pref.getString("sip_server", sipServer);
        appId = pref.getString("app_id", appId);
        appPwd = pref.getString("app_pwd", appPwd);
        devId = pref.getString("dev_id", devId);
        micVolume = pref.getInt("mic_volume", micVolume);
        callVolume = pref.getInt("call_volume", callVolume);
        missCall = pref.getBoolean("miss_call", missCall);
    }

    private static void save(String key, Object value) {
        if (pref == null) {
            return;
        }
        SharedPreferences.Editor editor = pref.edit();
        // The value's runtime type picks the put method, and anything that is not Integer or
        // Boolean is cast to String; a null value reaches putString, which removes the key, so the
        // next init falls back to the default.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply writes to disk in the background, while the static field is already updated.
        editor.apply();
    }

    public static String getSipServer() {
        return sipServer;
    }

    public static void setSipServer(String server) {
        sipServer = server;
        save("sip_server", server);
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String id) {
        appId = id;
        save("app_id", id);
    }

    public static String getAppPwd() {
        return appPwd;
    }

    public static void setAppPwd(String pwd) {
        appPwd = pwd;
        save("app_pwd", pwd);
    }

    public static String getDevId() {
        return devId;
    }

    /**
     * 1 离线，2 正在注册，3 在线。
     */
    public static int getRegistStatus() {
        return registStatus;
    }

    public static void setRegistStatus(int status) {
        // Kept only in memory; unlike the other setters this one saves nothing.
        registStatus = status;
    }

    public static int getMicVolume() {
        return micVolume;
    }

    public static void setMicVolume(int volume) {
        micVolume = volume;
        save("mic_volume", volume);
    }

    public static int getCallVolume() {
        return callVolume;
    }

    public static void setCallVolume(int volume) {
        callVolume = volume;
        save("call_volume", volume);
    }

    /**
     * No method of this class reads the in-memory flag; its stored value is what init loads next
     * time.
     */
    public static void setMissCall(boolean miss) {
        missCall = miss;
        save("miss_call", miss);
    }
}
