/*
 * Turns unlock-view gestures into numbered messages on the handler of the given OpenDoorFragment,
 * which is read once at construction. Opening is gated by static flags on OpenDoorFragment.
 */
package com.gardarel.community.service;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.lovely3x.demo.UnlockView;
import com.gardarel.community.app.OpenDoorFragment;

/**
 *开锁监听
 */
public class OnUnlockListener implements UnlockView.OnUnlockListener {
	private Handler handler = null;
	private OpenDoorFragment openDoorFragment = null;
	private Activity context;

	public OnUnlockListener(Activity context, OpenDoorFragment openDoorFragment) {
		this.context = context;
		this.openDoorFragment = openDoorFragment;
		handler = openDoorFragment.getHandler();
	}

	@Override
	public void onUnlock() {
		// 如果没绑定卡不能进行开门
		if (!OpenDoorFragment.isHaveCard) {
			// Without a bound card, message 7 is sent at once and 6 one second later, a toast is
			// shown, and the open request (2) is never sent.
			handler.sendEmptyMessage(7);
			handler.sendEmptyMessageDelayed(6, 1 * 1000);
			Toast.makeText(context, "您还未绑定卡，请前往物业管理处添加", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// Message 2 goes out only while isCanStarOpenDoor is true; otherwise the unlock gesture
		// does nothing.
		if (OpenDoorFragment.isCanStarOpenDoor && OpenDoorFragment.isHaveCard) {
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onTintExpanded() {
		handler.sendEmptyMessage(3);
	}

	@Override
	public void onTintExpanding(float progress) {
	}

	@Override
	public void onTintCollecting(float progress) {
	}

	@Override
	public void onTintCollected() {
		handler.sendEmptyMessage(4);
	}

	@Override
	public void onLock() {
		handler.sendEmptyMessage(5);
	}
}
