/*
 * Presenter for the repair screens. Each request method passes its arguments to a RepairModel, and
 * each of the model's three result callbacks forwards its map to one of three views. Which
 * callbacks can be delivered depends on the constructor used, since each constructor fills only
 * some of the view fields.
 */
package com.gardarel.community.module.repair;

import android.content.Context;

import java.util.Map;

public class IRepairPresenter implements RepairModel.OnRepairListReturnListener {

    private IRepairModel model;
    private IRepairView mIRepairView;
    private IRepairPersonView mIRepairPersonView;
    private IRepairSubmitView mIRepairSubmitView;

    /**
     * Sets only the list view, so use it with requestPairList alone. Person and submit results
     * need the other constructor, which sets those views.
     */
    public IRepairPresenter(IRepairView iRepairView){
        mIRepairView=iRepairView;
        model=new RepairModel(this);
    }

    /**
     * Sets the person and submit views and leaves the list view unset.
     */
    public IRepairPresenter(IRepairPersonView repairPersonView,IRepairSubmitView repairSubmitView){
        mIRepairPersonView=repairPersonView;
        mIRepairSubmitView=repairSubmitView;
        model=new RepairModel(this);
    }

    public void requestPairList(Context context,String id,String phone,
                                String type,String beginSum,String endSum,String time,String md5){
        model.getRepairList(context,id,phone,type,beginSum,endSum,time,md5);
    }

    public void requestPersonList(Context context,String id,String phone,String code,String time,String md5){
        model.getPersonList(context,id,phone,code,time,md5);
    }

    public void requestEvaluateSubmit(Context context,String id,String FYRphone,String code,String level,
                                     String info,String time,String ZHphone,String md5){
        model.evaluateSubmit(context,id,FYRphone,code,level,info,time,ZHphone,md5);
    }

    @Override
    public void returnRepairResult(Map<String, Object> datas) {
        mIRepairView.getRepairResult(datas);
    }

    @Override
    public void returnPersonResult(Map<String, Object> datas) {
        mIRepairPersonView.getRepairPersonResult(datas);
    }

    @Override
    public void returnEvaluateSubmitResult(Map<String, Object> datas) {
        mIRepairSubmitView.getRepairSubmitResult(datas);
    }
}
