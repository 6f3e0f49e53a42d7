/*
 * Holds the context passed to init for later getContext calls; it is null until init runs.
 */
package com.ixdavo.v700;

import android.content.Context;

/**
 * 室内机智能家居模块，保存服务的上下文。
 */
public class smart {
	private static Context mContext = null;

	public static void init(Context c) {
		mContext = c;
	}

	public static Context getContext() {
		return mContext;
	}
}
