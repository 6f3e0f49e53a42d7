/*
 * Connects the door-card views to one OpendoorModel. Each request method forwards its arguments
 * unchanged, and each listener callback passes the result map to the view field it belongs to.
 * Every constructor stores only the views it is given and builds a model with this presenter as
 * the listener. View fields not set by the chosen constructor stay null, so a result routed to one
 * of them throws NullPointerException inside the callback.
 */
package com.gardarel.community.module.opendoor;

import android.content.Context;

import java.util.Map;

public class OpendoorPresenter implements OpendoorModel.OnOpendoorDataReturnListener {

	private IAddCardView mAddCardView;
	private IGetCardView mGetCardView;
	private IOpendoorModel mOpendoorModel;
	private ICodeCardView mCodeCardView;
	private IOpendoorActiveCardView mActiveCardView;
	private IOpendoorLoginView mLoginView;

	/**
	 * Serves the results of both requestAddCard and requestGetCard.
	 */
	public OpendoorPresenter(IAddCardView addCardView, IGetCardView getCardView) {
		this.mAddCardView = addCardView;
		this.mGetCardView = getCardView;
		mOpendoorModel = new OpendoorModel(this);
	}

	public OpendoorPresenter(IGetCardView getCardView) {
		this.mGetCardView = getCardView;
		mOpendoorModel = new OpendoorModel(this);
	}

	public OpendoorPresenter(ICodeCardView codeCardView) {
		this.mCodeCardView = codeCardView;
		mOpendoorModel = new OpendoorModel(this);
	}

	public OpendoorPresenter(IGetCardView getCardView, ICodeCardView codeCardView) {
		this.mGetCardView = getCardView;
		this.mCodeCardView = codeCardView;
		mOpendoorModel = new OpendoorModel(this);
	}

	/**
	 * This is the only constructor that sets mLoginView, which receives both the login result and
	 * the card list result. It is therefore needed before requestOpendoorLogin or
	 * requestOpendoorCardList.
	 */
	public OpendoorPresenter(IOpendoorLoginView loginView) {
		this.mLoginView = loginView;
		mOpendoorModel = new OpendoorModel(this);
	}

	/**
	 * This is the only constructor that sets mActiveCardView, needed before requestActiveCard.
	 */
	public OpendoorPresenter(IOpendoorActiveCardView activeCardView) {
		this.mActiveCardView = activeCardView;
		mOpendoorModel = new OpendoorModel(this);
	}
	public void requestAddCard(Context mContext, String DeviceId, String cardNO, String nickName){
		mOpendoorModel.addCardNo(mContext, DeviceId, cardNO, nickName);
	}
	public void requestGetCard(Context mContext, String DeviceId){
		mOpendoorModel.getCardNo(mContext, DeviceId);
	}
	public void requestOpendoorLogin(Context mContext, String loginName, String loginPassword){
		mOpendoorModel.openDoorLogin(mContext,loginName,loginPassword);
	}
	public void requestOpendoorCardList(Context mContext, String loginName, String token){
		mOpendoorModel.getCardList(mContext,loginName,token);
	}
	public void requestActiveCard(Context mContext, String Session, String loginName){
		mOpendoorModel.activeCard(mContext,Session,loginName);
	}
	public void requestCodeOpenDoor(Context mContext, String url){
		mOpendoorModel.codeOpenDoor(mContext, url);
	}
	@Override
	public void returnAddCardResult(Map<String, Object> datas) {
		// mAddCardView is set only by the constructor that takes IAddCardView.
		mAddCardView.addCardNoResult(datas);
	}

	@Override
	public void returnGetCardResult(Map<String, Object> datas) {
		// mGetCardView is set by three of the constructors; the others leave it null.
		mGetCardView.getCardNoResult(datas);
	}

	@Override
	public void returnCodeOpenDoorResult(Map<String, Object> datas) {

	}

	@Override
	public void returnOpenDoorLoginResult(Map<String, Object> datas) {
		mLoginView.getOpendoorLoginResult(datas);
	}

	@Override
	public void returnCardListResult(Map<String, Object> datas) {
		mLoginView.getCardListResult(datas);
	}

	@Override
	public void returnActiveCardResult(Map<String, Object> datas) {
		mActiveCardView.getActiveCardResult(datas);
	}
}
