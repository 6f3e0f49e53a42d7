/*
 * Connects the login screen to the model for login, registration, key listing, open-record upload,
 * household lookup and remote unlock. Each method captures the attached LoginView and calls the
 * model with an anonymous CallBacks, whose two methods usually forward the map to the same view
 * method. Loading is handled differently per method: gerLogin, getMyUserKey and uploadOpenRecord
 * show it and hide it on both outcomes, registerSuccessInfo never touches it, and
 * getUserHouseIdInfo hides it only on failure. test and openUnlock send their requests but drop
 * both outcomes.
 */
package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.CallBacks;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.views.LoginView;

import java.util.Map;

public class LoginPresenter extends BaseMvpPresenter<LoginView> {

    /**
     * Model shared by all requests, assigned once by the constructor.
     */
    private IUserAllMode usermodel;

    public LoginPresenter(IUserAllMode userallmodel) {
        this.usermodel = userallmodel;
    }

    public void gerLogin(Context context, String loginName, String password, String jushID, String head) {
        final LoginView mvpView = getMvpView();
        mvpView.showLoding("");
        // jushID is forwarded fourth, right after the password, and head goes last before the
        // callback.
        usermodel.getLoginSuccessInfo(context, loginName, password, jushID, head, new CallBacks() {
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


    public void test(Context context){
        // Both callbacks are empty, so nothing about this request reaches the view.
        usermodel.postTest(context, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {

            }

            @Override
            public void onFailure(Map<String, Object> datas) {

            }
        });

    }

    public void getMyUserKey(Context context, String householdId, String pageSize,String currentPage) {
        final LoginView mvpView = getMvpView();
        mvpView.showLoding("");
        // An empty string is inserted as the third argument, ahead of pageSize and currentPage,
        // and no head value is passed.
        usermodel.getMyUserKey(context, householdId,"", pageSize, currentPage, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showListResult(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showListResult(datas);
            }
        });

    }

    public void uploadOpenRecord(Context context, String householdId, String communityCode, String interactiveType, String imgUrl, String deviceNum, String openStatus,String head) {
        final LoginView mvpView = getMvpView();
        mvpView.showLoding("");
        // The last string, head, is forwarded as is; the view learns the outcome only through
        // showCallOpen.
        usermodel.setCallOpen(context, householdId, communityCode, interactiveType, imgUrl, deviceNum, openStatus,head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showCallOpen(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showCallOpen(datas);
            }
        });

    }

    public void registerSuccessInfo(Context context, String cellPhone, String smsCode, String gatewayId) {
        final LoginView mvpView = getMvpView();
        // No loading indicator is shown or hidden for registration.
        usermodel.setRegisterSuccessInfo(context, cellPhone, smsCode, gatewayId, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                mvpView.showRegisterSuccessResult(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                mvpView.showRegisterSuccessResult(datas);
            }
        });
    }

    public void getUserHouseIdInfo(Context context, String communityId, String appUserId, String buildingId, String groupUnitId, String num, String head) {
        final LoginView mvpView = getMvpView();
        // On success the indicator is left as it is; only the failure path calls hideLoding before
        // showUserHousehold.
        usermodel.getUserHouseIdInfo(context, communityId, appUserId, buildingId, groupUnitId, num,head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                mvpView.showUserHousehold(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showUserHousehold(datas);
            }
        });

    }

    public void openUnlock(Context context,String communityCode,String deviceNum,String openFloor,String head) {
        final LoginView mvpView = getMvpView();
        // Both callbacks are empty, so the captured view is never updated and the caller gets no
        // feedback about the unlock.
        usermodel.openUnlock(context, communityCode, deviceNum, openFloor, head,new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
            }
        });

    }

}
