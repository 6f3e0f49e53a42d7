/*
 * Receives the result map after a door card number is added.
 */
package com.gardarel.community.module.opendoor;

import java.util.Map;

public interface IAddCardView {
	void addCardNoResult(Map<String, Object> datas);
}
