/*
 * Runs two account actions through the user model for the attached view: checking an old password
 * for a phone number through setCheckOldPwd, and logging a user out. Each method captures the view
 * and shows a loading indicator. The reply map goes, on success or failure alike, to showResult
 * for the password check and to showLogoutResult for logout.
 */
package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.CallBacks;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.views.UserSettingView;

import java.util.Map;

/**
 * <p>
 * 描述：用户设置模块Presenter实现层
 * <p>
 */
public class UserSettingPresenter extends BaseMvpPresenter<UserSettingView> {

    private IUserAllMode usermodel;

    public UserSettingPresenter(IUserAllMode userallmodel) {
        this.usermodel = userallmodel;
    }

    public void checkUserPassword(Context context, String telNum, String oldPsw, String head) {
        final UserSettingView userSettingView=getMvpView();
        userSettingView.showLoding("");
        usermodel.setCheckOldPwd(context,telNum, oldPsw, head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                userSettingView.showResult(datas);
                userSettingView.hideLoding();
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                // On failure the indicator is hidden before the result is shown, which is the
                // reverse of the success path above. The view receives the same map either way.
                userSettingView.hideLoding();
                userSettingView.showResult(datas);
            }
        });

    }


    public void loginOut(Context context, String appUserId, String head) {
        final UserSettingView userSettingView=getMvpView();
        userSettingView.showLoding("");
        usermodel.loginOut(context,appUserId, head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                userSettingView.showLogoutResult(datas);
                userSettingView.hideLoding();
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                userSettingView.showLogoutResult(datas);
                userSettingView.hideLoding();
            }
        });
    }

}
