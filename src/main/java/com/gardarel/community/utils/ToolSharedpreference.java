/*
 * Caches login state, account, token and a JSON list of CardBean in the private preference file
 * "blueTooth". The constructor opens the file and keeps one Editor that every setter reuses,
 * committing after each put so the change is written before the setter returns.
 */
package com.gardarel.community.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.gardarel.community.model.CardBean;

import java.util.List;

/**
 * 缓存工具类
 * 
 */
public class ToolSharedpreference {
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	/**
	 * The suppression covers taking the editor here without committing; the setters commit later.
	 */
	@SuppressLint("CommitPrefEdits")
	public ToolSharedpreference(Context context) {
		this.sharedPreferences = context.getSharedPreferences("blueTooth", Context.MODE_PRIVATE);
		this.editor = sharedPreferences.edit();
	}

	/**
	 * 缓存List<CardBean>或字符串
	 * 
	 * @param tag
	 * @param objects
	 */
	public void setDataList(String tag, Object... objects) {
		String strJson = null;

		// Only objects[0] is read; no arguments throws ArrayIndexOutOfBoundsException, and a value
		// that is neither a List nor a String throws ClassCastException at the cast below.
		if (objects[0] instanceof List<?>) {
			@SuppressWarnings("unchecked")
			List<CardBean> datalist = (List<CardBean>) objects[0];
			if (datalist == null || datalist.size() < 0) {
				return;
			}
			// fastjson writes the list as a JSON array, for example two cards become an array of
			// two objects, which getDataList parses back.
			strJson = JSON.toJSONString(datalist);
		} else {
			// A null objects[0] reaches this branch, and putString with null removes the key, so
			// getDataList then returns null.
			strJson = (String) objects[0];
		}
		System.out.println("到底存的十三妹》》》" + strJson);
		editor.putString(tag, strJson).commit();
	}

	/**
	 * 取出List<CardBean>
	 * 
	 * @param tag
	 * @return
	 */
	public List<CardBean> getDataList(String tag) {
		// Returns null when the tag was never stored, otherwise the parsed CardBean list.
		String strJson = sharedPreferences.getString(tag, null);
		List<CardBean> datalist = null;
		if (strJson != null) {
			datalist = JSON.parseArray(strJson, CardBean.class);
			return datalist;
		}
		return datalist;
	}

	/**
	 * 登录状态
	 * 
	 * @param isLogin
	 */
	public void setIsLogin(boolean isLogin) {
		editor.putBoolean("isLogin", isLogin);
		editor.commit();
	}

	/**
	 * 获取登录状态
	 * 
	 * @return
	 */
	public boolean getisLogin() {
		return sharedPreferences.getBoolean("isLogin", false);
	}

	/**
	 * 账号
	 * 
	 * @param account
	 */
	public void setAccount(String account) {
		editor.putString("account", account);
		editor.commit();
	}

	/**
	 * 获取账号
	 * 
	 * @return
	 */
	public String getAccount() {
		return sharedPreferences.getString("account", "");
	}


	/**
	 * 用户其他信息登录token
	 * 
	 * @param token
	 */
	public void setToken(String token) {
		editor.putString("token", token);
		editor.commit();
	}

	/**
	 * 用户其他信息登录token
	 * 
	 * @return
	 */
	public String getToken() {
		return sharedPreferences.getString("token", "");
	}

}
