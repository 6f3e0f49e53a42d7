/*
 * Sits between the house-rent views and a HouseRentModel that it builds with itself as listener.
 * The request methods forward their arguments unchanged, and the three result callbacks pass the
 * model's map on to a view. Owner-state and rent-state results go to IHouseOwnerStateView, and the
 * submit result goes to ISubmitHouseRentView.
 */
package com.gardarel.community.module.house.rent;

import android.content.Context;

import java.util.Map;

public class HouseRentPrenster implements HouseRentModel.OnHouseRentDataReturnListener{
	private IHouseOwnerStateView mHouseOwnerStateView;
	private ISubmitHouseRentView mHouseRentView;
	private IHouseRentModel mHouseRentModel;

	/**
	 * Use only with the two state requests, since the submit callback reads mHouseRentView, which
	 * stays null here.
	 */
	public HouseRentPrenster(IHouseOwnerStateView mHouseOwnerStateView) {
		this.mHouseOwnerStateView = mHouseOwnerStateView;
		mHouseRentModel = new HouseRentModel(this);
	}

	/**
	 * Use only with requestHouseRentResult, since both state callbacks read mHouseOwnerStateView,
	 * which stays null here.
	 */
	public HouseRentPrenster(ISubmitHouseRentView mHouseRentView) {
		this.mHouseRentView = mHouseRentView;
		mHouseRentModel = new HouseRentModel(this);
	}

	public HouseRentPrenster(IHouseOwnerStateView mHouseOwnerStateView,
			ISubmitHouseRentView mHouseRentView) {
		this.mHouseOwnerStateView = mHouseOwnerStateView;
		this.mHouseRentView = mHouseRentView;
		mHouseRentModel = new HouseRentModel(this);
	}

	public void requestHouseOwnerStatusResult(Context context, String ticket,
			String houseId, String PID, String currentTime, String md5) {
		mHouseRentModel.getHouseOwerState(context, ticket, houseId, PID,
				currentTime, md5);
	}

	public void requestHouseRentStatusResult(Context context, String ticket,
			String houseId, String PID, String currentTime, String md5) {
		mHouseRentModel.getHouseRentState(context, ticket, houseId, PID,
				currentTime, md5);
	}
	public void requestHouseRentResult(Context context, String ticket,
			String ownerPhone, String houseId, String houseStatus,
			String houseName,String houseArea, String houseToward,
			String usePhone, String rentMinPrice, String rentMaxPrice,
			String isDecoration, String isCarEnter, String currentTime, String md5){
		mHouseRentModel.submitHouseRentState(context, ticket, ownerPhone, houseId,
				houseStatus, houseName, houseArea, houseToward, usePhone,
				rentMinPrice, rentMaxPrice,isDecoration, isCarEnter, currentTime, md5);
	}
	@Override
	public void returnHouseOwnerStateResult(Map<String, Object> mMaps) {
		mHouseOwnerStateView.getHouseOwnerStateResult(mMaps);
	}

	@Override
	public void returnHouseRentStateResult(Map<String, Object> mMaps) {
		mHouseOwnerStateView.getHouseRentStateResult(mMaps);
	}

	@Override
	public void returnHouseRentResult(Map<String, Object> mMaps) {
		mHouseRentView.getHouseRentResult(mMaps);
	}

}
