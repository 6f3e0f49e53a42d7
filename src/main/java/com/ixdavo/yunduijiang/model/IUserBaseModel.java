/*
 * Declares the operations a user model offers to the screens: registration and login, password
 * checks and recovery, profile and key lookups, visitor invitations and records, call and unlock
 * records, elevator control, community and household lookup, and device configuration, reboot and
 * remote unlock. Every method but getUnreadNewsListInfo takes an Android Context first and a
 * CallBacks last. All of them return void, so results come back only through that callback's
 * onSuccess or onFailure, each of which receives a Map<String, Object>. Most methods also take a
 * head or cipher string just before the callback, and the arguments are positional strings, so
 * callers must keep the declared order.
 */
package com.ixdavo.yunduijiang.model;

import android.content.Context;
import android.graphics.Bitmap;

public interface IUserBaseModel {

    /**
     * The only method taking a Bitmap; it carries the same cipher and head strings as
     * getPictureParams.
     */
    void uploadToQiNiu(Context context, Bitmap bitmap, String cipher, String head, CallBacks callBacks);

    void getPictureParams(Context context, String cipher, String head, CallBacks callBacks);

    void getRegisterSmsCodeInfo(Context context, String cellPhone, String head, CallBacks callBacks);

    void getCheckSmsCodeInfo(Context context, String cellPhone, String smsCode, String head, CallBacks callBacks);

    /**
     * Unlike most methods it takes no head string; the gateway id is its last request field.
     */
    void setRegisterSuccessInfo(Context context,String cellPhone, String SmsCode, String gatewayId, CallBacks callBacks);

    void getLoginSuccessInfo(Context context, String loginName, String password, String passWordUid, String head, CallBacks callBacks);

    void setCheckOldPwd(Context context, String loginName, String password, String head, CallBacks callBacks);

    void setResetPwd(Context context, String loginName, String password, String head, CallBacks callBacks);

    void setForgetPwdSmsCode(Context context, String loginName, String head, CallBacks callBacks);

    void setCheckPwdByFgSmsCode(Context context, String loginName, String password, String smsCode, CallBacks callBacks);

    void getUserInfo(Context context, String cipher, String householdId, String head, CallBacks callBacks);

    void updataUserInfo(Context context, String cellPhone, String email, String havatarUrl, String cipher, CallBacks callBacks);

    /**
     * Paging values are strings here, while getVisitorRecordInfo takes its page index and size as
     * ints.
     */
    void getMyUserKey(Context context, String householdId, String pageSize, String currentPage, String head, CallBacks callBacks);

    /**
     * Mixes int and string fields, with the room number as an int, so callers must convert values
     * to match.
     */
    void getVisitorInvitationInfo(Context context, int passType, String photoUrl, int periods, int roomNum, String startTime, String inviteType, String cipher, CallBacks callBacks);

    void getVisitorRecordInfo(Context context, int pageIndex, int pageSize, String householdId, String head, CallBacks callBacks);

    /**
     * Takes two separate header-like strings, head and heads, after the cipher.
     */
    void deleteVisitorRecordInfo(Context context, String idcode, String cipher, String head, String heads, CallBacks callBacks);

    void setCallOpen(Context context, String householdId, String communityCode, String interactiveType, String imgUrl, String deviceNum, String openStatus, String cipher, CallBacks callBacks);

    void callForwardingInfo(Context context, String roomNum, String telPhone, String type2, CallBacks callBacks);

    void getDeviceUi(Context context, String productModelId, String head, CallBacks callBacks);

    void setCallSwitchState(Context context, String cipher, int passType, int state, String head, CallBacks callBacks);


    void getOpenRecord(Context context, String householdId, String pageIndex, String pageSize, String head, CallBacks callBacks);

    void getAreList(Context context, String householdId, String head, CallBacks callBacks);

    void getDeviceGrou(Context context, String householdId, String appUserId, String deviceId, String head, CallBacks callBacks);

    void getGroupUnit(Context context, String communityId, String appUserId, String deviceType, String head, CallBacks callBacks);

    void setElevatorControl(Context context, String communityId, String appUserId, String deviceType, String cellPhone, String verifyCode, String num, String head, CallBacks callBacks);

    /**
     * Same fields as setElevatorControl minus the num value.
     */
    void setOpenElevatorPermit(Context context, String communityId, String appUserId, String deviceType, String cellPhone, String verifyCode, String head, CallBacks callBacks);

    void getUserHouseIdInfo(Context context, String communityId, String appUserId, String buildingId, String groupUnitId, String num, String head, CallBacks callBacks);

    void getCommunity(Context context, String communityCode, String groupId, String buildingNum, String head, CallBacks callBacks);

    void testRoomNum(Context context, String householdId, String communityCode, String roomNumId, CallBacks callBacks);

    /**
     * The one method with no arguments and no callback, so an implementation cannot report a
     * result through CallBacks.
     */
    void getUnreadNewsListInfo();

    void loginOut(Context context, String appUserId, String head, CallBacks callBacks);

    void getDeviceInfo(Context context,String mark, String communityCode, String ref, CallBacks  callBacks);

    void postTest(Context context, CallBacks callBacks);

    void getDeviceConfig(Context context, String roomNum, String communityCode, String simAccouont, CallBacks  callBacks);

    /**
     * Eighteen consecutive string fields come before the callback, so swapping two of them still
     * compiles; keep the order exactly as declared.
     */
    void uploadConfig(Context context, String configStr, String uid, String communityCode, String timeStamp, String zoneId, String buildingId,
                      String unitId, String sipAccount, String deviceNum, String enterFlag, String outFlag, String deviceName, String buildingCode, String unitCode, String address,
                      String initCommunityCode, String deviceType, String head, CallBacks callBacks);

    void resetDevice(Context context, String mark, String communityCode, String head, CallBacks  callBacks);

    void openUnlock(Context context, String communityCode, String deviceNum, String openFloor, String head, CallBacks  callBacks);


}
