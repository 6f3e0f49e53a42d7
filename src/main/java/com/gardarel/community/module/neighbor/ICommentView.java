/*
 * Receives the comment result map forwarded by INeighborPresent.
 */
package com.gardarel.community.module.neighbor;

import java.util.Map;

/**
 * 接收服务器反馈信息
 */
public interface ICommentView {
	public void getCommentResult(Map<String, Object> mMaps);
}
