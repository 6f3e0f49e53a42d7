/*
 * Presenter for the service screens: request methods forward their arguments to a PServiceModel
 * built with this object as listener, and the model's callbacks pass each result map to the view
 * given at construction. Each constructor sets one view only, so requestService belongs with an
 * IPServiceView and requestServiceList with an IPServiceListView.
 */
package com.gardarel.community.module.people.service;

import android.content.Context;

import java.util.Map;

public class IPServicePersenter implements PServiceModel.OnServiceListReturnListener{
    private IPServiceView mIPServiceView;
    private IPServiceListView mIPServiceListView;
    /**
     * Created in the field initializer, so either constructor gets a model.
     */
    private IPServiceModel psModel = new PServiceModel(this);

    public IPServicePersenter(IPServiceView IPServiceView) {
        this.mIPServiceView = IPServiceView;
    }
    public IPServicePersenter(IPServiceListView IPServiceView) {
        this.mIPServiceListView = IPServiceView;
    }

    public void requestService(Context context, String type, String account_id, String md5, String code){
        psModel.getService(context,type,account_id,md5,code);
    }
    public void requestServiceList(Context context, String type, String account_id, String issue_id, String begin, String number, String md5, String code){
        psModel.getServiceList(context,type,account_id,issue_id, begin, number, md5,code);
    }

    @Override
    public void returnServiceResult(Map<String, Object> datas) {
        mIPServiceView.returnServiceResult(datas);
    }

    @Override
    public void returnServiceListResult(Map<String, Object> datas) {
        mIPServiceListView.returnServiceListResult(datas);
    }
}
