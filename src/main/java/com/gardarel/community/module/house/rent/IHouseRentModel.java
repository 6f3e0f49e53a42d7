package com.gardarel.community.module.house.rent;

import android.content.Context;

/**
 * 房屋出租出售接口
 */
public interface IHouseRentModel {

	public void getHouseOwerState(Context context, String ticket, String houseId, String PID, String currentTime, String md5);

	public void getHouseRentState(Context context, String ticket, String houseId, String PID, String currentTime, String md5);

	public void submitHouseRentState(Context context, String ticket, String ownerPhone, String houseId, String houseStatus, String houseName, String houseArea, String houseToward, String usePhone, String rentMinPrice, String rentMaxPrice, String isDecoration, String isCarEnter, String currentTime, String md5);
}
