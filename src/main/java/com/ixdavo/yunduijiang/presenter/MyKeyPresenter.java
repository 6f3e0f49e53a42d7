/*
 * Connects the key screen to the model for listing keys, uploading open records, remote unlock,
 * elevator control and permit, and household lookup. Each method captures the attached MyKeyView,
 * calls the model with an anonymous CallBacks, and sends the map from either outcome to the same
 * view method. Only getMyUserKey and uploadOpenRecord show the loading indicator.
 * setElevatorControl, openElevatorPermit and getUserHouseIdInfo hide it only on failure, and
 * openUnlock never touches it. Both elevator methods report through showElevatorControl.
 */
package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.CallBacks;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.views.MyKeyView;

import java.util.Map;

public class MyKeyPresenter extends BaseMvpPresenter<MyKeyView> {

    /**
     * Model behind every request, assigned once in the constructor.
     */
    private IUserAllMode usermodel;


    public MyKeyPresenter(IUserAllMode userallmodel) {
        this.usermodel = userallmodel;
    }


    public void getMyUserKey(Context context, String householdId, String pageSize, String currentPage) {
        final MyKeyView mvpView = getMvpView();
        mvpView.showLoding("");
        // As in the login screen's version, an empty string goes third, before pageSize and
        // currentPage, with no separate head.
        usermodel.getMyUserKey(context, householdId, "" ,pageSize, currentPage, new CallBacks() {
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

    public void uploadOpenRecord(Context context , String householdId, String communityCode, String interactiveType, String imgUrl, String deviceNum, String openStatus,String cipher) {

        final MyKeyView mvpView = getMvpView();
        mvpView.showLoding("");
        // The cipher string is forwarded in the slot where the login screen's version passes head.
        usermodel.setCallOpen(context, householdId, communityCode, interactiveType, imgUrl, deviceNum, openStatus,cipher, new CallBacks() {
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


    public void openUnlock(Context context,String communityCode,String deviceNum,String openFloor,String head) {
        final MyKeyView mvpView = getMvpView();
        // Unlike the login screen's openUnlock, both outcomes reach showUnlock here, and the
        // indicator is neither shown nor hidden.
        usermodel.openUnlock(context, communityCode, deviceNum, openFloor, head,new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                 mvpView.showUnlock(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                 mvpView.showUnlock(datas);
            }
        });

    }


    /**
     * 电梯开放管控
     * @param context
     * @param communityId
     * @param appUserId
     * @param deviceType
     * @param cellPhone
     * @param verifyCode
     * @param num
     * @param head
     */
    public void setElevatorControl(Context context, String communityId, String appUserId, String deviceType, String cellPhone, String verifyCode, String num, String head) {

        final MyKeyView mvpView = getMvpView();
        // The extra num value is passed just before head; otherwise the arguments match
        // openElevatorPermit's.
        usermodel.setElevatorControl(context, communityId, appUserId, deviceType, cellPhone, verifyCode, num,head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                // Success leaves the loading indicator as it is; only failure hides it.
                mvpView.showElevatorControl(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                 mvpView.hideLoding();
                mvpView.showElevatorControl(datas);
            }
        });
    }

    /**
     * 开启电梯放行授权
     * @param context
     * @param communityId
     * @param appUserId
     * @param deviceType
     * @param cellPhone
     * @param verifyCode
     * @param head
     */
    public void openElevatorPermit(Context context, String communityId, String appUserId, String deviceType, String cellPhone, String verifyCode, String head) {

        final MyKeyView mvpView = getMvpView();
        // Results go to the same showElevatorControl as setElevatorControl, so the view must tell
        // the two requests apart itself.
        usermodel.setOpenElevatorPermit(context, communityId, appUserId, deviceType, cellPhone, verifyCode, head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                mvpView.showElevatorControl(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showElevatorControl(datas);
            }
        });
    }



    /**
     * 根据房号获取户id
     * @param context
     * @param communityCode
     * @param appUserId
     * @param buildingCode
     * @param unitCode
     * @param deviceGroupId
     * @param head
     */
    public void getUserHouseIdInfo(Context context, String communityCode, String appUserId, String buildingCode, String unitCode, String deviceGroupId, String head) {
        final MyKeyView mvpView = getMvpView();
        // Arguments keep their positions, so deviceGroupId lands where the login screen's version
        // passes num, and buildingCode and unitCode where it passes the building and group-unit
        // ids.
        usermodel.getUserHouseIdInfo(context, communityCode, appUserId, buildingCode, unitCode, deviceGroupId, head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                // No hideLoding on success, matching the elevator methods.
                mvpView.showUserHousehold(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showUserHousehold(datas);
            }
        });

    }

}
