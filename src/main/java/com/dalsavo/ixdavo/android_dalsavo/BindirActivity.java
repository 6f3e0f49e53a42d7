/*
 * IR learning screen for device types 6 and 8 (which end in TvActivity) and type 7 (which ends in
 * AcActivity). The icon field steps through numbered button images. Learn sends the current index
 * to ctrlDevIR, and Next and Back move the index and swap the image. At the last index, 20 for
 * types 6 and 8 or 23 for type 7, Next calls setBind(0) and opens the control screen with the
 * device extras. All gateway calls run on the calling thread.
 */
package com.dalsavo.ixdavo.android_dalsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ValneVia.BaseActivity;
import com.ValneVia.MyService;
import com.ixdavo.z_gt_library.DeviceComm;
import com.gardarel.community.R;
import com.dalsavo.ixdavo.utils.ImageFomeAssets;
import com.dalsavo.ixdavo.utils.MyDeviceImg;
import com.dalsavo.ixdavo.weigth.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 功能：红外学习
 * <p/>
 */
public class BindirActivity extends BaseActivity {
	private ImageView iv_device;
	private Button btn_start, btn_open, btn_close;
	/**
	 * Index of the button being learned. It starts at 0, open and close move it, and start sends
	 * it as the button ID.
	 */
	private int icon = 0;
	private JSONObject newDevice;
	private int deviceType;// 设备类型
	/**
	 * Kept as a string for the ROOM_NO extra; bindIRCtrl parses its own int copy.
	 */
	private String roomZoneNo = "0";
	private int deviceNo;// 设备号
	private FinishReceiver finishReceiver;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_bind);
		iv_device = (ImageView) this.findViewById(R.id.iv_device);
		btn_start = (Button) this.findViewById(R.id.btn_start);
		btn_open = (Button) this.findViewById(R.id.btn_open);
		btn_close = (Button) this.findViewById(R.id.btn_close);
		// 初始化数据
		initData();
		// 广播
		finishReceiver = new FinishReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("FINISH_ACTION");
		intentFilter.addAction("HOME_ACTION");
		if (Build.VERSION.SDK_INT >= 33) {
			this.registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(finishReceiver, intentFilter);
		}
	}

	private void initData() {
		Intent intent = this.getIntent();
		String newDeviceStr = intent.getStringExtra("newDevice");
		try {
			newDevice = new JSONObject(newDeviceStr);
			deviceType = newDevice.getInt("deviceType");// 设备类型
			deviceNo = Integer.valueOf(newDevice.getString("deviceNo"));
			roomZoneNo = newDevice.getString("roomZoneNo");// 房间编号
			// Types other than 6, 7 and 8 keep an empty image address.
			String imgAddr = "";
			if (deviceType == 6 || deviceType == 8)// 电视,机顶盒
				imgAddr = MyDeviceImg.imgTVAddr(0);
			else if (deviceType == 7)// 空调控制器
				imgAddr = MyDeviceImg.imgRCAddr(0);
			btn_start.setText(getResources().getString(R.string._learn));
			btn_open.setText(getResources().getString(R.string._next));
			btn_close.setVisibility(View.GONE);
			iv_device.setImageBitmap(ImageFomeAssets.getAssetsImag(this, imgAddr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 开始绑定
	public void start(View v) {
		bindIRCtrl(icon);
	}

	// 打开
	public void open(View v) {
		// Example: a TV at index 19 goes to 20 and its label becomes a test. The next tap at 20
		// ends binding and opens TvActivity, and return skips the increment.
		if (deviceType == 6 || deviceType == 8) {
			if (icon == 20) {
				endBind();
				Intent intent = new Intent(BindirActivity.this, TvActivity.class);
				intent.putExtra("AC_TYPE", deviceType);
				intent.putExtra("DEVICE_NO", deviceNo);
				intent.putExtra("ROOM_NO", roomZoneNo);
				startActivity(intent);
				finish();
				return;
			}
		} else if (deviceType == 7) {
			if (icon == 23) {
				endBind();
				Intent intent = new Intent(BindirActivity.this, AcActivity.class);
				intent.putExtra("AC_TYPE", deviceType);
				intent.putExtra("DEVICE_NO", deviceNo);
				intent.putExtra("ROOM_NO", roomZoneNo);
				startActivity(intent);
				finish();
				return;
			}
		}
		String imgAddr = "";
		icon++;
		// This always holds here, because close hides its own button again when the index drops
		// back to 0. For other types the index still advances, but the image address stays empty.
		if (icon > 0) {
			btn_close.setText(getResources().getString(R.string._back));
			btn_close.setVisibility(View.VISIBLE);
			if (deviceType == 6 || deviceType == 8) {
				if (icon == 20)
					btn_open.setText(getResources().getString(R.string._test));
				imgAddr = MyDeviceImg.imgTVAddr(icon);
			} else if (deviceType == 7) {
				if (icon == 23)
					btn_open.setText(getResources().getString(R.string._test));
				imgAddr = MyDeviceImg.imgRCAddr(icon);
			}
		}
		iv_device.setImageBitmap(ImageFomeAssets.getAssetsImag(this, imgAddr));
	}

	// 关闭
	public void close(View v) {
		String imgAddr = "";
		icon--;
		// Hiding Back at 0 means the UI cannot step the index below 0. Dropping below 20 or 23
		// restores the Next label.
		if (icon == 0)
			btn_close.setVisibility(View.GONE);
		if (deviceType == 6 || deviceType == 8) {
			if (icon < 20)
				btn_open.setText(getResources().getString(R.string._next));
			imgAddr = MyDeviceImg.imgTVAddr(icon);
		} else if (deviceType == 7) {
			if (icon < 23)
				btn_open.setText(getResources().getString(R.string._next));
			imgAddr = MyDeviceImg.imgRCAddr(icon);
		}
		iv_device.setImageBitmap(ImageFomeAssets.getAssetsImag(this, imgAddr));
	}

	// 绑定结束
	public void end(View v) {
		endBind();
		finish();
	}

	// 退出绑定
	private void endBind() {
		if (MyService.deviceComm == null)
			MyService.deviceComm = new DeviceComm();
		// Runs on the calling thread, and its reply is not read.
		MyService.deviceComm.setBind(0);
	}

	// 返回
	public void back(View v) {
		endBind();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			endBind();
			finish();
		}
		return false;
	}

	/**
	 * The local deviceNo and roomZoneNo shadow the fields and are parsed again; a value that fails
	 * to parse becomes 0. Types 6, 7 and 8 all send the same ctrlDevIR call, and other types send
	 * nothing. Only a reply that is present but not "ok" shows a toast.
	 */
	private void bindIRCtrl(int btnID) {
		int deviceNo = 0, roomZoneNo = 0;
		try {
			deviceNo = Integer.valueOf(newDevice.getString("deviceNo"));// 设备号
			roomZoneNo = Integer.valueOf(newDevice.getString("roomZoneNo"));// 房间编号
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		JSONObject resultJson = null;
		if (MyService.deviceComm == null)
			MyService.deviceComm = new DeviceComm();
		if (deviceType == 6 || deviceType == 8) {
			resultJson = MyService.deviceComm.ctrlDevIR(roomZoneNo, deviceNo, btnID);
		} else if (deviceType == 7) {
			resultJson = MyService.deviceComm.ctrlDevIR(roomZoneNo, deviceNo, btnID);
		}
		if (resultJson != null) {
			try {
				String result = resultJson.getString("result");
				if (!"ok".equals(result))
					Toast.makeText(BindirActivity.this, getResources().getString(R.string.please_operate_the_device), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate.
		unregisterReceiver(finishReceiver);
	}

	/**
	 * Handles the same two actions as in BindActivity: FINISH_ACTION closes this screen, and
	 * HOME_ACTION calls MyToast.disable.
	 */
	class FinishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("FINISH_ACTION".equals(intent.getAction())) {
				BindirActivity.this.finish();
			} else if ("HOME_ACTION".equals(intent.getAction())) {
				MyToast.disable(BindirActivity.this);
			}

		}

	}

}
