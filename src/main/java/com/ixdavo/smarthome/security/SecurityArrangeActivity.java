/*
 * Lets the user pick one of four defence modes and highlights whichever mode security.defence
 * currently holds. A click only passes the button's numeric tag to security.setDefence. The
 * highlight changes later, when an UpdateSecurityState broadcast calls freshDefenceState, and
 * again on every resume. The button list, the on and off icon lists and the title texts are
 * parallel and indexed by mode: 0 withdraw, 1 out, 2 at home, 3 sleep. mLastOpr remembers which
 * index is highlighted so its off icon can be restored.
 */
package com.ixdavo.smarthome.security;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixdavo.v700.security;
import com.gardarel.community.R;

import java.util.ArrayList;

public class SecurityArrangeActivity extends Activity {
	private Button mWithdraw = null;
	private Button mAtHome = null;
	private Button mOutHome = null;
	private Button mSleep = null;
	private TextView security_t=null;
	/**
	 * Index of the currently highlighted mode. It starts at 0.
	 */
	private int mLastOpr = 0;

	private BtnClickListener listener = null;
	private MyBroadcastReceiver receiver = null;

	/**
	 * Number of modes and the size of every parallel list. security_texts takes its length from it
	 * at field initialisation.
	 */
	private int nMaxDefence=4;
	private ArrayList<Button> securitys = null;
	private ArrayList<Integer> iconOnIds = null;
	private ArrayList<Integer> iconOffIds = null;
	private String [] security_texts= new String[nMaxDefence]; 

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.security_arrange_layout);

		// Registered here and unregistered in onDestroy, so state broadcasts reach this screen for
		// its whole lifetime.
		receiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixdavo.smarthome.UpdateSecurityState");
		registerReceiver(receiver, filter);

	}

	public void back(View v) {
		finish();
	}

	/**
	 * Runs on every resume and builds fresh lists each time, so entries never accumulate.
	 */
	private void initBtn() {
		mWithdraw = (Button) findViewById(R.id.security_withdraw);
		mAtHome = (Button) findViewById(R.id.security_at_home);
		mOutHome = (Button) findViewById(R.id.security_out);
		mSleep = (Button) findViewById(R.id.security_sleep);
		security_t=(TextView)findViewById(R.id.security_t);

		listener = new BtnClickListener();
		mWithdraw.setOnClickListener(listener);
		mAtHome.setOnClickListener(listener);
		mOutHome.setOnClickListener(listener);
		mSleep.setOnClickListener(listener);

		// Indexed by defence mode
		securitys = new ArrayList<Button>(nMaxDefence);
		// The order is withdraw, out, at home, sleep, not the field order. It must match the icon
		// lists, security_texts and the button tags.
		securitys.add(mWithdraw);
		securitys.add(mOutHome);
		securitys.add(mAtHome);
		securitys.add(mSleep);
	}

	private void initIconIds() {
		iconOnIds = new ArrayList<Integer>(nMaxDefence);
		iconOffIds = new ArrayList<Integer>(nMaxDefence);

		iconOnIds.add(R.drawable.security_withdraw_focus);
		iconOnIds.add(R.drawable.security_out_focus);
		iconOnIds.add(R.drawable.security_at_home_focus);
		iconOnIds.add(R.drawable.security_sleep_focus);

		iconOffIds.add(R.drawable.bg_security_withdraw_indicator);
		iconOffIds.add(R.drawable.bg_security_out_indicator);
		iconOffIds.add(R.drawable.bg_security_at_home_indicator);
		iconOffIds.add(R.drawable.bg_security_sleep_indicator);
		
		// The casts require these resources to be plain strings, since getText returns a
		// CharSequence.
		security_texts[0]=(String)getText(com.ixdavo.lib_sdk.R.string.security_withdraw);
		security_texts[1]=(String)getText(com.ixdavo.lib_sdk.R.string.security_out);
		security_texts[2]=(String)getText(com.ixdavo.lib_sdk.R.string.security_at_home);
		security_texts[3]=(String)getText(com.ixdavo.lib_sdk.R.string.security_sleep);
		
	}

	/**
	 * defence must lie in 0..3 to index the lists. For example, with mLastOpr 0 and defence 2,
	 * withdraw gets its off icon, at home gets its on icon, the title becomes the at-home text and
	 * mLastOpr becomes 2.
	 */
	private void freshDefenceState() {
		changeDefenceState(security.defence);
		mLastOpr = security.defence;
	}

	private void changeDefenceState(int defenceIndex) {
		// The old index is switched off before the new one is switched on, so the on icon wins
		// when both are the same.
		securitys.get(mLastOpr).setBackgroundResource(iconOffIds.get(mLastOpr));
		securitys.get(defenceIndex).setBackgroundResource(
				iconOnIds.get(defenceIndex));
		security_t.setText(security_texts[defenceIndex]);
	}

	private class BtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The button tag holds the defence mode index
			int tag = Integer.parseInt((String) v.getTag());
			security.setDefence(tag);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		if (menuItem.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The views and lists are set up before freshDefenceState reads them.
		initBtn();
		initIconIds();
		freshDefenceState();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.ixdavo.smarthome.UpdateSecurityState")) {
				freshDefenceState();
			}
		}

	}
}
