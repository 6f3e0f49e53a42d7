/*
 * Receives the house-rent submit result map forwarded by HouseRentPrenster.
 */
package com.gardarel.community.module.house.rent;

import java.util.Map;

/**
 * 接收服务器反馈信息
 */
public interface ISubmitHouseRentView {
	public void getHouseRentResult(Map<String, Object> mMaps);
}
