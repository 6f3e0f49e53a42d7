/*
 * Sends three house-rent requests through HttpResultBack and hands each reply, as a map, to the
 * listener given to the constructor. Each reply is URL-decoded as UTF-8 and parsed as a JSON
 * array. Only the first object is read, for STATUS, ERROR and, when STATUS is "1", a DATA array
 * that fastjson turns into a bean list. The map carries "isSuccess", "result_msg" and sometimes
 * "result_data". A parse failure sets "isSuccess" to "3" and no network sets "5", each with a
 * message from string resources. Each call builds its own map, so replies to overlapping calls are
 * not mixed.
 */
package com.gardarel.community.module.house.rent;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.gardarel.community.R;
import com.gardarel.community.model.HouseOwnerStateBean;
import com.gardarel.community.model.HouseRentStateBean;
import com.gardarel.community.utils.net.HttpResultBack;
import com.gardarel.community.utils.net.HttpTaskListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HouseRentModel implements IHouseRentModel {
	private OnHouseRentDataReturnListener mDataReturnListener;
	private Map<String, Object> datas;

	/**
	 * The listener is called on the success, parse-failure and no-network paths alike, so it must
	 * not be null.
	 */
	public HouseRentModel(OnHouseRentDataReturnListener listener) {
		mDataReturnListener = listener;
	}

	public void getHouseOwerState(final Context context, String ticket,
			String houseId, String PID, String currentTime, String md5) {
		// A fresh map per request, captured by the callback below; it is filled only once
		// HttpResultBack calls back.
		final Map<String, Object> datas = new HashMap<String, Object>();
		HttpResultBack.getHouseOwnerState(context, ticket, houseId, PID,
				currentTime, md5, new HttpTaskListener() {

					@Override
					public void onSuccess(boolean type, String content) {
						try {
							// URLDecoder also turns '+' into spaces, and a malformed escape throws
							// and ends in the "3" branch.
							String result = URLDecoder.decode(content, "utf-8");
							Log.e("getHouseOwerState", result);
							// Starts empty, so "result_data" is an empty list rather than absent
							// whenever STATUS is anything but "1".
							List<HouseOwnerStateBean> mList = new ArrayList<HouseOwnerStateBean>();
							JSONArray mArray = new JSONArray(result);
							// An empty array makes getJSONObject throw, which lands in the catch
							// with "isSuccess" set to "3".
							JSONObject mObject = mArray.getJSONObject(0);
							String isSuc = mObject.getString("STATUS");
							String msg = mObject.getString("ERROR");
							// Message and status are stored before the DATA check so that a
							// server-side failure still reaches the view with its ERROR text; for
							// example STATUS "0" yields isSuccess "0" and an empty result_data.
							datas.put("result_msg", msg);
							datas.put("isSuccess", isSuc);
							if ("1".equals(isSuc)) {
								String strDatas = mObject.getString("DATA");
								mList = JSON.parseArray(strDatas,
										HouseOwnerStateBean.class);
							}
							datas.put("result_data", mList);
						} catch (Exception e) {
							// Replaces any status and message already put, and since nothing after
							// the result_data put can throw, the map here holds only these two
							// keys.
							datas.put("isSuccess", "3");
							datas.put("result_msg",context.getResources()
									.getString(R.string.error_server_msg));
						}
						mDataReturnListener.returnHouseOwnerStateResult(datas);
					}

					@Override
					public void NotNet() {
						// With no network the status is "5" and there is no "result_data" key, so
						// a reader must check isSuccess before reading the list.
						datas.put("isSuccess", "5");
						datas.put("result_msg", context.getResources()
								.getString(R.string.error_net_msg));
						mDataReturnListener.returnHouseOwnerStateResult(datas);
					}
				});
	}

	public void getHouseRentState(final Context context, String ticket,
			String houseId, String PID, String currentTime, String md5) {
		final Map<String, Object> datas = new HashMap<String, Object>();
		HttpResultBack.getHouseRentState(context, ticket, houseId, PID,
				currentTime, md5, new HttpTaskListener() {

					@Override
					public void onSuccess(boolean type, String content) {
						try {
							String result = URLDecoder.decode(content, "utf-8");
							Log.e("getHouseRentState", result);
							List<HouseRentStateBean> mList = new ArrayList<HouseRentStateBean>();
							JSONArray mArray = new JSONArray(result);
							JSONObject mObject = mArray.getJSONObject(0);
							String isSuc = mObject.getString("STATUS");
							String msg = mObject.getString("ERROR");
							datas.put("result_msg", msg);
							datas.put("isSuccess", isSuc);
							if ("1".equals(isSuc)) {
								// For this request a server "1" is reported as "11", so the view
								// sees "11" on success rather than "1".
								datas.put("isSuccess", "11");
								String strDatas = mObject.getString("DATA");
								mList = JSON.parseArray(strDatas,
										HouseRentStateBean.class);
							}
							datas.put("result_data", mList);
						} catch (Exception e) {
							datas.put("isSuccess", "3");
							datas.put("result_msg",context.getResources()
									.getString(R.string.error_server_msg));
						}
						mDataReturnListener.returnHouseRentStateResult(datas);
					}

					@Override
					public void NotNet() {
						datas.put("isSuccess", "5");
						datas.put("result_msg", context.getResources()
								.getString(R.string.error_net_msg));
						mDataReturnListener.returnHouseRentStateResult(datas);
					}
				});
	}

	public void submitHouseRentState(final Context context, String ticket,
			String ownerPhone, String houseId, String houseStatus,
			String houseName, String houseArea, String houseToward,
			String usePhone, String rentMinPrice, String rentMaxPrice,
			String isDecoration, String isCarEnter, String currentTime,
			String md5) {
		final Map<String, Object> datas = new HashMap<String, Object>();
		HttpResultBack.submitHouseRent(context, ticket, ownerPhone, houseId,
				houseStatus, houseName, houseArea, houseToward, usePhone,
				rentMinPrice, rentMaxPrice, isDecoration, isCarEnter,
				currentTime, md5, new HttpTaskListener() {

					@Override
					public void onSuccess(boolean type, String content) {
						try {
							String result = URLDecoder.decode(content, "utf-8");
							Log.e("submitHouseRentState", result);
							List<HouseRentStateBean> mList = new ArrayList<HouseRentStateBean>();
							JSONArray mArray = new JSONArray(result);
							JSONObject mObject = mArray.getJSONObject(0);
							String isSuc = mObject.getString("STATUS");
							String msg = mObject.getString("ERROR");
							datas.put("result_msg", msg);
							datas.put("isSuccess", isSuc);
							if ("1".equals(isSuc)) {
								// A successful submit is reported as "12" and, unlike the two
								// queries, the map never gets a "result_data" key.
								datas.put("isSuccess", "12");
							}
						} catch (Exception e) {
							datas.put("isSuccess", "3");
							datas.put("result_msg",context.getResources()
									.getString(R.string.error_server_msg));
						}
						mDataReturnListener.returnHouseRentResult(datas);
					}

					@Override
					public void NotNet() {
						datas.put("isSuccess", "5");
						datas.put("result_msg", context.getResources()
								.getString(R.string.error_net_msg));
						mDataReturnListener.returnHouseRentResult(datas);
					}
				});
	}

	/**
	 * Package-private callback set implemented by HouseRentPrenster; each method receives the map
	 * built by the matching request.
	 */
	interface OnHouseRentDataReturnListener {
		public void returnHouseOwnerStateResult(Map<String, Object> mMaps);

		public void returnHouseRentStateResult(Map<String, Object> mMaps);
		
		public void returnHouseRentResult(Map<String, Object> mMaps);
	}
}
