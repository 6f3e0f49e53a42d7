/*
 * Declares the neighbor-module requests as void methods, so results have to come back by another
 * route. INeighborPresent calls same-named methods on NeighborModel and gets each result through a
 * listener callback. Most methods end with a currentTime and md5 pair; getLikes, getCommunityCity
 * and getCommunityLife take neither. Paged lists take beginNum and endNum as strings.
 */
package com.gardarel.community.module.neighbor;

import android.content.Context;

/**
 * 和Model沟通的接口。
 */
public interface INeighborModel {

	/**
	 * 查询发布（organization、shop）列表
	 */
	public void geNeighborList(Context context, String classType,
			String FBRphone, String PLRPhone, String beginNum, String endNum,
			String FBRLX, String currentTime, String md5);

	/**
	 * 查询发布（news）列表
	 */
	public void getNewsList(Context context, String classType, String FBRphone,
			String PLRPhone, String beginNum, String endNum,
			String currentTime, String md5);

	/**
	 * 查询发布（party）列表
	 */
	public void getPartyList(Context context, String classType,
			String FBRphone, String beginNum, String endNum,
			String currentTime, String md5);

	/**
	 * 查询评论列表
	 */
	public void getCommentList(Context context, String classType,
			String FBRphone, String actId, String beginNum, String endNum,
			String currentTime, String md5);

	/**
	 * 发布评论
	 */
	public void Comment(Context context, String classType, String id,
			String actId, String phone, String nickName, String name,
			String PLRPhone, String CriticId, String BeCriticId,
			String BeCriticName, String BeCriticNick, String BeCriticPhone,
			String CriticInfo, String CriticTime,
			String currentTime, String md5);

	/**
	 * Fetches one activity's details; unlike getNeighborInfo it is keyed by PLRPhone rather than
	 * actId, alongside classType and FBRphone.
	 */
	public void getActivityInfo(Context context, String classType,
			String FBRphone, String PLRPhone, String currentTime, String md5);
	/**
	 * 查询评论列表
	 */
	public void getNeighborCommentList(Context context, String classType,
			String id, String actId, String beginNum, String endNum,
			String currentTime, String md5);
	/**
	 * 查询发布详情
	 */
	public void getNeighborInfo(Context context, String classType,
			String FBRphone, String actId, String currentTime, String md5);
	/**
	 * 点赞
	 */
	public void getLikes(Context context, String lzPhone, String FBRphone,
			String lzType);

	/**
	 * Takes only a context and vallidId, while getCommunityLife below takes vallidId plus a
	 * cityName.
	 */
	public void getCommunityCity(Context context, String vallidId);
	/**
	 * 查询邻里生活列表
	 */
	public void getCommunityLife(Context context ,String vallidId, String cityName);
	/**
	 * 删除邻里互动发布
	 */
	public void nerghborDelete(Context context, String classType,
			String FBRphone, String PLRPhone, String actId,
			String currentTime, String md5);
	/**
	 * 查询发布爆料列表
	 */
	public void getShopSalesList(Context context, String classType,
			String FBRphone, String beginNum, String endNum,
			String currentTime, String md5);
	/**
	 * 删除优惠爆料
	 */
	public void getShopSalesDelData(Context context, String classType,
			String FBRphone, String actId, String currentTime, String md5);
}
