/*
 * Saves the first JSONObject passed to execute into user.json via LocalData.saveData in the
 * background; null or absent is skipped.
 */
package com.dalsavo.ixdavo.utils;

import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * 异步存储用户信息（user.json）
 */
public class SimpleAsyncTaskU extends AsyncTask<JSONObject, Void, Void> {

	@Override
	protected Void doInBackground(JSONObject... params) {
		if (params.length > 0 && params[0] != null) {
			LocalData.saveData(params[0], "user.json");
		}
		return null;
	}
}
