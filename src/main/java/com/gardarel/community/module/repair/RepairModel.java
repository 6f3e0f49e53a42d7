/*
 * Runs three repair-related HTTP requests through HttpResultBack and turns each URL-encoded JSON
 * reply into a Map handed to an OnRepairListReturnListener. All three expect the same reply shape:
 * a JSON array whose first object has STATUS, with DATA on success and ERROR otherwise. In each
 * result map, isSuccess is "1" for success and "2" for a server-reported failure with its ERROR
 * text. It is "3" for any parse failure and "4" when there is no network, and result_msg holds the
 * message in the last three cases.
 */
package com.gardarel.community.module.repair;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.R;
import com.gardarel.community.model.RepairDetailBean;
import com.gardarel.community.model.RepairPersonBean;
import com.gardarel.community.utils.net.HttpResultBack;
import com.gardarel.community.utils.net.HttpTaskListener;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairModel implements IRepairModel{

    private OnRepairListReturnListener mDataReturnListener;

    /**
     * There is one callback per request type, and each receives that request's result map.
     */
    interface OnRepairListReturnListener {
        void returnRepairResult(Map<String,Object> datas);
        void returnPersonResult(Map<String,Object> datas);
        void returnEvaluateSubmitResult(Map<String,Object> datas);
    }

    /**
     * Each call fills and delivers its own local map, so requests may be in flight together.
     */
    private Map<String,Object> datas;

    public RepairModel(OnRepairListReturnListener listener){
        mDataReturnListener=listener;
    }

    /*1、获取物业报修数据*/
    @Override
    public void getRepairList(final Context context,String id,String phone,String type,String beginSum,String endSum,String time,String md5) {
        final Map<String,Object> datas=new HashMap<>();
        HttpResultBack.getRepairList(context, id, phone, type, beginSum, endSum, time, md5, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String content) {
                try {
                    // URLDecoder turns %XX escapes and '+' into characters, so for example
                    // "%5B%7B" becomes "[{" before parsing. A malformed escape throws and ends as
                    // "3".
                    String decode = URLDecoder.decode(content, "utf-8");
                    Log.e("物业报修数据",decode);
                    // fastjson parses the text as an array and keeps element 0. An empty array or
                    // a first element that is not an object throws and is reported as "3".
                    JSONObject json = (JSONObject) JSON.parseArray(decode).get(0);
                    // fastjson's getString returns null for a missing key, so a reply without
                    // STATUS fails on equals and also ends as "3".
                    if (json.getString("STATUS").equals("1")) {
                        String data = json.getString("DATA");
                        // DATA is parsed again as a JSON array of RepairDetailBean, and that List
                        // becomes result_data.
                        List<RepairDetailBean> mList = JSON.parseArray(data, RepairDetailBean.class);
                        datas.put("isSuccess", "1");
                        datas.put("result_data",mList);
                    } else {
                        // Any STATUS other than "1", such as "0", reports "2" with the server's
                        // ERROR text, which is null if ERROR is absent.
                        String error = json.getString("ERROR");
                        datas.put("isSuccess", "2");
                        datas.put("result_msg", error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                // This is reached after both the try path and the catch path, so a parse failure
                // still produces a callback.
                mDataReturnListener.returnRepairResult(datas);
            }

            @Override
            public void NotNet() {
                // No network gives "4" with the network error string and no result_data.
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnRepairResult(datas);
            }

        });
    }

    /*2、获取用户列表*/
    @Override
    public void getPersonList(final Context context, String id, String phone, String code, String time, String md5) {
        final Map<String,Object> datas=new HashMap<>();
        HttpResultBack.getPersonList(context, id, phone, code, time, md5, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String content) {
                try {
                    String decode = URLDecoder.decode(content, "utf-8");
                    Log.e("获取用户列表",decode);
                    // Reply handling is the same as in getRepairList; only the bean type of DATA
                    // and the callback differ.
                    JSONObject json = (JSONObject) JSON.parseArray(decode).get(0);
                    if (json.getString("STATUS").equals("1")) {
                        String data = json.getString("DATA");
                        // DATA becomes a List of RepairPersonBean, and a DATA that is not a JSON
                        // array throws and is reported as "3".
                        List<RepairPersonBean> mList = JSON.parseArray(data, RepairPersonBean.class);
                        datas.put("isSuccess", "1");
                        datas.put("result_data",mList);
                    } else {
                        String error = json.getString("ERROR");
                        datas.put("isSuccess", "2");
                        datas.put("result_msg", error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                // Routes to returnPersonResult, so the person view gets this map.
                mDataReturnListener.returnPersonResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnPersonResult(datas);
            }
        });

    }

    /*3、提交评价*/
    @Override
    public void evaluateSubmit(final Context context, String id, String FYRphone, String code, String level,
                               String info, String time, String ZHphone, String md5) {
        final Map<String,Object> datas=new HashMap<>();
        HttpResultBack.evaluateSubmit(context, id, FYRphone, code, level, info, time, ZHphone, md5,new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String content) {
                try {
                    String decode = URLDecoder.decode(content, "utf-8");
                    Log.e("提交评价",decode);
                    JSONObject json = (JSONObject) JSON.parseArray(decode).get(0);
                    // A submit reply has no DATA to read, so success puts only isSuccess "1", with
                    // neither result_msg nor result_data.
                    if (json.getString("STATUS").equals("1")) {
                        datas.put("isSuccess", "1");
                    } else {
                        String error = json.getString("ERROR");
                        datas.put("isSuccess", "2");
                        datas.put("result_msg", error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                mDataReturnListener.returnEvaluateSubmitResult(datas);
            }

            @Override
            public void NotNet() {
                // No network gives "4" with the network error string.
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnEvaluateSubmitResult(datas);
            }
        });
    }

}
