/*
 * Fetches the notice list and sends read marks through HttpResultBack, turning a server reply into
 * a map keyed by plain strings. getMessageNotify hands its map to the
 * OnNotifyMessageReturnListener given at construction, and its methods return nothing. The
 * isSuccess value is a code string chosen by the path that ran: a parsed reply, a server-reported
 * error, a thrown exception, or no network.
 */
package com.gardarel.community.module.notify;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.R;
import com.gardarel.community.model.NotifyBean;
import com.gardarel.community.utils.net.HttpResultBack;
import com.gardarel.community.utils.net.HttpTaskListener;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息通知数据获取，解析类
 * 实现切换信息状态，获取信息列表
 */

public class NotifyModel implements INotifyModel {

	/**
	 * Each request builds its own local map, which only that request's callback fills and
	 * delivers.
	 */
	private Map<String, Object> datas;
	private OnNotifyMessageReturnListener mNotifyReturnListener;
	
	/**
	 * The listener is kept for the model's whole life and must be non-null, because each
	 * getMessageNotify callback path calls it.
	 */
	public NotifyModel(OnNotifyMessageReturnListener notifyView) {
		this.mNotifyReturnListener = notifyView;
	}
	
	@Override
	public void getMessageNotify(final Context mContext, String DeviceID, String userName) {
		final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getNotifyMessage(mContext, DeviceID, userName, new HttpTaskListener() {

            @Override
            public void onSuccess(boolean isOK,String str) {
                try {
                    // A malformed percent sequence makes decode throw, which lands in the catch
                    // and gives isSuccess "3".
                    String result = URLDecoder.decode(str, "utf-8");
                    Log.e("getMessageNotify", result);
					// The reply must be a JSON array whose first element is an object; an empty
					// array or a non-object first element throws and is reported as "3".
					JSONObject jsonObject = (JSONObject) JSON.parseArray(result).get(0);
					// A missing STATUS yields null, so equals throws and the catch reports "3".
					if(jsonObject.getString("STATUS").equals("1")){
						// Only STATUS "1" gives "7", with the tipsList field parsed into
						// NotifyBean objects under result_data.
						datas.put("isSuccess", "7");
						String tipsList = jsonObject.getString("tipsList");
						List<NotifyBean> infoList = JSON.parseArray(tipsList,NotifyBean.class);
						datas.put("result_data", infoList);
						Log.e("flagStr", tipsList);
					} else {
						// Any other STATUS, such as "0", gives "2" with the server's ERROR text.
						String error = jsonObject.getString("ERROR");
						datas.put("isSuccess", "2");
						datas.put("result_msg", error);
					}
                } catch (Exception e) {
                    e.printStackTrace();
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", mContext.getResources().getString(R.string.error_server_msg));
                }
                // Delivery sits after the try/catch, so the listener is called once per reply
                // whichever branch ran.
                mNotifyReturnListener.getNotifyMessageResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", mContext.getResources().getString(R.string.error_net_msg));
                mNotifyReturnListener.getNotifyMessageResult(datas);
            }
        });
	}
	
	@Override
	public void setNotifyMessageReaded(final Context mContext, String DeviceID, String userName, String auto_id) {
		final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.setNotifyMessage(mContext, DeviceID, userName, auto_id, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean isOK,String str) {
                try {
                    String result = URLDecoder.decode(str, "utf-8");
                    Log.e("setNotifyMessageReaded", result);
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", mContext.getResources().getString(R.string.error_server_msg));
                }
            }

            @Override
            public void NotNet() {
            }
        });
	}


	/**
	 * NotifyPresenter implements this, so getNotifyMessageResult receives the map built by
	 * getMessageNotify.
	 */
	interface OnNotifyMessageReturnListener{
		void getNotifyMessageResult(Map<String, Object> datas);
		void setNotifyMessageStatuResult(Map<String, Object> datas);
	}
}
