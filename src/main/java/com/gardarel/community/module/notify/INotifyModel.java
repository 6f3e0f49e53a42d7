/*
 * Contract for asking the server for notification messages and for marking one message, identified
 * by id, as read.
 */
package com.gardarel.community.module.notify;

import android.content.Context;

/**
 * 通知的数据模型层接口：
 * 请求通知消息
 */
public interface INotifyModel {
	
	public void getMessageNotify(Context mContext, String DeviceID, String userName);
	public void setNotifyMessageReaded(Context mContext, String DeviceID, String userName, String id);
	
}
