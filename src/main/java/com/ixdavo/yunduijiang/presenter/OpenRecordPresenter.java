/*
 * Fetches one page of open records for a household. opneRecordMsgList shows the loading indicator,
 * passes the page index and size to the model as strings, and on either outcome hands the map to
 * showResult.
 */
package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.CallBacks;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.views.OpenRecordView;

import java.util.Map;

public class OpenRecordPresenter extends BaseMvpPresenter<OpenRecordView> {

    private IUserAllMode usermodel;


    public OpenRecordPresenter(IUserAllMode userallmodel){
        this.usermodel = userallmodel;
    }


    public void opneRecordMsgList(Context context, String householdId, String pageIndex, String pageSize, String head) {
        final OpenRecordView mvpView = getMvpView();
        mvpView.showLoding("");
        usermodel.getOpenRecord(context, householdId, pageIndex, pageSize, head,new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                // The result is shown before the indicator is hidden, the reverse of most
                // presenters here.
                mvpView.showResult(datas);
                mvpView.hideLoding();

            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                mvpView.showResult(datas);
                mvpView.hideLoding();

            }
        });

    }
}
