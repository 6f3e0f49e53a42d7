/*
 * Receives the neighbor comment-list result map forwarded by INeighborPresent.
 */
package com.gardarel.community.module.neighbor;

import java.util.Map;

/**
 * 接收服务器反馈信息
 */
public interface INeighborCommentListView {
	public void getNeighborCommentListResult(Map<String, Object> mMaps);

}
