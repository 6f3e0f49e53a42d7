/*
 * Gives each server call of the app one static method. The method packs its arguments into OkGo
 * form parameters under the server's field names and hands them, a fixed endpoint address and the
 * caller's authorization value to the shared HttpRequestMethod instance. No method returns a
 * result: replies arrive later through the listener, after doPost's or doPostvalidate's session
 * check. Several Java parameter names differ from the form keys they fill, so callers must follow
 * each method's mapping, not the key names.
 */
package com.ixdavo.yunduijiang.utils.net;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.model.HttpParams;

/**
 * Holds only static methods and no fields; the one object its calls share is the HttpRequestMethod
 * singleton.
 */
public class HttpResultBack {

    /**
     * 访客邀请码
     *
     * @param context
     * @param dateTag
     * @param appUserId
     * @param times
     * @param deviceGroupId
     * @param communityCode
     * @param householdId
     * @param head
     * @param task
     */
    public static void getVisitorInvitation(final Context context,
                                            int dateTag,
                                            String appUserId,
                                            int times,
                                            int deviceGroupId,
                                            String communityCode,
                                            String householdId,
                                            String head,
                                            final HttpTaskListener task) {
        // The three int arguments go through HttpParams' int overload and are sent as their
        // decimal text; for example, times 3 goes out as "3". The head argument becomes the
        // authorization header, not a form field.
        HttpParams params = new HttpParams();
        params.put("dateTag", dateTag);
        params.put("appUserId", appUserId);
        params.put("times", times);
        params.put("deviceGroupId", deviceGroupId);
        params.put("communityCode", communityCode);
        params.put("householdId", householdId);
        // Every reply passes doPost's isSuccess check first, so a session-expired reply sends the
        // user to the login screen and never reaches task.
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/common/inviteCode", head, params, task);
    }

    /**
     * 分页获取访客记录
     *
     * @param context
     * @param pageIndex
     * @param head
     * @param task
     */
    public static void getVisitorRecordInfo(final Context context,
                                            int pageSize,
                                            int pageIndex,
                                            String appUserId,
                                            String head,
                                            final HttpTaskListener task) {
        // pageSize comes before pageIndex in the signature but is put last. A call such as
        // getVisitorRecordInfo(ctx, 20, 1, id, head, task) sends pageIndex 1 and pageSize 20.
        HttpParams params = new HttpParams();
        params.put("appUserId", appUserId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/common/openHistory", head, params, task);
    }

    /**
     * 作废邀请码
     *
     * @param context
     * @param deviceGroupId
     * @param inviteCode
     * @param communityCode
     * @param task
     */
    public static void deleteVisitorRecordInfo(final Context context,
                                               String deviceGroupId,
                                               String inviteCode,
                                               String communityCode,
                                               String head,
                                               final HttpTaskListener task) {
        // deviceGroupId is a String here, whereas getVisitorInvitation takes it as an int. Both
        // end up as a text form field under the same key.
        HttpParams params = new HttpParams();
        params.put("deviceGroupId", deviceGroupId);
        params.put("inviteCode", inviteCode);
        params.put("communityCode", communityCode);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/common/invalidCode", head, params, task);
    }


    /**
     * 呼叫转移手机
     *
     * @param context
     * @param appUserId
     * @param sipMobile
     * @param head
     * @param task
     */
    public static void callForwardingInfo(final Context context,
                                          String appUserId,
                                          String sipMobile,
                                          String head,
                                          final HttpTaskListener task) {
        // Sends the user id together with the phone value under sipMobile; task receives the reply
        // body as a raw string.
        HttpParams params = new HttpParams();
        params.put("appUserId", appUserId);
        params.put("sipMobile", sipMobile);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/common/callForwarding", head, params, task);
    }


    /**
     * 获取注册验证码
     *
     * @param context
     * @param phone
     * @param head
     * @param task
     */
    public static void getRegisterSmsCodeInfo(final Context context,
                                              String phone,
                                              String head,
                                              final HttpTaskListener task) {
        // The phone argument is sent under the key telNum, the key the other SMS methods in this
        // class also use.
        HttpParams params = new HttpParams();
        params.put("telNum", phone);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/base/getRegisterSmsCode", head, params, task);
    }

    /**
     * 校验验证码是否正确
     *
     * @param context
     * @param telNum
     * @param smsCode
     * @param head
     * @param task
     */
    public static void getCheckSmsCodeInfo(final Context context,
                                           String telNum,
                                           String smsCode,
                                           String head,
                                           final HttpTaskListener task) {
        // Sends the number and the code together. The server decides whether they match and
        // reports it in the body passed to task.
        HttpParams params = new HttpParams();
        params.put("telNum", telNum);
        params.put("smsCode", smsCode);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/base/checkSmsCode", head, params, task);
    }

    /**
     * 注册
     *
     * @param context
     * @param loginName
     * @param password
     * @param head
     * @param task
     */
    public static void setRegisterSuccessInfo(final Context context,
                                              String loginName,
                                              String password,
                                              String head,
                                              final HttpTaskListener task) {
        // The password goes into the form exactly as passed; this method neither hashes nor checks
        // it.
        HttpParams params = new HttpParams();
        params.put("loginName", loginName);
        params.put("password", password);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/base/register", head, params, task);
    }

    /**
     * 登录
     *
     * @param context
     * @param loginName
     * @param password
     * @param head
     * @param task
     */
    public static void getLoginSuccessInfo(final Context context,
                                           String loginName,
                                           String password,
                                           String jushIDfinal,
                                           String head,
                                           final HttpTaskListener task) {
        // The jushIDfinal argument is sent as registrationId. The platform field is always the
        // constant "1", whatever the caller passes.
        HttpParams params = new HttpParams();
        params.put("loginName", loginName);
        params.put("password", password);
        params.put("registrationId", jushIDfinal);
        params.put("platform", "1");
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/base/login", head, params, task);
    }

    /**
     * 忘记密码获取验证码接口
     *
     * @param context
     * @param head
     * @param task
     */
    public static void setForgetPwdSmsCode(final Context context,
                                           String telNum,
                                           String head,
                                           final HttpTaskListener task) {
        // Sends only telNum, the same single field as getRegisterSmsCodeInfo, but to a separate
        // endpoint.
        HttpParams params = new HttpParams();
        params.put("telNum", telNum);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/base/forgetPwdSmsCode", head, params, task);
    }

    /**
     * 校验忘记密码的短信是否正确
     *
     * @param context
     * @param telNum
     * @param smsCode
     * @param head
     * @param task
     */
    public static void setCheckPwdByFgSmsCode(final Context context,
                                              String telNum,
                                              String smsCode,
                                              String head,
                                              final HttpTaskListener task) {
        // Same two fields as getCheckSmsCodeInfo, posted to a separate endpoint.
        HttpParams params = new HttpParams();
        params.put("telNum", telNum);
        params.put("smsCode", smsCode);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/base/checkPwdByFgSmsCode", head, params, task);
    }

    /**
     * 重置密码
     *
     * @param context
     * @param telNum
     * @param smsCode
     * @param head
     * @param task
     */
    public static void setResetPwd(final Context context,
                                   String telNum,
                                   String smsCode,
                                   String head,
                                   final HttpTaskListener task) {
        // Whatever a caller passes as smsCode reaches the server under the key password, next to
        // telNum.
        HttpParams params = new HttpParams();
        params.put("telNum", telNum);
        params.put("password", smsCode);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/base/resetPwd", head, params, task);
    }

    /**
     * 检查密码是否正确
     *
     * @param context
     * @param telNum
     * @param oldPassword
     * @param head
     * @param task
     */
    public static void setCheckOldPwd(final Context context,
                                      String telNum,
                                      String oldPassword,
                                      String head,
                                      final HttpTaskListener task) {
        // oldPassword is sent as given, paired with the phone number in telNum.
        HttpParams params = new HttpParams();
        params.put("telNum", telNum);
        params.put("oldPassword", oldPassword);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/base/checkOldPwd", head, params, task);
    }

    /**
     * 开锁记录上传接口
     *
     * @param context
     * @param householdId
     * @param communityCode
     * @param interactiveType
     * @param imgUrl
     * @param deviceNum
     * @param openStatus
     * @param head
     * @param task
     */
    public static void setCallOpen(final Context context,
                                   String householdId,
                                   String communityCode,
                                   String interactiveType,
                                   String imgUrl,
                                   String deviceNum,
                                   String openStatus,
                                   String head,
                                   final HttpTaskListener task) {
        // All six values are strings and are handed to HttpParams unchecked; this method validates
        // none of them.
        HttpParams params = new HttpParams();
        params.put("householdId", householdId);
        params.put("communityCode", communityCode);
        params.put("interactiveType", interactiveType);
        params.put("imgUrl", imgUrl);
        params.put("deviceNum", deviceNum);
        params.put("openStatus", openStatus);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/device/callOpen", head, params, task);
    }

    /**
     * 获取区
     *
     * @param context
     * @param communityId
     * @param head
     * @param task
     */
    public static void getAreList(final Context context,
                                  String communityId,
                                  String head,
                                  final HttpTaskListener task) {
        // Sends the community id alone; the reply body goes to task untouched.
        HttpParams params = new HttpParams();
        params.put("communityId", communityId);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/device/list", head, params, task);
    }

    /**
     * 开锁记录
     *
     * @param context
     * @param head
     * @param task
     */
    public static void getOpenRecord(final Context context,
                                     String householdId,
                                     String pageIndex,
                                     String pageSize,
                                     String head,
                                     final HttpTaskListener task) {
        // pageIndex and pageSize are taken as strings here, unlike the int pair in
        // getVisitorRecordInfo, and get no numeric check.
        HttpParams params = new HttpParams();
        params.put("householdId", householdId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/device/openRecord", head, params, task);
    }

    /**
     * 获取个人用户信息
     *
     * @param context
     * @param appUserId
     * @param communityId
     * @param head
     * @param task
     */
    public static void getUserInfo(final Context context,
                                   String appUserId,
                                   String communityId,
                                   String head,
                                   final HttpTaskListener task) {
        // Both ids are put as given; task parses the user data out of the raw reply.
        HttpParams params = new HttpParams();
        params.put("appUserId", appUserId);
        params.put("communityId", communityId);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/user/info", head, params, task);
    }

    /**
     * 修改个人信息
     *
     * @param context
     * @param appUserId
     * @param domain
     * @param imgUrl
     * @param head
     * @param task
     */
    public static void updataUserInfo(final Context context,
                                      String appUserId,
                                      String domain,
                                      String imgUrl,
                                      String head,
                                      final HttpTaskListener task) {
        // All three fields are put on every call; the method does not drop empty or unchanged
        // ones.
        HttpParams params = new HttpParams();
        params.put("appUserId", appUserId);
        params.put("domain", domain);
        params.put("imgUrl", imgUrl);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/user/update", head, params, task);
    }

    /**
     * 获取身份钥匙
     *
     * @param context
     * @param householdId
     * @param head
     * @param task
     */
    public static void getMyUserKey(final Context context,
                                    String householdId,
                                    String appUserId,
                                    String head, String deviceType,
                                    final HttpTaskListener task) {
        // householdId is always sent, while deviceType and appUserId are left out when null or
        // empty. For example, a call with deviceType "" sends only householdId and appUserId.
        HttpParams params = new HttpParams();
        params.put("householdId", householdId);
        if (!TextUtils.isEmpty(deviceType)) {
            params.put("deviceType", deviceType);
        }
        if (!TextUtils.isEmpty(appUserId)) {
            params.put("appUserId", appUserId);
        }
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/user/myKey", head, params, task);
    }

    /**
     * 获取app端的设备组
     *
     * @param context
     * @param householdId
     * @param head
     * @param task
     */
    public static void getDeviceGroupInfo(final Context context,
                                          String householdId,
                                          String appUserId,
                                          String commmunityCode,
                                          String head,
                                          final HttpTaskListener task) {
        // The form key keeps its three-m spelling, commmunityCode. Renaming it would change the
        // field name the server receives.
        HttpParams params = new HttpParams();
        params.put("householdId", householdId);
        params.put("commmunityCode", commmunityCode);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/user/getDeviceGroup", head, params, task);
    }


    /**
     * 获取ui布局
     *
     * @param context
     * @param deviceNum
     * @param head
     * @param task
     */
    public static void getDeviceUi(final Context context,
                                   String deviceNum,
                                   String head,
                                   final HttpTaskListener task) {
        // Sends the device number alone; the reply body goes to task untouched.
        HttpParams params = new HttpParams();
        params.put("deviceNum", deviceNum);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/device/getSettingConfig", head, params, task);
    }

    /**
     * 获取设备配置
     *
     * @param context
     * @param deviceNum
     * @param head
     * @param task
     */
    public static void getDeviceConfig(final Context context,
                                       String deviceNum,
                                       String communityCode,
                                       String head,
                                       final HttpTaskListener task) {
        // Same two fields as getDeviceInfo and resetDevice; only the endpoint differs among the
        // three.
        HttpParams params = new HttpParams();
        params.put("deviceNum", deviceNum);
        params.put("communityCode", communityCode);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/device/getConfig", head, params, task);
    }


    /**
     * 获取小区信息
     *
     * @param context
     * @param communityId
     * @param head
     * @param task
     */
    public static void getCommunity(final Context context,
                                    String communityId,
                                    String zoneId,
                                    String unitId,
                                    String head,
                                    final HttpTaskListener task) {
        // unitId is sent under the key buildingId, while communityId and zoneId keep their own
        // names.
        HttpParams params = new HttpParams();
        params.put("communityId", communityId);
        params.put("zoneId", zoneId);
        params.put("buildingId", unitId);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/common/communityInfo", head, params, task);
    }

    /**
     * 获取设备信息
     *
     * @param context
     * @param deviceNum
     * @param head
     * @param task
     */
    public static void getDeviceInfo(final Context context,
                                     String deviceNum,
                                     String communityCode,
                                     String head,
                                     final HttpTaskListener task) {
        // Posts the device number with its community code; task receives the raw reply.
        HttpParams params = new HttpParams();
        params.put("deviceNum", deviceNum);
        params.put("communityCode", communityCode);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/device/info", head, params, task);
    }

    /**
     * 设备重启接口
     *
     * @param context
     * @param deviceNum
     * @param head
     * @param task
     */
    public static void resetDevice(final Context context,
                                   String deviceNum,
                                   String communityCode,
                                   String head,
                                   final HttpTaskListener task) {
        // Sends the same device and community pair as getDeviceInfo. The listener reads the
        // outcome from the reply body.
        HttpParams params = new HttpParams();
        params.put("deviceNum", deviceNum);
        params.put("communityCode", communityCode);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/device/reboot", head, params, task);
    }


    /**
     * 上传扫描后的配置信息
     *
     * @param context
     * @param uid
     * @param head
     * @param task
     */
    public static void uploadConfig(final Context context,
                                    String configStr,
                                    String uid,
                                    String communityCode,
                                    String timeStamp,
                                    String zoneId,
                                    String buildingId,
                                    String unitId,
                                    String sipAccount,
                                    String deviceNum,
                                    String enterFlag,
                                    String outFlag,
                                    String deviceName,
                                    String buildingCode,
                                    String unitCode,
                                    String address,
                                    String initCommunityCode,
                                    String deviceType,
                                    String head,
                                    final HttpTaskListener task) {
        // Several Java names differ from the form keys: uid is sent as deviceNum, deviceNum as
        // deviceCode, address as gpsAddress and initCommunityCode as defCommunityCode. Swapping
        // the uid and deviceNum arguments therefore swaps the two device fields the server
        // receives.
        HttpParams params = new HttpParams();
        params.put("configStr", configStr);
        params.put("deviceNum", uid);
        params.put("communityCode", communityCode);
        params.put("timeStamp", timeStamp);
        params.put("zoneId", zoneId);
        params.put("buildingId", buildingId);
        params.put("unitId", unitId);
        params.put("sipAccount", sipAccount);
        params.put("deviceCode", deviceNum);
        params.put("enterFlag", enterFlag);
        params.put("outFlag", outFlag);
        params.put("deviceName", deviceName);
        params.put("buildingCode", buildingCode);
        params.put("unitCode", unitCode);
        params.put("gpsAddress", address);
        params.put("defCommunityCode", initCommunityCode);
        params.put("deviceType", deviceType);

        // All seventeen fields are put before posting; none of them is optional here.
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/device/uploadConfig", head, params, task);
    }

    /**
     * 测试房间号
     *
     * @param context
     * @param appUserId
     * @param communityId
     * @param head
     * @param task
     */
    public static void testRoomNum(final Context context,
                                   String appUserId,
                                   String communityId,
                                   String head,
                                   final HttpTaskListener task) {
        // communityId is sent under the key communityCode.
        HttpParams params = new HttpParams();
        params.put("appUserId", appUserId);
        params.put("communityCode", communityId);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/common/testRoomNum", head, params, task);
    }

    /**
     * 获取七牛云参数
     */
    public static void getQiNiuParams(final Context context, String cipher, String head, final HttpTaskListener listener) {
        // Sends only the cipher value. The parameters come back as raw JSON for the listener to
        // parse.
        HttpParams params = new HttpParams();
        params.put("cipher", cipher);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/dnps/pictureParams", head, params, listener);
    }

    /**
     * 退出登录接口
     *
     * @param context
     * @param appUserId
     */
    public static void loginOutHttp(final Context context, String appUserId, String head, final HttpTaskListener listener) {
        // Goes through doPost like the other calls, so even this request ends at the login screen
        // if the reply is flagged as a lost session.
        HttpParams params = new HttpParams();
        params.put("appUserId", appUserId);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/base/logout", head, params, listener);
    }

    /**
     * 设置呼叫转移及基本设置
     *
     * @param context
     * @param head
     * @param task
     */
    public static void setCallSwitchState(final Context context,
                                          String appUserId, int sipSwitch, int callSwitch, String head,
                                          final HttpTaskListener task) {
        // Both switch values are ints sent as their text form; this method does not limit them to
        // any range.
        HttpParams params = new HttpParams();
        params.put("appUserId", appUserId);
        params.put("sipSwitch", sipSwitch);
        params.put("callSwitch", callSwitch);

        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/user/changeSwitch", head, params, task);
    }

    /**
     * 登陆验证
     *
     * @param context
     * @param head
     * @param appUserId
     */
    public static void validate(final Context context,
                                String head,
                                String appUserId,
                                String registrationId,
                                String loginName,
                                final HttpTaskValidateListener listent) {
        // appUserId is sent under the key sipNumber. The call uses doPostvalidate, so the listener
        // gets a parsed ValidateBean instead of a string, and a failed validation sends the user
        // to the login screen.
        HttpParams params = new HttpParams();
        params.put("sipNumber", appUserId);
        params.put("registrationId", registrationId);
        params.put("loginName", loginName);
        HttpRequestMethod.getDefault().doPostvalidate(context, "http://www.intercom-cloud.example/cmp/base/validate", head, params, listent);

    }

    /**
     * 获取同组的所有门口机
     *
     * @param context
     * @param head
     * @param communityId
     * @param appUserId
     * @param listent
     */
    public static void getGroupUnit(final Context context,
                                    String communityId,
                                    String appUserId,
                                    String deviceNum,
                                    String head,
                                    final HttpTaskListener listent) {
        // The form carries only communityId and appUserId.
        HttpParams params = new HttpParams();
        params.put("communityId", communityId);
        params.put("appUserId", appUserId);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/user/groupUnit", head, params, listent);
    }

    /**
     * 主动开锁
     *
     * @param context
     * @param deviceNum
     * @param communityCode
     * @param appUserId
     */
    public static void openUnlock(final Context context,
                                  String deviceNum,
                                  String communityCode,
                                  String appUserId,
                                  String head,
                                  final HttpTaskListener listent) {
        // Sends device, community and user in one request; the listener reads success or failure
        // from the reply.
        HttpParams params = new HttpParams();
        params.put("deviceNum", deviceNum);
        params.put("communityCode", communityCode);
        params.put("appUserId", appUserId);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/device/unlock", head, params, listent);
    }

    /**
     * 设置电梯呼叫
     *
     * @param context
     * @param communityCode
     * @param deviceList
     * @param householdId
     * @param floor
     */
    public static void setElevatorControl(final Context context,
                                          String communityCode,
                                          String deviceList,
                                          String householdId,
                                          String floor,
                                          String direct,
                                          String appUserId,
                                          String uuid,
                                          final HttpTaskListener httpTaskListener) {
        // There is no separate head argument here: uuid is passed to doPost as the authorization
        // header value.
        HttpParams params = new HttpParams();
        params.put("communityCode", communityCode);
        params.put("deviceList", deviceList);
        params.put("householdId", householdId);
        params.put("floor", floor);
        params.put("direct", direct);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/elevator/appoint", uuid, params, httpTaskListener);
    }

    /**
     * 呼叫电梯呼梯信息
     *
     * @param context
     * @param communityCode
     * @param deviceList
     * @param householdId
     * @param floor
     * @param appUserId
     * @param uuid
     * @param httpTaskListener
     */
    public static void openElevatorPermitInfo(final Context context,
                                              String communityCode,
                                              String deviceList,
                                              String householdId,
                                              String floor,
                                              String appUserId,
                                              String uuid,
                                              final HttpTaskListener httpTaskListener) {
        // Same fields as setElevatorControl without direct, and uuid is again the authorization
        // header.
        HttpParams params = new HttpParams();
        params.put("communityCode", communityCode);
        params.put("deviceList", deviceList);
        params.put("householdId", householdId);
        params.put("floor", floor);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/elevator/permit", uuid, params, httpTaskListener);
    }


    /**
     * 获取当前用户所有的楼栋及房间
     *
     * @param context
     * @param communityCode
     * @param appUserId
     * @param buildingCode
     * @param unitCode
     * @param deviceGroupId
     * @param head
     * @param httpTaskListener
     */
    public static void getUserHouseIdInfo(final Context context, String communityCode, String appUserId, String buildingCode,
                                          String unitCode, String deviceGroupId, String head,
                                          final HttpTaskListener httpTaskListener) {
        // deviceGroupId is added first and only when non-empty; communityCode and appUserId are
        // always sent.
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(deviceGroupId)) {
            params.put("deviceGroupId", deviceGroupId);
        }
        params.put("communityCode", communityCode);
        params.put("appUserId", appUserId);
        HttpRequestMethod.getDefault().doPost(context, "http://www.intercom-cloud.example/cmp/api/user/household/info", head, params, httpTaskListener);
    }
}
