package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.CallBacks;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.views.RegisterSuccessView;

import java.util.Map;

/**
 * 注册第二步：提交账号和密码。
 */
public class RegisterSuccessPresenter extends BaseMvpPresenter<RegisterSuccessView> {

    private IUserAllMode usermodel;

    public RegisterSuccessPresenter(IUserAllMode userallmodel) {
        this.usermodel = userallmodel;
    }

    public void registerSuccessInfo(Context context, String loginName, String password, String head) {
        final RegisterSuccessView mvpView = getMvpView();
        mvpView.showLoding("");
        usermodel.setRegisterSuccessInfo(context, loginName, password, head, new CallBacks() {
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
}
