/*
 * Routes fee-search and payment-order requests from a view to a PropertyPayModel and forwards each
 * result map back unchanged. Both constructors create the model with this presenter as its
 * listener. The constructor chosen decides which view is set. Search results go to the search
 * view, and Wx and Ali results go to the pay view.
 */
package com.gardarel.community.module.property.pay;

import android.content.Context;

import java.util.Map;

public class PropertyPayPresenter implements PropertyPayModel.OnPayFeeDataReturnListener
{
    private IPropertyPayModel mPropertyPayModel;
    private ISearchPayFeeView mSearchPayFeeView;
    private IPayFeeView mPayFeeView;

    /**
     * For a screen that only issues requestSearchPayFee; the pay view stays null.
     */
    public PropertyPayPresenter(ISearchPayFeeView view)
    {
        mPropertyPayModel = new PropertyPayModel(this);
        mSearchPayFeeView = view;
    }
    /**
     * For a screen that only issues the Wx and Ali order requests; the search view stays null.
     */
    public PropertyPayPresenter(IPayFeeView view) {
        mPayFeeView = view;
        mPropertyPayModel = new PropertyPayModel(this);
    }

    public  void requestSearchPayFee (Context context, String mHousingId, String mPhone, String searchMode, String startTime,
                                      String endTime, String currentTime, String MD5){
        mPropertyPayModel.searchPayFee(context,mHousingId,mPhone,searchMode,startTime,endTime,currentTime,MD5);
    }
    public void requestWxPayFee(Context context,String mHousingId, String mPhone, String orderId, String mProductCode,
                                String currentTime, String MD5) {
        mPropertyPayModel.gotoWxPayFee(context,mHousingId,mPhone,orderId,mProductCode,currentTime,MD5);
    }
    public void requestAliPayFee(Context context,String mHousingId, String mPhone, String orderId, String mProductCode,
                                 String currentTime, String MD5) {
        mPropertyPayModel.gotoAliPayFee(context,mHousingId,mPhone,orderId,mProductCode,currentTime,MD5);
    }

    /**
     * Each listener method targets a fixed view field, so results must match the constructor used.
     */
    @Override
    public void returnSearchPayFeeResult(Map<String, Object> results)
    {
        mSearchPayFeeView.getSearchPayFeeResult(results);
    }
    @Override
    public void returnWxPayFeeResult(Map<String, Object> results) {
        mPayFeeView.getWxPayFeeResult(results);
    }

    @Override
    public void returnAliPayFeeResult(Map<String, Object> results) {
        mPayFeeView.getAliPayFeeResult(results);
    }

}
