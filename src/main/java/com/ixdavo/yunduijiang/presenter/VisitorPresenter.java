/*
 * Backs the visitor screens with three user-model requests: visitor invitation info, the device
 * groups for a household, and the household ids for a building and unit. Each method captures the
 * attached view and registers a callback whose reply map goes to its own view method (showResult,
 * showDeviceGroupsResult or showUserHousehold), whether the request succeeded or failed. The first
 * two show a loading indicator and hide it before reporting, and the household lookup shows none.
 */
package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.CallBacks;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.views.VisitorView;

import java.util.Map;

/**
 * <p>
 * 描述：来访人员Presenter实现层
 * <p>
 */
public class VisitorPresenter extends BaseMvpPresenter<VisitorView> {

    private IUserAllMode usermodel;

    public VisitorPresenter(IUserAllMode userallmodel) {
        this.usermodel = userallmodel;
    }

    public void getVisitorInvitationInfo(Context context, int dateTag, String appUserId, int times, int deviceGroupId, String communityCode, String householdId,String head) {
        final VisitorView visitorView=getMvpView();
        visitorView.showLoding("");
        // dateTag, times and deviceGroupId are ints, and they pass straight through with the other
        // arguments to getVisitorInvitationInfo in the same order.
        usermodel.getVisitorInvitationInfo(context,dateTag, appUserId, times, deviceGroupId, communityCode, householdId,head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                visitorView.hideLoding();
                visitorView.showResult(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                visitorView.hideLoding();
                visitorView.showResult(datas);
            }
        });
    }

    public void getDeviceGroup(Context context, String householdId, String appUserId, String commmunityCode, String head) {
        final VisitorView visitorView=getMvpView();
        visitorView.showLoding("");
        // The model method is named getDeviceGrou. Its reply goes to showDeviceGroupsResult, which
        // keeps it apart from invitation replies.
        usermodel.getDeviceGrou(context,householdId, appUserId, commmunityCode, head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                visitorView.hideLoding();
                visitorView.showDeviceGroupsResult(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                visitorView.hideLoding();
                visitorView.showDeviceGroupsResult(datas);
            }
        });
    }

    public void getUserHouseIdInfo(Context context, String communityCode, String appUserId, String buildingCode, String unitCode,String deviceGroupId,String head) {
        final VisitorView visitorView=getMvpView();
        // The success callback passes the reply to showUserHousehold without touching the loading
        // indicator.
        usermodel.getUserHouseIdInfo(context,communityCode, appUserId, buildingCode, unitCode,deviceGroupId,head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                visitorView.showUserHousehold(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                visitorView.hideLoding();
                visitorView.showUserHousehold(datas);
            }
        });
    }
}
