/*
 * Shows a full-screen alarm over the lock screen and keeps it up until the user closes it or
 * security is disarmed. All UI work goes through two Handlers that are created with the activity
 * and so run on the main thread. On the first resume, animHandler starts the alarm animation and a
 * looping alarm sound. A one-second Timer refreshes the list of triggered zones. Both buttons send
 * STOP_ANIM, which stops the animation and sound and finishes the screen. A state-update broadcast
 * that finds defence at 0 takes the same close path.
 */
package com.ixdavo.smarthome.security;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.smarthome.util.AppContextHelper;
import com.ixdavo.v700.alarm_zone;
import com.ixdavo.v700.security;
import com.gardarel.community.R;

import java.util.Timer;
import java.util.TimerTask;

public class SecurityAlarmActivity extends Activity {
	/**
	 * Message codes handled by animHandler.
	 */
	private static final int START_ANIM = 0;
	private static final int STOP_ANIM = 1;
	private static final int WITHDRAW = 2;

	private Button alarmWithdraw = null;
	private Button alarmClose = null;
	private TextView zone_index = null;
	private ImageView iv = null;

	private BtnClickListener btnListener = null;

	private AnimationDrawable anim = null;
	private MediaPlayer alarmPlayer = null;
	/**
	 * Set by onResume so START_ANIM is sent only once, and cleared by the close button.
	 */
	private boolean isStarted = false;

	private MyBroadcastReceiver receiver = null;

	Handler animHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_ANIM:
				AppContextHelper.isAlarming = true;
				// The isRunning checks keep START_ANIM and STOP_ANIM harmless when the animation
				// is already in the requested state.
				if (!anim.isRunning()) {
					anim.start();
				}

				try {
					// reset puts the player back to idle so setDataSource is accepted. prepare is
					// synchronous, so start follows right after it. The asset descriptor can be
					// closed once the data source is set.
					if (alarmPlayer != null && !alarmPlayer.isPlaying()) {
						alarmPlayer.reset();
						alarmPlayer.setLooping(true);
						AssetFileDescriptor afd = getAssets().openFd("alarm.wav");
						alarmPlayer.setDataSource(afd.getFileDescriptor(),
								afd.getStartOffset(), afd.getLength());
						afd.close();

						alarmPlayer.prepare();
						alarmPlayer.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case STOP_ANIM:
				AppContextHelper.isAlarming = false;
				security.clear();
				if (anim.isRunning()) {
					anim.stop();
					iv.clearAnimation();
					iv.destroyDrawingCache();
				}

				try {
					// The player is released here only while playing. Otherwise onDestroy releases
					// it.
					if (alarmPlayer != null && alarmPlayer.isPlaying()) {
						alarmPlayer.stop();
						alarmPlayer.release();
						alarmPlayer = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// finish leads to onDestroy, which cancels the timer and unregisters the receiver.
				SecurityAlarmActivity.this.finish();
				break;
			case WITHDRAW:
				AppContextHelper.isAlarming = false;
				// Reuses the close button's path, which clears isStarted and sends STOP_ANIM.
				alarmClose.performClick();
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These flags turn the screen on, keep it on and show the window above the keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.security_alarm_layout);
		setTitle(R.string.alarm_activity_title);
		anim = new AnimationDrawable();
		alarmPlayer = new MediaPlayer();
		zone_index = (TextView) findViewById(R.id.zone_info);

		btnListener = new BtnClickListener();
		alarmWithdraw = (Button) findViewById(R.id.alarm_withdraw);
		alarmClose = (Button) findViewById(R.id.alarm_close);

		alarmWithdraw.setOnClickListener(btnListener);
		alarmClose.setOnClickListener(btnListener);
		iv = (ImageView) findViewById(R.id.alarm_animation);
		// Replaces the drawable created above. The layout's image must hold an AnimationDrawable
		// or this cast throws.
		anim = (AnimationDrawable) iv.getDrawable();

		timer = new Timer();
		// The task runs on the Timer's thread, first at once and then every 1000 ms. It only posts
		// a message, so the TextView is changed on the main thread.
		timer.schedule(updateAlarmTask, 0, 1000);

		receiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixdavo.smarthome.UpdateSecurityState");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isStarted) {
			isStarted = true;
			animHandler.sendEmptyMessage(START_ANIM);
		}
	}

	// The back key is swallowed while the alarm is active
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && AppContextHelper.isAlarming) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The empty body means back never closes this screen, even when no alarm is active. Closing
	 * happens only through STOP_ANIM.
	 */
	@Override
	public void onBackPressed() {
	}

	private class BtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.alarm_withdraw:
				// Disarms by setting defence 0 through setDefence and also directly on the field,
				// then stops the alarm.
				security.setDefence(0);
				security.defence = 0;
				animHandler.sendEmptyMessage(STOP_ANIM);

				break;
			case R.id.alarm_close:
				isStarted = false;
				animHandler.sendEmptyMessage(STOP_ANIM);
				break;

			default:
				break;
			}
		}
	}

	private Timer timer;
	private Handler updateAlarmHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The text is rebuilt on every tick and lists each zone in state 1 or 2 with a 1-based
			// number. For example, zones at index 0 and 4 give "1:<sensor>  5:<sensor>  ", where
			// each sensor name comes from sensorString indexed by that zone's sensor.
			zone_index.setText("");
			for (int i = 0; i < security.MAX_ZONE; i++) {
				if (security.io_st[i] == 1 || security.io_st[i] == 2) {
					alarm_zone zone = security.zone[i];
					zone_index.setText(zone_index.getText().toString()
							+ (i + 1) + ":"
							+ alarm_zone.sensorString[zone.sensor] + "  ");
				}
			}

		}
	};

	private TimerTask updateAlarmTask = new TimerTask() {
		public void run() {
			updateAlarmHandler.sendMessage(updateAlarmHandler.obtainMessage());
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops further ticks after the activity is gone.
		timer.cancel();
		unregisterReceiver(receiver);
		if (alarmPlayer != null) {
			alarmPlayer.release();
			alarmPlayer = null;
		}
	}

	private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.ixdavo.smarthome.UpdateSecurityState")) {
				// Only an update that leaves defence at 0 closes the alarm screen.
				if (security.defence == 0) {
					animHandler.sendEmptyMessage(WITHDRAW);
				}
			}
		}
	}
}
