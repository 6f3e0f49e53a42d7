/*
 * Turns visitor-record requests from a view into calls on the shared user model and routes each
 * reply back to that view. Both methods follow one pattern: capture the attached view, show a
 * loading indicator, call the model with a callback, then hide the indicator and pass the reply
 * map to a view method. Success and failure go to the same view method, so the view learns the
 * outcome only from the map's contents.
 */
package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.CallBacks;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.views.RecordView;

import java.util.Map;

/**
 * <p>
 * 描述：获取各种人员记录 Presenter实现层
 * <p>
 */
public class RecordPresenter extends BaseMvpPresenter<RecordView> {

    private IUserAllMode usermodel;

    public RecordPresenter(IUserAllMode userallmodel) {
        this.usermodel = userallmodel;
    }

    /**
     * @param context
     * @param pageSize
     * @param pageIndex
     * @param appUserId
     * @param head
     *
     * 目的：分页查询访客记录列表
     *
     * */
    public void getVisitorRecordInfo(Context context,int pageSize,int pageIndex, String appUserId,String head) {
        // The view is read once into a final local so the anonymous callback can still reach it
        // after this method has returned.
        final RecordView recordView=getMvpView();
        recordView.showLoding("");
        usermodel.getVisitorRecordInfo(context,pageSize,pageIndex, appUserId,head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                recordView.hideLoding();
                recordView.showResult(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                recordView.hideLoding();
                recordView.showResult(datas);
            }
        });
    }

    /**
     *
     * @param deviceGroupId         设备组id
     * @param inviteCode            邀请码
     * @param communityCode         小区编码
     * @param head
     */
    public void deleteVisitorRecordInfo(Context context,String deviceGroupId, String inviteCode, String communityCode, String head) {
        final RecordView recordView=getMvpView();
        recordView.showLoding("");
        // The delete reply goes to showDeleteResult rather than showResult, which keeps it apart
        // from list-page replies.
        usermodel.deleteVisitorRecordInfo(context,deviceGroupId, inviteCode,communityCode ,head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                recordView.hideLoding();
                recordView.showDeleteResult(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                recordView.hideLoding();
                recordView.showDeleteResult(datas);
            }
        });
    }

}
