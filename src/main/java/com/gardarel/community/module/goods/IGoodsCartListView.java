/*
 * Receives the cart-entries result map passed on by GoodsPresenter.
 */
package com.gardarel.community.module.goods;

import java.util.Map;

public interface IGoodsCartListView {
    void getGoodsCartListResult(Map<String, Object> datas);
}
