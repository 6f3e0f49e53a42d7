/*
 * Receives the result map of a door card number lookup.
 */
package com.gardarel.community.module.opendoor;

import java.util.Map;

public interface IGetCardView {
	void getCardNoResult(Map<String, Object> datas);
}
