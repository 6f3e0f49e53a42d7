/*
 * Receives the owner-state and rent-state result maps that HouseRentPrenster forwards from
 * HouseRentModel.
 */
package com.gardarel.community.module.house.rent;

import java.util.Map;

/**
 * 接收服务器反馈信息
 */
public interface IHouseOwnerStateView {
	public void getHouseOwnerStateResult(Map<String, Object> mMaps);
	public void getHouseRentStateResult(Map<String, Object> mMaps);

}
