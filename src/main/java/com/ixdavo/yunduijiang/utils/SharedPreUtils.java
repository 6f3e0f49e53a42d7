/*
 * Wraps SharedPreferences reads and writes in static methods that all use one static Context, set
 * by config or by the constructor that takes one. The first group takes the preferences file name
 * from the caller and opens it with MODE_MULTI_PROCESS. The second group always uses the fixed
 * file in SHAREDNAME with MODE_PRIVATE. Every write uses commit, so the value is written to disk
 * before the method returns.
 */
package com.ixdavo.yunduijiang.utils;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("ALL")
public class SharedPreUtils {

    /**
     * Static, so the last Context passed to config or the constructor is shared by every instance
     * and every call; the no-argument constructor leaves it unchanged.
     */
    private static Context mContext;

    public SharedPreUtils(Context context) {
        mContext = context;
    }

    public SharedPreUtils() {
    }

    public static void config(Context context) {
        mContext = context;
    }

    /**
     * Unlike getBoolean and the string methods, this method and the int, long and clear methods do
     * not check for a null mContext, so config must run first.
     */
    public static void setBoolean(boolean result, String filename, String keyword) {
        SharedPreferences sp = mContext.getSharedPreferences(filename, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(keyword, result);
        editor.commit();
    }

    public static boolean getBoolean(boolean default_result, String filename, String keyword) {
        // Without a Context this returns false, not default_result.
        if (mContext == null)
            return false;
        SharedPreferences sp = mContext.getSharedPreferences(filename, Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(keyword, default_result);
    }

    public static void setString(String result, String filename, String keyword) {
        if (mContext != null) {
            SharedPreferences sp = mContext.getSharedPreferences(filename, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(keyword, result);
            editor.commit();
        }
    }

    public static String getString(String filename, String keyword) {
        // A missing key and a missing Context both yield an empty string.
        return mContext != null ? mContext.getSharedPreferences(filename, Context.MODE_MULTI_PROCESS).getString(keyword, "") : "";
    }

    public static void setInt(int result, String filename, String keyword) {
        SharedPreferences sp = mContext.getSharedPreferences(filename, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(keyword, result);
        editor.commit();
    }

    public static int getInt(String filename, String keyword) {
        // A missing key yields 0.
        return mContext.getSharedPreferences(filename, Context.MODE_MULTI_PROCESS).getInt(keyword, 0);
    }

    public static void setLong(long result, String filename, String keyword) {
        SharedPreferences sp = mContext.getSharedPreferences(filename, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(keyword, result);
        editor.commit();
    }

    public static long getLong(String filename, String keyword) {
        return mContext.getSharedPreferences(filename, Context.MODE_MULTI_PROCESS).getLong(keyword, 0);
    }

    public static void clearAllData(String filename) {
        SharedPreferences sp = mContext.getSharedPreferences(filename, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * The fixed file used by the ShareData methods below, separate from the caller-named files
     * above.
     */
    private static String SHAREDNAME = "ixdavo_yunduijiang";

    public static String getShareData(String key) {
        SharedPreferences sp = mContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static int getIntShareData(String key, int defValue) {
        SharedPreferences sp = mContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public static void putShareData(String key, String value) {
        SharedPreferences sp = mContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString(key, value);
        et.commit();
    }

    public static void putIntShareData(String key, int value) {
        SharedPreferences sp = mContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putInt(key, value);
        et.commit();
    }
}
