/*
 * Sits between account screens and UserInfoModel: each request method hands its arguments straight
 * to the model, and the model answers through the listener methods here, which pass each result
 * map to one view. Every constructor builds its own UserInfoModel with this presenter as listener
 * and keeps only the views it is given, leaving the others null. A presenter must therefore be
 * built with the view for each result its requests can produce; a result for a view that was never
 * set throws NullPointerException.
 */
package com.gardarel.community.module.account;

import android.content.Context;

import java.util.Map;

public class UserInfoPresenter implements UserInfoModel.OnUserInfoDataReturnListener {
    /**
     * 登录界面
     */
    private IUserLoginView mLoginView;
    /**
     * 验证码
     */
    private IUserSendCodeView mUserSendCodeView;

    /**
     * 注册
     */
    private IUserRegisterView mUserRegisterView;

    private ICheckPhoneView mCheckPhoneView;

    private ISuggesionView mISuggesionView;
    private IChangePasswordView mIChangePasswordView;

    private ILoginOutView mILoginOutView;

    private IMessageView mIMessageView;
    private IMessageReadView mIMessageReadView;

    /**
     * No constructor here assigns this field, so it stays null unless a subclass sets it.
     */
    protected IUserInfoBeanView IView;

    /**
     * Set in every constructor and used by every request method; each presenter has its own model.
     */
    private IUserInfoModel IModel;
    private IAppLoginView mAppLoginView;

    /**
     * Single-view constructors are overloaded by interface type, so passing an object that
     * implements two of these view interfaces, such as both IUserLoginView and ILoginOutView, is
     * ambiguous and will not compile without a cast.
     */
    public UserInfoPresenter(IUserLoginView loginView) {
        this.IModel = new UserInfoModel(this);
        this.mLoginView = loginView;
    }

    public UserInfoPresenter(IUserLoginView loginView, ILoginOutView logoutView) {
        this.IModel = new UserInfoModel(this);
        this.mLoginView = loginView;
        this.mILoginOutView = logoutView;
    }

    public UserInfoPresenter(IAppLoginView loginView) {
        this.IModel = new UserInfoModel(this);
        this.mAppLoginView = loginView;
    }

    public UserInfoPresenter(IAppLoginView loginView, ILoginOutView logoutView) {
        this.IModel = new UserInfoModel(this);
        this.mAppLoginView = loginView;
        this.mILoginOutView = logoutView;
    }

    public UserInfoPresenter(IUserSendCodeView mUserSendCodeView) {
        this.IModel = new UserInfoModel(this);
        this.mUserSendCodeView = mUserSendCodeView;
    }

    public UserInfoPresenter(IUserRegisterView mRegisterView) {
        this.IModel = new UserInfoModel(this);
        this.mUserRegisterView = mRegisterView;
    }

    public UserInfoPresenter(IUserSendCodeView mUserSendCodeView, ICheckPhoneView mCheckPhoneView) {
        this.IModel = new UserInfoModel(this);
        this.mUserSendCodeView = mUserSendCodeView;
        this.mCheckPhoneView = mCheckPhoneView;
    }

    public UserInfoPresenter(ISuggesionView mISuggesionView) {
        this.IModel = new UserInfoModel(this);
        this.mISuggesionView = mISuggesionView;
    }

    public UserInfoPresenter(ILoginOutView mILoginOutView) {
        this.IModel = new UserInfoModel(this);
        this.mILoginOutView = mILoginOutView;
    }

    public UserInfoPresenter(IChangePasswordView mIChangePasswordView) {
        this.IModel = new UserInfoModel(this);
        this.mIChangePasswordView = mIChangePasswordView;
    }

    public UserInfoPresenter(IMessageView mIMessageView, IMessageReadView mIMessageReadView) {
        this.IModel = new UserInfoModel(this);
        this.mIMessageView = mIMessageView;
        this.mIMessageReadView = mIMessageReadView;
    }

    public void requestUserLogin(Context context, String userName, String pwd, String result, String type) {
        // result arrives at the model as its loginType parameter.
        IModel.userLogin(context, userName, pwd, result, type);
    }

    public void requestUserLoginNeighbor(Context context,String loginParam, String url){
        IModel.userLoginNeighbor(context,loginParam,url);
    }

    //app登录
    public void requestAppLogin(Context context, String username, String pwd, String code, String ticket, String time, String codeKey) {
        IModel.appLogin(context, username, pwd, code, ticket, time, codeKey);
    }

    public void requestUserLoginInfo(Context context, String ticket) {
        IModel.userLoginInfo(context, ticket);
    }

    public void requestVerifyCode(Context context, String phone, String result, boolean isForget, String url) {
        // result is passed on as the model's type parameter.
        IModel.getUserRegisterCode(context, phone, result, isForget, url);
    }

    public void requestUserRegister(Context context, String phone, String pwd, String code, String register, boolean isForget,String type) {
        IModel.userRegister(context, phone, pwd, code, register, isForget,type);
    }

    //注册
    public void requestUserRegisterNeighbor(Context context,String loginParam, boolean isForget, String url){
        // url arrives at the model as its type parameter.
        IModel.userRegisterNeighbor(context,loginParam,isForget,url);
    }

    public void requestCheckPhone(Context context, String phone, String token, String ticket) {
        // token is passed on as the model's code parameter.
        IModel.checkPhone(context, phone, token, ticket);
    }

    public void requestSuggestion(Context context, String phont, String token, String ticket,
                                  String data, String time, String m) {
        // time and m arrive at the model as ForegroundCall and version.
        IModel.userSugession(context, phont, token, ticket, data, time, m);
    }

    public void requestChangePawwword(Context context, String phone, String honId, String o_psd,
                                      String n_psd, String time, String data, String m) {
        // Arguments pass by position, so honId becomes token, time becomes ForegroundCall, data
        // becomes version and m becomes type.
        IModel.changePawwword(context, phone, honId, o_psd, n_psd, time, data, m);
    }

    public void requestLoginOut(Context context, String phone, String token,
                                  String ticket, String data, String token2, String time, String m) {
        IModel.loginOut(context, phone, token, ticket, data, token2, time, m);
    }

    public void requestLoginOutNeighbor(Context context,String authorization) {
        IModel.loginOutNeighbor(context, authorization);
    }

    public void requestNeighborRegister(Context context, String userName, String auth){
        IModel.getNeighborRegister(context,userName,auth);
    }

    public void requestMessage(Context context, String phont, String token, String ticket,
                               String data, String time, String m) {
        // phont arrives at the model as token and token as userId; data, time and m become
        // version, foregroundCall and md5.
        IModel.getMessage(context, phont, token, ticket, data, time, m);
    }
    public void requestMessageRead(Context context, String phont, String token, String ticket,
                               String time, String m) {
        // As in requestMessage, phont is sent as token and token as userId; time and m become
        // foregroundCall and md5.
        IModel.messageRead(context,phont,token,ticket,time,m);
    }

    public void requestCommunityList(Context context, String auth,String phone, String userId) {
        IModel.getUserCommunityList(context,auth,phone,userId);
    }

    public void requestUserInfo(Context context, String auth, String phone, String userId) {
        IModel.getUserLoginInfo(context,auth,phone,userId);
    }

    @Override
    public void returnLoginUserResult(Map<String, Object> datas) {
        // Only the constructors that take an IUserLoginView set mLoginView.
        mLoginView.getLoginUserResult(datas);
    }

    @Override
    public void returnAppLoginResult(Map<String, Object> datas){
        mAppLoginView.getLoginAppResult(datas);
    }

    @Override
    public void returnSendCodeResult(Map<String, Object> datas) {
        mUserSendCodeView.getUserSendVerifyCodeResult(datas);
    }

    @Override
    public void returnUserRegisterResult(Map<String, Object> datas) {
        // Both registration results go to mUserRegisterView, so the IUserRegisterView constructor
        // serves plain and neighbor registration alike.
        mUserRegisterView.getUserRegisterResult(datas);
    }

    @Override
    public void returnNeighborRegisterResult(Map<String, Object> datas) {
        mUserRegisterView.getNeighborRegisterResult(datas);
    }

    @Override
    public void returnChecckPhoneResult(Map<String, Object> datas) {
        // Only the two-view constructor with ICheckPhoneView sets this, so a presenter built with
        // just IUserSendCodeView cannot receive check results.
        mCheckPhoneView.getCheckPhoneResult(datas);
    }

    @Override
    public void getSuggestionResult(Map<String, Object> datas) {
        mISuggesionView.getSuggestionResult(datas);
    }

    @Override
    public void getChangePwdResult(Map<String, Object> datas) {
        mIChangePasswordView.getChangePwdResult(datas);
    }

    @Override
    public void getLoginOutResult(Map<String, Object> datas) {
        // mILoginOutView is set by the ILoginOutView constructor and by both two-view constructors
        // that take a logout view.
        mILoginOutView.getLoginOutResult(datas);
    }

    @Override
    public void getMessageResult(Map<String, Object> datas) {
        mIMessageView.getMessageResult(datas);
    }

    @Override
    public void messageReadResult(Map<String, Object> datas) {
        mIMessageReadView.readMessageResult(datas);
    }

    @Override
    public void getCommunityListResult(Map<String, Object> datas) {
        // Community list and user info results both go to mAppLoginView, so only a presenter built
        // with an IAppLoginView can take them.
        mAppLoginView.getCommunityListResult(datas);
    }

    @Override
    public void getUserInfoResult(Map<String, Object> datas) {
        mAppLoginView.getUserLoginInfo(datas);
    }
}
