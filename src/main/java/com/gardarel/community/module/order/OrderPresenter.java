/*
 * Connects one order screen to OrderModel. Each request method forwards its arguments unchanged to
 * the model, the model calls back into this presenter, and the presenter hands the result map to
 * the view given at construction. Each constructor stores exactly one view and builds its own
 * OrderModel with this presenter as listener, so the request a caller makes must match the view
 * type it passed in.
 */
package com.gardarel.community.module.order;

import android.content.Context;

import java.util.Map;

public class OrderPresenter implements OrderModel.OnGoodsOrderDataReturnListener {
    /**
     * Each constructor creates this model with the presenter itself as listener, so every result
     * comes back through the return methods below.
     */
    private IOrderModel mOrderModel;
    private IGoodsOrderListView mOrderListView;
    private IGoodsOrderReturnListView mOrderReturnListView;
    private IGoodsOrderApplyReturnView mOrderApplyReturnView;
    private IGoodsOrderEnsureView mOrderEnsureView;

    /**
     * Sets only mOrderListView, so this instance is meant for requestOrderListResult.
     */
    public OrderPresenter(IGoodsOrderListView orderListView) {
        mOrderListView = orderListView;
        mOrderModel = new OrderModel(this);
    }

    /**
     * Sets only mOrderReturnListView, so this instance is meant for requestOrderReturnListResult.
     */
    public OrderPresenter(IGoodsOrderReturnListView orderReturnListView) {
        mOrderReturnListView = orderReturnListView;
        mOrderModel = new OrderModel(this);
    }

    /**
     * Sets only mOrderApplyReturnView, so this instance is meant for
     * requestOrderApplyReturnResult.
     */
    public OrderPresenter(IGoodsOrderApplyReturnView orderApplyReturnView) {
        mOrderApplyReturnView = orderApplyReturnView;
        mOrderModel = new OrderModel(this);
    }

    /**
     * Sets only mOrderEnsureView, so this instance is meant for requestEnsureOrderResult.
     */
    public OrderPresenter(IGoodsOrderEnsureView orderEnsureView) {
        mOrderEnsureView = orderEnsureView;
        mOrderModel = new OrderModel(this);
    }

    public void requestOrderListResult(Context context, String mGoodsShopsId,String userID,String status, String mToken) {
        mOrderModel.getGoodsOrder(context,mGoodsShopsId,userID,status, mToken);
    }

    public void requestOrderReturnListResult(Context context,String userID, String mToken) {
        mOrderModel.getGoodsOrderReturn(context, userID, mToken);
    }

    public void requestOrderApplyReturnResult(Context context, String goodsID, String userID, String orderID, String mToken) {
        mOrderModel.applyGoodsOrderReturn(context, goodsID, userID, orderID, mToken);
    }

    public void requestEnsureOrderResult(Context context, String userID, String total, String orderSrt, String cartIDs, String addressID, String mToken, String userName) {
        mOrderModel.ensureGoodsOrder(context, userID, total, orderSrt, cartIDs, addressID, mToken, userName);
    }

    /**
     * Each return method passes the model's map on unchanged to one view field, which only the
     * matching constructor sets.
     */
    @Override
    public void returnGoodsOrderListResult(Map<String, Object> datas) {
        mOrderListView.getGoodsOrderListResult(datas);
    }

    @Override
    public void returnGoodsOrderReturnListResult(Map<String, Object> datas) {
        mOrderReturnListView.getGoodsOrderReturnListResult(datas);
    }

    @Override
    public void returnApplyGoodsReturnResult(Map<String, Object> datas) {
        mOrderApplyReturnView.getGoodsOrderApplyReturnResult(datas);
    }

    @Override
    public void returnEnsureGoodsOrderResult(Map<String, Object> datas) {
        mOrderEnsureView.ensureGoodsOrderResult(datas);
    }
}
