/*
 * Wraps the account network calls (login, registration, verification codes, password change,
 * logout, feedback, messages, community list and user info). Each public method creates a fresh
 * HashMap and starts a call on HttpResultBack with an anonymous HttpTaskListener. That callback
 * fills the map in onSuccess or NotNet and then hands it to one method of the listener given at
 * construction. The maps share three keys: isSuccess holds a status string, result_msg a message
 * and result_data any parsed payload. Most catch blocks put "3" with the server error text, each
 * NotNet puts "4" with the network error text, and the remaining values come from the server or
 * are fixed per method.
 */
package com.gardarel.community.module.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.gardarel.community.R;
import com.gardarel.community.model.MessageBean;
import com.gardarel.community.model.UserCommunityBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.model.UserInfoNeighborBean;
import com.gardarel.community.model.UserLoginInfoBean;
import com.gardarel.community.model.UserNeighborCommunityBean;
import com.gardarel.community.utils.net.HttpResultBack;
import com.gardarel.community.utils.net.HttpTaskListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Results are pushed through the listener rather than returned, so every request method here
 * returns void and the caller learns the outcome only through the callback.
 */
public class UserInfoModel  implements IUserInfoModel{
    /**
     * Several requests share one callback. userLogin and userLoginNeighbor report through
     * returnLoginUserResult, appLogin and userLoginInfo through returnAppLoginResult, userRegister
     * and userRegisterNeighbor through returnUserRegisterResult, and loginOut and loginOutNeighbor
     * through getLoginOutResult. An implementer that issues both requests of a pair cannot tell
     * them apart from the callback alone.
     */
    interface OnUserInfoDataReturnListener {
        void returnLoginUserResult(Map<String, Object> datas);
        void returnAppLoginResult(Map<String, Object> datas);
        void returnSendCodeResult(Map<String, Object> datas);
        void returnUserRegisterResult(Map<String, Object> datas);
        void returnChecckPhoneResult(Map<String, Object> datas);
        void getSuggestionResult(Map<String, Object> datas);
        void getChangePwdResult(Map<String, Object> datas);
        void getLoginOutResult(Map<String, Object> datas);
        void getMessageResult(Map<String, Object> datas);
        void messageReadResult(Map<String, Object> datas);
        void getCommunityListResult(Map<String, Object> datas);
        void getUserInfoResult(Map<String, Object> datas);
        void returnNeighborRegisterResult(Map<String, Object> datas);
    }

    /**
     * Must not be null: every callback calls it directly without a check. It is set only in the
     * constructor.
     */
    private OnUserInfoDataReturnListener mDataReturnListener;

    public UserInfoModel(OnUserInfoDataReturnListener mDataReturnListener) {
        this.mDataReturnListener = mDataReturnListener;
    }

    @Override
    public UserInfoBean initUserInfoBean() {
        return null;
    }

    /**
     * Each method builds its own local map under this name, so a reply always fills the map of
     * the request that started it.
     */
    private Map<String, Object> datas;
    /**
     * Legacy login. The reply is URL-encoded text holding a JSON array whose first object carries
     * STATUS, ERROR and, on success, DATA. STATUS and ERROR are copied unchanged into isSuccess
     * and result_msg.
     */
    @Override
    public void userLogin(final Context context, String userName, String pwd, String loginType, String time) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.userLogin(context, userName, pwd, loginType, time,  new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String s) {
                try {
                    // Decoding comes before parsing because the reply is percent-encoded; a
                    // malformed escape throws and ends in the "3" branch.
                    String decode = java.net.URLDecoder.decode(s, "utf-8");
                    List<UserCommunityBean> beans = new ArrayList<>();
                    JSONArray array = new JSONArray(decode);
                    // Only the first element is read; an empty array throws here and the listener
                    // gets "3".
                    JSONObject jb = array.getJSONObject(0);
                    // In org.json, getString throws for a missing key, so a reply without STATUS
                    // or ERROR is reported as "3" rather than passed on with a null status.
                    String status = jb.getString("STATUS");
                    String ERROR = jb.getString("ERROR");
                    datas.put("result_msg", ERROR);
                    datas.put("isSuccess", status);
                    if ("1".equals(status)) {
                        String data = jb.getString("DATA");
                        // DATA is itself an array in string form and is parsed again with
                        // fastjson. Example: {"STATUS":"1","ERROR":"","DATA":"[{...},{...}]"}
                        // gives isSuccess "1" and a two-item list.
                        beans = JSON.parseArray(data, UserCommunityBean.class);
                    }
                    // Placed after the if, so a non-"1" reply that parsed still carries the empty
                    // list created above rather than no result_data at all.
                    datas.put("result_data", beans);
                } catch (Exception e) {
                    // Any exception, whether from decoding, parsing or bean mapping, lands here
                    // and overwrites isSuccess and result_msg with "3" and the localized server
                    // error text.
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                // Called after the try/catch, so each onSuccess produces one listener call
                // whichever branch ran.
                mDataReturnListener.returnLoginUserResult(datas);
            }

            @Override
            public void NotNet() {
                // NotNet is the transport's no-network path. It fills the same two keys with "4"
                // and the network error text and leaves result_data unset.
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnLoginUserResult(datas);
            }
        });
    }
    /**
     * Ticket-based login whose reply is a plain JSON object carrying isSuccess and msg, with no
     * URL decoding. On "1" the ticket string goes to result_data, so result_data is a String here,
     * while userLogin sends a list through the same callback.
     */
    @Override
    public void userLoginNeighbor(final Context context, String loginParam, String appType) {
        final Map<String, Object> datas = new HashMap<>();
        // This overload of HttpResultBack.userLogin takes one prepared parameter string and an app
        // type instead of the separate fields userLogin passes.
        HttpResultBack.userLogin(context, loginParam, appType, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String s) {
                try {
                    // fastjson getString returns null for an absent key instead of throwing, so a
                    // reply missing isSuccess or msg is passed on with null values. A reply that
                    // is not an object throws and becomes "3".
                    com.alibaba.fastjson.JSONObject jb = JSON.parseObject(s);

                    String status = jb.getString("isSuccess");
                    String msg = jb.getString("msg");
                    datas.put("result_msg", msg);
                    datas.put("isSuccess", status);
                    if ("1".equals(status)) {
                        String data = jb.getString("ticket");
                        datas.put("result_data", data);
                    }
                } catch (Exception e) {
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                }
                mDataReturnListener.returnLoginUserResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnLoginUserResult(datas);
            }
        });
    }





    /**
     * Legacy app login. The decoded reply is mapped straight into UserInfoBean items, and status
     * and message are read through the first bean's getters rather than from raw JSON. The whole
     * list goes into result_data whatever the status, so the listener must check isSuccess before
     * using it.
     */
    @Override
    public void appLogin(final Context context, String userName, String pwd, String code, String loginType, String time, String version) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.appLogin(context, userName, pwd, code, loginType, time, version, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String s) {
                try {
                    String decode = URLDecoder.decode(s, "utf-8");

                    List<UserInfoBean> beans = new ArrayList<>();
                    // The empty ArrayList above is replaced here. An empty array, or a null
                    // result, makes get(0) below throw, and the reply is then reported as "3".
                    beans = JSON.parseArray(decode, UserInfoBean.class);
                    String status = beans.get(0).getSTATUS();
                    String ERROR = beans.get(0).getERROR();
                    datas.put("result_msg", ERROR);
                    datas.put("isSuccess", status);
                    datas.put("result_data", beans);
                } catch (Exception e) {
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                    e.printStackTrace();

                }
                mDataReturnListener.returnAppLoginResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnAppLoginResult(datas);
            }
        });
    }
    /**
     * Fetches the profile for a ticket and reports it through returnAppLoginResult, the same
     * callback appLogin uses. On success result_data holds a single UserInfoNeighborBean rather
     * than a list.
     */
    @Override
    public void userLoginInfo(Context context, String ticket) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.userLoginInfo(context, ticket, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String s) {
                try {
                    com.alibaba.fastjson.JSONObject jb = JSON.parseObject(s);

                    String status = jb.getString("isSuccess");
                    String msg = jb.getString("msg");
                    datas.put("result_msg", msg);
                    datas.put("isSuccess", status);
                    if ("1".equals(status)) {
                        // userInfo is a nested object. getString turns it back into JSON text so
                        // that a second parse can map it onto UserInfoNeighborBean.
                        String userinfo = jb.getString("userInfo");
                        UserInfoNeighborBean userInfoBean =  JSON.parseObject(userinfo, UserInfoNeighborBean.class);

                        datas.put("result_data", userInfoBean);
                    }
                } catch (Exception e) {
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                    e.printStackTrace();


                }
                mDataReturnListener.returnAppLoginResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnAppLoginResult(datas);
            }
        });
    }

    /**
     * Requests an SMS verification code; on "1" the code from smsVerifyCode is returned in
     * result_data. Inside onSuccess the parameter named type is the transport's boolean and
     * shadows the String argument of the same name, which is only forwarded to HttpResultBack.
     */
    @Override
    public void getUserRegisterCode(Context context, String phone, String currentTime, boolean isForgetPwd, String type) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getVerifyCodeNeighbor(context, phone, currentTime, isForgetPwd, type, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String s) {
                try {
                    com.alibaba.fastjson.JSONObject jb = JSON.parseObject(s);
                    String status = jb.getString("isSuccess");

                    String msg = jb.getString("msg");
                    datas.put("isSuccess", status);
                    datas.put("result_msg", msg);
                    if ("1".equals(status)) {
                        String code = jb.getString("smsVerifyCode");
                        datas.put("result_data", code);
                    }
                } catch (Exception e) {
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                    e.printStackTrace();


                }
                mDataReturnListener.returnSendCodeResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnSendCodeResult(datas);
            }
        });
    }

    /**
     * Registration with phone, password and verification code. Only isSuccess and msg are copied
     * and no result_data is ever set, so the listener learns the outcome from the status alone.
     */
    @Override
    public void userRegister(Context context, String phone, String pwd, String verifyCode, String currentTime, boolean isForgetPwd, String type) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getUserRegister(context, phone, pwd, verifyCode, currentTime, isForgetPwd, type, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String s) {
                try {
                    com.alibaba.fastjson.JSONObject jb = JSON.parseObject(s);

                    String status = jb.getString("isSuccess");
                    String msg = jb.getString("msg");
                    datas.put("isSuccess", status);
                    datas.put("result_msg", msg);
                } catch (Exception e) {
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                    e.printStackTrace();


                }
                mDataReturnListener.returnUserRegisterResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnUserRegisterResult(datas);
            }
        });
    }

    /**
     * Shares returnUserRegisterResult with userRegister and also serves the forgot-password flow.
     * When isForgetPwd is true, plainPassword from the reply goes into result_data whatever
     * isSuccess says.
     */
    @Override
    public void userRegisterNeighbor(Context context, String registerParam, boolean isForgetPwd, String type) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getUserRegisterNeighbor(context, registerParam, isForgetPwd, type, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String s) {
                try {
                    // An empty or null reply skips every put, so the listener receives an empty
                    // map with no isSuccess key.
                    if (!TextUtils.isEmpty(s)){
                        com.alibaba.fastjson.JSONObject jb = JSON.parseObject(s);

                        String status = jb.getString("isSuccess");
                        String msg = jb.getString("msg");
                        datas.put("isSuccess", status);
                        datas.put("result_msg", msg);
                        // isForgetPwd is the outer method's argument captured by the anonymous
                        // class; it is effectively final, as Java requires for that capture.
                        if (isForgetPwd){
                            String password = jb.getString("plainPassword");
                            datas.put("result_data", password);
                        }
                    }

                } catch (Exception e) {
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                    e.printStackTrace();


                }
                mDataReturnListener.returnUserRegisterResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnUserRegisterResult(datas);
            }
        });
    }

    /**
     * Verifies a phone number together with a verification code, using the legacy URL-encoded
     * array reply.
     */
    @Override
    public void checkPhone(Context context, String phone, String verifyVode, String currentTime) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.checkPhone(context, phone, verifyVode, currentTime, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String s) {
                try {

                    String decode = URLDecoder.decode(s, "utf-8");
                    // Every decoded reply is logged at error level under the tag checkPhone.
                    Log.e("checkPhone", decode);
                    JSONArray array = new JSONArray(decode);
                    JSONObject jb = array.getJSONObject(0);
                    String status = jb.getString("STATUS");
                    String ERROR = jb.getString("ERROR");
                    datas.put("isSuccess", status);
                    datas.put("result_msg", ERROR);
                    // Success is rewritten from "1" to "11" after the plain copy, and the order
                    // matters because the second put replaces the first. Example: STATUS "1" gives
                    // isSuccess "11", while STATUS "0" stays "0".
                    if ("1".equals(status)) {
                        datas.put("isSuccess", "11");
                    }
                } catch (Exception e) {
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                    e.printStackTrace();


                }
                mDataReturnListener.returnChecckPhoneResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnChecckPhoneResult(datas);
            }
        });
    }

    /**
     * Submits user feedback. Unlike userLogin and checkPhone it does not copy STATUS through but
     * normalizes it to "1" or "2", and only "2" comes with the server's ERROR text in result_msg.
     */
    @Override
    public void userSugession(Context context, String id, String phone, String name, String info, String time, String md5) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getSuggestion(context, id, phone, name, info, time, md5, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String s) {
                try {
                    String decode = URLDecoder.decode(s, "utf-8");
                    Log.e("用户反馈", decode);
                    com.alibaba.fastjson.JSONArray mArray = JSON.parseArray(decode);
                    // The first element is cast to a fastjson JSONObject, so a first element that
                    // is not an object throws and ends in "3".
                    com.alibaba.fastjson.JSONObject jb = (com.alibaba.fastjson.JSONObject) mArray.get(0);
                    // equals is called on the value itself, so an absent STATUS (null from
                    // fastjson) throws and is reported as "3".
                    if (jb.getString("STATUS").equals("1")) {
                        datas.put("isSuccess", "1");

                    } else {
                        String err = jb.getString("ERROR");
                        datas.put("isSuccess", "2");
                        datas.put("result_msg", err);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));

                }
                mDataReturnListener.getSuggestionResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.getSuggestionResult(datas);
            }
        });
    }

    /**
     * The reply is URL-encoded like the legacy calls but holds a single JSON object with isSuccess
     * and msg, and the result is normalized to "1" or "2" with msg only on failure.
     */
    @Override
    public void changePawwword(Context context, String id, String phone, String oldPwd, String newPwd, String time, String md5, String type) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.changePawwword(context, id, phone, oldPwd, newPwd, time, md5, type, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String s) {
                try {
                    String decode = URLDecoder.decode(s, "utf-8");
                    Log.e("修改密码", decode);
                    com.alibaba.fastjson.JSONObject jb = JSON.parseObject(decode);

                    String status = jb.getString("isSuccess");

                    // The constant is on the left, so a missing isSuccess counts as "2" (with a
                    // possibly null msg) rather than throwing.
                    if ("1".equals(status)) {
                        datas.put("isSuccess", "1");


                    } else {
                        String err = jb.getString("msg");
                        datas.put("isSuccess", "2");
                        datas.put("result_msg", err);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));

                }
                mDataReturnListener.getChangePwdResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.getChangePwdResult(datas);
            }
        });
    }

    /**
     * Legacy logout with the same URL-encoded single-object reply as changePawwword.
     */
    @Override
    public void loginOut(Context context, String id, String phone, String password, String verson, String time, String md5, String type) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.loginOut(context, id, phone, password, verson, time, md5, type, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String s) {
                try {
                    String decode = URLDecoder.decode(s, "utf-8");
                    Log.e("退出登录", decode);
                    com.alibaba.fastjson.JSONObject jb = JSON.parseObject(decode);
                    // Here equals is called on the value, so a missing isSuccess throws and
                    // becomes "3"; the same reply in changePawwword would give "2".
                    if (jb.getString("isSuccess").equals("1")) {
                        datas.put("isSuccess", "1");

                    } else {
                        String err = jb.getString("msg");
                        datas.put("isSuccess", "2");
                        datas.put("result_msg", err);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));

                }
                mDataReturnListener.getLoginOutResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.getLoginOutResult(datas);
            }
        });
    }

    /**
     * Ticket-based logout with a plain JSON reply. isSuccess and msg pass through unchanged,
     * reported through getLoginOutResult, which loginOut also uses.
     */
    @Override
    public void loginOutNeighbor(Context context, String ticket) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.loginOutNeighbor(context, ticket, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String s) {
                try {

                    com.alibaba.fastjson.JSONObject jb = JSON.parseObject(s);

                    String status = jb.getString("isSuccess");
                    String msg = jb.getString("msg");
                    datas.put("isSuccess", status);
                    datas.put("result_msg", msg);

                } catch (Exception e) {
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));
                    e.printStackTrace();


                }
                mDataReturnListener.getLoginOutResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.getLoginOutResult(datas);
            }
        });
    }

    /**
     * Fetches a range of messages; beginNum and endnNum are forwarded exactly as given. The reply
     * is the legacy URL-encoded array with STATUS, ERROR and DATA.
     */
    @Override
    public void getMessage(Context context, String id, String phone, String beginNum, String endnNum, String time, String md5) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getMessage(context, id, phone, beginNum, endnNum, time, md5, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String s) {
                try {
                    String decode = URLDecoder.decode(s, "utf-8");
                    Log.e("获取消息", decode);
                    com.alibaba.fastjson.JSONArray mArray = JSON.parseArray(decode);
                    com.alibaba.fastjson.JSONObject jb = (com.alibaba.fastjson.JSONObject) mArray.get(0);
                    if (jb.getString("STATUS").equals("1")) {
                        // DATA arrives as a string holding an array, so it needs a second parse.
                        // Example: a DATA string of three objects gives isSuccess "1" and a
                        // three-item MessageBean list.
                        String data = jb.getString("DATA");
                        List<MessageBean> mList = JSON.parseArray(data, MessageBean.class);
                        datas.put("isSuccess", "1");
                        datas.put("result_data", mList);

                    } else {
                        String err = jb.getString("ERROR");
                        datas.put("isSuccess", "2");
                        datas.put("result_msg", err);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));

                }
                mDataReturnListener.getMessageResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.getMessageResult(datas);
            }
        });
    }

    /**
     * Marks the message given by code as read. It handles the reply like userSugession, reporting
     * only "1", or "2" with the ERROR text.
     */
    @Override
    public void messageRead(Context context, String id, String phone, String code, String time, String md5) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.messageRead(context, id, phone, code, time, md5, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String s) {
                try {
                    String decode = URLDecoder.decode(s, "utf-8");
                    Log.e("消息已读", decode);
                    com.alibaba.fastjson.JSONArray mArray = JSON.parseArray(decode);
                    com.alibaba.fastjson.JSONObject jb = (com.alibaba.fastjson.JSONObject) mArray.get(0);
                    if (jb.getString("STATUS").equals("1")) {

                        datas.put("isSuccess", "1");

                    } else {
                        String err = jb.getString("ERROR");
                        datas.put("isSuccess", "2");
                        datas.put("result_msg", err);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));

                }
                mDataReturnListener.messageReadResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.messageReadResult(datas);
            }
        });
    }

    /**
     * Uses a third reply shape with errorCode, errorMsg and result. Success is reported as "5"
     * rather than "1", so a listener comparing with "1" will not treat it as success.
     */
    @Override
    public void getUserCommunityList(Context context, String appid, String uid, String sign) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.communityList(context, appid, uid, sign, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String s) {
                try {
                    Log.e("getUserCommunityList",s);
                    com.alibaba.fastjson.JSONObject dataObject = JSON.parseObject(s);
                    // getInteger returns a boxed Integer that is unboxed into int here, so a reply
                    // without errorCode throws and lands in the "3" branch. Example: errorCode 0
                    // gives "5" and the parsed list; errorCode 7 gives "2" with errorMsg.
                    int errorCode = dataObject.getInteger("errorCode");
                    String errorMsg = dataObject.getString("errorMsg");
                    String result = dataObject.getString("result");
                    if (errorCode==0){
                        datas.put("isSuccess", "5");
                        // result is a JSON array in string form and is mapped to
                        // UserNeighborCommunityBean items.
                        List<UserNeighborCommunityBean> beanList = JSON.parseArray(result, UserNeighborCommunityBean.class);
                        datas.put("result_data", beanList);
                    }else {
                        datas.put("isSuccess", "2");
                        datas.put("result_msg",errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));

                }
                mDataReturnListener.getCommunityListResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.getCommunityListResult(datas);
            }
        });
    }

    /**
     * Uses the same errorCode/errorMsg/result shape as getUserCommunityList. On errorCode 0 the
     * result object is mapped to a UserLoginInfoBean in result_data; any other code gives "2" with
     * errorMsg.
     */
    @Override
    public void getUserLoginInfo(Context context, String appid, String uid, String sign) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.userInfo(context, appid, uid, sign, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String s) {
                try {
                    com.alibaba.fastjson.JSONObject dataObject = JSON.parseObject(s);
                    // As in the community list, a missing errorCode makes the unboxing throw,
                    // which reports "3".
                    int errorCode = dataObject.getInteger("errorCode");
                    String errorMsg = dataObject.getString("errorMsg");
                    String result = dataObject.getString("result");
                    if (errorCode==0){

                        UserLoginInfoBean loginInfoBean = JSON.parseObject(result, UserLoginInfoBean.class);

                        datas.put("result_data", loginInfoBean);
                    }else {
                        datas.put("isSuccess", "2");
                        datas.put("result_msg",errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    datas.put("isSuccess", "3");
                    datas.put("result_msg", context.getResources().getString(R.string.error_server_msg));

                }
                mDataReturnListener.getUserInfoResult(datas);
            }

            @Override
            public void NotNet() {
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.getUserInfoResult(datas);
            }
        });
    }

    /**
     * Registration against a service that answers with status and info. Status 1 maps to "1", any
     * other value maps to "2", and info always becomes result_msg.
     */
    @Override
    public void getNeighborRegister(Context context, String phone, String pwd) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.neighborUserRegister(context, phone, pwd, new HttpTaskListener() {
            @Override
            public void onSuccess(boolean type, String s) {
                try {
                    Log.e("getNeighborRegister", s);
                    com.alibaba.fastjson.JSONObject object =  com.alibaba.fastjson.JSONObject.parseObject(s);
                    // status is unboxed from getInteger, so a missing status throws into the catch
                    // below.
                    int status = object.getInteger("status");
                    String info = object.getString("info");
                    datas.put("isSuccess", "2");
                    if (status == 1){
                        datas.put("isSuccess", "1");
                    }else {
                        datas.put("isSuccess", "2");
                    }
                    datas.put("result_msg", info);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed is reported with the same "4" code and network
                    // message that NotNet uses. The early return keeps the line after the try from
                    // calling the listener a second time.
                    datas.put("isSuccess", "4");
                    datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                    mDataReturnListener.returnNeighborRegisterResult(datas);
                    return;


                }
                mDataReturnListener.returnNeighborRegisterResult(datas);
            }

            @Override
            public void NotNet() {
                // Same no-network result as every other method, delivered through
                // returnNeighborRegisterResult.
                datas.put("isSuccess", "4");
                datas.put("result_msg", context.getResources().getString(R.string.error_net_msg));
                mDataReturnListener.returnNeighborRegisterResult(datas);
            }
        });
    }


}
