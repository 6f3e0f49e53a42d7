/*
 * Declares a fee-record search bounded by start and end times and a search mode. It also declares
 * two order requests, for the Wx and Ali paths, keyed by order id and product code.
 */
package com.gardarel.community.module.property.pay;

import android.content.Context;

public interface IPropertyPayModel {
    void searchPayFee(Context context, String mHousingId, String mPhone, String searchMode, String startTime,
                      String endTime, String currentTime, String MD5);

    void gotoWxPayFee(Context context,String mHousingId, String mPhone, String orderId, String mProductCode,
                      String currentTime, String MD5);

    void gotoAliPayFee(Context context,String mHousingId, String mPhone, String orderId, String mProductCode,
                       String currentTime, String MD5);
}
