/*
 * Hosts the smart-lock screen in one fragment container. initParams reads the lock number from the
 * "card_list" shared value, finds any fragment already attached to the container, then calls
 * selectTab(0). selectTab hides the current fragment and either adds a new one built with that
 * number or shows the existing one.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.gardarel.community.R;

/**
 *  智能模块
 */
public class OpenDoorActivity extends BaseActivity {

	private String cardNo = ""; //智能锁编号
	//fragment相关
	private FragmentManager fragmentManager;
	private OpenDoorFragment mOpenDoorFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_open_door;
	}

	@Override
	protected void initParams() {
		//接收智能锁编号
		Intent mIntent =getIntent();
		if (mIntent != null) {
			cardNo =getStringShareValue("card_list");
		}
		initMainFragmenr();
		selectTab(0);
	}

	@Override
	protected void initView() {
	}

	private void initMainFragmenr() {
		fragmentManager = getSupportFragmentManager();
		// Finds a fragment the manager already holds in the container, so selectTab shows it again
		// instead of adding a second copy.
		mOpenDoorFragment = (OpenDoorFragment) fragmentManager.findFragmentById(R.id.main_flyt_content);
	}

	public void selectTab(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragment(transaction);
		switch(index) {
			case 0:
				if(mOpenDoorFragment == null) {
					mOpenDoorFragment=OpenDoorFragment.newInstance(cardNo);
					transaction.add(R.id.main_flyt_content, mOpenDoorFragment);
				} else {
					transaction.show(mOpenDoorFragment);
				}
				break;

		}
		// Commits even after the activity state has been saved, accepting that this change may be
		// lost then.
		transaction.commitAllowingStateLoss();
	}
	private void hideFragment(FragmentTransaction transaction) {
		if(mOpenDoorFragment != null) {
			transaction.hide(mOpenDoorFragment);
		}
	}
}
