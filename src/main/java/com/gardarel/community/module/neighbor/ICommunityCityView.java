/*
 * Receives both the community-city and the community-life result maps from INeighborPresent.
 */
package com.gardarel.community.module.neighbor;

import java.util.Map;

/**
 * 接收服务器反馈信息
 */
public interface ICommunityCityView {
	public void getCommunityCityResult(Map<String, Object> mMaps);
	public void getCommunityLifeResult(Map<String, Object> mMaps);
}
