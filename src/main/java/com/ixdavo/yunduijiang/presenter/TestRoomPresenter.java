/*
 * Sends one room-number test request for a user and community through the user model and reports
 * the reply to the attached view. The view is captured once and shown loading, and on either
 * callback the indicator is hidden before the reply map is passed to showResult, with no separate
 * path for success and failure.
 */
package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.CallBacks;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.views.TestRoomView;

import java.util.Map;

/**
 * <p>
 * 描述：房号测试实现层
 * <p>
 */
public class TestRoomPresenter extends BaseMvpPresenter<TestRoomView> {

    private IUserAllMode usermodel;

    public TestRoomPresenter(IUserAllMode userallmodel) {
        this.usermodel = userallmodel;
    }

    public void testRoomNum(Context context,String appUserId, String communityId,String head) {
        final TestRoomView mvpView=getMvpView();
        mvpView.showLoding("");
        usermodel.testRoomNum(context,appUserId, communityId,head, new CallBacks() {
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
