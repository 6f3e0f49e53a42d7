/*
 * Declares the account calls UserInfoPresenter delegates to, from login and registration codes to
 * logout, messages and the community list. Every method but initUserInfoBean returns void, so
 * results come back through a listener: the presenter builds its UserInfoModel with itself in that
 * role.
 */
package com.gardarel.community.module.account;

import android.content.Context;

import com.gardarel.community.model.UserInfoBean;

/**
 * 登录、获取验证码、注册、校验、意见反馈
 */
public interface IUserInfoModel {

    //用户登录
    void userLogin(Context context, String username, String pwd, String loginType, String type);

    void userLoginNeighbor(Context context, String registerParam, String url);
    //app登录
    void appLogin(Context context, String username, String pwd, String code, String ticket, String time, String codeKey);

    void userLoginInfo(Context context, String ticket);

    //获取验证码
    void getUserRegisterCode(Context context, String phone, String type, boolean isForget,String url);

    void userRegister(Context context, String phone, String pwd, String code, String register, boolean isForget,String type);

    void userRegisterNeighbor(Context context, String registerParam, boolean isForget,String type);

    //校验短信手机号
    void checkPhone(Context context, String phone, String code, String ticket);

    void userSugession(Context context, String phone, String token, String ticket, String data,
                       String ForegroundCall, String version);

    void changePawwword(Context context, String phone, String token,
                        String opwd, String npwd, String ForegroundCall, String version, String type);

    /**
     * UserInfoPresenter.requestLoginOut passes its arguments by position, so its data, time and m
     * arrive here as version, foregroundCall and md5.
     */
    void loginOut(Context context, String phone, String token,
                  String ticket, String version,String token2, String foregroundCall, String md5);

    void loginOutNeighbor(Context context, String authorization);

    void getNeighborRegister(Context context,String phone,String auth);

    /**
     * requestMessage passes its phont as token and its token as userId, so the names here do not
     * line up with the caller's.
     */
    void getMessage(Context context, String token, String userId,
                    String ticket, String version, String foregroundCall, String md5);

    void messageRead(Context context, String token, String userId,
                    String ticket, String foregroundCall, String md5);

    void getUserCommunityList(Context context, String auth, String phone, String userId);

    /**
     * requestUserInfo passes auth, phone and userId into phone, token and ticket, in that order.
     */
    void getUserLoginInfo(Context context, String phone, String token, String ticket);

    //清除信息
    UserInfoBean initUserInfoBean();
}
