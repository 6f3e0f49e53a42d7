/*
 * Builds parameter objects for account, sub-account, gateway, zone and third-party token calls and
 * sends them through the inherited post, so every result reaches the constructor's listener on the
 * main thread. Calls made before login (login, registration, password reset) build a fresh object
 * with no account keys. Calls taking a UserInfoBean add accountId, token and, if present, the
 * gateway's houseId. Calls taking accountId and token strings use the base userParams directly and
 * add no houseId unless given one as an argument.
 */
package com.ixdavo.ifationhome.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;

/**
 * 帐号、子帐号、网关（家）、区域和第三方令牌的云接口。
 */
public class UserManagerHttp extends BaseManagerHttp {

    public UserManagerHttp(Context context, CommonResultListener listener) {
        this(context, listener, "");
    }

    public UserManagerHttp(Context context, CommonResultListener listener, String tag) {
        super(context, listener, tag);
    }

    /**
     * houseId is added only when gateway info exists. Methods below that also put their own
     * houseId replace this value, because a JSONObject key holds one value.
     */
    private static JSONObject userParams(UserInfoBean user) {
        JSONObject params = userParams(user.getAccountId() + "", user.getToken());
        if (user.getGatewayInfo() != null) {
            params.put("houseId", user.getGatewayInfo().getHouseId());
        }
        return params;
    }

    /**
     * 登录，loginFlag：1 热线电话登录，2 手机号登录
     */
    public void login(UserInfoBean user, String objectId, String imei, int loginFlag) {
        // Starts from an empty object because no token exists yet. The account field takes its
        // value from the user's email property.
        JSONObject params = new JSONObject();
        params.put("account", user.getEmail());
        params.put("password", user.getPassword());
        params.put("objectId", objectId);
        params.put("imei", imei);
        params.put("loginFlag", loginFlag);
        post("user/login", params);
    }

    public void outlogin(UserInfoBean user) {
        post("user/logout", userParams(user));
    }

    /**
     * 获取注册验证码，手机号放在 email 字段
     */
    public void getRegisterVerifyCode(UserInfoBean user) {
        JSONObject params = new JSONObject();
        // The phone number is read from the email property and sent under the phone key.
        params.put("phone", user.getEmail());
        post("user/registerVerifyCode", params);
    }

    /**
     * Registration sends phone, password and the code received from getRegisterVerifyCode. No
     * account or token is sent.
     */
    public void getRegisterInfo(String phone, String psw, String verifyCode) {
        JSONObject params = new JSONObject();
        params.put("phone", phone);
        params.put("password", psw);
        params.put("verifyCode", verifyCode);
        post("user/register", params);
    }

    /**
     * Only asks for a reset code; forgetPswInfo then sends the phone, the new password and that
     * code.
     */
    public void forgetPsw(String phone) {
        JSONObject params = new JSONObject();
        params.put("phone", phone);
        post("user/forgetVerifyCode", params);
    }

    public void forgetPswInfo(String phone, String psw, String verifyCode) {
        JSONObject params = new JSONObject();
        params.put("phone", phone);
        params.put("password", psw);
        params.put("verifyCode", verifyCode);
        post("user/forgetPassword", params);
    }

    /**
     * Uses the string overload of userParams, so no houseId is added even when the user has a
     * gateway.
     */
    public void modifyPasswordInfo(String accountId, String token, String oldPsw, String newPsw) {
        JSONObject params = userParams(accountId, token);
        params.put("oldPassword", oldPsw);
        params.put("newPassword", newPsw);
        post("user/modifyPassword", params);
    }

    /**
     * Only the account keys are sent; the settings come back in the reply's data.
     */
    public void getNotifyConfigInfo(String accountId, String token) {
        post("user/notifyConfig", userParams(accountId, token));
    }

    /**
     * The three status values are passed as strings without checks and sent together, so all three
     * are set in one call.
     */
    public void changeNotifyConfigInfo(String accountId, String token, String notifyStatus, String voiceStatus, String shockStatus) {
        JSONObject params = userParams(accountId, token);
        params.put("notifyStatus", notifyStatus);
        params.put("voiceStatus", voiceStatus);
        params.put("shockStatus", shockStatus);
        post("user/changeNotifyConfig", params);
    }

    /**
     * houseId comes only from the argument, because the string-based userParams adds none.
     */
    public void queryChildAccount(String accountId, String token, String houseId) {
        JSONObject params = userParams(accountId, token);
        params.put("houseId", houseId);
        post("user/subAccountList", params);
    }

    /**
     * The nickname is sent under the key nickname. With the phone and houseId it describes the
     * sub-account to create.
     */
    public void addChildAccount(String accountId, String token, String name, String phone, String houseId) {
        JSONObject params = userParams(accountId, token);
        params.put("nickname", name);
        params.put("phone", phone);
        params.put("houseId", houseId);
        post("user/addSubAccount", params);
    }

    /**
     * Uses the UserInfoBean overload, so the current gateway's houseId goes along when present.
     */
    public void delChildAccount(UserInfoBean user, String subAccountId) {
        JSONObject params = userParams(user);
        params.put("subAccountId", subAccountId);
        post("user/delSubAccount", params);
    }

    /**
     * Sends only the user keys, including houseId when the user already has a gateway.
     */
    public void queryGatewayList(UserInfoBean user) {
        post("gateway/list", userParams(user));
    }

    /**
     * The houseId argument replaces any houseId that userParams took from the current gateway, so
     * the explicit value is the one sent.
     */
    public void changeGateway(UserInfoBean user, String gatewayId, String houseId) {
        JSONObject params = userParams(user);
        params.put("gatewayId", gatewayId);
        params.put("houseId", houseId);
        post("gateway/change", params);
    }

    /**
     * As in changeGateway, the explicit houseId overrides the gateway-derived one.
     */
    public void unBindGateway(UserInfoBean user, String houseId, String gatewayId) {
        JSONObject params = userParams(user);
        params.put("houseId", houseId);
        params.put("gatewayId", gatewayId);
        post("gateway/unbind", params);
    }

    /**
     * defaultFlag is passed as the caller's string, together with the new name and the ids that
     * select the gateway.
     */
    public void modifyGatewayList(UserInfoBean user, String gatewayName, String gatewayId, String houseId, String defaultFlag) {
        JSONObject params = userParams(user);
        params.put("gatewayName", gatewayName);
        params.put("gatewayId", gatewayId);
        params.put("houseId", houseId);
        params.put("defaultFlag", defaultFlag);
        post("gateway/modify", params);
    }

    /**
     * Both ids are explicit, so the cleared gateway need not be the user's current one.
     */
    public void clearGatewayDevices(UserInfoBean user, String houseId, String gatewayId) {
        JSONObject params = userParams(user);
        params.put("houseId", houseId);
        params.put("gatewayId", gatewayId);
        post("gateway/clearDevices", params);
    }

    /**
     * The zone attributes are plain strings passed without checks. The zone is placed by floorId,
     * and houseId comes only from the current gateway, if any.
     */
    public void addZoneList(UserInfoBean user, String floorId, String zoneName, String zoneType, String imgType, String description, String isPublic) {
        JSONObject params = userParams(user);
        params.put("floorId", floorId);
        params.put("zoneName", zoneName);
        params.put("zoneType", zoneType);
        params.put("imgType", imgType);
        params.put("description", description);
        params.put("isPublic", isPublic);
        post("zone/add", params);
    }

    /**
     * Sends the same keys as addZoneList plus zoneId, which selects the zone to change.
     */
    public void editZoneList(UserInfoBean user, String floorId, String zoneId, String zoneName, String zoneType, String imgType, String description, String isPublic) {
        JSONObject params = userParams(user);
        params.put("floorId", floorId);
        params.put("zoneId", zoneId);
        params.put("zoneName", zoneName);
        params.put("zoneType", zoneType);
        params.put("imgType", imgType);
        params.put("description", description);
        params.put("isPublic", isPublic);
        post("zone/edit", params);
    }

    /**
     * Unlike add and edit, this call sends an explicit houseId, which overrides the one from the
     * gateway info.
     */
    public void delZoneList(UserInfoBean user, String houseId, String floorId, String zoneId) {
        JSONObject params = userParams(user);
        params.put("houseId", houseId);
        params.put("floorId", floorId);
        params.put("zoneId", zoneId);
        post("zone/delete", params);
    }

    /**
     * 萤石摄像头令牌
     */
    public void queryEZtokenInfo(UserInfoBean user, String houseId) {
        // The houseId argument replaces the gateway-derived one, so the token is requested for the
        // house the caller names.
        JSONObject params = userParams(user);
        params.put("houseId", houseId);
        post("third/ezToken", params);
    }

    /**
     * 小白账号
     */
    public void querySmallWhiteInfo(UserInfoBean user, String houseId) {
        // Same key layout as queryEZtokenInfo, sent to a different path.
        JSONObject params = userParams(user);
        params.put("houseId", houseId);
        post("third/smallWhite", params);
    }
}
