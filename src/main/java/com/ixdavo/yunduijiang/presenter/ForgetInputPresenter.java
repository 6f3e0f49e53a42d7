/*
 * Handles the password-reset step: puts the view into loading state, hands phone number, new
 * password and head to IUserAllMode.setResetPwd, and forwards the result map to showResult.
 */
package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.views.ForgetInputView;

import java.util.Map;

/**
 * 忘记密码第二步：提交新密码(重设密码)。
 */
public class ForgetInputPresenter extends BaseMvpPresenter<ForgetInputView> {

    private IUserAllMode usermodel;

    public ForgetInputPresenter(IUserAllMode userallmodel) {
        this.usermodel = userallmodel;
    }

    public void registerSuccessInfo(Context context, String telNum, String password, String head) {
        final ForgetInputView mvpView = getMvpView();
        mvpView.showLoding("");
        // Only onResult is written here; the map it receives goes to the view unchanged.
        usermodel.setResetPwd(context, telNum, password, head, new HideLodingCallBacks(mvpView) {
            @Override
            protected void onResult(Map<String, Object> datas) {
                mvpView.showResult(datas);
            }
        });
    }
}
