/*
 * Reads and writes JSON files under SmartHome on external storage, wrapping each payload in an
 * outer object under the key "data". saveData and readData use a per-user folder named after
 * MyService.phone, while saveData2 and readData2 choose the folder from the file name. isLogin
 * decides the "dataUp" flag that saveData stores beside the payload. Every exception is printed
 * and swallowed, so a failed write goes unnoticed and a failed read returns null.
 */
package com.dalsavo.ixdavo.utils;

import android.os.Environment;
import android.util.Log;

import com.ValneVia.MyService;
import com.dalsavo.ixdavo.android_dalsavo.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalData {

	/**
	 * Set to true by HttpSendDataAsyncTask after an "ok" upload reply.
	 */
	public static boolean isLogin = false;

	/**
	 * data数据保存在phone用户名的目录下；
	 */
	public static void saveData(JSONObject jsonData, String file) {
		File sdCard = Environment.getExternalStorageDirectory();
		// String concatenation turns a null MyService.phone into a folder literally named "null".
		File dFile = new File(sdCard, "/SmartHome/" + MyService.phone);
		dFile.mkdirs();
		File initData = new File(dFile, file);
		Writer wirter = null;
		JSONObject json = new JSONObject();
		try {
			// When logged in, dataUp is stored as false and MainActivity.dataUp is also cleared;
			// otherwise the file records true.
			if (isLogin) {
				MainActivity.dataUp = false;
				json.put("dataUp", false);
			} else {
				json.put("dataUp", true);
			}
			json.put("data", jsonData);
			// FileOutputStream truncates an existing file, so each save replaces the whole
			// content.
			wirter = new OutputStreamWriter(new FileOutputStream(initData));
			wirter.write(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing flushes the writer's buffer; without it, the text may never reach the
				// file.
				if (wirter != null)
					wirter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * userlogin.json 保存在 SmartHome 目录下，picdata.json 保存在 SmartHome/picture 目录下；
	 */
	public static void saveData2(JSONObject jsonData, String file) {
		File sdCard = Environment.getExternalStorageDirectory();
		// Any other file name leaves sdCard at the storage root, so the file is written there
		// directly.
		if("userlogin.json".equals(file)){//登录信息
			sdCard = new File(sdCard, "/SmartHome");
		}else if("picdata.json".equals(file)){
			sdCard = new File(sdCard, "/SmartHome/picture");
		}
		sdCard.mkdirs();
		File lFile = new File(sdCard, file);
		Writer wirter = null;
		JSONObject json = new JSONObject();
		try {
			json.put("data", jsonData);
			wirter = new OutputStreamWriter(new FileOutputStream(lFile));
			wirter.write(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (wirter != null)
					wirter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 从phone用户名的目录下读取数据；
	 */
	public static JSONObject readData(String file) {
		// Stays null when the file is missing, unreadable or not valid JSON. On success, the
		// caller gets the outer object and must take the payload from "data".
		JSONObject json = null;
		BufferedReader reader = null;
		File sdcard = Environment.getExternalStorageDirectory();
		File lFile = new File(sdcard, "/SmartHome/" + MyService.phone + "/"
				+ file);
		StringBuilder sb = new StringBuilder();
		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(lFile)));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// readLine drops line breaks, which is harmless because the save methods write the
				// JSON as one line.
				sb.append(line);
			}
			json = new JSONObject(sb.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return json;
	}
	
	public static JSONObject readData2(String file) {
		JSONObject json = null;
		BufferedReader reader = null;
		File sdcard = Environment.getExternalStorageDirectory();
		// For any other name, sdcard stays the storage root directory itself, opening it fails and
		// null is returned.
		if("userlogin.json".equals(file)){//登录信息
			sdcard = new File(sdcard, "/SmartHome" + "/" + file);
		}else if("picdata.json".equals(file)){
			sdcard = new File(sdcard, "/SmartHome/picture" + "/" + file);
		}
		// Logs the resolved path at error level on every call.
		Log.e("hhahahahha", sdcard.getAbsolutePath().toString());
		StringBuilder sb = new StringBuilder();
		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(sdcard)));
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			json = new JSONObject(sb.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return json;
	}
	
}
