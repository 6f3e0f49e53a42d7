/*
 * Fetches service data through HttpResultBack, URL-decodes each reply as UTF-8, parses it as a
 * JSON array and reads its first object. That object's "STATUS" decides the outcome: "1" puts a
 * parsed bean list under "result_data", and any other value passes "ERROR" on as "result_msg". The
 * result map goes to returnServiceResult or returnServiceListResult on the listener given at
 * construction. The codes it reports are "1" success, "2" server error, "3" unreadable reply and
 * "4" no network.
 */
package com.gardarel.community.module.people.service;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.R;
import com.gardarel.community.model.PeopleServiceListBean;
import com.gardarel.community.model.PerpleServiceBean;
import com.gardarel.community.utils.net.HttpResultBack;
import com.gardarel.community.utils.net.HttpTaskListener;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PServiceModel implements IPServiceModel {
    private OnServiceListReturnListener mDataReturnListener;
    /**
     * Reassigned per request. getService's callbacks read the field when they fire; those of
     * getServiceList fill the map of their own request.
     */
    private Map<String, Object> datas;

    /**
     * The listener is called from every callback without a null check, so it must be set.
     */
    public PServiceModel(OnServiceListReturnListener mDataReturnListener) {
        this.mDataReturnListener = mDataReturnListener;
    }

    @Override
    public void getService(final Context context, String type, String account_id, String md5, String code) {
        datas = new HashMap<>();
        HttpResultBack.getService(context, type, account_id, md5, code, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String content) {
                // The whole reply is URL-decoded as UTF-8 first, so percent escapes and "+" become
                // text before JSON parsing; a malformed escape throws and ends in code "3".
                try {
                    //解码
                    String decode = URLDecoder.decode(content, "utf-8");
                    Log.e("便民服务数据", decode);
                    // Only the first element of the reply array is read; an empty array or an
                    // element that is not an object throws and is reported as "3".
                    JSONObject jsonObject = (JSONObject) JSON.parseArray(decode).get(0);
                    // A missing STATUS gives null, and calling equals on it throws, which also
                    // ends in "3". Example: [{"STATUS":"1","DATA":[...]}] gives isSuccess "1" with
                    // the list as result_data, while [{"STATUS":"0","ERROR":"x"}] gives "2" with
                    // result_msg "x".
                    if (jsonObject.getString("STATUS").equals("1")) {
                        String data = jsonObject.getString("DATA");
                        List<PerpleServiceBean> mList = JSON.parseArray(data, PerpleServiceBean.class);
                        datas.put("isSuccess", "1");
                        datas.put("result_data", mList);
                    } else {
                        String error = jsonObject.getString("ERROR");
                        datas.put("isSuccess", "2");
                        datas.put("result_msg", error);
                    }
                } catch (Exception e) {
                    // Any exception from decoding or parsing is printed and reported as "3" with
                    // the app's server-error text.
                    e.printStackTrace();
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                mDataReturnListener.returnServiceResult(datas);
            }

            @Override
            public void NotNet() {
                // No network maps to "4" in this model, where the order module uses "5".
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnServiceResult(datas);
            }
        });
    }

    @Override
    public void getServiceList(final Context context, String type, String account_id, String issue_id, String begin, String number, String md5, String code) {
        // The chained assignment also points the shared field at the new map, while the callbacks
        // use the final local reference.
        final Map<String, Object> datas = this.datas = new HashMap<>();
        HttpResultBack.getServiceLit(context, type, account_id, issue_id, begin, number, md5, code, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String content) {
                try {
                    //解码
                    String decode = URLDecoder.decode(content, "utf-8");
                    Log.e("便民服务数据", decode);
                    JSONObject jsonObject = (JSONObject) JSON.parseArray(decode).get(0);
                    // Same decoding and status handling as getService, except that DATA is parsed
                    // into PeopleServiceListBean items.
                    if (jsonObject.getString("STATUS").equals("1")) {
                        String data = jsonObject.getString("DATA");
                        List<PeopleServiceListBean> mList = JSON.parseArray(data, PeopleServiceListBean.class);
                        datas.put("isSuccess", "1");
                        datas.put("result_data", mList);
                    } else {
                        String error = jsonObject.getString("ERROR");
                        datas.put("isSuccess", "2");
                        datas.put("result_msg", error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                mDataReturnListener.returnServiceListResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnServiceListResult(datas);
            }
        });
    }

    /**
     * Implemented by the presenter, with one method per request, each given that request's result
     * map.
     */
    interface OnServiceListReturnListener {
        void returnServiceResult(Map<String, Object> result);
        void returnServiceListResult(Map<String, Object> result);
    }
}
