/*
 * Connects the neighbor screens to one NeighborModel, which every constructor builds with this
 * object as its result listener. Each request method forwards its arguments unchanged to the
 * model, and each listener callback hands the model's map to exactly one view field. A constructor
 * fills only the view fields it takes and leaves the rest null, so a screen must be built with the
 * views for every result it will receive. The constructor comments below list which callbacks each
 * one serves.
 */
package com.gardarel.community.module.neighbor;

import android.content.Context;

import java.util.Map;

public class INeighborPresent  implements NeighborModel.OnNeighborListReturnListener{
	private INeighborView mINeighborView;
	private INerghborDeleteView mINerghborDeleteView;
	private INewsView mINewsView;
	private IPartyView mIPartyView;
	private IPartyInfoView mIPartyInfoView;
	private ICommentView mICommentView;
	private ICommentListView mICommentListView;
	private INeighborCommentListView mINeighborCommentListView;
	private INeighborInfoView mINeighborInfoView;
	private ILikesView mILikesView;
	private NeighborModel nbModel;
	private ICommunityCityView mCommunityCityView;
	private IShopSalesView mIShopSalesView;
	private IShopSalesDelView mIShopSalesDelView;
	
	
	/**
	 * Serves returnNeighborResult and returnNewsResult; every other view field stays null.
	 */
	public INeighborPresent(INeighborView mINeighborView,INewsView mINewsView) {
		nbModel = new NeighborModel(this);
		this.mINeighborView = mINeighborView;
		this.mINewsView = mINewsView;
	}
	/**
	 * Serves both returnCommunityCityResult and returnCommunityLifeResult, which share this one
	 * view.
	 */
	public INeighborPresent(ICommunityCityView mCommunityCityView) {
		nbModel = new NeighborModel(this);
		this.mCommunityCityView = mCommunityCityView;
	}
	/**
	 * Serves returnNeighborResult and returenDeleteNerghbor; the other view fields stay null.
	 */
	public INeighborPresent(INeighborView mINeighborView,INerghborDeleteView mINerghborDeleteView) {
		nbModel = new NeighborModel(this);
		this.mINeighborView = mINeighborView;
		this.mINerghborDeleteView = mINerghborDeleteView;
	}
	/**
	 * Serves returenShopSalesDel only.
	 */
	public INeighborPresent(IShopSalesDelView mIShopSalesDelView) {
		nbModel = new NeighborModel(this);
		this.mIShopSalesDelView = mIShopSalesDelView;
	}
	/**
	 * Serves returnPartyResult and returnShopSales.
	 */
	public INeighborPresent(IPartyView mIPartyView,IShopSalesView mIShopSalesView) {
		nbModel = new NeighborModel(this);
		this.mIPartyView = mIPartyView;
		this.mIShopSalesView = mIShopSalesView;
	}

	/**
	 * Serves returnCommentListResult, returnCommentResult and returnActivityInfoResult, the last
	 * of which goes to mIPartyInfoView.
	 */
	public INeighborPresent(ICommentListView mICommentListView, ICommentView mICommentView, IPartyInfoView mIPartyInfoView) {
		nbModel = new NeighborModel(this);
		this.mICommentListView = mICommentListView;
		this.mICommentView = mICommentView;
		this.mIPartyInfoView = mIPartyInfoView;
	}
	
	/**
	 * Serves returnNeighborCommentListResult, returnCommentResult, returnNeighborInfoResult and
	 * returenLikes. ICommentView appears both here and in the three-view constructor, so either
	 * one can receive returnCommentResult.
	 */
	public INeighborPresent(INeighborCommentListView mINeighborCommentListView, ICommentView mICommentView,
		INeighborInfoView mINeighborInfoView, ILikesView mILikesView) {
		nbModel = new NeighborModel(this);
		this.mINeighborCommentListView = mINeighborCommentListView;
		this.mICommentView = mICommentView;
		this.mINeighborInfoView = mINeighborInfoView;
		this.mILikesView = mILikesView;
	}
	
	/**
	 * Forwards to geNeighborList; unlike requestNewsList it also passes FBRLX.
	 */
	public void requestPairList(Context context, String classType,
			String FBRphone, String PLRPhone, String beginNum, String endNum,
			String FBRLX, String currentTime, String md5) {
		nbModel.geNeighborList(context, classType, FBRphone, PLRPhone, beginNum, endNum, FBRLX, currentTime, md5);
	}
	public void requestNewsList(Context context, String classType,
			String FBRphone, String PLRPhone, String beginNum, String endNum,
			String currentTime, String md5) {
		nbModel.getNewsList(context, classType, FBRphone, PLRPhone, beginNum, endNum, currentTime, md5);
	}
	public void requestPartyList(Context context, String classType,
			String FBRphone, String beginNum, String endNum,
			String currentTime, String md5) {
		nbModel.getPartyList(context, classType, FBRphone, beginNum, endNum, currentTime, md5);
	}
	/**
	 * Forwards id and actId to getCommentList; requestNeighborCommentList below takes the same
	 * arguments but calls getNeighborCommentList.
	 */
	public void requestCommentList(Context context,
			String classType, String id, String actId, String beginNum,
			String endNum, String currentTime, String md5) {
		nbModel.getCommentList(context, classType, id, actId, beginNum, endNum, currentTime, md5);
	}
	public void requestNeighborCommentList(Context context,
			String classType, String id, String actId, String beginNum,
			String endNum, String currentTime, String md5) {
		nbModel.getNeighborCommentList(context, classType, id, actId, beginNum, endNum, currentTime, md5);
	}
	/**
	 * Passes all seventeen arguments through in declaration order. The model's parameter list must
	 * keep that same order, because every one is a String and a swap would still compile.
	 */
	public void requestComment(Context context, String classType,
			String id, String actId, String phone, String nickName,
			String name, String PLRPhone, String CriticId, String BeCriticId,
			String BeCriticName, String BeCriticNick, String BeCriticPhone,
			String CriticInfo, String CriticTime,
			String currentTime, String md5) {
		nbModel.Comment(context, classType, id, actId, phone, nickName, name, PLRPhone, CriticId, BeCriticId, BeCriticName, BeCriticNick, BeCriticPhone, CriticInfo, CriticTime, currentTime, md5);
	}
	public void requestActivityInfo(Context context, String classType,
			String FBRphone, String PLRPhone, String currentTime, String md5) {
		nbModel.getActivityInfo(context, classType, FBRphone, PLRPhone, currentTime, md5);
	}
	public void requestNeighborInfo(Context context, String classType,
			String FBRphone, String actId, String currentTime, String md5) {
		nbModel.getNeighborInfo(context, classType, FBRphone, actId, currentTime, md5);
	}
	/**
	 * Unlike most requests, no currentTime or md5 is passed here.
	 */
	public void requestLikes(Context context, String lzPhone,
			String FBRphone, String lzType) {
		nbModel.getLikes(context, lzPhone, FBRphone, lzType);
	}
	/**
	 * The city and life lookups take no currentTime or md5, and both report to mCommunityCityView.
	 */
	public void requestCommunityCity(Context context, String vallidId) {
		nbModel.getCommunityCity(context, vallidId);
	}
	public void requestCommunityLife(Context context, String vallidId,String cityName) {
		nbModel.getCommunityLife(context, vallidId, cityName);
	}
	/**
	 * Forwards to nerghborDelete, which takes both phones and the actId.
	 */
	public void requestNerghborDelete(Context context, String classType,
			String FBRphone, String PLRPhone, String actId,
			String currentTime, String md5) {
		nbModel.nerghborDelete(context, classType, FBRphone, PLRPhone, actId, currentTime, md5);
	}



	/**
	 * Callbacks from NeighborModel: each calls one view without a null check, so the matching view
	 * must have been given to the constructor.
	 */
	@Override
	public void returnNeighborResult(Map<String, Object> mMaps) {
		mINeighborView.getNeighborResult(mMaps);
	}
	@Override
	public void returnNewsResult(Map<String, Object> mMaps) {
		mINewsView.getNewsResult(mMaps);
	}
	@Override
	public void returnPartyResult(Map<String, Object> mMaps) {
		mIPartyView.getPartyResult(mMaps);
	}
	@Override
	public void returnActivityInfoResult(Map<String, Object> mMaps) {
		// Activity details go to IPartyInfoView, not to INeighborInfoView.
		mIPartyInfoView.getPartyInfoResult(mMaps);
	}
	@Override
	public void returnNeighborInfoResult(Map<String, Object> mMaps) {
		mINeighborInfoView.getNeighborInfoResult(mMaps);
	}


	@Override
	public void returnCommentListResult(Map<String, Object> mMaps) {
		mICommentListView.getCommentListResult(mMaps);
	}
	@Override
	public void returnNeighborCommentListResult(Map<String, Object> mMaps) {
		mINeighborCommentListView.getNeighborCommentListResult(mMaps);
	}
	@Override
	public void returnCommentResult(Map<String, Object> mMaps) {
		mICommentView.getCommentResult(mMaps);
	}
	@Override
	public void returnShopSales(Map<String, Object> mMaps) {
		// mIShopSalesView is set only by the party and shop-sales constructor.
		mIShopSalesView.getShopSalesResult(mMaps);
	}
	@Override
	public void returenShopSalesDel(Map<String, Object> mMaps) {
		mIShopSalesDelView.getShopSalesDelResult(mMaps);
	}
	@Override
	public void returenLikes(Map<String, Object> mMaps) {
		mILikesView.getLikesResult(mMaps);
	}
	@Override
	public void returenDeleteNerghbor(Map<String, Object> mMaps) {
		mINerghborDeleteView.getDeleteResult(mMaps);
	}
	@Override
	public void returnCommunityCityResult(Map<String, Object> mMaps) {
		mCommunityCityView.getCommunityCityResult(mMaps);
	}
	@Override
	public void returnCommunityLifeResult(Map<String, Object> mMaps) {
		// Community-life results share the city view with returnCommunityCityResult.
		mCommunityCityView.getCommunityLifeResult(mMaps);
	}
	/**
	 * Forwards to getShopSalesList with the same paged arguments as requestPartyList.
	 */
	public void requestShopSalesList(Context context, String classType,
			String FBRphone, String beginNum, String endNum,
			String currentTime, String md5) {
		nbModel.getShopSalesList(context, classType, FBRphone, beginNum, endNum, currentTime, md5);
	}
	/**
	 * Forwards to getShopSalesDelData with the same argument shape as requestNeighborInfo.
	 */
	public void requestShopSalesDelData(Context context, String classType,
			String FBRphone, String actId, String currentTime, String md5) {
		nbModel.getShopSalesDelData(context, classType, FBRphone, actId, currentTime, md5);
	}
	

}
