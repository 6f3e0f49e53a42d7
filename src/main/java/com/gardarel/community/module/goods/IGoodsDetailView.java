/*
 * Receives the result map for a single good's detail from GoodsPresenter.
 */
package com.gardarel.community.module.goods;

import java.util.Map;

public interface IGoodsDetailView {
    void getGoodsDetailResult(Map<String, Object> datas);
}
