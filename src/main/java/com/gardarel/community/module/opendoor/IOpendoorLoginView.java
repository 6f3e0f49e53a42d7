/*
 * Receives the result maps of the door login and of the card list request.
 */
package com.gardarel.community.module.opendoor;

import java.util.Map;

public interface IOpendoorLoginView {
	void getOpendoorLoginResult(Map<String,Object> returnData);
	void getCardListResult(Map<String,Object> returnData);
}
