/*
 * Sends the family-number list, add and delete requests through HttpResultBack and turns each
 * reply into a result map for the listener given at construction. Each request makes its own map,
 * and its HttpTaskListener callback fills it and hands it on: onSuccess after parsing, or NotNet
 * with a network-error message. The reply is URL-decoded as UTF-8 and read as a JSON array whose
 * first object carries STATUS and, on failure, ERROR. The isSuccess key gives the outcome: "1"
 * success for list and add, "5" success for delete, "2" server-reported error, "3" unreadable
 * reply, "4" no network.
 */
package com.gardarel.community.module.userinfo.myfamily;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.R;
import com.gardarel.community.model.FamilyItemBean;
import com.gardarel.community.utils.net.HttpResultBack;
import com.gardarel.community.utils.net.HttpTaskListener;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *获取亲情号列表，新增，删除亲情号
 */
public class MyFamilyModel implements IMyfamilyModel {
    /**
     * Receives every result map; it must be non-null, because each callback calls it without a
     * check.
     */
    private OnMyFamilyDataReturnListener mDataReturnListener;
    /**
     * Not used by the requests; each request builds its own local map, which only its own
     * callback fills.
     */
    private Map<String, Object> datas;
    public MyFamilyModel(OnMyFamilyDataReturnListener returnListener) {
        this.mDataReturnListener = returnListener;
    }

    @Override
    public void getMyFamilyListData(final Context context, String device_id, String phone,
                                String house_number, String time, String verify) {
        // Local and final so the anonymous callback can fill it; a fresh map per call keeps
        // overlapping requests from sharing results.
        final Map<String, Object> datas = new HashMap<String, Object>();
        HttpResultBack.getMyFamilyList(context,device_id, phone, house_number, time, verify, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean info, String result) {
                try {
                    // Any failure from here on falls into the catch and is reported as "3". That
                    // includes an empty array, a first element that is not an object, and a
                    // missing STATUS, where getString gives null and equals throws.
                    String decode = URLDecoder.decode(result, "utf-8");
                    JSONObject obj = (JSONObject) JSON.parseArray(decode).get(0);
                    String state = obj.getString("STATUS");
                    if (state.equals("1")) {
                        String data = obj.getString("DATA");//返回的亲情号列表
                        // DATA is parsed as a JSON array of FamilyItemBean and stored under
                        // result_data; for example STATUS "1" with DATA "[]" gives isSuccess "1"
                        // and an empty list.
                        List<FamilyItemBean> mList = JSON.parseArray(
                                data, FamilyItemBean.class);

                        datas.put("isSuccess", "1");
                        datas.put("result_data", mList);
                    } else {
                        String error = obj.getString("ERROR");

                        // Any STATUS other than "1" counts as a server-side refusal, and the
                        // server's ERROR text is passed through as result_msg.
                        datas.put("isSuccess", "2");
                        datas.put("result_msg", error);
                    }
                }catch (Exception e){
                    // The message comes from app resources, so context must still be usable when
                    // the reply arrives.
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                // Placed after the try/catch so the listener is notified on every onSuccess path,
                // whether parsing worked or not.
                mDataReturnListener.returnSearchMyFamilyResult(datas);
            }

            @Override
            public void NotNet() {
                // There is no reply to parse, so only the network-error message is reported.
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnSearchMyFamilyResult(datas);
            }
        });
    }

    @Override
    public void setAddMyFamilyInfo(final Context context, String device_id, String phone, String family_phone_number,
                                   String appellation, boolean appellation_other, String house_number,
                                   String time, String verify) {
        // Reply handling matches the list request, but success stores no data, only isSuccess "1".
        final Map<String, Object> datas = new HashMap<String, Object>();
        HttpResultBack.setAddFamilyInfo(context, device_id, phone, family_phone_number, appellation, appellation_other,
                house_number, time, verify, new HttpTaskListener() {
                    @Override
                    public void onSuccess(boolean info, String result) {
                        try {
                            String decode = URLDecoder.decode(result, "utf-8");
                            JSONObject obj = (JSONObject) JSON.parseArray(decode).get(0);
                            String state = obj.getString("STATUS");

                            if (state.equals("1")) {
                                datas.put("isSuccess", "1");
                            } else {
                                String error = obj.getString("ERROR");

                                datas.put("isSuccess", "2");
                                datas.put("result_msg", error);
                            }
                        }catch (Exception e){
                            datas.put("isSuccess", "3");
                            datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                        }
                        mDataReturnListener.returnAddMyFamilyResult(datas);
                    }

                    @Override
                    public void NotNet() {
                        datas.put("isSuccess", "4");
                        datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                        mDataReturnListener.returnAddMyFamilyResult(datas);
                    }
                });
    }

    @Override
    public void delMyFamily(final Context context, String device_id, String phone, String family_phone_number,
                            String time, String verify) {
        final Map<String, Object> datas = new HashMap<String, Object>();
        HttpResultBack.delMyFamily(context, device_id, phone, family_phone_number,
                time, verify, new HttpTaskListener() {
                    @Override
                    public void onSuccess(boolean info, String result) {
                        try {
                            String decode = URLDecoder.decode(result, "utf-8");
                            JSONObject obj = (JSONObject) JSON.parseArray(decode)
                                    .get(0);
                            String state = obj.getString("STATUS");
                            Log.e("delMyFamily", decode);
                            if (state.equals("1")) {
                                // Delete success uses "5" rather than "1", so the delete view has
                                // to test for "5".
                                datas.put("isSuccess", "5");
                            } else {
                                String error = obj.getString("ERROR");

                                datas.put("isSuccess", "2");
                                datas.put("result_msg", error);
                            }
                        }catch (Exception e){
                            datas.put("isSuccess", "3");
                            datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                        }

                        mDataReturnListener.returnDelMyFamilyResult(datas);
                    }

                    @Override
                    public void NotNet() {
                        datas.put("isSuccess", "4");
                        datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                        mDataReturnListener.returnDelMyFamilyResult(datas);
                    }
                });
    }

    /**
     * Implemented by MyFamilyPresenter. Each method receives the map built by the matching
     * request: search for the list, then add and delete.
     */
    interface OnMyFamilyDataReturnListener {
        void returnSearchMyFamilyResult(Map<String,Object> datas);
        void returnAddMyFamilyResult(Map<String,Object> datas);
        void returnDelMyFamilyResult(Map<String,Object> datas);
    }
}
