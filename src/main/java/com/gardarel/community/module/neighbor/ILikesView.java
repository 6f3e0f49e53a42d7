/*
 * Receives the likes result map forwarded by INeighborPresent.
 */
package com.gardarel.community.module.neighbor;

import java.util.Map;

/**
 * 接收服务器反馈信息
 */
public interface ILikesView {

	public void getLikesResult(Map<String, Object> mMaps);
}
