/*
 * Six door-card and door-opening requests. Each returns void, so results must come back another
 * way; OpendoorModel sends them through its listener.
 */
package com.gardarel.community.module.opendoor;

import android.content.Context;

public interface IOpendoorModel {
	void addCardNo(Context context, String DeviceID, String cardNo, String userName);
	void getCardNo(Context context, String DeviceID);
	void codeOpenDoor(Context context, String url);

	void openDoorLogin(Context context, String DeviceID,String userName);
	void getCardList(Context context, String DeviceID,String userName);
	void activeCard(Context context, String session,String userName);
}
