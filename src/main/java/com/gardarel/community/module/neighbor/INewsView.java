/*
 * Receives the news result map forwarded by INeighborPresent.
 */
package com.gardarel.community.module.neighbor;

import java.util.Map;

/**
 * 接收服务器反馈信息
 */
public interface INewsView {

	public void getNewsResult(Map<String, Object> mMaps);
	
}
