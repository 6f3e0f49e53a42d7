/*
 * Receives the result map of a cart-item deletion from GoodsPresenter.
 */
package com.gardarel.community.module.goods;

import java.util.Map;

public interface IGoodsCartDelView {
    void getGoodsCartDelResult(Map<String, Object> datas);
}
