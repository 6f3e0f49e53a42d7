/*
 * Fetches picture-upload parameters. getQiNiuParams shows the loading indicator, passes the cipher
 * and head to the model's getPictureParams, and on either outcome hands the map to showResult.
 */
package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.CallBacks;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.views.QiNiuCoudView;

import java.util.Map;

public class QiNiuCoudPresenter extends BaseMvpPresenter<QiNiuCoudView> {
    private IUserAllMode usermodel;

    public QiNiuCoudPresenter(IUserAllMode userallmodel) {
        this.usermodel = userallmodel;
    }

    public void getQiNiuParams(Context context, String cipher, String head) {
        final QiNiuCoudView mvpView = getMvpView();
        mvpView.showLoding("");
        usermodel.getPictureParams(context, cipher, head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                // As in the record presenter, the result is shown first and the indicator is
                // hidden after it, on both outcomes.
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
