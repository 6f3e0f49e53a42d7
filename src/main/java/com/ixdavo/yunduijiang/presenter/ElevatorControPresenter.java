/*
 * Loads group-unit data for the elevator control screen. getGroupUnit shows the loading indicator,
 * passes community, user, device type and head to the model, and in either callback hides the
 * indicator and hands the map to showResult.
 */
package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.CallBacks;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.views.ElevatorControView;

import java.util.Map;

public class ElevatorControPresenter extends BaseMvpPresenter<ElevatorControView> {

    private IUserAllMode usermodel;


    public ElevatorControPresenter(IUserAllMode userallmodel) {
        this.usermodel = userallmodel;
    }

    public void getGroupUnit(Context context, String communityId, String appUserId, String deviceType, String head) {
        final ElevatorControView mvpView = getMvpView();
        mvpView.showLoding("");
        // Success and failure both reach showResult, so the view decides from the map which one it
        // received.
        usermodel.getGroupUnit(context, communityId, appUserId, deviceType, head, new CallBacks() {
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
