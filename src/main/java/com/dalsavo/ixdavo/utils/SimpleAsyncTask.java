/*
 * Saves the first JSONObject passed to execute into houseItem.json via LocalData.saveData, off the
 * UI thread; null or no argument does nothing.
 */
package com.dalsavo.ixdavo.utils;

import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * 异步存储住户房屋设备（houseItem.json）
 */
public class SimpleAsyncTask extends AsyncTask<JSONObject, Void, Void> {

	@Override
	protected Void doInBackground(JSONObject... params) {
		if (params.length > 0 && params[0] != null) {
			LocalData.saveData(params[0], "houseItem.json");
		}
		return null;
	}
}
