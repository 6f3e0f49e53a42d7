/*
 * Sits between a notice view and NotifyModel. Request methods forward straight to the model, and
 * the model's listener callbacks pass the result maps unchanged to the view. The model is created
 * with this presenter as its listener, so the two reference each other.
 */
package com.gardarel.community.module.notify;

import android.content.Context;

import java.util.Map;

public class NotifyPresenter implements NotifyModel.OnNotifyMessageReturnListener {

	private INotifyView mNotifyView;
	private INotifyModel mNotifyModel;
	
	public NotifyPresenter(INotifyView notifyView) {
		this.mNotifyView = notifyView;
		mNotifyModel = new NotifyModel(this);
	}
	
	public void requestNotifyMessage(Context context, String deviceID, String userName) {
		mNotifyModel.getMessageNotify(context, deviceID, userName);
	}
	
	public void requestSetNotifyMessage(Context context, String deviceID, String userName, String auto_id){
		mNotifyModel.setNotifyMessageReaded(context, deviceID, userName, auto_id);
	}

	@Override
	public void getNotifyMessageResult(Map<String, Object> datas) {
		mNotifyView.getMessageNotifyResult(datas);
	}
	
	@Override
	public void setNotifyMessageStatuResult(Map<String, Object> datas){
		mNotifyView.setMessageNotifyResult(datas);
	}
}
