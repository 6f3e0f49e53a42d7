/*
 * Receives one page of goods as a result map from GoodsPresenter.
 */
package com.gardarel.community.module.goods;

import java.util.Map;

public interface IGoodsListView {
    void getGoodsListResult(Map<String, Object> datas);
}
