/*
 * Receives the shop-sales delete result map forwarded by INeighborPresent.
 */
package com.gardarel.community.module.neighbor;

import java.util.Map;

/**
 * 接收服务器反馈信息
 */
public interface IShopSalesDelView {
	public void getShopSalesDelResult(Map<String, Object> mMaps);
}
