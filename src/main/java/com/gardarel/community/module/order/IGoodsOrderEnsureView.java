/*
 * View callback that receives the result map of confirming a goods order.
 */
package com.gardarel.community.module.order;

import java.util.Map;

public interface IGoodsOrderEnsureView {
    void ensureGoodsOrderResult(Map<String,Object> datas);
}
