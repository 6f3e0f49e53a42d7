/*
 * Detects shakes from accelerometer readings and calls the registered OnShakeListener, and
 * separately plays a short wobble animation on a view. Readings count only when more than 100 ms
 * apart. A jolt whose speed exceeds FORCE_THRESHOLD raises a counter, which resets if no jolt came
 * within SHAKE_TIMEOUT. A shake is reported at SHAKE_COUNT jolts if more than SHAKE_DURATION has
 * passed since the last one.
 */
package com.gardarel.community.service;

import android.content.Context;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

public class ShakeListener implements SensorListener{
	private static final int FORCE_THRESHOLD = 1200;// 摇晃的阀值的控制
	private static final int TIME_THRESHOLD = 100;
	private static final int SHAKE_TIMEOUT = 500;
	private static final int SHAKE_DURATION = 1000;
	private static final int SHAKE_COUNT = 3;

	private SensorManager mSensorMgr;
	private float mLastX = -1.0f, mLastY = -1.0f, mLastZ = -1.0f;// 监听晃动的坐标
	private long mLastTime;// 上次检测时间
	private OnShakeListener mShakeListener;// 事件接口
	private Context mContext;
	private int mShakeCount = 0;
	private long mLastShake;
	private long mLastForce;

	public ShakeListener(Context context) {
		mContext = context;
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mShakeListener = listener;
	}

	public void resume() {
		mSensorMgr = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);// 获取管理器
		if (mSensorMgr == null) {
			Toast.makeText(mContext, "设备不支持摇一摇功能", Toast.LENGTH_SHORT).show();
			return;
		}
		boolean supported = mSensorMgr.registerListener(this,
				SensorManager.SENSOR_ACCELEROMETER,
				SensorManager.SENSOR_DELAY_GAME);
		// If the accelerometer cannot be registered, resume returns without any message and no
		// shakes are ever reported.
		if (!supported) {
			mSensorMgr.unregisterListener(this,
					SensorManager.SENSOR_ACCELEROMETER);
		}
	}

	public void pause() {
		if (mSensorMgr != null) {
			mSensorMgr.unregisterListener(this,
					SensorManager.SENSOR_ACCELEROMETER);
			mSensorMgr = null;
		}
	}

	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(int sensor, float[] values) {
		if (sensor != SensorManager.SENSOR_ACCELEROMETER)
			return;
		long now = System.currentTimeMillis();
		if ((now - mLastForce) > SHAKE_TIMEOUT) {
			mShakeCount = 0;
		}
		if ((now - mLastTime) > TIME_THRESHOLD) {
			long diff = now - mLastTime;
			// Compares the sum of the three axes with the previous sum; for example a change of 15
			// over 120 ms gives 15 / 120 * 10000 = 1250, above 1200, so it counts as a jolt. On
			// the first reading mLastTime is 0, so diff is huge and speed near zero; that reading
			// only seeds the stored values.
			float x = values[0] + values[1] + values[2] - mLastX - mLastY
					- mLastZ;
			float speed = Math.abs(x) / diff * 10000;
			if (speed > FORCE_THRESHOLD) {
				if ((++mShakeCount >= SHAKE_COUNT)
						&& (now - mLastShake > SHAKE_DURATION)) {
					mLastShake = now;
					mShakeCount = 0;
					if (mShakeListener != null) {
						mShakeListener.onShake();
					}
				}
				mLastForce = now;
			}
			mLastTime = now;
			mLastX = values[0];
			mLastY = values[1];
			mLastZ = values[2];
		}
	}

	public interface OnShakeListener {
		public void onShake();
	}

	private RotateAnimation animation;
	private View v;

	public void startShakeAnimation(View v) {
		this.v = v;
		CycleInterpolator cycleInterpolator = new CycleInterpolator(3);
		animation = new RotateAnimation(0.0f, 25.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(2000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setInterpolator(cycleInterpolator);
		animation.setFillBefore(true);
		v.startAnimation(animation);
		mHandler.sendEmptyMessageDelayed(1, 2000);
	}

	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so ShakeListener must be
	 * built on a thread that has one. Its message ends the animation after one 2-second run
	 * despite the INFINITE repeat.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			animation.cancel();
			v.clearAnimation();
			super.handleMessage(msg);
		};
	};
}
