/*
 * Finishes registration: shows loading on the view, sends loginName and password with head through
 * IUserAllMode.setRegisterSuccessInfo, and passes the returned map to showResult.
 */
package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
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
        // Held in a final local so the callback, which runs later, uses the view fetched at call
        // time.
        final RegisterSuccessView mvpView = getMvpView();
        mvpView.showLoding("");
        usermodel.setRegisterSuccessInfo(context, loginName, password, head, new HideLodingCallBacks(mvpView) {
            @Override
            protected void onResult(Map<String, Object> datas) {
                mvpView.showResult(datas);
            }
        });
    }
}
