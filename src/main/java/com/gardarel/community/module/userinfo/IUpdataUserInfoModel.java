package com.gardarel.community.module.userinfo;

import android.content.Context;

/**
 * 用户个人信息更改的model层接口
 * 
 */
public interface IUpdataUserInfoModel {
	/**
	 * 向服务器请求用户的修改信息
	 * 
	 * @param context
	 * @param user_id
	 * @param phone
	 * @param photo_url
	 * @param sex
	 * @param validtime
	 * @param key
	 */
	void setUpdataUserInfo(Context context, String user_id, String phone, String photo_url, String sex, String validtime, String key);

	/**
	 * 向服务器请求个人用户小区车牌信息
	 * 
	 * @param context
	 * @param userId
	 */
	void getUserCarsInfo(Context context, String userId);

	/**
	 * 向服务器请求用户添加小区车牌
	 * 
	 * @param context
	 * @param userId
	 * @param carsNumber
	 */
	void addUserCarsInfo(Context context, String userId, String carsNumber);

	/**
	 * 向服务器请求删除小区车牌
	 * 
	 * @param context
	 * @param userId
	 */
	void delUserCarsInfo(Context context, String userId);
}
