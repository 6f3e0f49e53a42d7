/*
 * View callback that receives the result map holding a goods order list.
 */
package com.gardarel.community.module.order;

import java.util.Map;

public interface IGoodsOrderListView {
    void getGoodsOrderListResult(Map<String,Object> datas);
}
