/*
 * Runs the door-card and door-opening requests through HttpResultBack and turns each reply into a
 * result map for OnOpendoorDataReturnListener. Two reply formats are handled. addCardNo and
 * getCardNo URL-decode a JSON array and read STATUS and ERROR from its first object with org.json.
 * Login, card list and activation parse a JSON object with fastjson that carries isSuccess, data
 * and errorMsg. openDoorLogin keeps the returned userInfo and token in fields that live as long as
 * the model. Every result map holds an isSuccess code string chosen by the branch taken; most also
 * hold result_msg, and some hold result_data.
 */
package com.gardarel.community.module.opendoor;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.gardarel.community.R;
import com.gardarel.community.utils.net.HttpResultBack;
import com.gardarel.community.utils.net.HttpTaskListener;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开门界面的数据获取、Json解析方法
 */
public class OpendoorModel implements IOpendoorModel {

	/**
	 * Receives every result map, so it must be non-null: each callback path of each request calls
	 * it.
	 */
	private OnOpendoorDataReturnListener mOpendoorListener;
	/**
	 * Each request builds its own local map, so a second request made before the first answers
	 * keeps its results apart from the first.
	 */
	private Map<String, Object> datas;

	public OpendoorModel(OnOpendoorDataReturnListener mOpendoorDataReturnListener) {
		this.mOpendoorListener = mOpendoorDataReturnListener;
	}

	/**
	 * The last userInfo and token from a successful openDoorLogin. They start empty and are kept
	 * across later calls, failed ones included.
	 */
	private String login = "";
	private String token = "";
	
	@Override
	public void addCardNo(final Context mContext, String DeviceId, String cardNO, String nickName) {
		final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.addDoorCard(mContext, DeviceId, cardNO, nickName, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean isOK, String str) {
                try {
                    String result = URLDecoder.decode(str, "utf-8");
                    Log.e("addCardNo", result);
                    // org.json's getString throws when a key is absent, so a reply lacking STATUS
                    // or ERROR, or an empty array, ends in the catch with "3".
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String status = jsonObject.getString("STATUS");
                    String error = jsonObject.getString("ERROR");
                    datas.put("result_msg", error);
                    datas.put("isSuccess", status);
                } catch (Exception e) {
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", mContext.getResources().getString(R.string.error_server_msg));
                }
                mOpendoorListener.returnAddCardResult(datas);
            }

            @Override
            public void NotNet() {
                // This method and getCardNo report no network as "5", while the other requests use
                // "4".
                datas.put("isSuccess", "5");
                datas.put("result_msg", mContext.getResources().getString(R.string.error_net_msg));
                mOpendoorListener.returnAddCardResult(datas);
            }
        });
	}

	@Override
	public void getCardNo(final Context mContext, String DeviceId) {
		final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getDoorCard(mContext, DeviceId, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean isOK,String str) {
                try {
                    String result = URLDecoder.decode(str, "utf-8");
                    Log.e("getCardNo", result);
                    JSONArray jsonArray = new JSONArray(result);
                	JSONObject jsonObject = jsonArray.getJSONObject(0);
                	String status = jsonObject.getString("STATUS");
                	String error = jsonObject.getString("ERROR");
                    datas.put("result_msg", error);
                    datas.put("isSuccess", status);
                    // Status and message are stored first; for STATUS "1" the card number is then
                    // added and isSuccess is overwritten with "6". For example, STATUS "0" leaves
                    // isSuccess "0", while STATUS "1" with cardNumber present gives "6".
                    if ("1".equals(status)){
                    	// If cardNumber is missing, getString throws after isSuccess was already
                    	// set, and the catch overwrites both keys with "3" and the generic server
                    	// text.
                    	String cardNo = jsonObject.getString("cardNumber");
                        datas.put("result_data", cardNo);
                        datas.put("isSuccess", "6");
                    	}
                } catch (Exception e) {
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", mContext.getResources().getString(R.string.error_server_msg));
                }
                mOpendoorListener.returnGetCardResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "5");
                datas.put("result_msg", mContext.getResources().getString(R.string.error_net_msg));
                mOpendoorListener.returnGetCardResult(datas);
            }
        });
	}

	@Override
	public void openDoorLogin(final Context mContext, String loginName, String loginPassword) {
		final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.opendoorLogin(mContext, loginName, loginPassword, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean isOK,String str) {
                try {
                    // This reply is parsed as plain JSON, with no URL decoding as in the
                    // card-number requests.
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(str);
                    // getBoolean returns a Boolean, so a missing isSuccess unboxes null and
                    // throws, landing in the catch with "3".
                    boolean isSuccess = jsonObject.getBoolean("isSuccess");
                	String stringData = jsonObject.getString("data");
                    String errorMsg = jsonObject.getString("errorMsg");

                    if(isSuccess){
                        // On success, data is itself JSON object text; its userInfo and token
                        // replace the stored fields, and isSuccess becomes "6".
                        com.alibaba.fastjson.JSONObject mdata = JSON.parseObject(stringData);
						login = mdata.getString("userInfo");
						token = mdata.getString("token");
                    	datas.put("isSuccess", "6");
                    } else {
                    	datas.put("isSuccess","2");
                    }
                    // These three keys are written on success and on server failure alike. After a
                    // failure they carry the values from the last successful login on this model,
                    // or empty strings if there was none.
                    datas.put("result_msg", errorMsg);
                    datas.put("open_door_token",token);
                    datas.put("result_data", login);
                } catch (Exception e) {
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", mContext.getResources().getString(R.string.error_server_msg));
                }
                mOpendoorListener.returnOpenDoorLoginResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", mContext.getResources().getString(R.string.error_net_msg));
                mOpendoorListener.returnOpenDoorLoginResult(datas);
            }
        });
	}

	@Override
	public void getCardList(final Context mContext, String loginName, String token) {
		final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.opendoorCardList(mContext, loginName, token, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean isOK,String str) {
                try {
                    Log.e("getCardList", str);
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(str);
                    boolean isSuccess = jsonObject.getBoolean("isSuccess");
                    String stringData = jsonObject.getString("data");
                    String errorMsg = jsonObject.getString("errorMsg");

					if(isSuccess){
						com.alibaba.fastjson.JSONArray mdata = JSON.parseArray(stringData);
						datas.put("result_data", mdata);
						datas.put("isSuccess", "7");
					} else {
						datas.put("isSuccess","2");
					}
					// errorMsg is copied on both branches and is null when the reply omits it.
					datas.put("result_msg", errorMsg);
                } catch (Exception e) {
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", mContext.getResources().getString(R.string.error_server_msg));
                }
                mOpendoorListener.returnCardListResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", mContext.getResources().getString(R.string.error_net_msg));
                mOpendoorListener.returnCardListResult(datas);
            }
        });
	}

	@Override
	public void activeCard(final Context mContext, String Session, String loginName) {
		final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.activeCard(mContext, Session, loginName, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean isOK,String str) {
                try {
                    Log.e("activeCard", str);
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(str);
                    boolean isSuccess = jsonObject.getBoolean("isSuccess");
                    String stringData = jsonObject.getString("data");
                    String errorMsg = jsonObject.getString("errorMsg");

                    if(isSuccess){
						com.alibaba.fastjson.JSONArray mdata = JSON.parseArray(stringData);
						datas.put("result_data", mdata);
						datas.put("isSuccess", "1");
					} else {
						datas.put("isSuccess","2");
					}
					datas.put("result_msg", errorMsg);
                } catch (Exception e) {
                	datas.put("isSuccess", "3");
                    datas.put("result_msg", mContext.getResources().getString(R.string.error_server_msg));
                }
                mOpendoorListener.returnActiveCardResult(datas);
            }

            @Override
            public void NotNet() {
            	datas.put("isSuccess", "4");
                datas.put("result_msg", mContext.getResources().getString(R.string.error_net_msg));
                mOpendoorListener.returnActiveCardResult(datas);
            }
        });
	}

	@Override
	public void codeOpenDoor(final Context mContext, String url) {
		final Map<String, Object> datas = new HashMap<>();
		HttpResultBack.codeOpenDoor(mContext, url, new HttpTaskListener(){

            @Override
            public void onSuccess(boolean isOK, String str) {
                try {
                    Log.e("codeOpenDoor", str);
                    // Success is judged only by whether the three characters 200 appear anywhere
                    // in the reply text; any such reply gives "8", and any other gives "7" with no
                    // result_msg.
                    if(str.contains("200"))
                        datas.put("isSuccess", "8");
                    else
                        datas.put("isSuccess","7");
                } catch (Exception e) {
                    // A null reply makes contains throw; the catch reports "7" like a plain
                    // failure but adds the server-error text.
                    e.printStackTrace();
                    datas.put("isSuccess", "7");
                    datas.put("result_msg", mContext.getResources().getString(R.string.error_server_msg));
                }
                mOpendoorListener.returnCodeOpenDoorResult(datas);
            }

            @Override
            public void NotNet() {
                // No network also gives "7", so it differs from a plain failure only by having a
                // result_msg.
                datas.put("isSuccess", "7");
                datas.put("result_msg", mContext.getResources().getString(R.string.error_net_msg));
                mOpendoorListener.returnCodeOpenDoorResult(datas);
            }
		});
	}

	/**
	 * One result callback per request method; OpendoorPresenter implements these and routes each
	 * map to a view.
	 */
	interface OnOpendoorDataReturnListener{
		void returnAddCardResult(Map<String, Object> datas);
		void returnGetCardResult(Map<String, Object> datas);
		void returnOpenDoorLoginResult(Map<String, Object> datas);
		void returnCardListResult(Map<String, Object> datas);
		void returnActiveCardResult(Map<String, Object> datas);
		void returnCodeOpenDoorResult(Map<String, Object> datas);
	}
}
