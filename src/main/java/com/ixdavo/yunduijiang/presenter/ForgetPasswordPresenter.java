/*
 * Runs the two forgotten-password code steps; each method shows loading on the view, calls one
 * IUserAllMode request with a HideLodingCallBacks subclass, and routes the result map to its own
 * view method, so the view can tell the two replies apart.
 */
package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.views.ForgetPasswordView;

import java.util.Map;

/**
 * 忘记密码：发送验证码、校验验证码。
 */
public class ForgetPasswordPresenter extends BaseMvpPresenter<ForgetPasswordView> {

    private IUserAllMode usermodel;

    public ForgetPasswordPresenter(IUserAllMode userallmodel) {
        this.usermodel = userallmodel;
    }

    /**
     * Requests a code for telNum; the reply goes to showResult.
     */
    public void setForgetPwdSmsCode(Context context, String telNum, String head) {
        final ForgetPasswordView mvpView = getMvpView();
        mvpView.showLoding("");
        usermodel.setForgetPwdSmsCode(context, telNum, head, new HideLodingCallBacks(mvpView) {
            @Override
            protected void onResult(Map<String, Object> datas) {
                mvpView.showResult(datas);
            }
        });
    }

    /**
     * Sends telNum with the code the user typed; the reply goes to showCheckResule, not
     * showResult.
     */
    public void setCheckPwdByFgSmsCode(Context context, String telNum, String smsCode, String head) {
        final ForgetPasswordView mvpView = getMvpView();
        mvpView.showLoding("");
        usermodel.setCheckPwdByFgSmsCode(context, telNum, smsCode, head, new HideLodingCallBacks(mvpView) {
            @Override
            protected void onResult(Map<String, Object> datas) {
                mvpView.showCheckResule(datas);
            }
        });
    }
}
