/*
 * Wraps a set of remote requests and turns each reply into a map for a CallBacks receiver. Each
 * public request method passes its arguments to a matching static method of HttpResultBack,
 * together with an anonymous HttpTaskListener. That listener fills a map created fresh for the
 * call. On a nonempty body it parses the reply with fastjson, into a bean, a list, or single
 * fields read one by one, and then calls onSuccess. A server error or a missing network ends in
 * onFailure with only a result tag. uploadToQiNiu works differently: it compresses a Bitmap on a
 * new thread and sends the bytes with the Qiniu UploadManager, using a key and token the caller
 * supplies; getPictureParams is the method that fetches such a token, under qiniu_token.
 */
package com.ixdavo.yunduijiang.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.yunduijiang.bean.BuildingListBean;
import com.ixdavo.yunduijiang.bean.CommonBean;
import com.ixdavo.yunduijiang.bean.CommunityBean;
import com.ixdavo.yunduijiang.bean.DeviceConfig;
import com.ixdavo.yunduijiang.bean.DeviceGroupsBean;
import com.ixdavo.yunduijiang.bean.DeviceInfo;
import com.ixdavo.yunduijiang.bean.DeviceUi;
import com.ixdavo.yunduijiang.bean.GroupUnitBean;
import com.ixdavo.yunduijiang.bean.InviteCodeBean;
import com.ixdavo.yunduijiang.bean.LoginInfoBean;
import com.ixdavo.yunduijiang.bean.MyKeyBean;
import com.ixdavo.yunduijiang.bean.OpenRecordListBean;
import com.ixdavo.yunduijiang.bean.OpenRecordMapBean;
import com.ixdavo.yunduijiang.bean.RecordBean;
import com.ixdavo.yunduijiang.bean.RegisterSmsCodeBean;
import com.ixdavo.yunduijiang.bean.TestRoomBean;
import com.ixdavo.yunduijiang.bean.UnitListBean;
import com.ixdavo.yunduijiang.bean.UserHouseIdBean;
import com.ixdavo.yunduijiang.bean.UserInfoBean;
import com.ixdavo.yunduijiang.bean.ZoneListBean;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.yunduijiang.utils.CommonUtils;
import com.ixdavo.yunduijiang.utils.net.HttpRequestMethod;
import com.ixdavo.yunduijiang.utils.net.HttpResultBack;
import com.ixdavo.yunduijiang.utils.net.HttpTaskListener;
import com.lzy.okgo.model.HttpParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Model for the user-side requests. Each method sends one request through HttpResultBack and
 * reports back through CallBacks with a Map. The map uses the keys ixdavo_resultTag,
 * ixdavo_result_data and ixdavo_result_data_str, plus qiniu_domain and qiniu_token for upload
 * parameters.
 */
public class IUserAllMode implements IUserBaseModel {

    /**
     * Filled only by test(). Every request method fills a map of its own.
     */
    private Map<String, Object> datas;

    /**
     * Requests a visitor invitation code and delivers it as an InviteCodeBean under
     * ixdavo_result_data. dateTag and times are passed to HttpResultBack unchanged.
     */
    @Override
    public void getVisitorInvitationInfo(Context mContext, int dateTag, String appUserId, int times, int deviceGroupId, String communityCode, String householdId, String head, final CallBacks callBacks) {
        // Each call fills its own map, so a second call made before the first replies keeps
        // both results apart. The same holds in every method below.
        final Map<String, Object> datas = new HashMap<>();
        // HttpResultBack decides which of the listener's three methods runs, so the result reaches
        // the caller only through callBacks and never as a return value; dateTag, times and
        // deviceGroupId keep their int type all the way through.
        HttpResultBack.getVisitorInvitation(mContext, dateTag, appUserId, times, deviceGroupId, communityCode, householdId, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                // An empty or null body still reaches onSuccess, only without a ixdavo_resultTag
                // entry. Callers must test the tag rather than rely on which callback fired. Every
                // method below follows this pattern.
                if (!TextUtils.isEmpty(result)) {
                    // fastjson copies JSON fields onto InviteCodeBean by matching names and
                    // ignores fields the bean lacks; a body that is not valid JSON makes
                    // parseObject throw, and onSuccess then exits before callBacks is reached.
                    InviteCodeBean inviteCodeBean = JSON.parseObject(result, InviteCodeBean.class);
                    datas.put("ixdavo_result_data", inviteCodeBean);
                    // SUCCESS here means only that a nonempty body arrived and parsed; any accept
                    // or reject verdict the server put in the body stays inside the bean, where
                    // the caller has to read it. Every method below that parses the whole body
                    // into one bean tags it the same way, without looking at the body's own
                    // status.
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                // The puts come before this call so the receiver sees a filled map; after the call
                // the listener does not touch the map again.
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                // fail and NotNet differ only in the tag, SERVER_ERR or NET_ERR, and neither adds
                // data, so a failure map holds exactly one entry. Every method below that goes
                // through HttpResultBack reports failures this same way.
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                // NET_ERR lets a caller tell a missing connection apart from a server-side error,
                // although both arrive through onFailure rather than onSuccess.
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });

    }

    /**
     * Fetches one page of visitor records as a RecordBean. pageSize and pageIndex pass through
     * untouched, so whether the first page is 0 or 1 is settled by HttpResultBack and the server,
     * not by this class.
     */
    @Override
    public void getVisitorRecordInfo(Context mContext, int pageSize, int pageIndex, String appUserId, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getVisitorRecordInfo(mContext, pageSize, pageIndex, appUserId, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // The whole page, records and any paging fields alike, is bound into one
                    // RecordBean; fields the server sends that RecordBean does not declare are
                    // dropped.
                    RecordBean recordBean = JSON.parseObject(result, RecordBean.class);
                    datas.put("ixdavo_result_data", recordBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });

    }

    /**
     * Deletes one invitation record, identified by deviceGroupId, inviteCode and communityCode.
     * Here all three are strings, while getVisitorInvitationInfo takes deviceGroupId as an int, so
     * callers convert before calling. The reply is read as a CommonBean.
     */
    @Override
    public void deleteVisitorRecordInfo(Context mContext, String deviceGroupId, String inviteCode, String communityCode, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.deleteVisitorRecordInfo(mContext, deviceGroupId, inviteCode, communityCode, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    CommonBean recordDelBean = JSON.parseObject(result, CommonBean.class);
                    datas.put("ixdavo_result_data", recordDelBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });

    }

    /**
     * Passes appUserId and sipMobile to HttpResultBack.callForwardingInfo and reads the reply as a
     * CommonBean tagged SUCCESS once it parses.
     */
    @Override
    public void callForwardingInfo(Context mContext, String appUserId, String sipMobile, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.callForwardingInfo(mContext, appUserId, sipMobile, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    CommonBean commonBean = JSON.parseObject(result, CommonBean.class);
                    datas.put("ixdavo_result_data", commonBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });

    }

    /**
     * Requests an SMS code for phone. The reply uses RegisterSmsCodeBean, the same class as
     * getCheckSmsCodeInfo, setRegisterSuccessInfo, setForgetPwdSmsCode and setCheckPwdByFgSmsCode,
     * so one handler can read the result fields of all five.
     */
    @Override
    public void getRegisterSmsCodeInfo(Context mContext, String phone, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getRegisterSmsCodeInfo(mContext, phone, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    RegisterSmsCodeBean registerSmsCodeBean = JSON.parseObject(result, RegisterSmsCodeBean.class);
                    datas.put("ixdavo_result_data", registerSmsCodeBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });

    }

    /**
     * Sends telNum and smsCode for checking. No order with getRegisterSmsCodeInfo is enforced
     * here: each call is independent and this class keeps no state between them, so any sequence
     * rule lives in the caller or on the server.
     */
    @Override
    public void getCheckSmsCodeInfo(Context mContext, String telNum, String smsCode, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getCheckSmsCodeInfo(mContext, telNum, smsCode, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    RegisterSmsCodeBean registerSmsCodeBean = JSON.parseObject(result, RegisterSmsCodeBean.class);
                    datas.put("ixdavo_result_data", registerSmsCodeBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Sends loginName and password exactly as received, with no change in this class, and reads
     * the reply into RegisterSmsCodeBean like the SMS steps before it.
     */
    @Override
    public void setRegisterSuccessInfo(Context mContext, String loginName, String password, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.setRegisterSuccessInfo(mContext, loginName, password, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    RegisterSmsCodeBean registerSmsCodeBean = JSON.parseObject(result, RegisterSmsCodeBean.class);
                    datas.put("ixdavo_result_data", registerSmsCodeBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Forwards jushIDfinal next to the credentials. On a nonempty body the map ends with three
     * entries: the raw text, the parsed LoginInfoBean and the SUCCESS tag.
     */
    @Override
    public void getLoginSuccessInfo(Context mContext, String loginName, String password, String jushIDfinal, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getLoginSuccessInfo(mContext, loginName, password, jushIDfinal, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Log.e("<---登入-->", result);
                    // The raw body is kept next to the parsed bean under ixdavo_result_data_str,
                    // the same key other methods use for the server's msg.
                    datas.put("ixdavo_result_data_str", result);
                    // The same text is parsed here into LoginInfoBean. Because the raw string was
                    // stored as well, a caller can still reach fields that LoginInfoBean does not
                    // declare.
                    LoginInfoBean loginInfoBean = JSON.parseObject(result, LoginInfoBean.class);
                    datas.put("ixdavo_result_data", loginInfoBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });

    }

    /**
     * Requests a password-reset SMS code for telNum through setForgetPwdSmsCode; the reply has the
     * same RegisterSmsCodeBean shape as a registration code.
     */
    @Override
    public void setForgetPwdSmsCode(Context mContext, String telNum, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.setForgetPwdSmsCode(mContext, telNum, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    RegisterSmsCodeBean registerSmsCodeBean = JSON.parseObject(result, RegisterSmsCodeBean.class);
                    datas.put("ixdavo_result_data", registerSmsCodeBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });

    }

    /**
     * Checks telNum and smsCode in the reset flow. It parses the same way as getCheckSmsCodeInfo
     * but calls a different HttpResultBack method, so the two checks can reach different server
     * endpoints.
     */
    @Override
    public void setCheckPwdByFgSmsCode(Context mContext, String telNum, String smsCode, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.setCheckPwdByFgSmsCode(mContext, telNum, smsCode, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    RegisterSmsCodeBean registerSmsCodeBean = JSON.parseObject(result, RegisterSmsCodeBean.class);
                    datas.put("ixdavo_result_data", registerSmsCodeBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Sends telNum and the new password through setResetPwd and reads the reply as a CommonBean.
     */
    @Override
    public void setResetPwd(Context mContext, String telNum, String password, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.setResetPwd(mContext, telNum, password, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    CommonBean commonBean = JSON.parseObject(result, CommonBean.class);
                    datas.put("ixdavo_result_data", commonBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Sends telNum and oldPassword and reads a CommonBean. Nothing here links this check to
     * setResetPwd; the caller reads the bean and decides whether to go on.
     */
    @Override
    public void setCheckOldPwd(Context mContext, String telNum, String oldPassword, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.setCheckOldPwd(mContext, telNum, oldPassword, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    CommonBean commonBean = JSON.parseObject(result, CommonBean.class);
                    datas.put("ixdavo_result_data", commonBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Forwards seven strings to HttpResultBack.setCallOpen in the order given: householdId,
     * communityCode, interactiveType, imgUrl, deviceNum, openStatus and head.
     */
    @Override
    public void setCallOpen(Context mContext, String householdId, String communityCode, String interactiveType, String imgUrl, String deviceNum, String openStatus, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.setCallOpen(mContext, householdId, communityCode, interactiveType, imgUrl, deviceNum, openStatus, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {

                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Forwards communityId and head to HttpResultBack.getAreList; failures are tagged SERVER_ERR
     * or NET_ERR as in the other methods.
     */
    @Override
    public void getAreList(Context mContext, String communityId, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getAreList(mContext, communityId, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {

                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Fetches a page of open records for householdId. pageIndex and pageSize are strings here,
     * unlike the int paging arguments of getVisitorRecordInfo.
     */
    @Override
    public void getOpenRecord(Context mContext, String householdId, String pageIndex, String pageSize, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getOpenRecord(mContext, householdId, pageIndex, pageSize, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // The body is read as a generic JSONObject, not bound to a bean, because
                    // openRecord is keyed by values the server chooses rather than by fixed field
                    // names.
                    JSONObject object = JSON.parseObject(result);
                    String isSuccess = object.getString("isSuccess");
                    String openRecord = object.getString("openRecord");
                    // Only the exact string "1" counts as success. Any other isSuccess, or none at
                    // all, leaves the map empty and still calls onSuccess, so callers must check
                    // the tag.
                    if ("1".equals(isSuccess)) {
                        // openRecord maps each time key to its list of records; keep the server's key order
                        Map<String, List<OpenRecordMapBean>> map1 = JSON.parseObject(openRecord, LinkedHashMap.class);
                        // Builds one OpenRecordListBean per key of openRecord, in the order the
                        // keys appeared in the body.
                        List<OpenRecordListBean> mList = new ArrayList<>();
                        for (String key : map1.keySet()) {
                            OpenRecordListBean bean = new OpenRecordListBean();
                            List<OpenRecordMapBean> openRecordMapBeen = map1.get(key);
                            // The map was read with the raw LinkedHashMap class, so its values are
                            // fastjson arrays rather than typed beans. Turning each one back into
                            // JSON text and parsing it with OpenRecordMapBean.class gives a real
                            // List<OpenRecordMapBean>. For openRecord {"k1":[{},{}],"k2":[{}]},
                            // the loop produces two beans: time "k1" with two records, then time
                            // "k2" with one.
                            List<OpenRecordMapBean> openRecordMapBeen1 = JSON.parseArray(openRecordMapBeen.toString(), OpenRecordMapBean.class);
                            bean.setTime(key);
                            bean.setListMap(openRecordMapBeen1);
                            mList.add(bean);
                        }

                        // The result is a plain List<OpenRecordListBean> with no wrapping bean, so
                        // callers cast ixdavo_result_data to a List. An openRecord with no keys
                        // gives an empty list that is still tagged SUCCESS.
                        datas.put("ixdavo_result_data", mList);
                        datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                    }
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Fetches the profile for appUserId in communityId and binds the whole reply into
     * UserInfoBean.
     */
    @Override
    public void getUserInfo(Context mContext, String appUserId, String communityId, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getUserInfo(mContext, appUserId, communityId, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    UserInfoBean userInfoBean = JSON.parseObject(result, UserInfoBean.class);
                    datas.put("ixdavo_result_data", userInfoBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Sends appUserId with domain and imgUrl as two separate values; the values are not joined or
     * checked here, and the reply is a CommonBean.
     */
    @Override
    public void updataUserInfo(Context mContext, String appUserId, String domain, String imgUrl, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.updataUserInfo(mContext, appUserId, domain, imgUrl, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    CommonBean commonBean = JSON.parseObject(result, CommonBean.class);
                    datas.put("ixdavo_result_data", commonBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Forwards householdId, appUserId, head and then deviceType, the order
     * HttpResultBack.getMyUserKey takes them, and reads the reply into MyKeyBean.
     */
    @Override
    public void getMyUserKey(Context mContext, String householdId, String appUserId, String head, String deviceType, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getMyUserKey(mContext, householdId, appUserId, head, deviceType, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    MyKeyBean myKeyBean = JSON.parseObject(result, MyKeyBean.class);
                    datas.put("ixdavo_result_data", myKeyBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Unlike most methods here, this one takes no head value; uuid and appUserId travel instead.
     * floor and direct are strings that this class does not parse or range-check, so whatever they
     * contain goes to HttpResultBack as it is.
     */
    @Override
    public void setElevatorControl(Context mContext, String communityCode, String deviceList, String householdId, String floor, String direct, String appUserId, String uuid, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.setElevatorControl(mContext, communityCode, deviceList, householdId, floor, direct, appUserId, uuid, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    CommonBean commonBean = JSON.parseObject(result, CommonBean.class);
                    datas.put("ixdavo_result_data", commonBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Takes the same inputs as setElevatorControl except direct and sends them through
     * HttpResultBack.openElevatorPermitInfo; the reply is a CommonBean.
     */
    @Override
    public void setOpenElevatorPermit(Context mContext, String communityCode, String deviceList, String householdId, String floor, String appUserId, String uuid, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.openElevatorPermitInfo(mContext, communityCode, deviceList, householdId, floor, appUserId, uuid, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    CommonBean commonBean = JSON.parseObject(result, CommonBean.class);
                    datas.put("ixdavo_result_data", commonBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Fetches the DeviceUi description for deviceNum alone, with no community code, and binds the
     * reply directly into a DeviceUi bean.
     */
    @Override
    public void getDeviceUi(Context mContext, String deviceNum, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getDeviceUi(mContext, deviceNum, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    DeviceUi deviceUiBean = JSON.parseObject(result, DeviceUi.class);
                    datas.put("ixdavo_result_data", deviceUiBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Fetches the DeviceConfig for deviceNum within communityCode and binds the whole reply into a
     * DeviceConfig bean.
     */
    @Override
    public void getDeviceConfig(Context mContext, String deviceNum, String communityCode, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getDeviceConfig(mContext, deviceNum, communityCode, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    DeviceConfig deviceConfigBean = JSON.parseObject(result, DeviceConfig.class);
                    datas.put("ixdavo_result_data", deviceConfigBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Forwards commmunityCode, spelled as it stands, to HttpResultBack.getDeviceGroupInfo and
     * reads the reply into DeviceGroupsBean.
     */
    @Override
    public void getDeviceGrou(Context mContext, String householdId, String appUserId, String commmunityCode, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getDeviceGroupInfo(mContext, householdId, appUserId, commmunityCode, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    DeviceGroupsBean deviceGroupsBean = JSON.parseObject(result, DeviceGroupsBean.class);
                    datas.put("ixdavo_result_data", deviceGroupsBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Sends communityId, zoneId and unitId, and gets back zone, building and unit lists in one
     * reply.
     */
    @Override
    public void getCommunity(Context mContext, String communityId, String zoneId, String unitId, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getCommunity(mContext, communityId, zoneId, unitId, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // The body is read field by field because CommunityBean is built with a
                    // constructor from three separately typed lists rather than bound from the
                    // body.
                    JSONObject jsonObject = JSON.parseObject(result);
                    String zoneStr = jsonObject.getString("zoneList");
                    // getString returns each list field as JSON text, which is then parsed into
                    // its own element type. A zoneList of [{},{}] gives a two-element
                    // List<ZoneListBean>, and the same applies to buildingList and unitList.
                    List<ZoneListBean> zoneList = JSON.parseArray(zoneStr, ZoneListBean.class);
                    String buildingStr = jsonObject.getString("buildingList");
                    List<BuildingListBean> buildingList = JSON.parseArray(buildingStr, BuildingListBean.class);
                    String unitStr = jsonObject.getString("unitList");
                    List<UnitListBean> unitList = JSON.parseArray(unitStr, UnitListBean.class);
                    // isSuccess and msg are copied into the bean, so a caller holding only the
                    // CommunityBean still has the server's status and message.
                    CommunityBean communityBean = new CommunityBean(zoneList, buildingList, unitList, jsonObject.getString("isSuccess"), jsonObject.getString("msg"));
                    datas.put("ixdavo_result_data", communityBean);
                    // Unlike the bean methods, the tag is the server's own isSuccess string rather
                    // than HttpResultCodeConstants.SUCCESS, so callers compare it against the
                    // server's value.
                    datas.put("ixdavo_resultTag", jsonObject.getString("isSuccess"));
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Fetches details for deviceNum within communityCode; the useful data sits one level down,
     * inside the reply's deviceMap object.
     */
    @Override
    public void getDeviceInfo(Context mContext, String deviceNum, String communityCode, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getDeviceInfo(mContext, deviceNum, communityCode, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String deviceMap = jsonObject.getString("deviceMap");
                    // Only the nested deviceMap object becomes DeviceInfo; the outer isSuccess and
                    // msg go to the tag and the string entry instead of into the bean.
                    DeviceInfo deviceInfo = JSON.parseObject(deviceMap, DeviceInfo.class);
                    datas.put("ixdavo_result_data", deviceInfo);
                    datas.put("ixdavo_resultTag", jsonObject.getString("isSuccess"));
                    // In this method ixdavo_result_data_str carries the server's msg. In
                    // getLoginSuccessInfo the same key carries the whole raw body.
                    datas.put("ixdavo_result_data_str", jsonObject.getString("msg"));
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Parses a community reply the same way getCommunity does, but writes into the instance field
     * datas instead of a fresh map; it makes no request and calls no callback.
     */
    private void test(String s) {
        JSONObject jsonObject = JSON.parseObject(s);
        String zoneStr = jsonObject.getString("zoneList");
        List<ZoneListBean> zoneList = JSON.parseArray(zoneStr, ZoneListBean.class);
        String buildingStr = jsonObject.getString("buildingList");
        List<BuildingListBean> buildingList = JSON.parseArray(buildingStr, BuildingListBean.class);
        String unitStr = jsonObject.getString("unitList");
        List<UnitListBean> unitList = JSON.parseArray(unitStr, UnitListBean.class);
        CommunityBean communityBean = new CommunityBean(zoneList, buildingList, unitList, jsonObject.getString("isSuccess"), jsonObject.getString("msg"));
        // Because this writes to the shared field, successive calls overwrite the same two keys
        // rather than building separate results.
        datas.put("ixdavo_result_data", communityBean);
        datas.put("ixdavo_resultTag", jsonObject.getString("isSuccess"));
    }

    /**
     * Forwards seventeen strings and head in the exact order of HttpResultBack.uploadConfig's
     * parameters. Because every one of them is a String, swapping two still compiles and sends the
     * wrong value without any error, so keep the order in both places when changing either.
     */
    @Override
    public void uploadConfig(Context mContext, String configStr, String uid, String communityCode, String timeStamp, String zoneId, String buildingId, String unitId, String sipAccount, String deviceNum, String enterFlag, String outFlag, String deviceName, String buildingCode, String unitCode, String address, String initCommunityCode, String deviceType, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.uploadConfig(mContext, configStr, uid, communityCode, timeStamp, zoneId, buildingId, unitId, sipAccount, deviceNum, enterFlag, outFlag, deviceName, buildingCode, unitCode, address, initCommunityCode, deviceType, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // Only isSuccess and msg are read; any other fields in the reply are ignored.
                    JSONObject jsonObject = JSON.parseObject(result);
                    // The tag is the server's isSuccess string and the message goes under
                    // ixdavo_result_data_str. No bean is produced, so ixdavo_result_data stays
                    // absent.
                    datas.put("ixdavo_resultTag", jsonObject.getString("isSuccess"));
                    datas.put("ixdavo_result_data_str", jsonObject.getString("msg"));
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Identifies the device by deviceNum and communityCode and, like uploadConfig, reports the
     * server's verdict and message rather than a bean.
     */
    @Override
    public void resetDevice(Context mContext, String deviceNum, String communityCode, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.resetDevice(mContext, deviceNum, communityCode, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // Same result shape as uploadConfig: the server's isSuccess as tag, msg under
                    // ixdavo_result_data_str, and no ixdavo_result_data.
                    datas.put("ixdavo_resultTag", jsonObject.getString("isSuccess"));
                    datas.put("ixdavo_result_data_str", jsonObject.getString("msg"));
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Sends appUserId and communityId and binds the reply into TestRoomBean, tagged SUCCESS once
     * parsed.
     */
    @Override
    public void testRoomNum(Context mContext, String appUserId, String communityId, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.testRoomNum(mContext, appUserId, communityId, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    TestRoomBean testRoomBean = JSON.parseObject(result, TestRoomBean.class);
                    datas.put("ixdavo_result_data", testRoomBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Sends appUserId through HttpResultBack.loginOutHttp and reads a CommonBean; this class
     * clears no local state, so anything kept for the session has to be dropped by the caller.
     */
    @Override
    public void loginOut(Context mContext, String appUserId, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.loginOutHttp(mContext, appUserId, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    CommonBean recordDelBean = JSON.parseObject(result, CommonBean.class);
                    datas.put("ixdavo_result_data", recordDelBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Passes cipher to HttpResultBack.getQiNiuParams to get the storage domain and an upload token
     * for uploadToQiNiu.
     */
    @Override
    public void getPictureParams(Context mContext, String cipher, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getQiNiuParams(mContext, cipher, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String isSuccess = jsonObject.getString("isSuccess");
                    // Only "1" counts as success. On any other value onSuccess receives a map with
                    // no qiniu keys, so callers check the tag before reading qiniu_token or
                    // qiniu_domain.
                    if ("1".equals(isSuccess)) {
                        String domain = jsonObject.getString("domain");
                        String msg = jsonObject.getString("msg");
                        String upToken = jsonObject.getString("upToken");
                        // The domain and token go under their own keys, qiniu_domain and
                        // qiniu_token, and nothing is put under ixdavo_result_data.
                        datas.put("qiniu_domain", domain);
                        datas.put("qiniu_token", upToken);
                        datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                    }
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * key and token go unchanged to UploadManager.put, so the caller chooses the storage key and
     * supplies a valid token; the bitmap argument is captured by the thread below.
     */
    @Override
    public void uploadToQiNiu(Context mContext, Bitmap bitmap, String key, String token, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        // Compression, conversion and the upload call run on a new Thread that is started and not
        // kept, so the caller does not wait for them and cannot cancel the work.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // A new UploadManager is created for each upload; nothing is reused between calls.
                UploadManager uploadManager = new UploadManager();
                // The bitmap is compressed by CommonToolUtils.compress and converted to bytes by
                // CommonUtils.Bitmap2Bytes before sending, so the stored image is the compressed
                // one, not the original.
                Bitmap bitmap2 = CommonToolUtils.compress(bitmap);

                // The final null passes no UploadOptions, so the upload uses the Qiniu SDK
                // defaults.
                uploadManager.put(CommonUtils.Bitmap2Bytes(bitmap2), key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, org.json.JSONObject res) {
                        // Only HTTP status 200 sets the SUCCESS tag; any other status leaves the
                        // map empty.
                        if (info.statusCode == 200) {
                            datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                        }
                        // onSuccess runs for every outcome and onFailure never does, so the tag is
                        // the only sign of a good upload; the call happens on whichever thread the
                        // Qiniu SDK uses to deliver completion.
                        callBacks.onSuccess(datas);
                    }
                }, null);
            }
        }.start();
    }

    /**
     * Posts two fixed parameters, AdminID and BetCount, both "2", through
     * HttpRequestMethod.getDefault().doPostT rather than HttpResultBack.
     */
    @Override
    public void postTest(Context mContext, final CallBacks callBacks) {
        HttpParams params = new HttpParams();
        params.put("AdminID", "2");
        params.put("BetCount", "2");
        List<Map<String, Object>> list = new ArrayList<>();
        HttpRequestMethod.getDefault().doPostT(mContext, params);

    }

    /**
     * sipSwitch and callSwitch are ints passed on unchanged, with no range check here; the reply
     * is a CommonBean tagged SUCCESS once parsed.
     */
    @Override
    public void setCallSwitchState(Context mContext, String appUserId, int sipSwitch, int callSwitch, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.setCallSwitchState(mContext, appUserId, sipSwitch, callSwitch, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    CommonBean commonBean = JSON.parseObject(result, CommonBean.class);
                    datas.put("ixdavo_result_data", commonBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    @Override
    public void getUnreadNewsListInfo() {

    }

    /**
     * Sends communityId, appUserId and deviceNum and binds the reply into GroupUnitBean.
     */
    @Override
    public void getGroupUnit(Context mContext, String communityId, String appUserId, String deviceNum, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getGroupUnit(mContext, communityId, appUserId, deviceNum, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    GroupUnitBean commonBean = JSON.parseObject(result, GroupUnitBean.class);
                    datas.put("ixdavo_result_data", commonBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Sends deviceNum, communityCode and appUserId and reads a CommonBean. A SUCCESS tag says the
     * reply parsed; whether the device actually opened is in the bean's fields.
     */
    @Override
    public void openUnlock(Context mContext, String deviceNum, String communityCode, String appUserId, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.openUnlock(mContext, deviceNum, communityCode, appUserId, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    CommonBean commonBean = JSON.parseObject(result, CommonBean.class);
                    datas.put("ixdavo_result_data", commonBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }

    /**
     * Sends communityCode, appUserId, buildingCode, unitCode and deviceGroupId, all as strings,
     * and binds the reply into UserHouseIdBean.
     */
    @Override
    public void getUserHouseIdInfo(Context mContext, String communityCode, String appUserId, String buildingCode, String unitCode, String deviceGroupId, String head, final CallBacks callBacks) {
        final Map<String, Object> datas = new HashMap<>();
        HttpResultBack.getUserHouseIdInfo(mContext, communityCode, appUserId, buildingCode, unitCode, deviceGroupId, head, new HttpTaskListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    UserHouseIdBean commonBean = JSON.parseObject(result, UserHouseIdBean.class);
                    datas.put("ixdavo_result_data", commonBean);
                    datas.put("ixdavo_resultTag", HttpResultCodeConstants.SUCCESS);
                }
                callBacks.onSuccess(datas);
            }

            @Override
            public void fail() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.SERVER_ERR);
                callBacks.onFailure(datas);
            }

            @Override
            public void NotNet() {
                datas.put("ixdavo_resultTag", HttpResultCodeConstants.NET_ERR);
                callBacks.onFailure(datas);
            }
        });
    }


}
