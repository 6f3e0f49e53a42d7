/*
 * Receives the result map after a card activation request.
 */
package com.gardarel.community.module.opendoor;

import java.util.Map;

public interface IOpendoorActiveCardView {
	void getActiveCardResult(Map<String,Object> returnData);
}
