/*
 * View callback that receives the result map of a goods-return application.
 */
package com.gardarel.community.module.order;

import java.util.Map;

public interface IGoodsOrderApplyReturnView {
    void getGoodsOrderApplyReturnResult(Map<String,Object> datas);
}
