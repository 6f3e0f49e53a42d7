/*
 * Keeps one process-wide Application reference: when the system creates this class as the
 * application, onCreate stores it, and otherwise getInstance wraps the running application, found
 * by reflection, on its first call.
 */
package com.ValneVia;

import android.app.Application;
import android.util.Log;

/**
 * 全局上下文：应用启动时记下自己，供广播、偏好设置和资源使用。
 * 应用类不是本类（或其子类）时，第一次取用时包装正在运行的应用。
 */
public class ContextUtil extends Application {
	private static ContextUtil instance;

	public static ContextUtil getInstance() {
		if (instance == null) {
			Application app = currentApplication();
			if (app != null) {
				ContextUtil util = new ContextUtil();
				// attachBaseContext makes the new wrapper hand every Context call on to the
				// running application.
				util.attachBaseContext(app);
				instance = util;
			}
		}
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	private static Application currentApplication() {
		try {
			return (Application) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			Log.e("ContextUtil", "no application: " + e);
			return null;
		}
	}
}
