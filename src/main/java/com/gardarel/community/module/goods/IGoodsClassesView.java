/*
 * Receives the goods-category result map passed on by GoodsPresenter.
 */
package com.gardarel.community.module.goods;

import java.util.Map;

public interface IGoodsClassesView {
    void getGoodsClassesResult(Map<String, Object> datas);
}
