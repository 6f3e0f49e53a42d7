/*
 * Sends four kinds of user requests to the server (profile update, and fetching, adding or
 * deleting community license plates) and turns each reply into a result map for one listener. Each
 * method builds its own HashMap and passes an anonymous HttpTaskListener to a HttpResultBack
 * helper. onSuccess URL-decodes the body as UTF-8, parses it as a JSON array and reads STATUS and
 * ERROR from its first object, while NotNet records a network error. Every path puts an
 * "isSuccess" code into the map and then calls the listener method that matches the request. The
 * codes differ by request: profile update uses 1 to 4, while the plate requests pass the server
 * STATUS through, with 5 for no network and 100 for an unreadable reply.
 */
package com.gardarel.community.module.userinfo;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.R;
import com.gardarel.community.model.MyCarBean;
import com.gardarel.community.utils.net.HttpResultBack;
import com.gardarel.community.utils.net.HttpTaskListener;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户个人信息更改的model层接口实现类
 */
public class UpdataUserInfoModel implements IUpdataUserInfoModel {

    /**
     * Set once by the constructor, this listener receives the results of all four requests. Any
     * implementer must therefore handle all four callbacks, even when it only issues one kind of
     * request.
     */
    private OnUpdataUserInfoReturnListener listeners;
    /**
     * Each request creates and fills its own local map, so its callbacks never touch a map that
     * belongs to another request.
     */
    private Map<String, Object> datas;

    public UpdataUserInfoModel(OnUpdataUserInfoReturnListener listener) {
        this.listeners = listener;
    }

    /**
     * 个人信息修改回调接口
     *
     */
    interface OnUpdataUserInfoReturnListener {
        /**
         * 信息更改的回调接口方法
         *
         * @param result
         */
        void returnUpdataUserInfoReturnResult(Map<String, Object> result);

        /**
         * 个人车牌信息添加的回调接口方法
         *
         * @param result
         */
        void returnUserAddCarsResult(Map<String, Object> result);

        /**
         * 个人车牌信息获取的回调接口方法
         *
         * @param result
         */
        void returnUserCarsResult(Map<String, Object> result);

        /**
         * 个人车牌信息删除的回调接口方法
         *
         * @param result
         */
        void returnUserDelCarsResult(Map<String, Object> result);

    }

    /**
     * 用户信息更改实现
     */
    @Override
    public void setUpdataUserInfo(final Context context, String user_id,
                                  String phone, String photo_url, String sex, String validtime, String key) {
        // The map is captured by the anonymous listener, so it must be final. It is filled only
        // after the server or network layer answers, not when this method returns.
        final Map<String, Object> datas = new HashMap<String, Object>();
        HttpResultBack.updataUserInfo(context, user_id, phone, photo_url, sex,
                validtime, key, new HttpTaskListener() {

                    @Override
                    public void onSuccess(boolean success, String msg) {
                        try {
                            // The reply arrives URL-encoded, so it is decoded before JSON parsing.
                            // A malformed escape throws and ends up in the catch, which reports
                            // code "3".
                            String nmsg = URLDecoder.decode(msg, "utf-8");
                            JSONArray array = JSON.parseArray(nmsg);
                            // Only the first array element is read. An empty array throws here and
                            // is also reported as code "3".
                            JSONObject jb = (JSONObject) array.get(0);
                            String status = jb.getString("STATUS");
                            // A reply without STATUS leaves status null, so equals throws and the
                            // catch handles it. For example, STATUS "1" gives isSuccess "1", and
                            // STATUS "0" gives "2" plus the server's ERROR text.
                            if (status.equals("1")) {
                                datas.put("isSuccess", "1");
                            } else {
                                String result_errcode = jb.getString("ERROR");
                                datas.put("isSuccess", "2");
                                datas.put("result_msg", result_errcode);
                            }
                        } catch (Exception e) {
                            // This catches any failure from decoding, parsing, the cast or a
                            // missing field, and stores a localized server-error message.
                            datas.put("isSuccess", "3");
                            datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                        }
                        // The listener is called exactly once per reply, whichever branch ran. The
                        // boolean success argument is not consulted; the outcome comes only from
                        // the body.
                        listeners.returnUpdataUserInfoReturnResult(datas);
                    }

                    @Override
                    public void NotNet() {
                        // Code 4 means no network. The message text comes from resources, so
                        // context must still be valid when this runs.
                        datas.put("isSuccess", "4");
                        datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                        listeners.returnUpdataUserInfoReturnResult(datas);
                    }
                });
    }

    /**
     * 获取小区车牌信息实现
     *
     * @param context
     * @param userID
     */
    @Override
    public void getUserCarsInfo(final Context context, final String userID) {
        final Map<String, Object> datas = new HashMap<String, Object>();
        HttpResultBack.getUserCarsInfo(context, userID,
                new HttpTaskListener() {

                    @Override
                    public void onSuccess(boolean success, String msg) {
                        try {
                            String nmsg = URLDecoder.decode(msg, "utf-8");
                            JSONArray array = JSON.parseArray(nmsg);
                            Log.e("getUserCarsInfo", nmsg);
                            JSONObject jb = (JSONObject) array.get(0);
                            // ERROR and STATUS may be null when absent, and HashMap stores those
                            // nulls as they are.
                            String result_errcode = jb.getString("ERROR");
                            String status = jb.getString("STATUS");
                            datas.put("result_msg", result_errcode);
                            // The server STATUS is stored unchanged, so the view sees whatever the
                            // server sent, e.g. "0". Only "1" is treated specially.
                            datas.put("isSuccess", status);
                            // Unlike the profile update, this comparison is null-safe, so a
                            // missing STATUS does not throw here.
                            if ("1".equals(status)) {
                                String carNumberList = jb.getString("carNumberList");
                                // carNumberList holds a JSON string that is parsed a second time
                                // into MyCarBean objects. If that parse fails, the catch
                                // overwrites isSuccess with "100", even though "1" was already
                                // stored.
                                List<MyCarBean> cars = JSONArray.parseArray(carNumberList, MyCarBean.class);
                                datas.put("result_data", cars);
                            }
                        } catch (Exception e) {
                            // This overwrites any status and message written before the failure.
                            datas.put("isSuccess", "100");
                            datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                        }
                        listeners.returnUserCarsResult(datas);
                    }

                    @Override
                    public void NotNet() {
                        // Code 5 means no network; the car-list, add and delete requests all use
                        // it.
                        datas.put("isSuccess", "5");
                        datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                        listeners.returnUserCarsResult(datas);
                    }
                });
    }

    /**
     * 添加车牌信息实现
     *
     * @param context
     * @param userid
     * @param carsNumber
     */
    @Override
    public void addUserCarsInfo(final Context context, String userid,
                                String carsNumber) {
        final Map<String, Object> datas = new HashMap<String, Object>();
        HttpResultBack.addUserCar(context, userid, carsNumber,
                new HttpTaskListener() {

                    @Override
                    public void onSuccess(boolean success, String msg) {
                        try {
                            String nmsg = URLDecoder.decode(msg, "utf-8");
                            JSONArray array = JSON.parseArray(nmsg);
                            Log.e("addUserCarsInfo", nmsg);
                            JSONObject jb = (JSONObject) array.get(0);
                            String result_errcode = jb.getString("ERROR");
                            String status = jb.getString("STATUS");
                            datas.put("result_msg", result_errcode);
                            // Adding does not remap the status, so success is whatever code the
                            // server uses for it.
                            datas.put("isSuccess", status);
                        } catch (Exception e) {
                            datas.put("isSuccess", "100");
                            datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                        }
                        listeners.returnUserAddCarsResult(datas);
                    }

                    @Override
                    public void NotNet() {
                        datas.put("isSuccess", "5");
                        datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                        listeners.returnUserAddCarsResult(datas);
                    }
                });
    }

    /**
     * 删除车牌信息实现
     *
     * @param context
     * @param carId
     */
    @Override
    public void delUserCarsInfo(final Context context, String carId) {
        final Map<String, Object> datas = new HashMap<String, Object>();
        // The single id argument is sent to the delete endpoint; no user id is involved in this
        // request.
        HttpResultBack.delUserCar(context, carId, new HttpTaskListener() {

            @Override
            public void onSuccess(boolean success, String msg) {
                try {
                    String nmsg = URLDecoder.decode(msg, "utf-8");
                    JSONArray array = JSON.parseArray(nmsg);
                    Log.e("delUserCarsInfo", nmsg);
                    JSONObject jb = (JSONObject) array.get(0);
                    String result_errcode = jb.getString("ERROR");
                    String status = jb.getString("STATUS");
                    datas.put("result_msg", result_errcode);
                    // The server status is stored first, so failure codes reach the view
                    // unchanged.
                    datas.put("isSuccess", status);
                    if ("1".equals(status)) {
                        // A STATUS of "1" is rewritten to "6", so the delete view never receives
                        // "1". For example, a reply of "1" arrives as "6", while "0" stays "0".
                        datas.put("isSuccess", "6");
                    }
                } catch (Exception e) {
                    // Any parsing failure replaces the stored status with "100".
                    datas.put("isSuccess", "100");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                listeners.returnUserDelCarsResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "5");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                listeners.returnUserDelCarsResult(datas);
            }
        });
    }

}
