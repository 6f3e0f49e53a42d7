/*
 * Loads a user's information and changes call-switch settings through the user model for the
 * attached view. Each method captures the view, shows a loading indicator and calls the model. On
 * either callback it passes the reply map to the view before hiding the indicator. getUserInfo
 * replies go to showResult and setCallState replies go to showCallStateResult, so the view can
 * tell the two requests apart.
 */
package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.CallBacks;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.views.UserInfoView;

import java.util.Map;

/**
 * <p>
 * 描述：用户信息相关Presenter实现层
 * <p>
 */
public class UserInfoPresenter extends BaseMvpPresenter<UserInfoView> {

    /**
     * Model shared by both methods and assigned only in the constructor.
     */
    private IUserAllMode usermodel;

    public UserInfoPresenter(IUserAllMode userallmodel) {
        this.usermodel = userallmodel;
    }

    public void getUserInfo(Context context,String appUserId, String communityId, String head) {
        final UserInfoView info=getMvpView();
        info.showLoding("");
        usermodel.getUserInfo(context,appUserId, communityId, head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                info.showResult(datas);
                info.hideLoding();

            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                info.showResult(datas);
                info.hideLoding();
            }
        });
    }

    public void setCallState(Context context, String appUserId, int sipSwitch, int callSwitch, String head) {
        final UserInfoView infoView=getMvpView();
        infoView.showLoding("");
        // sipSwitch and callSwitch are forwarded unchanged as ints to the model's
        // setCallSwitchState.
        usermodel.setCallSwitchState(context,appUserId, sipSwitch, callSwitch, head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                infoView.showCallStateResult(datas);
                infoView.hideLoding();
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                infoView.showCallStateResult(datas);
                infoView.hideLoding();
            }
        });
    }
}
