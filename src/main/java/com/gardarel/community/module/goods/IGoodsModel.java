/*
 * Lists the goods requests a presenter can issue. GoodsModel implements each one, reporting
 * through its listener instead of returning a value. All arguments, including page numbers and
 * amounts, are strings passed alongside an authorization value.
 */
package com.gardarel.community.module.goods;

import android.content.Context;

public interface IGoodsModel {
    void getGoodsClasses(Context context,String authorization);
    void getGoodsList(Context context, String goodType, String pageIndex, String pageSize, String goodName, String gardenId,String authorization);
    void getGoodsCartNumber(Context context, String userId,String authorization);
    void addToGoodsCart(Context context, String userId, String goodId, String goodAmount,String authorization);
    void getGoodsCartList(Context context, String userId,String authorization);
    void deleteGoodsCart(Context context, String userId, String goodId,String authorization);
    void getGoodsDetail(Context context, String goodId,String authorization);
}
