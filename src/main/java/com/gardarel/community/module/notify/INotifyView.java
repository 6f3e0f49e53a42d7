/*
 * Callbacks through which a view receives the result maps for notice fetching and notice status.
 */
package com.gardarel.community.module.notify;

import java.util.Map;

/**
 * 通知界面接口定义类:
 * 负责实现获取消息通知、刷新界面
 */
public interface INotifyView {
	void getMessageNotifyResult(Map<String, Object> datas);
	void setMessageNotifyResult(Map<String, Object> datas);
}
