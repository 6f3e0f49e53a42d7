/*
 * Receives the result map of an add-to-cart request from GoodsPresenter.
 */
package com.gardarel.community.module.goods;

import java.util.Map;

public interface IAddToGoodsCartView {
    void addTpGoodsCartResult(Map<String, Object> datas);
}
