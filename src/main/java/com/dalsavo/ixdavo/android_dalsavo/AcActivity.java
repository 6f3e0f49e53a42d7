/*
 * Screen that controls one air conditioner through a temperature dial and a row of mode, fan and
 * power buttons, and sends each change as JSON to HttpAsyncTask. Two kinds of unit are handled,
 * chosen by acType from the launching intent: type 4 sends status, mode, fan and temp fields under
 * "air", while type 7 sends a single iconNo under "IR". For type 4 only, onResume starts ACThread,
 * which reads the unit's state through MyService.deviceComm about every 19 seconds and broadcasts
 * it as AC_ACTION. ACReceiver then updates isOpen, the field values and the images on the main
 * thread. isScan, checkCounter, acThread and ACScanEnabled are shared between the UI thread and
 * the polling thread.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.HttpAsyncTask;
import com.dalsavo.ixdavo.utils.Vibrator;
import com.dalsavo.ixdavo.weigth.CustView;
import com.dalsavo.ixdavo.weigth.MyPopupWindow;
import com.dalsavo.ixdavo.weigth.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带温度的空调控制界面
 * 
 */
public class AcActivity extends BaseActivity {

	/**
	 * 空调类型：7 为红外空调
	 */
	public int acType;
	/**
	 * 情景单元号
	 */
	public int roomZoneNo;

	/**
	 * Last status, mode, fan and temp handed to setData4, copied here before each type 4 command;
	 * being static, they are shared by every instance of this screen.
	 */
	public static int status1 = 255;
	/** 空调工作模式：0（换气）、1（制热）、2（制冷）、3（除湿）,255 无此参数 */
	public static int airModes1 = 255;
	/** 空调风速：0（低风）、1（中风）、2（高风）、3（自动）,255 无此参数 */
	public static int airSpeed1 = 255;
	/** 空调温度:16-30 */
	public static int airTemp1 = 23;

	/** 设备号 */
	public int deviceNo;

	/** true 时循环读取空调状态 */
	private volatile boolean ACScanEnabled = true;
	/** 当前有效的读取线程 */
	private volatile ACThread acThread;
	/** true 空调正在扫描状态,不可设置 */
	public volatile boolean isScan = true;

	/**
	 * Scratch values used to build type 4 commands; the setModeUI, setSpeedUI and setTempUI
	 * methods also write them when state arrives from the unit.
	 */
	int status;
	int mode;
	int fan;
	int temp = 23;
	/**
	 * Code sent for type 7 units: 0 turns the unit on and 1 turns it off, 2 to 5 pick a fan speed,
	 * 6 to 9 pick a mode, and 10 to 23 pick a temperature.
	 */
	int iconNo;
	/** 空调广播 */
	private ACReceiver acReceiver;
	/** true 空调是开启状态 */
	public boolean isOpen;

	/**
	 * Counts 100 ms ticks of the polling loop; reaching 190 triggers a read, so reads are about 19
	 * seconds apart plus the time each read takes.
	 */
	private int checkCounter = 0;

	private CustView mCustView;
	private ImageView im_qf;
	private ImageView im_zf;
	private ImageView im_rf;
	private ImageView im_zd;
	private ImageView im_sf;
	private ImageView im_cs;
	private ImageView im_zl;
	private ImageView im_zr;
	private ImageView im_kg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏，消除状态栏(电池显示)
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_ac);

		im_cs = (ImageView) findViewById(R.id.im_cs);
		im_kg = (ImageView) findViewById(R.id.im_kg);
		im_qf = (ImageView) findViewById(R.id.im_qf);
		im_rf = (ImageView) findViewById(R.id.im_rf);
		im_sf = (ImageView) findViewById(R.id.im_sf);
		im_zd = (ImageView) findViewById(R.id.im_zd);
		im_zf = (ImageView) findViewById(R.id.im_zf);
		im_zl = (ImageView) findViewById(R.id.im_zl);
		im_zr = (ImageView) findViewById(R.id.im_zr);
		isOpen = false;
		// initData must run before onResume, because onResume decides from acType whether to start
		// polling.
		initData();

		setWenduListener();

		acReceiver = new ACReceiver();// 广播接收者
		IntentFilter filter = new IntentFilter();// 意图过滤器
		filter.addAction("AC_ACTION");
		filter.addAction("FINISH_ACTION");
		filter.addAction("HOME_ACTION");
		// The overload with an export flag exists from API 33; RECEIVER_NOT_EXPORTED keeps other
		// apps from delivering these actions, while this app's own sendBroadcast calls still
		// arrive.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(acReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(acReceiver, filter);
		}
	}

	/**
	 * 温度设置：点击表盘上的温度
	 */
	private void setWenduListener() {

		mCustView = (CustView) findViewById(R.id.view);
		// The listener returns false, so CustView still receives the touch and handles its own
		// dragging; this code only reacts when the finger lifts.
		mCustView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// 抬起时
					int x = (int) event.getX();
					int y = (int) event.getY();

					// When CustView.flag is set, the angle already held in newAngle is used.
					// Otherwise the tap counts only if it lands on the ring: its squared distance
					// from (width, height) must lie between RR squared and bitmapWidth times
					// bitmapHeight, and y must be below 2 times bitmapHeight minus 30. For
					// example, with centre (200, 200), RR 100 and a 150 by 150 bitmap, a tap at
					// (330, 200) has a squared distance of 16900, which lies between 10000 and
					// 22500, and y = 200 < 270, so it is accepted.
					if (mCustView.flag) {
						Vibrator.start(AcActivity.this);
						Vibrator.startMusic(AcActivity.this);
						setWnDu(mCustView.newAngle);
					} else {
						// 点击位置在表盘环上时，按点击角度设置温度
						if ((x - mCustView.width) * (x - mCustView.width)
								+ (y - mCustView.height)
								* (y - mCustView.height) > mCustView.RR
								* mCustView.RR
								&& (x - mCustView.width) * (x - mCustView.width)
										+ (y - mCustView.height)
										* (y - mCustView.height) < mCustView.bitmapWidth
										* mCustView.bitmapHeight
								&& y < 2.0F * mCustView.bitmapHeight - 30.0F) {
							Vibrator.start(AcActivity.this);
							Vibrator.startMusic(AcActivity.this);
							setWnDu(mCustView.newAngle_wd);
							// Copying the ring angle into newAngle moves the pointer to where the
							// user tapped, before the view redraws.
							mCustView.newAngle = mCustView.newAngle_wd;
							mCustView.invalidate();
							mCustView.getNewLocation();
						}
					}
					break;
				}
				return false;
			}
		});

	}

	/**
	 * 根据表盘指针角度设置温度
	 * 
	 * @param newAngle
	 */
	private void setWnDu(int newAngle) {
		// Maps a dial angle to a temperature. The scale runs clockwise from 220 through 360/0 to
		// 145 degrees, roughly 17 degrees per step, so angle 300 falls in 298–315 and gives 20.
		// Any angle from 146 to 219 falls through to the last else and gives 30. Nothing is sent
		// while isOpen is false.
		int angle = newAngle;
		if (acType == 4) {
			if (isOpen) {
				if (angle == 0) {
					temp = 23;
				} else if (angle >= 220 && angle < 245) {
					temp = 16;
				} else if (angle >= 245 && angle < 263) {
					temp = 17;
				} else if (angle >= 263 && angle < 280) {
					temp = 18;
				} else if (angle >= 280 && angle < 298) {
					temp = 19;
				} else if (angle >= 298 && angle < 315) {
					temp = 20;
				} else if (angle >= 315 && angle < 333) {
					temp = 21;
				} else if (angle >= 333 && angle < 350) {
					temp = 22;
				} else if ((angle >= 350 && angle <= 360)
						|| (angle >= 0 && angle < 10)) {
					temp = 23;
				} else if (angle >= 10 && angle < 25) {
					temp = 24;
				} else if (angle >= 25 && angle < 43) {
					temp = 25;
				} else if (angle >= 43 && angle < 60) {
					temp = 26;
				} else if (angle >= 60 && angle < 78) {
					temp = 27;
				} else if (angle >= 78 && angle < 95) {
					temp = 28;
				} else if (angle >= 95 && angle < 112) {
					temp = 29;
				} else if (angle >= 112 && angle <= 145) {
					temp = 30;
				} else {
					temp = 30;
				}

				// 255 means "no such parameter", so this command changes only the temperature and
				// leaves power, mode and fan as they are.
				status = 255;
				mode = 255;
				fan = 255;
				setData4(status, mode, fan, temp);
			}
		} else if (acType == 7) {// 红外空调
			if (isOpen) {
				// For type 7 the code is the temperature minus 7, so 23 gives 16 and 30 gives 23.
				// 16 and 17 both give 10, because 9 is already the dehumidify code.
				if (angle == 0) {
					iconNo = 16;
				} else if (angle >= 220 && angle < 245) {
					iconNo = 10;
				} else if (angle >= 245 && angle < 263) {
					iconNo = 10;
				} else if (angle >= 263 && angle < 280) {
					iconNo = 11;
				} else if (angle >= 280 && angle < 298) {
					iconNo = 12;
				} else if (angle >= 298 && angle < 315) {
					iconNo = 13;
				} else if (angle >= 315 && angle < 333) {
					iconNo = 14;
				} else if (angle >= 333 && angle < 350) {
					iconNo = 15;
				} else if ((angle >= 350 && angle <= 360)
						|| (angle >= 0 && angle < 10)) {
					iconNo = 16;
				} else if (angle >= 10 && angle < 25) {
					iconNo = 17;
				} else if (angle >= 25 && angle < 43) {
					iconNo = 18;
				} else if (angle >= 43 && angle < 60) {
					iconNo = 19;
				} else if (angle >= 60 && angle < 78) {
					iconNo = 20;
				} else if (angle >= 78 && angle < 95) {
					iconNo = 21;
				} else if (angle >= 95 && angle < 112) {
					iconNo = 22;
				} else if (angle >= 112 && angle <= 145) {
					iconNo = 23;
				} else {
					iconNo = 23;
				}

				setData7(iconNo);
			}
		}

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		isOpen = false;
		Intent intent = this.getIntent();
		String roomNo = intent.getStringExtra("ROOM_NO");
		acType = intent.getIntExtra("AC_TYPE", 0);
		deviceNo = intent.getIntExtra("DEVICE_NO", 0);

		try {
			// Integer.valueOf throws NumberFormatException for both null and non-numeric text, so
			// a missing or bad ROOM_NO leaves roomZoneNo at 0.
			roomZoneNo = Integer.valueOf(roomNo);
		} catch (NumberFormatException e) {

			e.printStackTrace();
		}
	}

	/**
	 * 关闭返回
	 * 
	 * @param v
	 */
	public void back(View v) {
		finish();
	}

	/**
	 * 开关空调
	 * 
	 * @param v
	 */
	public void open(View v) {
		Vibrator.start(this);
		// A type 4 unit is sent the opposite power state, but isOpen is not flipped here; it
		// changes only when the next polled state comes back through AC_ACTION. A type 7 unit is
		// never polled, so its flag is toggled locally.
		if (acType == 4) {
			if (isOpen) {
				status = 0;// 255 无此参数 0 关闭1开启
			} else {
				status = 1;// 255 无此参数 0 关闭1开启
			}
			mode = 255;// 255 无此参数 0（换气）、1（制热）、2（制冷）、3（除湿）
			fan = 255;// 255 无此参数 0（低风）、1（中风）、2（高风）、3（自动）
			temp = 255;

			setData4(status, mode, fan, temp);
		} else if (acType == 7) {// 红外空调
			if (isOpen) {
				isOpen = false;
				iconNo = 1;
			} else {
				isOpen = true;
				iconNo = 0;
			}
			setData7(iconNo);
		}
	}

	/**
	 * 换气
	 * 
	 * @param v
	 */
	public void open1(View v) {
		Vibrator.start(this);
		// Every mode and fan button follows this pattern: it sends only when isOpen is true and
		// sets the other three type 4 fields to 255, so a single setting changes per command.
		if (acType == 4) {
			if (isOpen) {
				mode = 0;// 255 无此参数 0（换气）、1（制热）、2（制冷）、3（除湿）
				status = 255;// 255 无此参数 0 关闭1开启
				fan = 255;// 255 无此参数 0（低风）、1（中风）、2（高风）、3（自动）
				temp = 255;

				setData4(status, mode, fan, temp);
			}
		} else if (acType == 7) {// 红外空调
			if (isOpen) {
				// Type 7 mode codes are 6 for cooling, 7 for heating, 8 for ventilation and 9 for
				// dehumidifying; these differ from the type 4 mode numbers 0 to 3.
				iconNo = 8;
				setData7(iconNo);
			}
		}
	}

	/**
	 * 制冷
	 * 
	 * @param v
	 */
	public void open2(View v) {
		Vibrator.start(this);
		if (acType == 4) {
			if (isOpen) {
				mode = 2;// 255 无此参数 0（换气）、1（制热）、2（制冷）、3（除湿）
				status = 255;// 255 无此参数 0 关闭1开启
				fan = 255;// 255 无此参数 0（低风）、1（中风）、2（高风）、3（自动）
				temp = 255;

				setData4(status, mode, fan, temp);
			}
		} else if (acType == 7) {// 红外空调
			if (isOpen) {
				iconNo = 6;
				setData7(iconNo);
			}
		}
	}

	/**
	 * 制热
	 * 
	 * @param v
	 */
	public void open3(View v) {
		Vibrator.start(this);
		if (acType == 4) {
			if (isOpen) {
				mode = 1;// 255 无此参数 0（换气）、1（制热）、2（制冷）、3（除湿）
				status = 255;// 255 无此参数 0 关闭1开启
				fan = 255;// 255 无此参数 0（低风）、1（中风）、2（高风）、3（自动）
				temp = 255;

				setData4(status, mode, fan, temp);
			}
		} else if (acType == 7) {// 红外空调
			if (isOpen) {
				iconNo = 7;
				setData7(iconNo);
			}
		}

	}

	/**
	 * 除湿
	 * 
	 * @param v
	 */
	public void open4(View v) {
		Vibrator.start(this);
		if (acType == 4) {
			if (isOpen) {
				mode = 3;// 255 无此参数 0（换气）、1（制热）、2（制冷）、3（除湿）
				status = 255;// 255 无此参数 0 关闭1开启
				fan = 255;// 255 无此参数 0（低风）、1（中风）、2（高风）、3（自动）
				temp = 255;

				setData4(status, mode, fan, temp);
			}
		} else if (acType == 7) {// 红外空调
			if (isOpen) {
				iconNo = 9;
				setData7(iconNo);
			}
		}

	}

	/**
	 * 低风
	 * 
	 * @param v
	 */
	public void open5(View v) {
		Vibrator.start(this);
		if (acType == 4) {
			if (isOpen) {
				fan = 0;// 255 无此参数 0（低风）、1（中风）、2（高风）、3（自动）
				status = 255;// 255 无此参数 0 关闭1开启
				mode = 255;// 255 无此参数 0（换气）、1（制热）、2（制冷）、3（除湿）
				temp = 255;
				setData4(status, mode, fan, temp);
			}
		} else if (acType == 7) {// 红外空调
			if (isOpen) {
				// Type 7 fan codes run 2 to 5 for low, medium, high and auto, which is the type 4
				// fan value plus 2.
				iconNo = 2;
				setData7(iconNo);
			}
		}

	}

	/**
	 * 中风
	 * 
	 * @param v
	 */
	public void open6(View v) {
		Vibrator.start(this);
		if (acType == 4) {
			if (isOpen) {
				fan = 1;// 255 无此参数 0（低风）、1（中风）、2（高风）、3（自动）
				status = 255;// 255 无此参数 0 关闭1开启
				mode = 255;// 255 无此参数 0（换气）、1（制热）、2（制冷）、3（除湿）
				temp = 255;

				setData4(status, mode, fan, temp);
			}
		} else if (acType == 7) {// 红外空调
			if (isOpen) {
				iconNo = 3;
				setData7(iconNo);
			}
		}
	}

	/**
	 * 高风
	 * 
	 * @param v
	 */
	public void open7(View v) {
		Vibrator.start(this);
		if (acType == 4) {
			if (isOpen) {
				fan = 2;// 255 无此参数 0（低风）、1（中风）、2（高风）、3（自动）
				status = 255;// 255 无此参数 0 关闭1开启
				mode = 255;// 255 无此参数 0（换气）、1（制热）、2（制冷）、3（除湿）
				temp = 255;

				setData4(status, mode, fan, temp);
			}
		} else if (acType == 7) {// 红外空调
			if (isOpen) {
				iconNo = 4;
				setData7(iconNo);
			}
		}

	}

	/**
	 * 自动风
	 * 
	 * @param v
	 */
	public void open8(View v) {
		Vibrator.start(this);
		if (acType == 4) {
			if (isOpen) {
				fan = 3;// 255 无此参数 0（低风）、1（中风）、2（高风）、3（自动）
				status = 255;// 255 无此参数 0 关闭1开启
				mode = 255;// 255 无此参数 0（换气）、1（制热）、2（制冷）、3（除湿）
				temp = 255;

				setData4(status, mode, fan, temp);
			}
		} else if (acType == 7) {// 红外空调
			if (isOpen) {
				iconNo = 5;
				setData7(iconNo);
			}
		}

	}

	/**
	 * 根据空调开关状态，显示空调开关界面
	 */
	public void setOpenUI() {
		// Type 7 screens never show selected states. When the unit is off, every button is reset
		// to its unselected selector; when it is on, only the power image changes, and the
		// receiver updates mode, speed and temperature separately.
		if (acType != 7) {
			if (isOpen) {
				im_kg.setImageResource(R.drawable.open);
			} else {
				im_kg.setImageResource(R.drawable.selector_power);
				im_zl.setImageResource(R.drawable.selector_cold);
				im_zr.setImageResource(R.drawable.selector_hot);
				im_cs.setImageResource(R.drawable.selector_dry);

				im_sf.setImageResource(R.drawable.selector_wind);
				im_rf.setImageResource(R.drawable.selector_lowspeed);
				im_zf.setImageResource(R.drawable.selector_midspeed);
				im_qf.setImageResource(R.drawable.selector_hightspeed);
				im_zd.setImageResource(R.drawable.selector_auto);
			}
		}
	}

	/**
	 * 根据空调工作模式，显示空调工作模式界面
	 * 
	 * @param state
	 *            空调工作模式：0（换气）、1（制热）、2（制冷）、3（除湿）
	 */
	public void setModeUI(byte state) {
		// Any value outside 0 to 3 changes nothing. Each recognised value highlights one mode
		// image, clears the other three and stores the value in mode.
		if (acType != 7) {
			if (state == 0) {
				mode = 0;
				im_sf.setImageResource(R.drawable.windselect);
				im_zl.setImageResource(R.drawable.selector_cold);
				im_zr.setImageResource(R.drawable.selector_hot);
				im_cs.setImageResource(R.drawable.selector_dry);

			} else if (state == 2) {
				mode = 2;
				im_sf.setImageResource(R.drawable.selector_wind);
				im_zl.setImageResource(R.drawable.coldselect);
				im_zr.setImageResource(R.drawable.selector_hot);
				im_cs.setImageResource(R.drawable.selector_dry);

			} else if (state == 1) {
				mode = 1;
				im_sf.setImageResource(R.drawable.selector_wind);
				im_zl.setImageResource(R.drawable.selector_cold);
				im_zr.setImageResource(R.drawable.hotselect);
				im_cs.setImageResource(R.drawable.selector_dry);

			} else if (state == 3) {
				mode = 3;
				im_sf.setImageResource(R.drawable.selector_wind);
				im_zl.setImageResource(R.drawable.selector_cold);
				im_zr.setImageResource(R.drawable.selector_hot);
				im_cs.setImageResource(R.drawable.dryselect);

			}
		}
	}

	/**
	 * 设置空调风速显示界面
	 * 
	 * @param state
	 *            空调风速：0（低风）、1（中风）、2（高风）、3（自动）
	 */
	public void setSpeedUI(byte state) {
		// Works like setModeUI, but for the four fan images; values outside 0 to 3 are ignored.
		if (acType != 7) {
			if (state == 0) {
				fan = 0;
				im_rf.setImageResource(R.drawable.lowspeedselect);
				im_zf.setImageResource(R.drawable.selector_midspeed);
				im_qf.setImageResource(R.drawable.selector_hightspeed);
				im_zd.setImageResource(R.drawable.selector_auto);

			} else if (state == 1) {
				fan = 1;
				im_rf.setImageResource(R.drawable.selector_lowspeed);
				im_zf.setImageResource(R.drawable.midspeedselect);
				im_qf.setImageResource(R.drawable.selector_hightspeed);
				im_zd.setImageResource(R.drawable.selector_auto);

			} else if (state == 2) {
				fan = 2;
				im_rf.setImageResource(R.drawable.selector_lowspeed);
				im_zf.setImageResource(R.drawable.selector_midspeed);
				im_qf.setImageResource(R.drawable.hightspeedselect);
				im_zd.setImageResource(R.drawable.selector_auto);

			} else if (state == 3) {
				fan = 3;
				im_rf.setImageResource(R.drawable.selector_lowspeed);
				im_zf.setImageResource(R.drawable.selector_midspeed);
				im_qf.setImageResource(R.drawable.selector_hightspeed);
				im_zd.setImageResource(R.drawable.autoselect);

			}
		}
	}

	/**
	 * 根据接收的空调的温度值，设置温度显示界面
	 * 
	 * @param state
	 *            空调温度:16-30
	 */
	public void setTempUI(byte state) {
		// Inverse of setWnDu: each chosen angle lies inside the range that setWnDu maps back to
		// the same temperature, so 20 gives 305, which falls in 298–315. A value outside 16 to 30
		// leaves the angle unchanged, but the dial is still redrawn.
		if (acType != 7) {

			if (state == 16) {
				temp = 16;
				mCustView.newAngle = 240;

			} else if (state == 17) {
				temp = 17;
				mCustView.newAngle = 253;

			} else if (state == 18) {
				temp = 18;
				mCustView.newAngle = 273;

			} else if (state == 19) {
				temp = 19;
				mCustView.newAngle = 290;

			} else if (state == 20) {
				temp = 20;
				mCustView.newAngle = 305;

			} else if (state == 21) {
				temp = 21;
				mCustView.newAngle = 325;

			} else if (state == 22) {
				temp = 22;
				mCustView.newAngle = 343;

			} else if (state == 23) {
				temp = 23;
				mCustView.newAngle = 0;

			} else if (state == 24) {
				temp = 24;
				mCustView.newAngle = 18;

			} else if (state == 25) {
				temp = 25;
				mCustView.newAngle = 33;

			} else if (state == 26) {
				temp = 26;
				mCustView.newAngle = 50;

			} else if (state == 27) {
				temp = 27;
				mCustView.newAngle = 68;

			} else if (state == 28) {
				temp = 28;
				mCustView.newAngle = 90;

			} else if (state == 29) {
				temp = 29;
				mCustView.newAngle = 106;

			} else if (state == 30) {
				temp = 30;
				mCustView.newAngle = 120;

			}
			mCustView.invalidate();
			mCustView.getNewLocation();
		}
	}

	/**
	 * 设置空调四个参数：status(255 无此参数 0 关闭1开启)、mode(255 无此参数
	 * 0（换气）、1（制热）、2（制冷）、3（除湿）)、 fan(255 无此参数 0（低风）、1（中风）、2（高风）、3（自动）)、temp(空调温度:16-30,
	 * 255 无此参数)
	 * 
	 * @param status
	 *            255 无此参数 0 关闭1开启
	 * @param mode
	 *            255 无此参数 0（换气）、1（制热）、2（制冷）、3（除湿）
	 * @param fan
	 *            255 无此参数 0（低风）、1（中风）、2（高风）、3（自动）
	 * @param temp
	 *            空调温度:16-30, 255 无此参数
	 */
	private void setData4(int status, int mode, int fan, int temp) {
		// While ACThread is reading, the command is refused with a toast rather than queued.
		// isScan starts out true, so type 4 commands are also refused until the first read
		// finishes.
		if (!isScan) {
			// Resetting the counter delays the next read by about 19 seconds, giving the unit time
			// to act on this command before its state is read back.
			checkCounter = 0;
			status1 = status;
			airModes1 = mode;
			airSpeed1 = fan;
			airTemp1 = temp;
			JSONObject jsonAc = new JSONObject();
			try {
				jsonAc.put("roomZoneNo", roomZoneNo);
				jsonAc.put("deviceNo", deviceNo);
				jsonAc.put("status", status);
				jsonAc.put("mode", mode);
				jsonAc.put("fan", fan);
				jsonAc.put("temp", temp);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpAsyncTask myTask = new HttpAsyncTask("air");
			myTask.execute(jsonAc);

			MyPopupWindow
					.setPopup(this, this.findViewById(R.id.rlayout));
		} else {
			MyToast.showToast(
					this,
					getResources().getString(
							R.string.refreshing_device_status),
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 设置红外空调工作状态：开关、风速、 模式、温度
	 * 
	 * @param iconNo
	 */
	private void setData7(int iconNo) {
		// Unlike setData4, this path has no isScan check, since type 7 units are never polled.
		JSONObject jsonIR = new JSONObject();
		try {
			jsonIR.put("deviceNo", deviceNo);
			jsonIR.put("roomZoneNo", roomZoneNo);
			jsonIR.put("iconNo", iconNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpAsyncTask myTask = new HttpAsyncTask("IR");
		myTask.execute(jsonIR);
		MyPopupWindow.setPopup(this, this
				.findViewById(R.id.rlayout));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the polling loop, and the unregister pairs with the registration in onCreate. The
		// 200 ms sleep lasts at least two of the loop's 100 ms ticks, so a loop between reads sees
		// the flag before the activity is gone.
		ACScanEnabled = false;
		unregisterReceiver(acReceiver);
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Polling stops while the screen is not visible; onResume restarts it.
		ACScanEnabled = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Replacing acThread makes any older polling thread that is still alive see acThread !=
		// this and leave its loop, so a quick pause and resume does not leave two pollers running.
		if (acType == 4) {
			ACScanEnabled = true;
			ACThread ACthread = new ACThread();
			acThread = ACthread;
			Thread thread = new Thread(ACthread);
			thread.start();
		}
	}

	/**
	 * 读取空调工作状态的线程
	 * 
	 */
	public class ACThread implements Runnable {

		@Override
		public void run() {
			if (acType != 7) {
				// Starting at 200, which is already 190 or more, makes the first read happen at
				// once instead of after 19 seconds.
				checkCounter = 200;
				while (ACScanEnabled && acThread == this) {
					if (checkCounter >= 190) {
						checkCounter = 0;
						isScan = true;
						// The shared DeviceComm is created lazily by whichever caller first finds
						// it null.
						if (MyService.deviceComm == null) {
							MyService.deviceComm = new DeviceComm();
						}
						JSONObject resultJson = MyService.deviceComm
								.readDevAir(roomZoneNo, deviceNo);
						if (resultJson != null) {
							Log.e("resultJson", resultJson.toString());
							try {
								String result = resultJson.getString("result");
								// Only replies with result "ok" are passed on; any other reply is
								// dropped until the next cycle.
								if ("ok".equals(result)) {
									int status = resultJson.getInt("status");
									int mode = resultJson.getInt("mode");
									int fan = resultJson.getInt("fan");
									int temp = resultJson.getInt("temp");

									// The state goes out as a broadcast because the receiver was
									// registered without a handler, so onReceive runs on the main
									// thread, where the image views may be changed.
									Intent intent = new Intent();
									intent.setAction("AC_ACTION");
									intent.putExtra("airAction", status);
									intent.putExtra("airModes", mode);
									intent.putExtra("airSpeed", fan);
									intent.putExtra("airTemp", temp);
									sendBroadcast(intent);
								}
							} catch (JSONException e) {

								e.printStackTrace();
							}
						}
						// isScan is cleared even when the read failed or returned null, so
						// commands are blocked only for the duration of each read.
						isScan = false;
					}
					try {
						Thread.sleep(100);
						checkCounter++;
					} catch (InterruptedException e) {

						e.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * 广播实现接收
	 * 
	 */
	class ACReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("AC_ACTION".equals(intent.getAction())) {
				// A missing airAction reads as 0, so the screen shows the unit as off.
				int airAction = intent.getIntExtra("airAction", 0);
				int airModes = intent.getIntExtra("airModes", 255);
				int airTemp = intent.getIntExtra("airTemp", 255);
				int airSpeed = intent.getIntExtra("airSpeed", 255);

				// 1 marks the unit on and applies any values that are present, and 0 marks it off
				// and resets the images. Any other value, such as 255, updates mode, speed and
				// temperature without touching isOpen.
				if (airAction == 1) {
					isOpen = true;
					setOpenUI();
					if (airModes != 255) {
						setModeUI((byte) airModes);
					}
					if (airSpeed != 255) {
						setSpeedUI((byte) airSpeed);
					}
					if (airTemp != 255) {
						setTempUI((byte) airTemp);
					}

				} else if (airAction == 0) {
					isOpen = false;
					setOpenUI();
				} else {
					if (airModes != 255) {
						setModeUI((byte) airModes);
					}
					if (airSpeed != 255) {
						setSpeedUI((byte) airSpeed);
					}
					if (airTemp != 255) {
						setTempUI((byte) airTemp);
					}

				}
			}
			// FINISH_ACTION closes this screen; HOME_ACTION only calls MyToast.disable and leaves
			// the screen open.
			if ("FINISH_ACTION".equals(intent.getAction())) {
				finish();
			} else if ("HOME_ACTION".equals(intent.getAction())) {
				MyToast.disable(AcActivity.this);
			}
		}

	}

}
