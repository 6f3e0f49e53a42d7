/*
 * Receives the activity-detail result map; INeighborPresent routes returnActivityInfoResult here.
 */
package com.gardarel.community.module.neighbor;

import java.util.Map;

/**
 * 接收服务器反馈信息
 */
public interface IPartyInfoView {

	public void getPartyInfoResult(Map<String, Object> mMaps);
}
