/*
 * Handles two profile-update steps through the user model. uploadToQiNiu sends a bitmap with a key
 * and token and reports through showUploadResult, while updateHeadImg submits a domain and image
 * URL for the user and reports through showResult. Because the two replies go to separate view
 * methods, the view can tell which step answered. Each method shows a loading indicator first and,
 * unlike the record presenter, passes the reply to the view before hiding it.
 */
package com.ixdavo.yunduijiang.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.CallBacks;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.views.UpdataUserInfoView;

import java.util.Map;

/**
 * <p>
 * 描述：修改用户信息实现层
 * <p>
 */
public class UpdataUserInfoPresenter extends BaseMvpPresenter<UpdataUserInfoView> {

    private IUserAllMode usermodel;

    public UpdataUserInfoPresenter(IUserAllMode userallmodel) {
        this.usermodel = userallmodel;
    }

    public void updateHeadImg(Context context,String appUserId, String domain, String imgUrl, String head) {
        final UpdataUserInfoView updataUserInfoView=getMvpView();
        updataUserInfoView.showLoding("");
        // Calls the model's updataUserInfo, not a method named for the head image, and the reply
        // map reaches showResult whether the request succeeded or failed.
        usermodel.updataUserInfo(context,appUserId, domain, imgUrl, head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                updataUserInfoView.showResult(datas);
                updataUserInfoView.hideLoding();
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                updataUserInfoView.showResult(datas);
                updataUserInfoView.hideLoding();
            }
        });
    }

    public void uploadToQiNiu(Context context, Bitmap filePath, String key, String token) {
        final UpdataUserInfoView updataUserInfoView=getMvpView();
        updataUserInfoView.showLoding("");
        usermodel.uploadToQiNiu(context,filePath, key, token, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                updataUserInfoView.showUploadResult(datas);
                updataUserInfoView.hideLoding();
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                updataUserInfoView.showUploadResult(datas);
                updataUserInfoView.hideLoding();
            }
        });
    }

}
