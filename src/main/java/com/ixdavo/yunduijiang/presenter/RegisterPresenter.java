/*
 * Runs the first registration step with two calls of one shape: show loading, send a request
 * through IUserAllMode, and pass the returned map to the view, using a different view method per
 * request so sending and checking the code stay separate.
 */
package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.views.GetRegisterView;

import java.util.Map;

/**
 * 注册第一步：发送注册验证码、校验验证码。
 */
public class RegisterPresenter extends BaseMvpPresenter<GetRegisterView> {

    private IUserAllMode usermodel;

    public RegisterPresenter(IUserAllMode userallmodel) {
        this.usermodel = userallmodel;
    }

    /**
     * Asks for a registration code for telNum; the reply is shown through showResult.
     */
    public void getRegisterSmsCodeInfo(Context context, String telNum, String head) {
        final GetRegisterView mvpView = getMvpView();
        mvpView.showLoding("");
        usermodel.getRegisterSmsCodeInfo(context, telNum, head, new HideLodingCallBacks(mvpView) {
            @Override
            protected void onResult(Map<String, Object> datas) {
                mvpView.showResult(datas);
            }
        });
    }

    /**
     * Checks smsCode against telNum; the returned map is forwarded to showCheckSuccessResult.
     */
    public void checkSmsCode(Context context, String telNum, String smsCode, String head) {
        final GetRegisterView mvpView = getMvpView();
        mvpView.showLoding("");
        usermodel.getCheckSmsCodeInfo(context, telNum, smsCode, head, new HideLodingCallBacks(mvpView) {
            @Override
            protected void onResult(Map<String, Object> datas) {
                mvpView.showCheckSuccessResult(datas);
            }
        });
    }
}
