/*
 * Shows and controls a fresh-air unit for the room zone and device number passed in the launching
 * intent. Taps on the power, mode and speed buttons go through setData, which sends a JSON command
 * through HttpAsyncTask. While a poll is running, setData refuses the tap and shows a toast
 * instead. Each onResume starts a FreshThread that reads the device state through
 * MyService.deviceComm about every 19 seconds and rebroadcasts it as FRESH_ACTION. FreshReceiver
 * then updates isOpen and the icons on the main thread. FreshScanEnabled, isScan, checkCounter and
 * freshLoopThread are shared between the loop, the UI and the lifecycle methods.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.Vibrator;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

public class FreshActivity extends BaseActivity {
	
	private ImageView iv_xuanzhuan;			//旋转
	private ImageView iv_jt1;				//箭头
	private ImageView iv_jt2;
	private ImageView iv_power;				//电源
	private ImageView iv_guolv;				//过滤
	private ImageView iv_chuchen;			//除尘
	private ImageView iv_shajun;			//杀菌
	private ImageView iv_lowspeed;			//低风速
	private ImageView iv_midspeed;			//中风速
	private ImageView iv_hightspeed;		//高风速
	private ImageView iv_auto;				//自动
	
	/**
	 * Rotation and two arrow animations; setOpenUI replaces them with new instances each time the
	 * unit is shown as on, and cancels them when it is shown as off.
	 */
	private Animation animation;
	private Animation animation1;
	private Animation animation2;
	
	private FreshReceiver freshReceiver;
	
	public Context context;
	
	/**
	 * Cleared in onPause and onDestroy and set again in onResume; the polling loop exits once it
	 * reads false.
	 */
	public boolean FreshScanEnabled = true;		//轮询线程运行控制
	
	/**
	 * The thread of the most recently started FreshThread. Only this thread keeps polling.
	 */
	private volatile Thread freshLoopThread;
	
	/**
	 * Tenths of a second since the last poll: the loop adds 1 after each 100 ms sleep and polls at
	 * 190, so polls come about 19 s apart; setData resets it to 0, which pushes the next poll back
	 * by the same span.
	 */
	private int checkCounter = 0;
	
	public boolean isOpen; 				//新风系统开启或关闭标识
	/**
	 * True while a poll is in progress, and from creation until the first poll finishes; setData
	 * refuses to send while it is set.
	 */
	public boolean isScan = true;		//轮询标识
	
	/**
	 * Last status, mode and speed passed to setData, kept as statics so they outlive this
	 * instance.
	 */
	public static int status1 = 0;
	public static int airModes1 = 0;
	public static int airSpeed1 = 0;
	
	/**
	 * Filled from the ROOM_NO and DEVICE_NO intent extras and sent with every read and write.
	 */
	public int roomZoneNo;
	public int deviceNo;
	
	/**
	 * One Toast reused by showToast, so repeated messages replace the text instead of queuing new
	 * toasts.
	 */
	private Toast toast = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		//全屏显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			       WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_fresh);
		
		context = this;
		
		initView();							//初始化界面
		// Needs the views found by initView, so the two calls must keep this order.
		initAnimation();					//初始化动画效果
		initData();							//初始化数据		
		
		//广播接收者
		freshReceiver = new FreshReceiver();
		IntentFilter freshFilter = new IntentFilter();
		freshFilter.addAction("FRESH_ACTION");
		freshFilter.addAction("FINISH_ACTION");
		freshFilter.addAction("HOME_ACTION");
		// From API 33 runtime receivers need an export flag; RECEIVER_NOT_EXPORTED keeps out
		// broadcasts from other apps, while this app's own FRESH_ACTION sent by the polling loop
		// still arrives.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(freshReceiver, freshFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(freshReceiver, freshFilter);
		}
	}
	
	/**
	 * 初始化动画
	 */
	private void initAnimation() {
		
		animation = AnimationUtils.loadAnimation(this,R.anim.rotate_wait);
		iv_xuanzhuan.setAnimation(animation);
		
		animation1 = AnimationUtils.loadAnimation(this,R.anim.translate_xinfeng1);
		iv_jt1.setAnimation(animation1);
		
		animation2 = AnimationUtils.loadAnimation(this,R.anim.translate_xinfeng2);
		iv_jt2.setAnimation(animation2);
		
		// Cancelled at once so nothing moves until a poll reports the unit as on and setOpenUI
		// restarts them.
		animation.cancel();
		animation1.cancel();
		animation2.cancel();
	}
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		iv_xuanzhuan = (ImageView) findViewById(R.id.iv_xuanzhuan);
		iv_jt1 = (ImageView) findViewById(R.id.iv_jt1);
		iv_jt2 = (ImageView) findViewById(R.id.iv_jt2);
		iv_power = (ImageView) findViewById(R.id.iv_power);
		iv_guolv = (ImageView) findViewById(R.id.iv_guolv);
		iv_chuchen = (ImageView) findViewById(R.id.iv_chuchen);
		iv_shajun = (ImageView) findViewById(R.id.iv_shajun);
		iv_lowspeed = (ImageView) findViewById(R.id.iv_lowspeed);
		iv_midspeed = (ImageView) findViewById(R.id.iv_midspeed);
		iv_hightspeed = (ImageView) findViewById(R.id.iv_hightspeed);
		iv_auto = (ImageView) findViewById(R.id.iv_auto);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		
		String room_no = intent.getStringExtra("ROOM_NO");
		// A missing extra gives 0.
		deviceNo = intent.getIntExtra("DEVICE_NO",0);
		// A missing or non-numeric ROOM_NO throws NumberFormatException here, which leaves
		// roomZoneNo at its default 0.
		try {
			roomZoneNo = Integer.valueOf(room_no);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 退出
	 * @param view
	 */
	public void back(View view) {		
    	finish();
	}
    
    /**
     * 电源开关
     * @param view
     */
    public void open(View view) {
    	
    	Vibrator.start(this);					//震动一下
    	
    	// The local flag flips before the device confirms; the next poll result overwrites it
    	// through FreshReceiver.
    	if(isOpen) {
    		isOpen = false;
    		// 255 is passed for mode and speed, the same value the receiver treats as not given.
    		setData(0,255,255);
    	}else {
    		isOpen = true;
    		setData(1,255,255);
    	}
    }
    
    /**
     * 过滤模式
     * @param view
     */
    public void guolv(View view) {
    	Vibrator.start(this);					//震动一下
    	// While the unit is shown as off, the mode and speed buttons only vibrate.
    	if(isOpen) {
    		setData(255,0,255);
    	}
    }
    
    /**
     * 除尘模式
     * @param view
     */
    public void chuchen(View view) {
    	Vibrator.start(this);					//震动一下
    	if(isOpen) {
    		setData(255,1,255);
    	}
    }
    
    /**
     * 杀菌模式
     * @param view
     */
    public void shajun(View view) {
    	Vibrator.start(this);					//震动一下
    	if(isOpen) {
    		setData(255,2,255);
    	}
    }
    
    /**
     * 低速
     * @param view
     */
    public void lowspeed(View view) {
    	Vibrator.start(this);					//震动一下
    	if(isOpen) {
    		setData(255,255,0);
    	}
    }
    
    /**
     * 中速
     * @param view
     */
    public void midspeed(View view) {
    	Vibrator.start(this);					//震动一下
    	if(isOpen) {
    		setData(255,255,1);
    	}
    }
    
    /**
     * 高速
     * @param view
     */
    public void hightspeed(View view) {
    	Vibrator.start(this);					//震动一下
    	if(isOpen) {
    		setData(255,255,2);
    	}
    }
    
    /**
     * 自动
     * @param view
     */
    public void auto(View view) {
    	Vibrator.start(this);					//震动一下
    	if(isOpen) {
    		setData(255,255,3);
    	}
    }
    
    /**
     * 封装空口服务所需要传递的数据实体类，并调用设置新风的空口服务
     * @param airAction
     * @param airModes
     * @param airSpeed
     */
    public void setData(int airAction, int airModes, int airSpeed) {
    	
    	// Commands are sent only between polls; while isScan is true the tap is dropped and a
    	// refreshing message is shown instead.
    	if(!isScan) {
    		
	        this.checkCounter = 0;
	
	        status1 = airAction;
		    airModes1 = airModes;
		    airSpeed1 = airSpeed;
	        
	        JSONObject jsonFresh = new JSONObject();
	        
	        try {
	        	jsonFresh.put("roomZoneNo", roomZoneNo);
	        	jsonFresh.put("deviceNo", deviceNo);
				jsonFresh.put("status", airAction);
				jsonFresh.put("mode", airModes);
				jsonFresh.put("speed", airSpeed);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	        
	        HttpAsyncTask myTask = new HttpAsyncTask("fresh");//新风
			myTask.execute(jsonFresh);
			
			//设置出错弹出框
			MyPopupWindow.setPopup(this, findViewById(R.id.rlayout));
    	}else {
    		
    		showToast(getResources().getString(R.string.refreshing_device_status), Toast.LENGTH_SHORT);
    	}
    }
    
    /**
     * 电源开关界面更新
     */
    public void setOpenUI() {
    	// Called from FreshReceiver after isOpen has been set from a broadcast.
    	if(isOpen) {
    		iv_power.setImageResource(R.drawable.open);
    		//启动旋转动画
    		animation = AnimationUtils.loadAnimation(this,R.anim.rotate_wait);
    		iv_xuanzhuan.setAnimation(animation);
    		animation1 = AnimationUtils.loadAnimation(this,R.anim.translate_xinfeng1);
    		iv_jt1.setAnimation(animation1);
    		animation2 = AnimationUtils.loadAnimation(this,R.anim.translate_xinfeng2);
    		iv_jt2.setAnimation(animation2);
    	}else {
    		//取消旋转动画
    		if(animation != null) {
    			animation.cancel();
    		}
    		if(animation1 != null) {
    			animation1.cancel();
    		}
    		if(animation2 != null) {
    			animation2.cancel();
    		}
    		// Turning off resets all eight icons to their unselected selectors, so no mode or
    		// speed stays highlighted.
    		iv_power.setImageResource(R.drawable.selector_power);
    		iv_guolv.setImageResource(R.drawable.selector_guolv);
    		iv_chuchen.setImageResource(R.drawable.selector_chuchen);
    		iv_shajun.setImageResource(R.drawable.selector_shajun);
			iv_lowspeed.setImageResource(R.drawable.selector_lowspeed);
			iv_midspeed.setImageResource(R.drawable.selector_midspeed);
			iv_hightspeed.setImageResource(R.drawable.selector_hightspeed);
			iv_auto.setImageResource(R.drawable.selector_auto);
    	}
    }
    
    /**
     * 设置新风系统模式图标
     * @param airModes1
     */
    public void setModeUI(byte airModes1) {
    	// Exactly one of the three mode icons is highlighted; a value outside 0–2 changes nothing.
    	if(airModes1 == 0) {
	    	iv_guolv.setImageResource(R.drawable.guolvselect);
	    	iv_chuchen.setImageResource(R.drawable.selector_chuchen);
	    	iv_shajun.setImageResource(R.drawable.selector_shajun);
    	}else if(airModes1 == 1) {
    		iv_guolv.setImageResource(R.drawable.selector_guolv);
	    	iv_chuchen.setImageResource(R.drawable.chuchenselect);
	    	iv_shajun.setImageResource(R.drawable.selector_shajun);
    	}else if(airModes1 == 2) {
    		iv_guolv.setImageResource(R.drawable.selector_guolv);
	    	iv_chuchen.setImageResource(R.drawable.selector_chuchen);
	    	iv_shajun.setImageResource(R.drawable.shajunselect);
    	}
    }
    
    /**
     * 设置新风系统风量图标
     * @param airSpeed1
     */
    public void setSpeedUI(byte airSpeed1) {
    	// Exactly one of the four speed icons is highlighted; a value outside 0–3 changes nothing.
    	if(airSpeed1 == 0) {
	    	iv_lowspeed.setImageResource(R.drawable.lowspeedselect);
	    	iv_midspeed.setImageResource(R.drawable.selector_midspeed);
	    	iv_hightspeed.setImageResource(R.drawable.selector_hightspeed);
	    	iv_auto.setImageResource(R.drawable.selector_auto);
    	}else if(airSpeed1 == 1) {
    		iv_lowspeed.setImageResource(R.drawable.selector_lowspeed);
	    	iv_midspeed.setImageResource(R.drawable.midspeedselect);
	    	iv_hightspeed.setImageResource(R.drawable.selector_hightspeed);
	    	iv_auto.setImageResource(R.drawable.selector_auto);
    	}else if(airSpeed1 == 2) {
    		iv_lowspeed.setImageResource(R.drawable.selector_lowspeed);
	    	iv_midspeed.setImageResource(R.drawable.selector_midspeed);
	    	iv_hightspeed.setImageResource(R.drawable.hightspeedselect);
	    	iv_auto.setImageResource(R.drawable.selector_auto);
    	}else if(airSpeed1 == 3) {
    		iv_lowspeed.setImageResource(R.drawable.selector_lowspeed);
	    	iv_midspeed.setImageResource(R.drawable.selector_midspeed);
	    	iv_hightspeed.setImageResource(R.drawable.selector_hightspeed);
	    	iv_auto.setImageResource(R.drawable.autoselect);
    	}
    }
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	// Stops the polling loop; the receiver is unregistered so no later FRESH_ACTION reaches
    	// the finished screen.
    	FreshScanEnabled = false;
    	isOpen = false;
    	unregisterReceiver(freshReceiver);
    	try {
			// Blocks the main thread for 200 ms, about two of the loop's 100 ms sleeps, giving the
			// loop time to read the cleared flag.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
    
    @Override
	protected void onPause() {
    	super.onPause();
    	// Polling stops whenever the screen is not in front; onResume starts a new loop.
    	FreshScanEnabled = false;
	}
    
    @Override
	protected void onResume() {
    	super.onResume();
    	FreshScanEnabled = true;
    	
    	// FreshThread is constructed before freshLoopThread is reassigned, so its previousThread
    	// field holds the loop from the last resume.
    	FreshThread freshThread = new FreshThread();
		Thread thread = new Thread(freshThread);
		// Published before start, so the new thread passes its own identity check in the while
		// condition; assigned after start, the thread could test the old value first and exit at
		// once.
		freshLoopThread = thread;
		thread.start();
	}
    
    /**
     * 新风Broadcast
     *
     */
    class FreshReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Runs on the main thread, so the icon updates happen on the UI thread even though
			// FRESH_ACTION is sent from the polling thread.
			if("FRESH_ACTION".equals(intent.getAction())) {
				
				// A missing airAction defaults to 0 and is handled as off; mode and speed default
				// to 255, which means leave that icon alone.
				int airAction = intent.getIntExtra("airAction",0);
				int airModes = intent.getIntExtra("airModes", 255);				//0-过滤   1-除尘   2-杀菌
				int airSpeed = intent.getIntExtra("airSpeed", 255);				//0-低速	1-中速  2-高速  3-自动
				
				if(airAction == 1) {
					isOpen = true;
					setOpenUI();
					if(airModes != 255) {
						setModeUI((byte) airModes);
					}
					if(airSpeed != 255) {
						setSpeedUI((byte) airSpeed);
					}
					
				}else if(airAction == 0) {
					isOpen = false;
					setOpenUI();
					
				}else{
					if(airModes != 255) {
						setModeUI((byte) airModes);
					}
					if(airSpeed != 255) {
						setSpeedUI((byte) airSpeed);
					}
				}
			}else if("FINISH_ACTION".equals(intent.getAction())) {
				// Lets other screens close this one by broadcast.
				finish();
				
			}else if("HOME_ACTION".equals(intent.getAction())) {
				// HOME_ACTION calls MyToast.disable with this activity.
				MyToast.disable(FreshActivity.this);
			}
		}
	}
    
    /**
     * 轮询
     */
    public class FreshThread implements Runnable {
    	
    	/**
    	 * Initialised when the Runnable is constructed, not when it runs, so it holds the loop
    	 * that was current before this one was published.
    	 */
    	private final Thread previousThread = freshLoopThread;
    	
    	@Override
    	public void run() {
		
    		// Wait for the earlier loop to end so that only one loop polls at a time.
    		if(previousThread != null) {
    			try {
    				// The old loop ends on its own because freshLoopThread no longer points at it,
    				// though it may first finish a poll and a 100 ms sleep.
    				previousThread.join();
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    				// If interrupted while waiting, this loop never starts.
    				return;
    			}
    		}
    		
    		// Starting above 190 makes the first pass poll immediately.
    		checkCounter = 200;
			
			// Ends when polling is disabled or a newer loop has replaced this one, so an old
			// thread that wakes after onResume has set the flag true again still exits.
			while(FreshScanEnabled && freshLoopThread == Thread.currentThread()) {
				
				if(checkCounter >= 190) {
					
					checkCounter = 0;
					isScan = true;
					
					// The shared DeviceComm is created here if the service has not set one.
					if(MyService.deviceComm == null) {
						MyService.deviceComm = new DeviceComm();
					}
					
					// The state is rebroadcast only when result is "ok"; a null reply or a JSON
					// error skips this round and waits another 190 ticks.
					JSONObject resultJson = MyService.deviceComm.readDevFresh(roomZoneNo,deviceNo);
					if(resultJson != null) {
						String result;
						try {
							result = resultJson.getString("result");
							if("ok".equals(result)) {
								
								int status = resultJson.getInt("status");
								int mode = resultJson.getInt("mode");
								int fan = resultJson.getInt("fan");
								
								Intent intent = new Intent();
								intent.setAction("FRESH_ACTION");
								intent.putExtra("airAction", status);
								intent.putExtra("airModes", mode);
								intent.putExtra("airSpeed", fan);
								// The broadcast hands the values to FreshReceiver instead of
								// touching views from this thread.
								sendBroadcast(intent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					// Opens setData to commands again until the next poll.
					isScan = false;
				}		
				try {
					Thread.sleep(100);
					// The counter grows only after an uninterrupted sleep; an interrupt skips the
					// increment and the loop carries on.
					checkCounter += 1;
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
	    	}
		}
	}
    
    /**
	 * Toast提示框
	 * @param str
	 */
	protected void showToast(String str,int time) {
		if (toast == null) {
			toast = Toast.makeText(this, str, time);
		} else {
			toast.setText(str);
		}
		toast.show();
	}

}
