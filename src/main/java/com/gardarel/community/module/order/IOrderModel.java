/*
 * Contract for the four order requests; every method returns void, so an implementation has to
 * deliver its outcome through a callback rather than a return value.
 */
package com.gardarel.community.module.order;

import android.content.Context;

public interface IOrderModel {
    void getGoodsOrder(Context context, String mGoodsShopsId,String userID,String status, String mToken);

    void getGoodsOrderReturn(Context context,String userID, String mToken);

    void applyGoodsOrderReturn(Context context,String goodsID, String userID,String orderID, String mToken);

    void ensureGoodsOrder(Context context, String userID, String total,String orderSrt, String cartIDs, String addressID, String mToken,String userName);
}
