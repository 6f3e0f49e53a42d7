/*
 * Sends door-related requests through the user model for one attached view. uploadOpenRecord posts
 * an open event through setCallOpen and reports through showResult, uploadMyTitleName calls
 * getMyUserKey and reports through showUploadPictureResult, and openUnlock sends an unlock
 * request. The event carries the household, community, interaction type, image URL, device number
 * and open status. The first two methods show a loading indicator and pass the reply map to the
 * view whether the call succeeded or failed.
 */
package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.CallBacks;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.views.UploadOpenRecordView;

import java.util.Map;

/**
 * <p>
 * 描述：上传开门记录Presenter实现层
 * <p>
 */
public class UploadOpenRecordPresenter extends BaseMvpPresenter<UploadOpenRecordView> {

    private IUserAllMode usermodel;

    public UploadOpenRecordPresenter(IUserAllMode userallmodel) {
        this.usermodel = userallmodel;
    }


    public void uploadOpenRecord(Context context, String householdId, String communityCode, String interactiveType, String imgUrl, String deviceNum, String openStatus, String head) {
        final UploadOpenRecordView uploadOpenRecordView=getMvpView();
        uploadOpenRecordView.showLoding("");
        // The model method is setCallOpen, and all eight arguments pass through in the same order.
        // The loading indicator is hidden before the reply is shown.
        usermodel.setCallOpen(context,householdId, communityCode, interactiveType, imgUrl, deviceNum, openStatus, head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                uploadOpenRecordView.hideLoding();
                uploadOpenRecordView.showResult(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                uploadOpenRecordView.hideLoding();
                uploadOpenRecordView.showResult(datas);
            }

        });
    }

    public void uploadMyTitleName(Context context, String housID, String appUserId, String key) {
        final UploadOpenRecordView uploadOpenRecordView=getMvpView();
        uploadOpenRecordView.showLoding("");
        // This method takes no header parameter, so a fixed empty string fills the model's header
        // position.
        usermodel.getMyUserKey(context,housID, appUserId, key,"",new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                uploadOpenRecordView.showUploadPictureResult(datas);
                uploadOpenRecordView.hideLoding();
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                uploadOpenRecordView.showUploadPictureResult(datas);
                uploadOpenRecordView.hideLoding();
            }
        });
    }

    public void openUnlock(Context context, String deviceNum, String communityCode, String appUserID, String authorization) {
        final UploadOpenRecordView uploadOpenRecordView=getMvpView();
        usermodel.openUnlock(context,deviceNum, communityCode, appUserID, authorization, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {}

            @Override
            public void onFailure(Map<String, Object> datas) {}
        });
    }
}
