/*
 * Remote control screen for a music device in one room zone. Each button tap builds a command JSON
 * and sends it through HttpAsyncTask. While the screen is resumed, a background MusicThread polls
 * the device about every 19 seconds and broadcasts the result as MUSIC_ACTION, which MusicReceiver
 * applies to isOpen, isPlay and the play icon. The poll thread and setData share isScan and
 * checkCounter: commands are refused with a toast while a poll runs, and each sent command
 * restarts the poll countdown.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.Vibrator;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Loop condition for the poll thread: onPause and onDestroy clear it, and onResume sets it
	 * again before starting a new thread.
	 */
	public boolean MusicScanEnabled = true;
	/**
	 * Volatile so a running poll thread sees when onResume replaces it; an older thread leaves its
	 * loop at its next check.
	 */
	private volatile Thread pollThread;
	
	private ImageView iv_play;
	private MusicReceiver musicReceiver;
	/**
	 * Counts the poll thread's 100 ms sleeps; at 190 (about 19 s) a poll runs, and setData resets
	 * it to 0.
	 */
	private int checkCounter = 0;
	public boolean isOpen;
	public boolean isPlay; //false 为已暂停
	public int roomZoneNo;
	public int deviceNo;
	/**
	 * Starts true, so commands are refused until the first poll has finished.
	 */
	public boolean isScan = true; 
	
	private Toast toast = null;
	/**
	 * Static copies of the status and play values of the last command sent by setData.
	 */
	public static int status1 = 0;
	public static int play1 = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_music);               
        iv_play = (ImageView)findViewById(R.id.iv_play);
       
        //注册点击监听 ：电源  暂停/播放 上一曲 切歌 ：加  减 
        iv_play.setOnClickListener(this);
        findViewById(R.id.iv_power).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(this);
        findViewById(R.id.iv_cut).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        //初始化数据
        initData();
        //注册广播
        musicReceiver = new MusicReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("MUSIC_ACTION");
        filter.addAction("FINISH_ACTION");
        filter.addAction("HOME_ACTION");
        // From API 33 the receiver is registered as not exported, so it only gets broadcasts sent
        // from within this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(musicReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(musicReceiver, filter);
        }
	}
	
	private void initData() {
		Intent intent = getIntent();
		String roomNo = intent.getStringExtra("ROOM_NO");
		deviceNo = intent.getIntExtra("DEVICE_NO", 0);
		try {
			// If ROOM_NO is missing or not a number, the exception is caught and roomZoneNo keeps
			// its previous value, initially 0.
			roomZoneNo = Integer.valueOf(roomNo);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
    
    public void back(View v){
    	this.finish();
    }
	
	@Override
	public void onClick(View v) {
		// Every button sets one of the four fields (power, play, item, volume) and passes 0xff in
		// the other three; back and next send item 0 and 1, cut and add send volume 1 and 0.
		switch (v.getId()) {
		case R.id.iv_back://上一曲
			Vibrator.start(this);
			setData(0xff, 0xff, 0x00, 0xff);
			break;
		case R.id.iv_next://下一曲
			Vibrator.start(this);
			setData(0xff, 0xff, 0X01, 0xff);
			break;
		case R.id.iv_power://打开关闭
			Vibrator.start(this);
			// The power command is the opposite of the last reported state: 0x00 when isOpen, 0x01
			// otherwise.
			if (isOpen) {
				setData(0x00, 0xff, 0xff, 0xff);
			} else {
				setData(0x01, 0xff, 0xff, 0xff);
			}
			break;
		case R.id.iv_play://暂停、播放
			Vibrator.start(this);
			if (isPlay) {
				setData(0xff, 0x00, 0xff, 0xff);
			} else {
				setData(0xff, 0x01, 0xff, 0xff);
			}
			break;
		case R.id.iv_cut://-
			Vibrator.start(this);
			setData(0xff, 0xff, 0xff, 0x01);
			break;
		case R.id.iv_add://+
			Vibrator.start(this);
			setData(0xff, 0xff, 0xff, 0x00);
			break;
		}
	}
	
	//更新界面 is play
	public void setStateUI() {
		if (isPlay) {
			iv_play.setImageResource(R.drawable.zanting);
		} else {
			iv_play.setImageResource(R.drawable.kaiguan2);
		}
	}
	
	//发送音乐控制命令，正在刷新设备状态时只提示
	public void setData(int status, int play, int item, int volume){
		if (!isScan) {
			// Resetting the counter pushes the next poll back about 19 s after a command.
			checkCounter = 0;
			status1 = status;
			play1 = play;
			JSONObject jsonMusic = new JSONObject();
			try {
				jsonMusic.put("roomZoneNo", roomZoneNo);
				jsonMusic.put("deviceNo", deviceNo);
				jsonMusic.put("status", status);
				jsonMusic.put("play", play);
				jsonMusic.put("item", item);
				jsonMusic.put("volume", volume);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpAsyncTask myTask = new HttpAsyncTask("music");
			myTask.execute(jsonMusic);
			// A popup anchored to the rlayout view is shown after each command is sent.
			MyPopupWindow.setPopup(this, findViewById(R.id.rlayout));
		} else {
			showToast(getResources().getString(R.string.refreshing_device_status), Toast.LENGTH_SHORT);
		}
	}
	//广播接收器
    class MusicReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {			
			if ("MUSIC_ACTION".equals(intent.getAction())) {
				// A missing action extra counts as 0 and turns isOpen off, while a missing play
				// extra is 0xff and leaves isPlay unchanged.
				int status = intent.getIntExtra("action", 0);
				int play = intent.getIntExtra("play", 0xff);				
				// Power state and play state are reported together: status updates isOpen
				// and play updates isPlay.
				if (status == 0x01) {
					MusicActivity.this.isOpen = true;
				} else if (status == 0x00) {
					MusicActivity.this.isOpen = false;
				}
				if (play == 0x01) {
					MusicActivity.this.isPlay = true;
					MusicActivity.this.setStateUI();
				} else if (play == 0x00) {
					MusicActivity.this.isPlay = false;
					MusicActivity.this.setStateUI();
				}				
			} else if ("FINISH_ACTION".equals(intent.getAction())) {
				MusicActivity.this.finish();
			} else if("HOME_ACTION".equals(intent.getAction())) {
				// HOME_ACTION only passes this activity to MyToast.disable.
				MyToast.disable(MusicActivity.this);
			}		
		}
	}
    
	//约每19s查询一次，用户操作后重新计时
	public class MusicThread implements Runnable {
		@Override
		public void run() {
			// Starting above 190 makes the first pass of the loop poll at once instead of after 19
			// s.
			checkCounter = 200;
			while (MusicScanEnabled && pollThread == Thread.currentThread()) {
				if (checkCounter >= 190) {
					checkCounter = 0;
					isScan = true;
					// Blocking device read on this background thread; isScan stays true for its
					// whole duration.
					JSONObject resultJson = MyService.deviceComm.readDevMusic(roomZoneNo, deviceNo);
					if (resultJson != null) {
						try {
							String result = resultJson.getString("result");
							if ("ok".equals(result)) {
								int status = resultJson.getInt("status");//查询状态 1:上电 0：下电
								int play =  resultJson.getInt("play");// play:1 播放； 0：暂停
								Intent intent = new Intent();
								intent.setAction("MUSIC_ACTION");
								intent.putExtra("action", status);
								intent.putExtra("play", play);
								// State reaches the UI via broadcast, because a registered
								// receiver runs on the main thread and may touch views there.
								MusicActivity.this.sendBroadcast(intent);	
							}
						} catch (JSONException e) {
							e.printStackTrace();			
						} catch (Exception e) {
							e.printStackTrace();
						}
					} 
					// Cleared even when the read returns null, a non-ok result or throws, so
					// commands are never blocked for good.
					isScan = false;
				}
				try {
					// An interrupt is caught and the loop continues, so only the flag or a
					// replaced pollThread ends it.
					Thread.sleep(100);
					checkCounter++;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MusicScanEnabled = false;
		unregisterReceiver(musicReceiver);
		try {
			// Blocks the main thread for 200 ms, the length of two poll-loop sleeps.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MusicScanEnabled = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MusicScanEnabled = true;
		MusicThread musicThread = new MusicThread();
		Thread thread = new Thread(musicThread);
		// Assigned before start so that the new thread's first loop check sees itself as the
		// current poll thread.
		pollThread = thread;
		thread.start();
	}
	
	protected void showToast(String msg, int length) {
		// One Toast is reused, so repeated taps replace its text instead of queueing new toasts.
		if (toast == null) {
			toast = Toast.makeText(this, msg, length);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

}
