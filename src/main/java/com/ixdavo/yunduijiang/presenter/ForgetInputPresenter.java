package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.CallBacks;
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
        usermodel.setResetPwd(context, telNum, password, head, new CallBacks() {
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
