/*
 * Connects the user-info views to the model: each constructor stores one or two view callbacks and
 * creates its own UpdataUserInfoModel with this presenter as its listener. The request methods
 * forward straight to the model, and each model callback is relayed to the matching view field.
 * Only views passed to the constructor are set, and the relay methods call their field without a
 * null check. Callers must therefore issue only requests whose result view they supplied.
 */
package com.gardarel.community.module.userinfo;

import android.content.Context;

import java.util.Map;

/**
 * 用户个人信息更改的Presenter层接口,起中间调用作用,不做具体实现
 *
 */
public class UpdataUserInfoPresenter implements
        UpdataUserInfoModel.OnUpdataUserInfoReturnListener {
    private IUpdataUserInfoView iUpdataUserInfoView;
    /**
     * The model is created per presenter, so two presenters never share a listener or a pending
     * result.
     */
    private IUpdataUserInfoModel updataUserInfoModel;
    private IUserCarsInfoView mUserCarsInfoView;
    private IUserCarsAddView mUserCarsAddView;
    private IUserCarsDelView mUserCarsDelView;

    public UpdataUserInfoPresenter(IUpdataUserInfoView iupdatauserinfoView) {
        super();
        // Passing this here means the model reports every result back to this presenter's return
        // methods.
        this.updataUserInfoModel = new UpdataUserInfoModel(this);
        this.iUpdataUserInfoView = iupdatauserinfoView;
    }

    public UpdataUserInfoPresenter(IUserCarsInfoView iUserCarsInfoView) {
        super();
        this.mUserCarsInfoView = iUserCarsInfoView;
        this.updataUserInfoModel = new UpdataUserInfoModel(this);
    }

    public UpdataUserInfoPresenter(IUserCarsAddView iUserCarsAddView) {
        super();
        this.mUserCarsAddView = iUserCarsAddView;
        this.updataUserInfoModel = new UpdataUserInfoModel(this);
    }

    public UpdataUserInfoPresenter(IUserCarsDelView iUserCarsDelView) {
        super();
        this.mUserCarsDelView = iUserCarsDelView;
        this.updataUserInfoModel = new UpdataUserInfoModel(this);
    }

    /**
     * This constructor lets one screen receive both the plate list and the delete results, e.g. to
     * refresh the list after a deletion.
     */
    public UpdataUserInfoPresenter(IUserCarsDelView iUserCarsDelView, IUserCarsInfoView iUserCarsInfoView) {
        super();
        this.mUserCarsDelView = iUserCarsDelView;
        this.mUserCarsInfoView = iUserCarsInfoView;
        this.updataUserInfoModel = new UpdataUserInfoModel(this);
    }

    /**
     * 请求方法接口返回结果
     *
     * @param result
     */
    @Override
    public void returnUpdataUserInfoReturnResult(Map<String, Object> result) {
        // Results come straight from the model's callback; any thread switch has to happen in the
        // view or in HttpResultBack.
        iUpdataUserInfoView.getUpdataUserInfoViewResult(result);
    }

    /**
     * 请求获取小区车牌信息界面回调接口
     *
     * @param result
     */
    @Override
    public void returnUserCarsResult(Map<String, Object> result) {
        // The map is passed on unchanged, including its "result_data" list when isSuccess is "1".
        mUserCarsInfoView.getUserCarsInfoViewResult(result);
    }

    /**
     * 请求添加小区车牌信息界面回调接口
     *
     * @param result
     */
    @Override
    public void returnUserAddCarsResult(Map<String, Object> result) {
        mUserCarsAddView.getUserCarsAddResult(result);
    }

    /**
     * 请求删除小区车牌信息界面回调接口
     *
     * @param result
     */
    @Override
    public void returnUserDelCarsResult(Map<String, Object> result) {
        // Here isSuccess "6" means the delete succeeded, because the model rewrites the server's
        // "1".
        mUserCarsDelView.getUserCarsDelResult(result);
    }

    /**
     * 请求修改个人信息
     *
     * @param context
     * @param user_id
     * @param phone
     * @param photo_url
     * @param sex
     * @param validtime
     * @param key
     */
    public void requestUpdataInfo(Context context, String user_id,
                                  String phone, String photo_url, String sex, String validtime, String key) {
        // All seven arguments are forwarded unchanged; the reply arrives later through
        // returnUpdataUserInfoReturnResult.
        updataUserInfoModel.setUpdataUserInfo(context, user_id, phone,
                photo_url, sex, validtime, key);
    }


    /**
     * 请求获取小区车牌信息
     *
     * @param context
     * @param userID
     */
    public void requestUserCarsInfo(Context context, String userID) {
        // The result comes back later through returnUserCarsResult, which needs mUserCarsInfoView
        // to be set.
        updataUserInfoModel.getUserCarsInfo(context, userID);
    }

    /**
     * 请求添加小区车牌信息
     *
     * @param context
     * @param userID
     * @param carsNumber
     */
    public void requestUserCarsAdd(Context context, String userID, String carsNumber){
        // This needs the IUserCarsAddView constructor, since no other constructor sets
        // mUserCarsAddView.
        updataUserInfoModel.addUserCarsInfo(context, userID, carsNumber);
    }

    /**
     * 请求删除小区车牌信息
     *
     * @param context
     * @param carsId
     */
    public void requestUserCarsDel(Context context, String carsId){
        // carsId fills the model's single id parameter, which the model sends as the id of the car
        // to delete.
        updataUserInfoModel.delUserCarsInfo(context, carsId);
    }
}
