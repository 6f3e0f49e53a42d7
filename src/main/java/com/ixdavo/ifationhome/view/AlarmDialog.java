/*
 * Shows a one-line alarm banner pinned to the top of the screen as a system-alert window, can
 * vibrate, and closes itself after the third tick of a CountTimeMachines timer. getInstance hands
 * out one shared instance built on the application context. Callers show it and then fill it
 * through setAlarmMsg. onStart starts the timer and zeroes the counter, onStop pauses the timer
 * and zeroes the counter, and a tap on the banner opens AlarmListActivity and dismisses the
 * dialog.
 */
package com.ixdavo.ifationhome.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.CountTimeMachines;
import com.ixdavo.ifationhome.ui.activity.AlarmListActivity;
import com.gardarel.community.R;

public class AlarmDialog extends Dialog {
	private int heatIndex;				//计时次数，超过2次自动关闭
	private ImageView mAlarmIcon;
	private TextView mAlarmMsg;
	private LinearLayout mAlarmLin;
	private Context mContext;
	private Window window = null;
	private boolean isShock = false;
	private Vibrator vibrator;
	private static AlarmDialog instance = null;

	public AlarmDialog(Context context) {
		super(context);
		mContext = context;
	}

	public AlarmDialog(Context context, boolean cancel, int defStyle) {
		super(context, defStyle);
		mContext = context;
		this.isShock = cancel;
	}

	/**
	 * The first call builds the dialog, and every later call returns that same object, ignoring
	 * its context, cancel and style arguments. The outer null check skips the lock once the
	 * instance exists, and syncInit checks again under the lock so two racing first calls build
	 * only one dialog.
	 */
	public static AlarmDialog getInstance(Context context, boolean cancel, int defStyle){
		if (instance == null){
			syncInit(context, cancel, defStyle);
		}
		return instance;
	}

	private static synchronized void syncInit(Context context, boolean cancel, int defStyle){
		//上锁
		if (instance == null){
			// The application context keeps this long-lived singleton from holding an Activity,
			// which is why the window is made a system alert and the click intent needs
			// FLAG_ACTIVITY_NEW_TASK.
			instance = new AlarmDialog(context.getApplicationContext(), cancel, defStyle);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(mContext, R.layout.dialog_notify, null);
		setContentView(view);

		mAlarmIcon = (ImageView)view.findViewById(R.id.dialog_alarm_img);
		mAlarmMsg = (TextView)view.findViewById(R.id.dialog_alarm_msg);
		mAlarmLin = (LinearLayout)findViewById(R.id.dialog_notify_llay);
		mAlarmLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AlarmListActivity.class);
				// mContext is not an Activity here, and starting an activity from a non-Activity
				// context requires a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				dismiss();
			}
		});
		windowDeploy(0,0);
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each showing counts from 0 and closes itself on the third tick.
		startTimer();
	}

	@Override
	protected void onStop() {
		super.onStop();
		pauseCountDown();
	}

	/**
	 * mAlarmMsg exists only after onCreate, so call this once the dialog has been shown. With
	 * repeat index -1 the pattern plays once: 100 ms off, then 400 ms on.
	 */
	public void setAlarmMsg(String imgPath, boolean isShock, String msg){	//设置报警提示信息
		mAlarmMsg.setText(msg);
		if (isShock){
			vibrator =(Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
			long[] pattern = {100,400};   // 停止 开启
			vibrator.vibrate(pattern,-1);
		}
	}

	/**
	 * 配置窗口
	 *
	 * @param widthWeight
	 * @param heightWeight
	 */
	public void windowDeploy(int widthWeight, int heightWeight) {
		window = getWindow();		//获得当前对话框
		window.setGravity(Gravity.TOP);	//方向
		// A system-alert window type lets this dialog appear without an Activity window token,
		// which an application-context dialog does not have.
		window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		window.setLayout(-1, -1);	//设置大小
		window.setWindowAnimations(R.style.push_animation_dialog_style);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = widthWeight;			//x坐标
		wl.y = heightWeight;		//y坐标
		// These attributes override the full-screen size from setLayout: the width is the display
		// width and the height is 9% of CommonToolUtils.getHeight, so 1920 gives (int) 172.8 = 172
		// pixels.
		wl.width = window.getWindowManager().getDefaultDisplay().getWidth();//设置宽度
		wl.height = (int) (CommonToolUtils.getHeight(mContext) * 0.09);		//设置高度
		window.setAttributes(wl);
	}

	/**
	 *  刷新计时
	 */
	public void refreshTime() {
		// Zeroing the counter while the timer runs restarts the three-tick countdown without
		// restarting the timer itself.
		heatIndex = 0;
	}

	public void pauseCountDown() {
		heatIndex = 0;
		if (countTimeMachines != null) {
			countTimeMachines.stopTime();
		}
	}

	/**
	 * 开窗自动关闭计时器
	 */
	CountTimeMachines countTimeMachines = new CountTimeMachines() {
		// Ticks 1 and 2 leave the banner up. Tick 3 pushes heatIndex to 3, past 2, and dismisses
		// it, and dismissing leads to onStop, which stops the timer.
		public void onTick() {
			heatIndex++;
			if (heatIndex>2){
				dismiss();
				heatIndex = 0;
			}
		}
	};


	private void startTimer() {
		heatIndex = 0;
		if (countTimeMachines != null) {
			countTimeMachines.starTime();
		}
	}
}
