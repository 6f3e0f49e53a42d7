package com.ValneVia;

import android.app.Application;

/**
 * 全局上下文：应用启动时记下自己，供广播、偏好设置和资源使用
 */
public class ContextUtil extends Application {
	private static ContextUtil instance;

	public static ContextUtil getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
