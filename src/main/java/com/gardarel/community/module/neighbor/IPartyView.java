/*
 * Receives the party result map forwarded by INeighborPresent.
 */
package com.gardarel.community.module.neighbor;

import java.util.Map;

/**
 * 接收服务器反馈信息
 */
public interface IPartyView {

	public void getPartyResult(Map<String, Object> mMaps);

}
