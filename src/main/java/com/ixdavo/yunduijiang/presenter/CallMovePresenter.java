/*
 * Submits a call-forwarding number: asks the view to show loading, passes the request to the
 * injected IUserAllMode, and sends the resulting map back to the view through showResult.
 */
package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.views.CallMoveView;

import java.util.Map;

/**
 * 呼叫转移：把转移号码提交到服务器。
 */
public class CallMovePresenter extends BaseMvpPresenter<CallMoveView> {

    private IUserAllMode usermodel;

    public CallMovePresenter(IUserAllMode userallmodel) {
        this.usermodel = userallmodel;
    }

    public void callForwardingInfo(Context context, String appUserId, String sipMobile, String head) {
        // Captured as final so the anonymous callback can reach the same view when the result
        // arrives.
        final CallMoveView mvpView = getMvpView();
        mvpView.showLoding("");
        usermodel.callForwardingInfo(context, appUserId, sipMobile, head, new HideLodingCallBacks(mvpView) {
            @Override
            protected void onResult(Map<String, Object> datas) {
                mvpView.showResult(datas);
            }
        });
    }
}
