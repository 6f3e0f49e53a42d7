package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.CallBacks;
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

    public void getRegisterSmsCodeInfo(Context context, String telNum, String head) {
        final GetRegisterView mvpView = getMvpView();
        mvpView.showLoding("");
        usermodel.getRegisterSmsCodeInfo(context, telNum, head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showResult(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showResult(datas);
            }
        });
    }

    public void checkSmsCode(Context context, String telNum, String smsCode, String head) {
        final GetRegisterView mvpView = getMvpView();
        mvpView.showLoding("");
        usermodel.getCheckSmsCodeInfo(context, telNum, smsCode, head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showCheckSuccessResult(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showCheckSuccessResult(datas);
            }
        });
    }
}
