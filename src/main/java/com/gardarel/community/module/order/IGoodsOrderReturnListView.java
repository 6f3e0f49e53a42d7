/*
 * View callback that receives the result map holding the goods return list.
 */
package com.gardarel.community.module.order;

import java.util.Map;

public interface IGoodsOrderReturnListView {
    void getGoodsOrderReturnListResult(Map<String,Object> datas);
}
