/*
 * Turns screen-on, screen-off and unlock (user-present) broadcasts into calls on a
 * ScreenStateListener. begin stores the listener before it registers the receiver on the
 * constructor's context, so the listener is in place before any broadcast arrives.
 * unregisterListener removes the receiver from that same context, and Android throws
 * IllegalArgumentException there if begin was never called.
 */
package com.ValneVia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕亮、灭和解锁
 */
public class ScreenListener {
	private Context mContext;
	private ScreenBroadcastReceiver mScreenReceiver;
	private ScreenStateListener mScreenStateListener;

	public ScreenListener(Context context) {
		mContext = context;
		mScreenReceiver = new ScreenBroadcastReceiver();
	}

	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				mScreenStateListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				mScreenStateListener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				mScreenStateListener.onUserPresent();
			}
		}
	}

	public void begin(ScreenStateListener listener) {
		mScreenStateListener = listener;
		registerListener();
	}

	public void unregisterListener() {
		mContext.unregisterReceiver(mScreenReceiver);
	}

	private void registerListener() {
		// Screen on and off broadcasts reach only receivers registered at run time, as this one
		// is.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mContext.registerReceiver(mScreenReceiver, filter);
	}

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}
}
