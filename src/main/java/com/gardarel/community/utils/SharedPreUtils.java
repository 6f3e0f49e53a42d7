/*
 * Wraps SharedPreferences reads and writes of booleans, strings, ints and longs in named
 * preference files. Most methods use the static Context stored by config, so config must run first
 * or mContext is null and the call throws a NullPointerException; only setString checks for this
 * and skips the write. saveBySp, getBySp and clearBySp take a Context argument and work without
 * config. Each write uses commit, which writes synchronously, and its boolean result is ignored.
 */
package com.gardarel.community.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SharedPreUtils
{
	/**
	 * Used by every method here except saveBySp, getBySp and clearBySp.
	 */
	private static Context mContext;

	public static void config(Context context)
	{
		mContext = context;

	}

	/**
	 * 保存Boolean变量
	 * 
	 * @param result_
	 * @param pref_name_
	 * @param key_name_
	 */
	public static void setBoolean(boolean result_, String pref_name_, String key_name_)
	{
		// MODE_MULTI_PROCESS is deprecated, which the annotation silences; the other
		// pref_name_-based methods open their files in the same mode.
		@SuppressWarnings("deprecation")
		SharedPreferences sp = mContext.getSharedPreferences(pref_name_, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key_name_, result_);
		editor.commit();
	}

	/**
	 * 获取Boolean变量
	 * 
	 * @param default_result_
	 * @param pref_name_
	 * @param key_name_
	 */
	public static boolean getBoolean(boolean default_result_, String pref_name_, String key_name_)
	{
		// If the key is stored with another type, getBoolean throws ClassCastException instead of
		// returning the default.
		@SuppressWarnings("deprecation")
		SharedPreferences sp = mContext.getSharedPreferences(pref_name_, Context.MODE_MULTI_PROCESS);
		// 从共享信息中取出boolean值，如果共享信息中不存在，就使用默认值
		boolean result = sp.getBoolean(key_name_, default_result_);
		return result;
	}

	/**
	 * 保存String变量
	 * 
	 * @param result_
	 * @param pref_name_
	 * @param key_name_
	 */
	public static void setString(String result_, String pref_name_, String key_name_)
	{
		// Without config the value is dropped with no error, unlike the other setters.
		if (mContext != null)
		{
			SharedPreferences sp = mContext.getSharedPreferences(pref_name_, Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key_name_, result_);
			editor.commit();
		}
	}

	/**
	 * 获取String变量
	 * 
	 * @param pref_name_
	 * @param key_name_
	 */
	public static String getString(String pref_name_, String key_name_)
	{
		SharedPreferences sp = mContext.getSharedPreferences(pref_name_, Context.MODE_MULTI_PROCESS);
		// A missing key and a stored empty string both read as "".
		String result = sp.getString(key_name_, "");
		return result;
	}

	/**
	 * 保存int变量
	 * 
	 * @param result_
	 * @param pref_name_
	 * @param key_name_
	 */
	public static void setInt(int result_, String pref_name_, String key_name_)
	{
		SharedPreferences sp = mContext.getSharedPreferences(pref_name_, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key_name_, result_);
		editor.commit();
	}

	/**
	 * 获取int变量
	 * 
	 * @param pref_name_
	 * @param key_name_
	 */
	public static int getInt(String pref_name_, String key_name_)
	{
		SharedPreferences sp = mContext.getSharedPreferences(pref_name_, Context.MODE_MULTI_PROCESS);
		// A missing key reads as 0, the same as a stored 0.
		return sp.getInt(key_name_, 0);
	}

	/**
	 * 清除文件中所有资料
	 * 
	 * @param pref_name_
	 */
	public static void clearAllData(String pref_name_)
	{
		SharedPreferences sp = mContext.getSharedPreferences(pref_name_, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * 获取Key对应的值
	 * 
	 * @param key
	 * @return
	 */
	public static String getShareData(String key)
	{
		// Uses the same fixed file as getIntShareData, putShareData and putIntShareData; the mode
		// 0 used by those equals MODE_PRIVATE.
		SharedPreferences sh = mContext.getSharedPreferences("dubracelet_dfkj", Context.MODE_PRIVATE);
		String path = sh.getString(key, "");
		return path;
	}

	/**
	 * 获取int类型的Key对应的值
	 * 
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static int getIntShareData(String key, int defValue)
	{
		SharedPreferences sp = mContext.getSharedPreferences("dubracelet_dfkj", 0);
		return sp.getInt(key, defValue);
	}

	/**
	 * 保存String类型数据
	 * 
	 * @param key
	 * @param value
	 */
	public static void putShareData(String key, String value)
	{
		SharedPreferences sp = mContext.getSharedPreferences("dubracelet_dfkj", 0);
		SharedPreferences.Editor et = sp.edit();
		et.putString(key, value);
		et.commit();
	}

	/**
	 * 保存int类型数据
	 * 
	 * @param key
	 * @param value
	 */
	public static void putIntShareData(String key, int value)
	{
		SharedPreferences sp = mContext.getSharedPreferences("dubracelet_dfkj", 0);
		SharedPreferences.Editor et = sp.edit();
		et.putInt(key, value);
		et.commit();
	}

	/**
	 * Puts every entry of params into one editor and writes them with a single commit; an empty
	 * map commits no change.
	 */
	public static void saveBySp(Context context , String spName , Map<String, String> params)
	{
		SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		for (Map.Entry<String, String> entrys : params.entrySet()){
			edit.putString(entrys.getKey(), entrys.getValue());
		}
		edit.commit();
	}
	
	/**
	 * Returns a new map with one entry per key, where missing keys map to ""; a key passed twice
	 * ends up as one entry.
	 */
	public static HashMap<String, String> getBySp(Context context , String spName , String...keys)
	{
		SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		HashMap<String , String> params = new HashMap<>();
		for (int i = 0; i < keys.length; i++) {
			String value = sp.getString(keys[i], "");
			params.put(keys[i], value);
		}
		return params;
	}
	
	/**
	 * Clears each named file with its own commit; an empty argument list does nothing.
	 */
	public static void clearBySp(Context context , String...spName)
	{
		for (int i = 0; i < spName.length; i++) {
			SharedPreferences sp = context.getSharedPreferences(spName[i], Context.MODE_PRIVATE);
			sp.edit().clear().commit();
		}
	}
	
	/**
	 * 保存long类型数据
	 * 
	 * @param result_
	 * @param pref_name_
	 * @param key_name_
	 */
	public static void setLong(long result_, String pref_name_, String key_name_)
	{
		SharedPreferences sp = mContext.getSharedPreferences(pref_name_, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key_name_, result_);
		editor.commit();
	}
	
	/**
	 * 获取long类型数据
	 * 
	 * @param pref_name_
	 * @param key_name_
	 */
	public static long getLong(String pref_name_, String key_name_)
	{
		SharedPreferences sp = mContext.getSharedPreferences(pref_name_, Context.MODE_MULTI_PROCESS);
		// A missing key reads as 0.
		return sp.getLong(key_name_, 0);
	}
}
