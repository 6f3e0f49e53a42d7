/*
 * Receives the cart-count result map, whose result_data is a String.
 */
package com.gardarel.community.module.goods;

import java.util.Map;

public interface IGoodsCartNumberView {
    void getGoodsCartNumberResult(Map<String, Object> datas);
}
